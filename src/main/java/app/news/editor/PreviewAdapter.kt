/*
 * Renders a list of NewsEditorData blocks as a read-only article preview, one
 * layout_list_preview_bulletin row per block. Each bind first resets the row to a plain paragraph
 * by hiding the numbering text, bullet icon, image and creator views. The block's format then
 * picks which of those views to show and how to style previewTv. Numbered blocks get their number
 * by counting consecutive NUMBERING blocks above them. Clicks on previewTv go to a
 * LinkClickListener built from the block and the String callback, and the last row shows an extra
 * padding view.
 */
package app.news.editor

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import app.network.api.getPresenter
import app.network.api.makeVisible
import app.network.api.setGone
import app.network.api.daysFromToday
import app.ui.model.NewsEditorData
import co.evnero.bosscompany.R
import co.evnero.bosscompany.helper.enums.NewsEditorFormat
import de.hdodenhof.circleimageview.CircleImageView
import kotlin.math.absoluteValue

class PreviewAdapter(
        private val items: List<NewsEditorData>,
        private val listener: (String) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The five typefaces are loaded once when the holder is created and reused on every bind of
     * that holder.
     */
    class PreviewHolder(
            val rootView: View,
            val context: Context
    ) : RecyclerView.ViewHolder(rootView) {
        var timesTypeface: Typeface? = ResourcesCompat.getFont(context, R.font.times_new_roman)
        var boldTypeface: Typeface? = ResourcesCompat.getFont(context, R.font.roboto_bold)
        var regularTypeface: Typeface? = ResourcesCompat.getFont(context, R.font.roboto_regular)
        var italicTypeface: Typeface? = ResourcesCompat.getFont(context, R.font.georgia_italic)
        var constantiaTypeface: Typeface? = ResourcesCompat.getFont(context, R.font.constantia)

        /**
         * Default paragraph style, used both by the reset step in onBindViewHolder and by the
         * CONTENT format: 14sp regular font, start-aligned, 2.5 extra line spacing, black text.
         */
        fun applyStyle(
                view: TextView
        ) {
            view.textSize = 14f
            view.typeface = regularTypeface
            view.textAlignment = View.TEXT_ALIGNMENT_TEXT_START
            view.setLineSpacing(2.5f, 1f)
            view.setTextColor(ContextCompat.getColor(context, R.color.colorBlack))
        }
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            PreviewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_list_preview_bulletin, parent, false), parent.context)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only PreviewHolder is created by onCreateViewHolder, so this cast holds.
        holder as PreviewHolder
        val item = items[position]

        holder.rootView.findViewById<TextView>(R.id.previewTv).text = item.message

        // Rows are recycled, so every optional view is hidden and previewTv is restyled before the
        // format branch runs. Without this, a row reused from an IMAGE block would keep its image
        // visible and previewTv gone.
        holder.rootView.findViewById<TextView>(R.id.previewNumberingText).setGone()
        holder.rootView.findViewById<CardView>(R.id.previewBulletsIcon).setGone()
        holder.rootView.findViewById<ImageView>(R.id.previewIv).setGone()
        holder.rootView.findViewById<LinearLayout>(R.id.previewCreatorLayout).setGone()

        holder.applyStyle(holder.rootView.findViewById(R.id.previewTv))
        holder.rootView.findViewById<TextView>(R.id.previewTv).makeVisible()
        holder.rootView.findViewById<TextView>(R.id.previewTv).setLineSpacing(2.5f, 1f)

        // A disabled TextView does not perform clicks, so the listener set below only fires for
        // LINK blocks, the one branch that re-enables it.
        holder.rootView.findViewById<TextView>(R.id.previewTv).isEnabled = false

        // Each branch only adds to the reset state; formats with no branch keep the plain
        // paragraph style.
        when (item.format) {
            NewsEditorFormat.TITLE -> {
                holder.rootView.findViewById<TextView>(R.id.previewTv).apply {
                    textSize = 26f
                    typeface = holder.timesTypeface
                    textAlignment = View.TEXT_ALIGNMENT_TEXT_START
                    setLineSpacing(6f, 1f)
                    setTextColor(ContextCompat.getColor(holder.context, R.color.colorBlack))
                }
            }
            NewsEditorFormat.SUBTITLE -> {
                holder.rootView.findViewById<TextView>(R.id.previewTv).apply {
                    textSize = 18f
                    typeface = holder.boldTypeface
                    textAlignment = View.TEXT_ALIGNMENT_TEXT_START
                    setLineSpacing(6f, 1f)
                    setTextColor(ContextCompat.getColor(holder.context, R.color.colorBlack))
                }
            }
            NewsEditorFormat.CONTENT -> {
                holder.rootView.findViewById<TextView>(R.id.previewTv).apply {
                    holder.applyStyle(this)
                }
            }
            // The number is drawn in previewNumberingText, while previewTv keeps the default
            // paragraph style for the item's text.
            NewsEditorFormat.NUMBERING -> {
                holder.rootView.findViewById<TextView>(R.id.previewNumberingText).apply {
                    makeVisible()
                    textSize = 14f
                    typeface = holder.regularTypeface

                    // The first row always shows "1.", and a numbered row that follows a
                    // non-numbered one restarts at "1.".
                    if (holder.adapterPosition == 0) {
                        text = "1."
                    } else {
                        if (items[holder.adapterPosition - 1].format == NewsEditorFormat.NUMBERING) {
                            // Count the consecutive numbered items ending at this one
                            var index = holder.adapterPosition
                            var counter = 0

                            // Walks upward from this row until it reaches a non-NUMBERING block or
                            // the start of the list. For formats [CONTENT, NUMBERING, NUMBERING,
                            // NUMBERING] at position 3, it counts positions 3, 2 and 1, stops at
                            // 0, and shows "3.".
                            while (index >= 0 && items[index].format == NewsEditorFormat.NUMBERING) {
                                counter += 1
                                index -= 1
                            }

                            text = "$counter."
                        } else {
                            text = "1."
                        }
                    }
                }
            }
            // Bullets only reveal the icon; previewTv keeps the paragraph style from the reset.
            NewsEditorFormat.BULLETS -> {
                holder.rootView.findViewById<CardView>(R.id.previewBulletsIcon).makeVisible()
            }
            NewsEditorFormat.IMAGE -> {
                // Image blocks hide the text and show previewIv instead. An empty detail loads the
                // placeholder drawable; otherwise the image is loaded from subtitle.
                holder.rootView.findViewById<TextView>(R.id.previewTv).setGone()
                holder.rootView.findViewById<ImageView>(R.id.previewIv).makeVisible()

                if (item.detail == "") {
                    holder.context.getPresenter()
                            .load(R.drawable.img_news_placeholder)
                            .into(holder.rootView.findViewById<ImageView>(R.id.previewIv))
                } else {
                    holder.context.getPresenter()
                            .load(item.subtitle)
                            .into(holder.rootView.findViewById<ImageView>(R.id.previewIv))
                }
            }
            NewsEditorFormat.QUOTE -> {
                holder.rootView.findViewById<TextView>(R.id.previewTv).apply {
                    textSize = 16f
                    typeface = holder.italicTypeface
                    // Quotes are the only centred format, in dark gray italic.
                    textAlignment = View.TEXT_ALIGNMENT_CENTER
                    setLineSpacing(6f, 1f)
                    setTextColor(ContextCompat.getColor(holder.context, R.color.colorDarkGray))
                }
            }
            NewsEditorFormat.LINK -> {
                holder.rootView.findViewById<TextView>(R.id.previewTv).apply {
                    textSize = 14f
                    typeface = holder.constantiaTypeface
                    textAlignment = View.TEXT_ALIGNMENT_TEXT_START
                    setLineSpacing(2.5f, 1f)
                    setTextColor(ContextCompat.getColor(holder.context, R.color.colorBlue))

                    // Re-enabled so that taps on a link reach LinkClickListener.
                    isEnabled = true
                }
            }
            NewsEditorFormat.CREATOR -> {
                // Creator blocks swap previewTv for the creator layout: an avatar, a name from
                // footer and a date derived from link.
                holder.rootView.findViewById<TextView>(R.id.previewTv).setGone()
                holder.rootView.findViewById<LinearLayout>(R.id.previewCreatorLayout).makeVisible()

                // An empty caption shows the company_avatar drawable; otherwise the avatar is
                // loaded from subtitle, with company_avatar as placeholder.
                if (item.caption == "") {
                    holder.context.getPresenter()
                            .load(R.drawable.company_avatar)
                            .into(holder.rootView.findViewById<CircleImageView>(R.id.previewCreatorAvatar))
                } else {
                    if (item.extra == "") {
                        holder.context.getPresenter()
                                .load(item.subtitle)
                                .placeholder(R.drawable.company_avatar)
                                .into(holder.rootView.findViewById<CircleImageView>(R.id.previewCreatorAvatar))
                    } else {
                        holder.context.getPresenter()
                                .load(item.subtitle)
                                .placeholder(R.drawable.company_avatar)
                                .into(holder.rootView.findViewById<CircleImageView>(R.id.previewCreatorAvatar))
                    }
                }

                holder.rootView.findViewById<TextView>(R.id.previewCreatorName).text = item.footer
                // link must be non-null here, or !! throws. The daysFromToday result 0 maps to
                // "Today" and 1 to "Yesterday"; any other value shows its absolute count, so -3
                // and 3 both show "3".
                holder.rootView.findViewById<TextView>(R.id.previewCreatorDate).text = item.link!!.daysFromToday().let {
                    when {
                        it == 0L -> "Today"
                        it == 1L -> "Yesterday"
                        else -> it.absoluteValue.toString()
                    }
                }
            }
            else -> {

            }
        }

        // Set on every bind, even for non-link blocks, so the listener always carries the block
        // currently bound to this row.
        holder.rootView.findViewById<TextView>(R.id.previewTv).setOnClickListener(
                LinkClickListener(
                        item,
                        listener
                )
        )

        // dummyPadding is shown only under the last row, leaving space after the final block. It
        // must be hidden again on other rows because views are recycled.
        if (holder.adapterPosition == items.lastIndex) {
            holder.rootView.findViewById<View>(R.id.dummyPadding).makeVisible()
        } else {
            holder.rootView.findViewById<View>(R.id.dummyPadding).setGone()
        }
    }

}
