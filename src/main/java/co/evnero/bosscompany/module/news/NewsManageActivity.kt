/*
 * Runs a block-based news editor, where each block is a NewsEditorData shown by EditorAdapter and
 * copied in the same order in items. The toolbar icons in formatViews and the formats in formats
 * are matched by index. Images are picked with the camera or gallery and inserted after the
 * selected block. Saving uploads the picked files one at a time, matching each returned ID to its
 * file by position, then sends three parallel lists (formats, contents, media IDs) to the
 * repository. Edit mode, set by the "isEdit" intent extra, preloads blocks from JSON and sends the
 * saved news number with the lists.
 */
package co.evnero.bosscompany.module.news

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.NewsResponse
import co.evnero.bosscompany.helper.enums.NewsEditorFormat
import co.evnero.bosscompany.module.base.BaseActivity
import app.core.ui.DialogCallback
import app.network.api.makeVisible
import app.network.api.openCamera
import app.network.api.openGallery
import app.network.api.setGone
import app.network.api.showToastMessage
import app.network.api.styleDisabledToolbarButton
import app.network.api.styleEnabledToolbarButton
import app.news.detail.EditNewsObserver
import app.news.detail.FormatToggleListener
import app.news.detail.ManageNewsObserver
import app.news.detail.NewsEditorCallback
import app.news.detail.SaveNewsClickListener
import app.news.detail.StorageCheckObserver
import app.news.detail.UploadImageObserver
import app.news.editor.EditorAdapter
import app.news.viewmodel.NewsViewModel
import app.ui.model.NewsEditorData
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_news_manage.*
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.ConfirmDialogClickListener
import java.io.File

class NewsManageActivity : BaseActivity() {

    companion object {
        /**
         * Shows the loading overlay and sends the next file that has no ID yet. The index used is
         * mediaIds.size, so with 3 files and 1 ID it sends imageFiles[1]. When every file has an
         * ID, it calls submitNews.
         */
        fun uploadImage(activity: NewsManageActivity) {
            val loading = activity.loadingRl
            loading.makeVisible()
            // Because the index is mediaIds.size, the same file is sent again until an ID is added
            // to mediaIds.
            if (activity.mediaIds.size != activity.imageFiles.size) {
                val file = activity.imageFiles[activity.mediaIds.size]
                val requestFile = file.asRequestBody("multipart/form-data".toMediaType())

                // The part is sent under the form field name "userfile", with the file's own name.
                val body =
                    MultipartBody.Part.createFormData("userfile", file.name, requestFile)

                activity.viewModel.repository.uploadImage(body)
            } else {
                activity.submitNews()
            }
        }
    }

    /**
     * Index of the block the user is working on. The media dialog acts on it, and new images are
     * inserted right after it.
     */
    var selectedPosition: Int = 0
    var filePath: String? = null
    val viewModel: NewsViewModel by viewModel()
    /**
     * Must stay in the same order as the adapter's blocks. Every insert or remove below is done on
     * both.
     */
    var items: MutableList<NewsEditorData> = mutableListOf()
    /**
     * These two lists pair by index. Position i in formats is the format for icon i, and
     * FormatToggleListener receives that index.
     */
    var formatViews: List<ImageView> = mutableListOf()
    var formats: List<NewsEditorFormat> = mutableListOf()
    /**
     * Paired with mediaIds by position: mediaIds[i] is the ID for imageFiles[i].
     */
    val imageFiles = ArrayList<File>()
    val mediaIds = ArrayList<String>()
    lateinit var adapter: EditorAdapter
    /**
     * Set only in edit mode; submitNews reads it only when "isEdit" is true.
     */
    lateinit var newsResponse: NewsResponse

