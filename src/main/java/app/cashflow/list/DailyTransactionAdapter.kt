/*
 * Binds a list of CashFlowFilter rows into a RecyclerView as a timeline, where each row is either
 * a date section header or a transaction card. onBindViewHolder picks the branch from
 * isDateSection, then lets isEmpty, isImportant and transactionType choose texts, colors and the
 * timeline marker. Neighboring items decide whether the timeline's start and end lines are drawn
 * gray or transparent, so the line breaks at date sections. Tapping a non-empty card creates a
 * DailyClickListener, which passes the row back through this adapter's listener. Branches set
 * visibility and colors explicitly because RecyclerView reuses holders across positions.
 */
package app.cashflow.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import co.evnero.bosscompany.R
import co.evnero.bosscompany.helper.enums.CashFlowTransactionType
import com.github.vipulasri.timelineview.TimelineView
import app.cashflow.statistic.CashFlowExportListener
import app.core.ui.ExportUtils
import app.network.api.getPresenter
import app.network.api.makeVisible
import app.network.api.setGone
import app.ui.model.CashFlowFilter

/**
 * The list is read by index, including the neighbors of the bound position. DailyClickListener
 * reaches the listener through the public listener property.
 */
class DailyTransactionAdapter(
    val context: Context,
    val list: List<CashFlowFilter>,
    val listener: CashFlowExportListener
) : RecyclerView.Adapter<DailyTransactionAdapter.DailyViewHolder>() {

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Every row inflates one layout that holds both the section card and the transaction card;
     * binding shows one and hides the other.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DailyViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_list_cashflow_transaction_daily, parent, false)
        return DailyViewHolder(view)
    }

    override fun onBindViewHolder(holder: DailyViewHolder, position: Int) {
        val transaction = list[position]

        // Section rows hide the timeline and the transaction card entirely, which is why the
        // neighbor checks below treat a section as a break in the line.
        if (transaction.isDateSection) {
            holder.timeline.setGone()
            holder.cardLayout.setGone()
            holder.dateSectionLayout.makeVisible()
            holder.dateSectionText.text = transaction.dateSectionTitle

            // The current date's section gets the primary color and any other gets purple; both
            // cases are set because a recycled holder may still carry either color.
            if (transaction.isCurrentDate) {
                holder.dateSectionLayout.setCardBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.colorPrimary
                    )
                )
            } else {
                holder.dateSectionLayout.setCardBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.colorPurple
                    )
                )
            }
        } else {
            holder.timeline.makeVisible()
            holder.cardLayout.makeVisible()
            holder.dateSectionLayout.setGone()

            // Empty rows show a placeholder description, the category name, a zero amount
            // formatted like real amounts, and a no-transaction marker with both timeline lines
            // transparent.
            if (transaction.isEmpty) {
                holder.descriptionText.text = context.getString(R.string.no_transaction)
                holder.dateText.text = transaction.categoryName
                holder.amountText.text = ExportUtils.formatAmount(context, "0")
                getPresenter(context).load(0).into(holder.importantIcon)
                holder.descriptionText.setTextColor(ContextCompat.getColor(context, R.color.colorBlack))
                holder.dateText.setTextColor(ContextCompat.getColor(context, R.color.colorGray))
                holder.amountText.setTextColor(ContextCompat.getColor(context, R.color.colorBlack))
                holder.categoryText.setGone()
                holder.typeLayout.setGone()
                holder.timeline.setMarker(ContextCompat.getDrawable(context, R.drawable.ic_no_transaction))
                holder.timeline.setEndLineColor(android.R.color.transparent, getItemViewType(position))
                holder.timeline.setStartLineColor(android.R.color.transparent, getItemViewType(position))
                // Disabled here and re-enabled for real transactions below, since a reused holder
                // keeps whichever state it had last.
                holder.cardLayout.setEnabled(false)
            } else {
                // Important rows use white text and a primary type badge; other rows use black,
                // gray and primary text with a green or red badge by type. All four text colors
                // are set on both paths so nothing carries over from a reused holder.
                if (transaction.isImportant) {
                    getPresenter(context).load(R.drawable.important_transaction).into(holder.importantIcon)
                    holder.descriptionText.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.colorWhite
                        )
                    )
                    holder.dateText.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.colorWhite
                        )
                    )
                    holder.amountText.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.colorWhite
                        )
                    )
                    holder.categoryText.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.colorWhite
                        )
                    )
                    holder.typeLayout.setCardBackgroundColor(
                        ContextCompat.getColor(
                            context,
                            R.color.colorPrimary
                        )
                    )
                    holder.typeText.setTextColor(ContextCompat.getColor(context, R.color.colorWhite))
                } else {
                    getPresenter(context).load(0).into(holder.importantIcon)
                    holder.descriptionText.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.colorBlack
                        )
                    )
                    holder.dateText.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.colorGray
                        )
                    )
                    holder.amountText.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.colorBlack
                        )
                    )
                    holder.categoryText.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.colorPrimary
                        )
                    )
                    // Any type other than INCOME gets the red badge here, and the expense label
                    // and marker below.
                    if (transaction.transactionType == CashFlowTransactionType.INCOME) {
                        holder.typeLayout.setCardBackgroundColor(
                            ContextCompat.getColor(
                                context,
                                R.color.colorBackgroundGreen
                            )
                        )
                        holder.typeText.setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.colorGreen
                            )
                        )
                    } else {
                        holder.typeLayout.setCardBackgroundColor(
                            ContextCompat.getColor(
                                context,
                                R.color.colorBackgroundRed
                            )
                        )
                        holder.typeText.setTextColor(ContextCompat.getColor(context, R.color.colorRed))
                    }
                }

                // toDate fills the description, categoryName the second line, accountName the
                // amount and accountNo the category text; the !! throws if accountName is null.
                holder.descriptionText.text = transaction.toDate
                holder.dateText.text = transaction.categoryName
                holder.amountText.text = ExportUtils.formatAmount(context, transaction.accountName!!)
                holder.categoryText.makeVisible()
                holder.categoryText.text = transaction.accountNo
                holder.typeLayout.makeVisible()

                if (transaction.transactionType == CashFlowTransactionType.INCOME) {
                    holder.typeText.text = context.getString(R.string.income)
                    holder.timeline.setMarker(ContextCompat.getDrawable(context, R.drawable.ic_income))
                } else {
                    holder.typeText.text = context.getString(R.string.expense)
                    holder.timeline.setMarker(ContextCompat.getDrawable(context, R.drawable.ic_expense))
                }

                // draw timeline line
                if (position == 0 || position == (list.size - 1)) {
                    // For the last row the start line is hidden when the row directly follows a
                    // date section and drawn gray otherwise, while the end line is always hidden
                    // because nothing follows. For example, with rows [section, A, B], B is last
                    // and the item before it is A, so B gets a gray start and a transparent end.
                    if (position == (list.size - 1)) {
                        if (list[position - 1].isDateSection) {
                            holder.timeline.setStartLineColor(android.R.color.transparent, getItemViewType(position))
                        } else {
                            holder.timeline.setStartLineColor(ContextCompat.getColor(context, R.color.colorGray), getItemViewType(position))
                        }
                        holder.timeline.setEndLineColor(android.R.color.transparent, getItemViewType(position))
                    }
                } else {
                    // Middle rows start gray at both ends, then hide the end if the next item is a
                    // section and the start if the previous item is. Example: rows [section, A, B,
                    // section, C] give A a transparent start and a gray end, and B a gray start
                    // and a transparent end.
                    holder.timeline.setStartLineColor(ContextCompat.getColor(context, R.color.colorGray), getItemViewType(position))
                    holder.timeline.setEndLineColor(ContextCompat.getColor(context, R.color.colorGray), getItemViewType(position))

                    if (list[position + 1].isDateSection) {
                        holder.timeline.setEndLineColor(android.R.color.transparent, getItemViewType(position))
                    }

                    if (list[position - 1].isDateSection) {
                        holder.timeline.setStartLineColor(android.R.color.transparent, getItemViewType(position))
                    }
                }

                holder.cardLayout.setEnabled(true)
                // A new listener is created on each bind, so a click always reports the item
                // currently bound to this holder and replaces the listener from the previous bind.
                holder.cardLayout.setOnClickListener(DailyClickListener(this, transaction))
            }
        }
    }

    /**
     * Looks up each view once per holder; each !! throws when the holder is created if the
     * inflated layout lacks that id.
     */
    class DailyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        // daily transaction
        val timeline: TimelineView = view.findViewById<TimelineView>(R.id.cashFlowTransactionDailyTimeline)!!
        val cardLayout: CardView = view.findViewById<CardView>(R.id.cashFlowTransactionDailyCardLayout)!!
        val importantIcon: ImageView = view.findViewById<ImageView>(R.id.dailyTransactionImportantIv)!!
        val descriptionText: TextView = view.findViewById<TextView>(R.id.dailyTransactionDescriptionTv)!!
        val dateText: TextView = view.findViewById<TextView>(R.id.dailyTransactionDateTv)!!
        val amountText: TextView = view.findViewById<TextView>(R.id.dailyTransactionAmountTv)!!
        val typeLayout: CardView = view.findViewById<CardView>(R.id.dailyTransactionTypeLayout)!!
        val typeText: TextView = view.findViewById<TextView>(R.id.dailyTransactionTypeTv)!!
        val categoryText: TextView = view.findViewById<TextView>(R.id.dailyTransactionCategoryTv)!!

        // date section
        val dateSectionLayout: CardView = view.findViewById<CardView>(R.id.dailyTransactionDateSection)!!
        val dateSectionText: TextView = view.findViewById<TextView>(R.id.dailyTransactionDateSectionTv)!!
    }
}
