/*
 * Renders a fixed list of bulletin blocks as read-only rows in a RecyclerView, one row per item.
 * Each bind first resets the recycled row to plain, visible body text. The item's format then
 * changes the style, shows numbering, bullet, image or creator views, and decides whether the text
 * stays enabled. Every row gets a PreviewClickListener holding its item, which sends LINK text to
 * callback, and only the last row shows a trailing padding view.
 */
package bulletin.editor.adapter

import android.content.Context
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
import app.network.api.setVisible
import app.network.api.setGone
import app.core.ui.ExportUtils
import app.ui.model.BulletinEditorData
import bulletin.listener.MessageListener
import co.evnero.bosscompany.R
import co.evnero.bosscompany.helper.enums.BulletinEditorFormat
import de.hdodenhof.circleimageview.CircleImageView
import kotlin.math.abs

/**
 * items is only read in this adapter; nothing here adds, removes or replaces entries.
 */
class PreviewAdapter(
    private val context : Context,
    private val items   : List<BulletinEditorData>,
    val callback: MessageListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // var
    private var timesTypeface       = ResourcesCompat.getFont(context, R.font.times_new_roman)
    /**
     * Fonts are resolved once per adapter; binds only assign them.
     */
    private var robotoBoldTypeface  = ResourcesCompat.getFont(context, R.font.roboto_bold)
    private var robotoTypeface      = ResourcesCompat.getFont(context, R.font.roboto_regular)
    private var georgiaItalicTypeface   = ResourcesCompat.getFont(context, R.font.georgia_italic)
    private var constantiaTypeface  = ResourcesCompat.getFont(context, R.font.constantia)

    // inner class
    class PreviewViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        // All nine views are looked up once, when the holder is created. The !! makes a layout
        // that lacks any of these ids fail at holder creation.
        val bulletsIcon    = item.findViewById<CardView>(R.id.previewBulletsIcon)!!
        val numberingText  = item.findViewById<TextView>(R.id.previewNumberingText)!!
        val contentText    = item.findViewById<TextView>(R.id.previewTv)!!
        val contentImage   = item.findViewById<ImageView>(R.id.previewIv)!!
        val creatorLayout  = item.findViewById<LinearLayout>(R.id.previewCreatorLayout)!!
        val creatorAvatar  = item.findViewById<CircleImageView>(R.id.previewCreatorAvatar)!!
        val creatorName    = item.findViewById<TextView>(R.id.previewCreatorName)!!
        val creatorDate    = item.findViewById<TextView>(R.id.previewCreatorDate)!!
        val dummyPadding   = item.findViewById<View>(R.id.dummyPadding)!!
    }

    // fun - private
    private fun applyBodyStyle(view: TextView) {
        // Default body look that every row starts from before format-specific styling.
        view.textSize    = 14f
        view.typeface    = robotoTypeface
        view.textAlignment = View.TEXT_ALIGNMENT_TEXT_START
        view.setLineSpacing(2.5f, 1f)
        view.setTextColor(ContextCompat.getColor(context, R.color.colorBlack))
    }

    // override
    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as PreviewViewHolder
        val item            = items[position]
        // Text is set for every format, including those that later pass the text view to setGone.
        holder.contentText.setText(item.message)
        // Every decoration is reset on each bind, because a recycled row may still show views from
        // the format it held before.
        setGone(holder.numberingText); setGone(holder.bulletsIcon); setGone(holder.contentImage)
        setGone(holder.creatorLayout)

        // body
        applyBodyStyle(holder.contentText)
        setVisible(holder.contentText); holder.contentText.setLineSpacing(2.5f, 1f)

        // item is not editable
        holder.contentText.isEnabled = false

        // property setter
        when(item.format) {
            // Text is disabled for every row before this when, and only the LINK branch turns it
            // back on. Here TITLE gets the title look at any index, unlike the editor, which gives
            // only the first item the title layout.
            BulletinEditorFormat.TITLE -> {
                holder.contentText.textSize    = 26f
                holder.contentText.typeface    = timesTypeface
                holder.contentText.textAlignment = View.TEXT_ALIGNMENT_TEXT_START
                holder.contentText.setLineSpacing(6f, 1f)
                holder.contentText.setTextColor(ContextCompat.getColor(context, R.color.colorBlack))
            }
            BulletinEditorFormat.SUBTITLE -> {
                holder.contentText.textSize    = 18f
                holder.contentText.typeface    = robotoBoldTypeface
                holder.contentText.textAlignment = View.TEXT_ALIGNMENT_TEXT_START
                holder.contentText.setLineSpacing(6f, 1f)
                holder.contentText.setTextColor(ContextCompat.getColor(context, R.color.colorBlack))
            }
            BulletinEditorFormat.CONTENT -> {
                applyBodyStyle(holder.contentText)
            }
            // The numbering label counts the run of NUMBERING items that ends at this row.
            // Example: formats NUMBERING, NUMBERING, BULLETS, NUMBERING show "1.", "2.", then "1."
            // for the last row, because the run restarts after BULLETS.
            BulletinEditorFormat.NUMBERING -> {
                setVisible(holder.numberingText)
                holder.numberingText.textSize = 14f
                holder.numberingText.typeface = robotoTypeface

                // if position == 0
                if (holder.adapterPosition == 0) holder.numberingText.text = "1."

                // else
                else {
                    // if previous position - is numbering item
                    if (items[holder.adapterPosition-1].format == BulletinEditorFormat.NUMBERING) {
                        var currentPosition     = holder.adapterPosition
                        var number              = 0

                        // count consecutive numbering items up to this one
                        while (currentPosition >= 0 && items[currentPosition].format == BulletinEditorFormat.NUMBERING) {
                            number          += 1
                            currentPosition -= 1
                        }

                        // set numbering text
                        holder.numberingText.text = "$number."
                    } else {
                        holder.numberingText.text = "1."
                    }
                }
            }
            BulletinEditorFormat.BULLETS -> {
                setVisible(holder.bulletsIcon)
            }
            // Image rows swap the text for the ImageView. An empty detail loads the bundled office
            // drawable; any other detail loads subtitle as the image source, so detail only
            // chooses between the two.
            BulletinEditorFormat.IMAGE -> {
                setGone(holder.contentText)
                setVisible(holder.contentImage)

                // if no detail, show placeholder
                if (item.detail == "") {
                    context.getPresenter().load(R.drawable.office).into(holder.contentImage)
                }

                // else load image
                else {
                    context.getPresenter().load(item.subtitle).into(holder.contentImage)
                }
            }
            BulletinEditorFormat.QUOTE -> {
                holder.contentText.textSize    = 16f
                holder.contentText.typeface    = georgiaItalicTypeface
                holder.contentText.textAlignment = View.TEXT_ALIGNMENT_CENTER
                holder.contentText.setLineSpacing(6f, 1f)
                holder.contentText.setTextColor(ContextCompat.getColor(context, R.color.colorDarkGray))
            }
            BulletinEditorFormat.LINK -> {
                holder.contentText.textSize    = 14f
                holder.contentText.typeface    = constantiaTypeface
                holder.contentText.textAlignment = View.TEXT_ALIGNMENT_TEXT_START
                holder.contentText.setLineSpacing(2.5f, 1f)
                holder.contentText.setTextColor(ContextCompat.getColor(context, R.color.colorBlue))

                // item is editable
                holder.contentText.isEnabled = true
            }
            // Creator rows show an avatar, a name and a date instead of text. An empty caption
            // loads the company avatar drawable; otherwise subtitle is loaded, with that drawable
            // as a placeholder.
            BulletinEditorFormat.CREATOR -> {
                setGone(holder.contentText)
                setVisible(holder.creatorLayout)

                // set avatar
                when {
                    item.caption == "" -> {
                        context.getPresenter().load(R.drawable.company_avatar).into(holder.creatorAvatar)
                    }
                    item.extra == "" -> {
                        context.getPresenter().load(item.subtitle).placeholder(R.drawable.company_avatar).into(holder.creatorAvatar)
                    }
                    else -> {
                        context.getPresenter().load(item.subtitle).placeholder(R.drawable.company_avatar).into(holder.creatorAvatar)
                    }
                }

                // set author name & date
                holder.creatorName.text = item.footer
                // CREATOR items must have a non-null link, because !! throws otherwise. A period
                // of 0 shows Today, 1 shows Yesterday, and any other value shows its absolute
                // value as a bare number; for example, -4 shows 4.
                when (val period = ExportUtils.daysFromToday(item.link!!)) {
                    0L      -> holder.creatorDate.text = "Today"
                    1L      -> holder.creatorDate.text = "Yesterday"
                    else    -> holder.creatorDate.text = abs(period).toString()
                }
            }
        }
        // Every row gets a click listener, and PreviewClickListener decides by format whether to
        // act. After this, only the last index gets dummyPadding visible, and the else branch
        // resets it on recycled rows.
        holder.contentText.setOnClickListener(PreviewClickListener(this, item))

        // set dummyPadding
        if (holder.adapterPosition == items.lastIndex) setVisible(holder.dummyPadding)
        else setGone(holder.dummyPadding)
    }

    /**
     * A single layout serves every format, so viewType is not used.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // init
        val view    = LayoutInflater.from(parent.context).inflate(R.layout.layout_list_preview_bulletin, parent, false)
        val holder  = PreviewViewHolder(view)
        return holder
    }
}
