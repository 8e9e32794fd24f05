/*
 * Backs a RecyclerView of editable news rows, one per NewsEditorData in contents, and styles each
 * row by its format. Each holder keeps one EditorTextWatcher that writes typed text back into
 * contents and passes the list to the host through InventoryListCallbacks. Binding attaches key,
 * touch and image-click listeners. Those listeners change contents, focusedPosition and
 * cursorPosition directly. The next bind of the focused row reads those two fields to restore
 * focus and the caret. The host learns of changes through setItems, addItems, updateItems,
 * showItem, removeItem and refreshItems.
 */
package app.news.editor

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import co.evnero.bosscompany.R
import co.evnero.bosscompany.helper.enums.NewsEditorFormat

import app.inventory.listener.InventoryListCallbacks
import app.network.api.getPresenter
import app.network.api.visible
import app.network.api.gone
import app.ui.model.NewsEditorData

class EditorAdapter(
    private val context: Context,
    val listener: InventoryListCallbacks
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Typefaces are loaded once per adapter and shared by every bind, instead of being looked up
     * each time a row is styled.
     */
    private val timesFont =
        androidx.core.content.res.ResourcesCompat.getFont(context, R.font.times_new_roman)
    private val boldFont = androidx.core.content.res.ResourcesCompat.getFont(context, R.font.roboto_bold)
    val regularFont = androidx.core.content.res.ResourcesCompat.getFont(context, R.font.roboto_regular)
    private val italicFont =
        androidx.core.content.res.ResourcesCompat.getFont(context, R.font.georgia_italic)
    private val constantiaFont =
        androidx.core.content.res.ResourcesCompat.getFont(context, R.font.constantia)

    /**
     * Row that takes focus on its next bind. It starts at row 0 and is moved by EditorKeyListener
     * and EditorTouchListener.
     */
    var focusedPosition = 0
    /**
     * Caret offset to restore in the focused row. Only values from 1 up to the message length are
     * used; 0 or a larger value puts the caret at the end.
     */
    var cursorPosition = 0

    /**
     * Row data, changed in place by this adapter and by EditorKeyListener; the same list object is
     * handed to the host on every change.
     */
    val contents = arrayListOf<NewsEditorData>()

    /**
     * The watcher is attached once, when the holder is created, and stays with it through
     * recycling; binding only moves its position.
     */
    inner class EditorViewHolder constructor(
        view: View,
        var textWatcher: EditorTextWatcher
    ) : RecyclerView.ViewHolder(view) {
        val editText = view.findViewById<EditText>(R.id.editorEt)!!
        val imageView = view.findViewById<ImageView>(R.id.editorIv)!!
        val bulletsIcon = view.findViewById<CardView>(R.id.editorBulletsIcon)!!
        val numberingText = view.findViewById<TextView>(R.id.editorNumberingText)!!

        private val listener = textWatcher

        init {
            listener.let { editText.addTextChangedListener(it) }
        }
    }

    inner class EditorTextWatcher : TextWatcher {
        /**
         * Index in contents that this watcher writes to; reset on every bind of its holder.
         */
        var position = 0

        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        }

        /**
         * Every change, including the setText done while binding, replaces the row's message with
         * the full current text and hands the whole list to the host.
         */
        override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            Log.d("Position", "$position")
            contents[position].message = text.toString()
            listener.setItems(contents)
        }

        override fun afterTextChanged(p0: Editable?) {
        }
    }

    override fun getItemCount(): Int {
        return contents.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.layout_list_bulletin_editor, parent, false
        )
        val textWatcher = EditorTextWatcher()
        return EditorViewHolder(view, textWatcher)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as EditorViewHolder
        val editText = holder.editText

        editText.setHorizontallyScrolling(false)
        editText.maxLines = Integer.MAX_VALUE
        // Must be set before the setText below, because setText fires this watcher; otherwise the
        // text would be written into the row the holder showed before.
        holder.textWatcher.position = holder.adapterPosition

        holder.editText.setText(contents[holder.adapterPosition].message)

        // Only a TITLE row at index 0 gets the Title hint. A TITLE row elsewhere goes to the else
        // branch and is styled through ordinal 0, without a hint.
        if (holder.adapterPosition == 0 && contents[holder.adapterPosition].format == NewsEditorFormat.TITLE) {
            holder.editText.hint = "Title"
            holder.numberingText.gone()
            holder.bulletsIcon.gone()
            holder.imageView.gone()
            holder.editText.visible()
            holder.editText.setLineSpacing(6.0f, 1.0f)
            applyTitleStyle(holder.editText)
        } else {
            // Hides the markers and image a recycled holder may still show and applies body style
            // as a base; the format-specific style below then overrides it.
            holder.editText.hint = ""
            holder.numberingText.gone()
            holder.bulletsIcon.gone()
            holder.imageView.gone()
            applyBodyStyle(holder.editText)
            holder.editText.setSelection(contents[holder.adapterPosition].message.length)
            holder.editText.visible()
            holder.editText.setLineSpacing(2.5f, 1.0f)

            // Branches follow the declaration order of NewsEditorFormat.
            when (contents[holder.adapterPosition].format.ordinal) {
                0 -> applyTitleStyle(editText)
                1 -> applySubtitleStyle(editText)
                2 -> applyBodyStyle(editText)
                3 -> applyNumberingStyle(holder)
                4 -> applyBulletsStyle(holder)
                5 -> applyImageStyle(holder)
                6 -> applyLinkStyle(editText)
                7 -> applyCreditsStyle(editText)
                else -> return
            }
        }

        // New listeners are made on every bind. A format ordinal outside 0 to 7 returns before
        // this point, so that row gets no listeners and no focus handling.
        holder.editText.setOnKeyListener(EditorKeyListener(this, holder))
        holder.editText.setOnTouchListener(EditorTouchListener(this, holder))

        if (holder.adapterPosition == focusedPosition) {
            holder.editText.requestFocus()
            listener.showItem(focusedPosition)
            // Example: after "def" is merged into "abc", cursorPosition is 3 and "abcdef" has
            // length 6, so the caret lands at 3, the join point.
            if (cursorPosition <= contents[holder.adapterPosition].message.length && cursorPosition != 0) {
                holder.editText.setSelection(cursorPosition)
            } else {
                holder.editText.setSelection(contents[holder.adapterPosition].message.length)
            }
            // Reset to the full length, so a later bind of this row puts the caret at the end
            // unless a listener sets it again.
            cursorPosition = contents[holder.adapterPosition].message.length
        }

        // The listener keeps the position from this bind and gives it to the host's removeItem.
        holder.imageView.setOnClickListener(EditorItemClickListener(this, position))
    }

    /**
     * Inserts at contentPosition and shifts later rows down by one index, then gives the host the
     * whole list.
     */
    fun insertContent(contentPosition: Int, content: NewsEditorData) {
        contents.add(contentPosition, content)
        listener.setItems(contents)
    }

    /** Takes the row at [position] out of the editor's list (the screen drops it from its own list). */
    fun removeItem(position: Int) {
        contents.removeAt(position)
    }

    private fun applyTitleStyle(editText: EditText) {
        editText.textSize = 26.0f
        editText.typeface = timesFont
        editText.textAlignment = View.TEXT_ALIGNMENT_TEXT_START
        editText.setLineSpacing(6.0f, 1.0f)
        editText.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.colorBlack))
    }

    private fun applySubtitleStyle(editText: EditText) {
        editText.textSize = 18.0f
        editText.typeface = boldFont
        editText.textAlignment = View.TEXT_ALIGNMENT_TEXT_START
        editText.setLineSpacing(6.0f, 1.0f)
        editText.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.colorBlack))
    }

    private fun applyBodyStyle(editText: EditText) {
        editText.textSize = 14.0f
        editText.typeface = regularFont
        editText.textAlignment = View.TEXT_ALIGNMENT_TEXT_START
        editText.setLineSpacing(2.5f, 1.0f)
        editText.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.colorBlack))
    }

    private fun applyNumberingStyle(holder: EditorViewHolder) {
        holder.numberingText.visible()
        holder.numberingText.textSize = 14.0f
        holder.numberingText.typeface = regularFont
        // Shows the length of the unbroken NUMBERING run that ends at this row. Example: formats
        // [CONTENT, NUMBERING, NUMBERING, NUMBERING] at index 3: the loop counts indexes 3, 2 and
        // 1, stops at CONTENT and shows "3.".
        if (holder.adapterPosition == 0) {
            holder.numberingText.text = "1."
        } else {
            if (contents[holder.adapterPosition - 1].format == NewsEditorFormat.NUMBERING) {
                var count = 0
                var position = holder.adapterPosition

                // The loop ends at the first non-NUMBERING row or after index 0, so a run that
                // starts at row 0 counts every row in it.
                while (position >= 0) {
                    if (contents[position].format != NewsEditorFormat.NUMBERING) {
                        break
                    }
                    count += 1
                    position -= 1
                }
                holder.numberingText.text = "$count."
            } else {
                holder.numberingText.text = "1."
            }
        }
    }

    /**
     * Only shows the bullet marker; the text keeps the body style applied before the when.
     */
    private fun applyBulletsStyle(holder: EditorViewHolder) {
        holder.bulletsIcon.visible()
    }

    private fun applyLinkStyle(editText: EditText) {
        editText.textSize = 16.0f
        editText.typeface = italicFont
        editText.textAlignment = View.TEXT_ALIGNMENT_CENTER
        editText.setLineSpacing(6.0f, 1.0f)
        editText.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.colorDarkGray))
    }

    private fun applyCreditsStyle(editText: EditText) {
        editText.textSize = 14.0f
        editText.typeface = constantiaFont
        editText.textAlignment = View.TEXT_ALIGNMENT_TEXT_START
        editText.setLineSpacing(2.5f, 1.0f)
        editText.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.colorBlue))
    }

    /**
     * Swaps the text field for the image. A non-null imageUri is loaded; otherwise the row's
     * subtitle field is passed to the loader as the image source.
     */
    private fun applyImageStyle(holder: EditorViewHolder) {
        holder.editText.gone()
        holder.imageView.visible()
        if (contents[holder.adapterPosition].imageUri == null) {
            context.getPresenter()
                .load(contents[holder.adapterPosition].subtitle)
                .into(holder.imageView)
        } else {
            context.getPresenter()
                .load(contents[holder.adapterPosition].imageUri)
                .into(holder.imageView)
        }
    }

}