    /**
     * Starts disabled and enables the button if any block has a non-blank message or a non-blank
     * subtitle. An empty title block plus an image with a file path enables it.
     */
    fun updateSaveButton() {
        toolbarSaveBt.styleDisabledToolbarButton()

        items.forEach {
            if (it.message.isNotBlank()) {
                toolbarSaveBt.styleEnabledToolbarButton()
                // Only skips to the next block; enabling the button again has no further effect.
                return@forEach
            }

            if (!it.subtitle.isNullOrBlank()) {
                toolbarSaveBt.styleEnabledToolbarButton()
                return@forEach
            }
        }
    }

    /**
     * The request code 200 must match the check in onRequestPermissionsResult, which opens the
     * media dialog once access is granted.
     */
    fun checkStoragePermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            == PackageManager.PERMISSION_GRANTED
        ) {
            showMediaDialog()
        } else {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 200
            )
        }
    }

    /**
     * Any RESULT_OK is treated as a picked image, whatever the request code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (resultCode) {
            Activity.RESULT_OK -> {
                // The picked file path is kept as the block's subtitle, and the image Uri as
                // imageUri.
                filePath = data?.getStringExtra("extra.file_path")
                val newInsert = NewsEditorData(
                    message = "",
                    format = NewsEditorFormat.IMAGE,
                    imageUri = data?.data,
                    subtitle = filePath
                )
                // Adds an image block plus an empty content block after it, so typing can continue
                // below the image. With selectedPosition 2, the image lands at 3 and the text
                // block at 4, in both the adapter and items.
                adapter.insertContent(selectedPosition + 1, newInsert)
                adapter.insertContent(
                    selectedPosition + 2,
                    NewsEditorData(message = "", format = NewsEditorFormat.CONTENT)
                )
                items.add(selectedPosition + 1, newInsert)
                items.add(selectedPosition + 2, NewsEditorData(message = "", format = NewsEditorFormat.CONTENT))

                adapter.notifyDataSetChanged()
            }
            // Error result from the image picker
            64 -> {
                showToastMessage(
                    this,
                    data?.getStringExtra("extra.error") ?: "Unknown Error!"
                )
            }
        }

    }

    override fun onBackPressed() {
        // finish runs only from onDismissed; onConfirmed does nothing. Which button triggers which
        // is up to ConfirmDialogClickListener, from the 0 or 1 it is given.
        val dialogListener = object : DialogCallback {
            override fun onDismissed() {
                finish()
            }

            override fun onConfirmed() {
            }
        }

        val builder = AlertDialog.Builder(this)
        builder.setTitle(getString(R.string.exit_editor))
        builder.setMessage(getString(R.string.are_you_sure_you_want_to_exit_editor))
        // The dialog cannot be dismissed by tapping outside or pressing back, so a button must be
        // chosen.
        builder.setCancelable(false)
        builder.setPositiveButton(
            getString(R.string.yes),
            ConfirmDialogClickListener(
                0,
                R.string.exit_editor,
                R.string.are_you_sure_you_want_to_exit_editor,
                this,
                dialogListener
            )
        )
        builder.setNegativeButton(
            getString(R.string.no),
            ConfirmDialogClickListener(
                1,
                R.string.exit_editor,
                R.string.are_you_sure_you_want_to_exit_editor,
                this,
                dialogListener
            )
        )
        builder.create().show()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_news_manage)
        setSupportActionBar(toolbarSaveTb)
        supportActionBar?.apply {
            title = ""
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_close)
            elevation = 0f
        }

        // Order matters: it must match formats below. Both the text icon at 0 and the content icon
        // at 3 map to CONTENT.
        formatViews = listOf(
            newsFormatText,
            newsFormatTitle,
            newsFormatSubtitle,
            newsFormatContent,
            newsFormatNumbering,
            newsFormatBullets,
            newsFormatImage,
            newsFormatQuote,
            newsFormatLink
        )
        formats = listOf(
            NewsEditorFormat.CONTENT,
            NewsEditorFormat.TITLE,
            NewsEditorFormat.SUBTITLE,
            NewsEditorFormat.CONTENT,
            NewsEditorFormat.NUMBERING,
            NewsEditorFormat.BULLETS,
            NewsEditorFormat.IMAGE,
            NewsEditorFormat.QUOTE,
            NewsEditorFormat.LINK
        )

        // Observe view model state
        viewModel.categories.observe(this, StorageCheckObserver(this))
        // Each observer is given this activity so it can act on the editor's state.
        viewModel.popular.observe(this, UploadImageObserver(this))
        viewModel.featured.observe(this, ManageNewsObserver(this))
        viewModel.latest.observe(this, EditNewsObserver(this))
        val editorCallback = NewsEditorCallback(this)
        adapter = EditorAdapter(this, editorCallback)
        newsEditorRv.adapter = adapter

        // In edit mode, the intent must carry the news JSON under "NEWS_DATA", or newsResponse
        // cannot be parsed.
        val isEdit = intent.getBooleanExtra("isEdit", false)
        if (isEdit) {
            val preData = intent.getStringExtra("NEWS_DATA")
            newsResponse = Gson().fromJson(preData, NewsResponse::class.java)
            // A missing content type number becomes 0. A type NewsEditorFormat.get cannot resolve
            // is skipped.
            newsResponse.content.forEachIndexed { index, item ->
                val dataItem = NewsEditorData(
                    message = item.message ?: "",
                    format = NewsEditorFormat.get(item.companyNewsContentTypeNo?.toInt() ?: 0) ?: return@forEachIndexed,
                    subtitle = item.fullMediaPath,
                    detail = item.mediaID
                )
                items.add(dataItem)
                // After the add, items.size - 1 is the new block's position, keeping the adapter
                // in the same order.
                adapter.insertContent(items.size - 1, dataItem)
            }
        } else {
            // A new article starts with a single empty TITLE block.
            items.add(NewsEditorData(message = "", format = NewsEditorFormat.TITLE))
            adapter.insertContent(0, NewsEditorData(message = "", format = NewsEditorFormat.TITLE))
        }

        formatViews.forEachIndexed { index, imageView ->
            imageView.setOnClickListener(FormatToggleListener(index, this))
        }

        toolbarSaveBt.setOnClickListener(SaveNewsClickListener(this))
    }

    /**
     * A denial, an empty result or any other request code shows an error dialog. Its close button
     * has no listener, so it only dismisses the dialog.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == 200 && grantResults.isNotEmpty()
            && grantResults[0] == PackageManager.PERMISSION_GRANTED
        ) {
            showMediaDialog()
        } else {
            val builder = AlertDialog.Builder(this)
            builder.setTitle(getString(R.string.request_error))
            builder.setMessage(getText(R.string.dialog_devicestorage))
            builder.setCancelable(true)
            builder.setPositiveButton(
                getString(R.string.close),
                null
            )

            val dialog = builder.create()
            dialog.show()
        }
    }

    /**
     * The toolbar close icon goes through the same exit confirmation as the back button.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return super.onSupportNavigateUp()
    }

    fun getTintColor(isActive: Boolean): ColorStateList {
        return if (isActive) {
            ColorStateList.valueOf(ContextCompat.getColor(this, R.color.colorPrimary))
        } else {
            ColorStateList.valueOf(ContextCompat.getColor(this, R.color.colorBlack))
        }
    }

    /**
     * Get selected content data, and based on data type,
     * show corresponding toolbar items
     */
    fun updateFormatHighlight(position: Int) {
        // Resets every icon to black before highlighting, so only the current block's icons stay
        // coloured.
        formatViews.forEach { it.imageTintList = getTintColor(false) }
        val format = items[position].format
        // Title, subtitle and content blocks show the text layout and also highlight the shared
        // text icon. Other formats hide that layout. Any format not listed returns, leaving every
        // icon black.
        when (format) {
            NewsEditorFormat.TITLE -> {
                newsEditorTextLayout.makeVisible()
                newsFormatText.imageTintList = getTintColor(true)
                newsFormatTitle.imageTintList = getTintColor(true)
            }
            NewsEditorFormat.SUBTITLE -> {
                newsEditorTextLayout.makeVisible()
                newsFormatText.imageTintList = getTintColor(true)
                newsFormatSubtitle.imageTintList = getTintColor(true)
            }
            NewsEditorFormat.CONTENT -> {
                newsEditorTextLayout.makeVisible()
                newsFormatText.imageTintList = getTintColor(true)
                newsFormatContent.imageTintList = getTintColor(true)
            }
            NewsEditorFormat.NUMBERING -> {
                newsEditorTextLayout.setGone()
                newsFormatNumbering.imageTintList = getTintColor(true)
            }
            NewsEditorFormat.BULLETS -> {
                newsEditorTextLayout.setGone()
                newsFormatBullets.imageTintList = getTintColor(true)
            }
            NewsEditorFormat.IMAGE -> {
                newsEditorTextLayout.setGone()
                newsFormatImage.imageTintList = getTintColor(true)
            }
            NewsEditorFormat.QUOTE -> {
                newsEditorTextLayout.setGone()
                newsFormatQuote.imageTintList = getTintColor(true)
            }
            NewsEditorFormat.LINK -> {
                newsEditorTextLayout.setGone()
                newsFormatLink.imageTintList = getTintColor(true)
            }
            else -> return
        }

    }

    fun showMediaDialog() {
        // An image block gets only Delete, at index 0. Other blocks get Camera at 0 and Gallery at
        // 1.
        val config = if (items[selectedPosition].format == NewsEditorFormat.IMAGE) {
            arrayOf(
                getString(R.string.delete)
            )
        } else {
            arrayOf(
                getString(R.string.camera),
                getString(R.string.gallery)
            )
        }
        val builder = AlertDialog.Builder(this)
        builder.setItems(config) { dialogInterface: DialogInterface, whichDialog: Int ->
            when (whichDialog) {
                0 -> {
                    // Both option lists use index 0, so the format is checked again to tell Delete
                    // from Camera.
                    if (items[selectedPosition].format == NewsEditorFormat.IMAGE) {
                        // Removes from the adapter and items at the same index to keep them
                        // aligned.
                        adapter.removeItem(selectedPosition)
                        items.removeAt(selectedPosition)
                        adapter.notifyDataSetChanged()
                    } else {
                        openCamera()
                    }
                }
                1 -> {
                    openGallery()
                }
                else -> {}
            }
        }

        builder.show()
    }

    /**
     * Builds three lists with one entry per block. Text blocks send their message and "0" as
     * media. Image blocks send "" as content and a media ID. For example, [TITLE "Hi", IMAGE with
     * detail "17", IMAGE without detail, CONTENT "x"] with mediaIds ["42"] gives contents ["Hi",
     * "", "", "x"] and images ["0", "17", "42", "0"].
     */
    fun submitNews() {
        val loading = loadingRl
        loading.makeVisible()
        // Counts image blocks that have no saved media ID. The n-th such block takes mediaIds[n],
        // in list order.
        var index = 0
        // This local list shadows the formats property and holds each block's format value as a
        // string.
        val formats = ArrayList<String>()
        val contents = ArrayList<String>()
        val images = ArrayList<String>()
        items.forEach {
            formats.add(it.format.value.toString())
            if (it.format == NewsEditorFormat.IMAGE) {
                // A preloaded image keeps its existing media ID, taken from detail in edit mode.
                val mediaId = it.detail
                if (mediaId != null) {
                    images.add(mediaId)
                } else {
                    images.add(mediaIds[index])
                    index++
                }
                contents.add("")
            } else {
                images.add("0")
                contents.add(it.message)
            }
        }


        val isEdit = intent.getBooleanExtra("isEdit", false)
        if (isEdit) {
            // In edit mode the news number goes first, and is null if the response has none.
            viewModel.repository.addEmployee(newsResponse.companyNewsNo?.toInt(), "", formats, contents, images)
        } else {
            viewModel.repository.updateBranch("", formats, contents, images)
        }
    }
}
