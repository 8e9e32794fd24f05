/*
 * Binds an editable list of bulletin blocks to EditText rows, with one text watcher per row that
 * writes every keystroke back into contents and pushes the whole list to listener. Each bind
 * resets the recycled row, styles it by the block's format, attaches key and touch listeners, and,
 * for the row at focusedPosition, requests focus and places the caret using cursorPosition. The
 * key and touch listeners change contents, focusedPosition and cursorPosition directly and then
 * report to listener, so those two fields are shared state that the next bind reads.
 */
package bulletin.editor.adapter

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import app.network.api.getPresenter
import app.network.api.setVisible
import app.network.api.setGone
import app.ui.model.BulletinEditorData
import bulletin.listener.BulletinListUpdater
import co.evnero.bosscompany.R
import co.evnero.bosscompany.helper.enums.BulletinEditorFormat

/**
 * contents is the one list that every row, watcher and key listener edits in place, and listener
 * receives that same list after each change.
 */
class BulletinEditorAdapter(
    private val context   : Context,
    val listener  : BulletinListUpdater
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // var
    var contents         = arrayListOf<BulletinEditorData>()
    /**
     * Typefaces are resolved once per adapter and reused on every bind rather than loaded per row.
     */
    private var timesTypeface    = ResourcesCompat.getFont(context, R.font.times_new_roman)
    private var robotoBoldTypeface     = ResourcesCompat.getFont(context, R.font.roboto_bold)
    private var robotoTypeface   = ResourcesCompat.getFont(context, R.font.roboto_regular)
    private var georgiaItalicTypeface = ResourcesCompat.getFont(context, R.font.georgia_italic)
    private var constantiaTypeface  = ResourcesCompat.getFont(context, R.font.constantia)
    /**
     * focusedPosition is the index the next bind focuses; it starts at 0, so the first row takes
     * focus. cursorPosition is a caret offset inside that row, where 0 means put the caret at the
     * end of the text.
     */
    var focusedPosition = 0
    var cursorPosition  = 0

    // inner class
    inner class EditorViewHolder(item: View, listener: EditorTextWatcher) :
        RecyclerView.ViewHolder(item) {
        /**
         * The holder keeps its own watcher so that each bind can point it at the item the row now
         * shows.
         */
        val textWatcher  = listener
        val editText     = item.findViewById<EditText>(R.id.editorEt)!!
        val imageView    = item.findViewById<ImageView>(R.id.editorIv)!!
        val bulletsIcon  = item.findViewById<CardView>(R.id.editorBulletsIcon)!!
        val numberingText= item.findViewById<TextView>(R.id.editorNumberingText)!!

        // init
        init {
            // The watcher is attached once, when the holder is created; binds only change its
            // position, so a recycled row never collects extra watchers.
            editText.addTextChangedListener(textWatcher)
        }
    }

    inner class EditorTextWatcher : TextWatcher {
        /**
         * Index of the item this watcher writes into. Every bind sets it before the row's text is
         * replaced.
         */
        var position = 0

        override fun afterTextChanged(editable: Editable?) {
        }

        override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            // Every change, including the one that setText causes during bind, overwrites the
            // item's message and sends the whole list to listener.
            contents[position].message = text.toString()
            listener.setBulletins(contents)
        }
    }

    // fun
    fun insertContent(
        position: Int,
        content : BulletinEditorData
    ) {
        // Inserts at position and shifts later items up by one. Example: inserting at 2 in a list
        // of 4 moves the old item 2 to index 3.
        contents.add(position, content)
        listener.setBulletins(contents)
    }

    /** Takes the item at [position] out of the editor's list (the screen drops it from its own list). */
    fun removeContent(position: Int) {
        // Only the adapter's list changes here; listener is not called.
        contents.removeAt(position)
    }

    // private - style
    private fun applyTitleStyle(editText: EditText) {
        // Title look: 26sp Times New Roman, black, with 6 extra pixels of line spacing. TITLE rows
        // at any index use it.
        editText.textSize    = 26f
        editText.typeface    = timesTypeface
        editText.textAlignment = View.TEXT_ALIGNMENT_TEXT_START
        editText.setLineSpacing(6f, 1f)
        editText.setTextColor(ContextCompat.getColor(context, R.color.colorBlack))
    }

    /**
     * Body look. Every non-title row gets it first, before its format-specific styling is applied.
     */
    private fun applyBodyStyle(editText: EditText) {
        editText.textSize    = 14f
        editText.typeface    = robotoTypeface
        editText.textAlignment = View.TEXT_ALIGNMENT_TEXT_START
        editText.setLineSpacing(2.5f, 1f)
        editText.setTextColor(ContextCompat.getColor(context, R.color.colorBlack))
    }

    // override
    override fun getItemCount(): Int {
        return contents.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as EditorViewHolder
        // The title layout applies only when the first item is TITLE. A TITLE item at any other
        // index takes the body branch, where the when below still gives it the title style.
        val title   = holder.adapterPosition == 0 && contents[holder.adapterPosition].format == BulletinEditorFormat.TITLE
        val editText= holder.editText

        // reset properties
        editText.setHorizontallyScrolling(false)
        // A recycled EditText may still carry single-line or scrolling state from an earlier row,
        // so wrapping and an unlimited line count are restored on every bind.
        editText.maxLines = Int.MAX_VALUE

        // reset properties, listener
        holder.textWatcher.position = holder.adapterPosition
        // The line above already pointed the watcher at this index, so the onTextChanged that
        // setText fires writes this item's own text back into it, not into the item the recycled
        // holder showed before.
        holder.editText.setText(contents[holder.adapterPosition].message)

        // title
        if (title) {
            // First-row title: every decoration is passed to setGone, only the EditText is kept,
            // and it gets the Title hint.
            holder.editText.hint = "Title"
            setGone(holder.numberingText)
            setGone(holder.bulletsIcon)
            setGone(holder.imageView)
            setVisible(holder.editText)
            holder.editText.setLineSpacing(6f, 1f)

            // apply style
            applyTitleStyle(editText)

        }

        // body
        else {
            // Body rows clear the hint and reset all decorations. The format below then decides
            // which decoration is shown again.
            holder.editText.hint = ""
            setGone(holder.numberingText)
            setGone(holder.bulletsIcon)
            setGone(holder.imageView)

            // apply style
            applyBodyStyle(editText)

            // set focus
            holder.editText.setSelection(contents[holder.adapterPosition].message.length)

            // set properties
            setVisible(holder.editText)
            holder.editText.setLineSpacing(2.5f, 1f)

            // Format-specific styling here overrides the body defaults applied just above.
            when(contents[holder.adapterPosition].format) {
                BulletinEditorFormat.TITLE -> {
                    applyTitleStyle(editText)
                }
                BulletinEditorFormat.SUBTITLE -> {
                    editText.textSize    = 18f
                    editText.typeface    = robotoBoldTypeface
                    editText.textAlignment = View.TEXT_ALIGNMENT_TEXT_START
                    editText.setLineSpacing(6f, 1f)
                    editText.setTextColor(ContextCompat.getColor(context, R.color.colorBlack))
                }
                BulletinEditorFormat.CONTENT -> {
                    applyBodyStyle(editText)
                }
                // Shows a label whose number is the length of the run of NUMBERING items that ends
                // at this row. Example: formats CONTENT, NUMBERING, NUMBERING, NUMBERING at row 3
                // count rows 3, 2 and 1, stop at row 0, and show "3.".
                BulletinEditorFormat.NUMBERING -> {
                    setVisible(holder.numberingText)
                    holder.numberingText.textSize = 14f
                    holder.numberingText.typeface = robotoTypeface

                    // if position == 0
                    if (holder.adapterPosition == 0) holder.numberingText.text = "1."

                    // else
                    else {
                        // if previous position - is numbering item
                        if (contents[holder.adapterPosition-1].format == BulletinEditorFormat.NUMBERING) {
                            var currentPosition     = holder.adapterPosition
                            var number              = 0

                            // count consecutive numbering items up to this one
                            while (currentPosition >= 0 && contents[currentPosition].format == BulletinEditorFormat.NUMBERING) {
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
                // Image rows replace the EditText with the ImageView. When imageUri is null, the
                // image source is taken from subtitle; otherwise imageUri is loaded.
                BulletinEditorFormat.IMAGE -> {
                    setGone(holder.editText)
                    setVisible(holder.imageView)

                    // if internet image
                    if (contents[holder.adapterPosition].imageUri == null) {
                        context.getPresenter().load(contents[holder.adapterPosition].subtitle).into(holder.imageView)
                    }

                    // if local Uri
                    else {
                        context.getPresenter().load(contents[holder.adapterPosition].imageUri).into(holder.imageView)
                    }
                }
                BulletinEditorFormat.QUOTE -> {
                    editText.textSize    = 16f
                    editText.typeface    = georgiaItalicTypeface
                    editText.textAlignment = View.TEXT_ALIGNMENT_CENTER
                    editText.setLineSpacing(6f, 1f)
                    editText.setTextColor(ContextCompat.getColor(context, R.color.colorDarkGray))
                }
                BulletinEditorFormat.LINK -> {
                    editText.textSize    = 14f
                    editText.typeface    = constantiaTypeface
                    editText.textAlignment = View.TEXT_ALIGNMENT_TEXT_START
                    editText.setLineSpacing(2.5f, 1f)
                    editText.setTextColor(ContextCompat.getColor(context, R.color.colorBlue))
                }
                else -> return
            }
        }
        // Reached by every format matched above. A format the when does not list returns early, so
        // such a row gets no key, touch or image-click listener and is never focused. Each bind
        // replaces the key and touch listeners with new ones bound to this holder.
        holder.editText.setOnKeyListener(EditorKeyListener(this, holder))
        holder.editText.setOnTouchListener(EditorTouchListener(this, holder))

        // set focus, if focusedPosition == adapterPosition
        if (holder.adapterPosition == focusedPosition) {
            // Focus follows focusedPosition, which the key and touch listeners set before the list
            // is redrawn. listener is told which index is active.
            holder.editText.requestFocus()
            listener.updateBulletin(focusedPosition)

            // set cursor position
            if (cursorPosition > contents[holder.adapterPosition].message.length || cursorPosition == 0) {
                // A cursorPosition of 0, or one past the end of the text, puts the caret at the
                // end. Example: with message "hello", cursorPosition 3 gives caret 3 and
                // cursorPosition 9 gives 5. Afterwards cursorPosition is set to this row's length,
                // so a later bind does not reuse the old offset.
                holder.editText.setSelection(contents[holder.adapterPosition].message.length)
            } else {
                holder.editText.setSelection(cursorPosition)
            }

            // reset cursor position
            cursorPosition = contents[holder.adapterPosition].message.length
        }
        // The click listener captures the position at bind time and asks listener to remove that
        // item.
        holder.imageView.setOnClickListener(EditorClickListener(this, position))
    }

    /**
     * Each holder gets its own watcher, so two rows never share one watcher position.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // init
        val view    = LayoutInflater.from(parent.context).inflate(R.layout.layout_list_bulletin_editor, parent, false)
        val watcher = EditorTextWatcher()
        val holder  = EditorViewHolder(view, watcher)
        return holder
    }
}
