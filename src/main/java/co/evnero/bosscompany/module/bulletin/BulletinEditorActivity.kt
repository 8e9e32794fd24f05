/*
 * Runs a screen for composing or editing a bulletin as an ordered list of typed blocks (title,
 * subtitle, content, numbering, bullets, image, quote, link) shown through BulletinEditorAdapter.
 * editorItems is kept in step with the adapter, and every insert or removal touches both at the
 * same index. A toolbar of format icons, the image picker, the permission flow and the save button
 * all act on the block at selectedIndex. Saving runs through uploadImages, which uploads one
 * pending file per call until the counts of files and media ids match, and then through
 * submitBulletin, which flattens the blocks into three parallel lists for createBulletin.
 */
package co.evnero.bosscompany.module.bulletin

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.network.api.makeVisible
import app.network.api.openCamera
import app.network.api.openGallery
import app.network.api.setGone
import app.network.api.showToastMessage
import app.network.api.styleDisabledToolbarButton
import app.network.api.styleEnabledToolbarButton
import app.bulletin.editor.BulletinEditorListener
import app.bulletin.editor.CreateBulletinObserver
import app.bulletin.editor.FormatClickListener
import app.bulletin.editor.SaveBulletinClickListener
import app.bulletin.editor.StorageLeftObserver
import app.bulletin.editor.UploadMediaObserver
import app.core.ui.DialogCallback
import app.ui.model.BulletinEditorData
import bulletin.editor.adapter.BulletinEditorAdapter
import bulletin.viewmodel.BulletinListViewModel
import co.evnero.bosscompany.R
import co.evnero.bosscompany.helper.enums.BulletinEditorFormat
import co.evnero.bosscompany.module.base.BaseActivity
import kotlinx.android.synthetic.main.activity_bulletin_editor.*
import app.util.AppLogger
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.File
import unnamed.ConfirmDialogClickListener

class BulletinEditorActivity : BaseActivity() {

    /**
     * Index into editorItems of the block that the image dialog and picker results act on; a new
     * image goes right after it.
     */
    var selectedIndex = 0
    var filePath : String? = null

    val viewModel : BulletinListViewModel by viewModel()
    lateinit var adapter : BulletinEditorAdapter

    /**
     * formatViews and formats are parallel lists: FormatClickListener receives a position that is
     * valid in both, so their order and length must stay matched.
     */
    var formatViews = arrayListOf<ImageView>()
    var formats = arrayListOf<BulletinEditorFormat>()
    var editorItems = arrayListOf<BulletinEditorData>()
    /**
     * uploadImages treats mediaIds.size as the number of imageFiles already uploaded, so both
     * lists grow in the same order.
     */
    val imageFiles = arrayListOf<File>()
    val mediaIds = arrayListOf<String>()

    val tag = BulletinEditorActivity::class.java.simpleName
    val helper = com.google.gson.Gson()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bulletin_editor)

        setSupportActionBar(findViewById(R.id.toolbarSaveTb))
        supportActionBar?.let { ab ->
            ab.title = ""
            ab.setDisplayHomeAsUpEnabled(true)
            ab.setHomeAsUpIndicator(R.drawable.ic_close)
            ab.elevation = 0f
        }

        formatViews = arrayListOf<ImageView>(
            bulletinFormatText,
            bulletinFormatTitle,
            bulletinFormatSubtitle,
            bulletinFormatContent,
            bulletinFormatNumbering,
            bulletinFormatBullets,
            bulletinFormatImage,
            bulletinFormatQuote,
            bulletinFormatLink
        )

        formats = arrayListOf(
            BulletinEditorFormat.CONTENT,
            BulletinEditorFormat.TITLE,
            BulletinEditorFormat.SUBTITLE,
            BulletinEditorFormat.CONTENT,
            BulletinEditorFormat.NUMBERING,
            BulletinEditorFormat.BULLETS,
            BulletinEditorFormat.IMAGE,
            BulletinEditorFormat.QUOTE,
            BulletinEditorFormat.LINK
        )

        // Each LiveData is paired with the observer that reacts to it; the observers get the
        // activity so they can call back into it, for example into uploadImages or submitBulletin.
        viewModel.unreadBulletins.observe(this, StorageLeftObserver(this))
        viewModel.readBulletins.observe(this, UploadMediaObserver(this))
        viewModel.archivedBulletins.observe(this, CreateBulletinObserver(this))

        val editorListener = BulletinEditorListener(this)
        adapter = BulletinEditorAdapter(this, editorListener)
        bulletinEditorRv.adapter = adapter

        val isEdit = intent.getBooleanExtra("isEdit", false)

        if(isEdit){
            // Edit mode reads the bulletin already cached in the view model and needs its data to
            // be non-null with at least one entry, or the !! and [0] throw.
            val response = viewModel.getBulletinListUnused().value

            val list = response?.data!![0].content

            list.forEachIndexed{ i, it ->
                val content = it.message
                val text = content ?: ""
                // Any content type number that BulletinEditorFormat.get does not map is skipped;
                // return@forEachIndexed only ends that item's lambda, so later items still load.
                val format = BulletinEditorFormat.get(it.bulletinContentTypeNo.toInt())

                if(format != null){
                    val item = BulletinEditorData(
                        text,
                        format,
                        null,
                        it.fullMediaPath,
                        it.mediaID
                    )

                    editorItems.add(item)
                    // Adding to editorItems first makes size - 1 the index of the new item, so the
                    // adapter appends at the same position and both lists stay aligned.
                    adapter.insertContent(editorItems.size - 1, item)
                }
                else return@forEachIndexed
            }

        } else {
            // Always Start with Title
            val item = BulletinEditorData("", BulletinEditorFormat.TITLE)

            // The adapter gets its own TITLE instance, so edits made through the adapter are not
            // automatically seen on the editorItems copy.
            editorItems.add(item)
            adapter.insertContent(0, BulletinEditorData("", BulletinEditorFormat.TITLE))
        }

        // Set Click Listeners
        formatViews.forEachIndexed { i, item ->
            item.setOnClickListener(FormatClickListener(i, this))
        }

        toolbarSaveBt.setOnClickListener(SaveBulletinClickListener(this))
    }

    /**
     * Update the Save Button Colour (Active / Not Active)
     */
    fun updateSaveButton() {
        // Starts disabled and enables if any block has non-blank message or subtitle text;
        // return@forEach only moves to the next block, and enabling again changes nothing.
        styleDisabledToolbarButton(toolbarSaveBt)
        editorItems.forEach {
            if(!it.message.isBlank()) {
                styleEnabledToolbarButton(toolbarSaveBt)
                return@forEach
            }
            else if(it.subtitle != null && !it.subtitle?.isBlank()!!){
                styleEnabledToolbarButton(toolbarSaveBt)
                return@forEach
            }
        }
    }

    /**
     * Check if Storage Permission has been Granted
     */
    fun checkStoragePermission() {
        AppLogger.debug("$tag  getStoragePermission()")
        if(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
            PackageManager.PERMISSION_GRANTED){
            showImageOptions()
        }
        else {
            // Request code 200 is matched in onRequestPermissionsResult, which opens the image
            // options once the permission is granted.
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 200)
        }
    }

    /**
     * Handle the Storage Permission Result
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // A denial, an empty result or any other request code falls through to the error dialog.
        if(requestCode == 200 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED){
            showImageOptions()
        }
        else{
            AlertDialog.Builder(this).apply {
                setTitle(getString(R.string.request_error))
                setMessage(R.string.dialog_devicestorage)
                setCancelable(true)

                setPositiveButton(getString(R.string.close), null)
            }.create().show()
        }

        AppLogger.debug(tag + "  onRequestPermissionsResult()" +
                " requestCode = " + requestCode +
                " grantResults= " + grantResults.getOrNull(0))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only the result code is checked, not the request code, so any OK result inserts an image
        // block.
        when (resultCode) {
            Activity.RESULT_OK -> {
                filePath = data?.getStringExtra("extra.file_path")

                val item = BulletinEditorData("", BulletinEditorFormat.IMAGE, data?.data, filePath)
                // The image goes right after the selected block, followed by an empty content
                // block for continued typing; with selectedIndex 2, the image lands at 3 and the
                // content at 4, and editorItems gets the same inserts.
                adapter.insertContent(selectedIndex + 1, item)
                adapter.insertContent(selectedIndex + 2, BulletinEditorData("", BulletinEditorFormat.CONTENT))

                editorItems.add(selectedIndex + 1, item)
                editorItems.add(selectedIndex + 2, BulletinEditorData("", BulletinEditorFormat.CONTENT))

                adapter.notifyDataSetChanged()
            }

            // the picker reported an error
            64 -> {
                showToastMessage(this, data?.getStringExtra("extra.error") ?: "Unknown Error!")
            }

            else -> {}
        }
    }

    /**
     * Get the ColorStateList Based on if the Format is SELECTED
     *
     * @param isSelected Boolean
     * @return ColorStateList
     */
    fun getTintColorState(isSelected: Boolean): ColorStateList {
        return if(isSelected)
            ColorStateList.valueOf(ContextCompat.getColor(this, R.color.colorPrimary))
        else
            ColorStateList.valueOf(ContextCompat.getColor(this, R.color.colorBlack))
    }

    /**
     * Highlight the Selected Format, gray out the others
     *
     * @param position Int
     */
    fun highlightFormat(position: Int) {
        // Every icon is reset to black first, so only the icons for the current block end up
        // tinted with the primary colour.
        formatViews.forEach {
            it.imageTintList = getTintColorState(false)
        }
        when (editorItems[position].format) {
            // Text formats show the text layout and tint both the shared text icon and their own
            // icon; all other formats hide that layout.
            BulletinEditorFormat.TITLE -> {
                bulletinEditorTextLayout.makeVisible()
                bulletinFormatText.imageTintList = getTintColorState(true)
                bulletinFormatTitle.imageTintList = getTintColorState(true)
            }

            BulletinEditorFormat.SUBTITLE -> {
                bulletinEditorTextLayout.makeVisible()
                bulletinFormatText.imageTintList = getTintColorState(true)
                bulletinFormatSubtitle.imageTintList = getTintColorState(true)
            }

            BulletinEditorFormat.CONTENT -> {
                bulletinEditorTextLayout.makeVisible()
                bulletinFormatText.imageTintList = getTintColorState(true)
                bulletinFormatContent.imageTintList = getTintColorState(true)
            }

            BulletinEditorFormat.NUMBERING -> {
                bulletinEditorTextLayout.setGone()
                bulletinFormatNumbering.imageTintList = getTintColorState(true)
            }

            BulletinEditorFormat.BULLETS -> {
                bulletinEditorTextLayout.setGone()
                bulletinFormatBullets.imageTintList = getTintColorState(true)
            }

            BulletinEditorFormat.IMAGE -> {
                bulletinEditorTextLayout.setGone()
                bulletinFormatImage.imageTintList = getTintColorState(true)
            }

            BulletinEditorFormat.QUOTE -> {
                bulletinEditorTextLayout.setGone()
                bulletinFormatQuote.imageTintList = getTintColorState(true)
            }

            BulletinEditorFormat.LINK -> {
                bulletinEditorTextLayout.setGone()
                bulletinFormatLink.imageTintList = getTintColorState(true)
            }

            else -> {}
        }
    }

    /**
     * Shows dialog options for selecting image
     */
    fun showImageOptions(){
        val dialogOptions = mutableListOf<CharSequence>()
        dialogOptions.add(getString(R.string.camera))
        dialogOptions.add(getString(R.string.gallery))

        // An image block offers only Delete, at position 0; otherwise position 0 is Camera and 1
        // is Gallery.
        if(editorItems[selectedIndex].format == BulletinEditorFormat.IMAGE){
            dialogOptions.clear()
            dialogOptions.add(getString(R.string.delete))
        }

        AlertDialog.Builder(this)
            .setItems(dialogOptions.toTypedArray(), object: DialogInterface.OnClickListener {
                override fun onClick(`object`: DialogInterface?, position: Int) {
                    when(position){
                        0 -> {
                            // The format is checked again so that position 0 removes the image
                            // block instead of opening the camera.
                            if(editorItems[selectedIndex].format == BulletinEditorFormat.IMAGE){
                                adapter.removeContent(selectedIndex)
                                editorItems.removeAt(selectedIndex)
                                adapter.notifyDataSetChanged()
                            }
                            else openCamera(this@BulletinEditorActivity)
                        }
                        1 -> {
                            openGallery(this@BulletinEditorActivity)
                        }
                    }
                }
            })
            .show()
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up navigation goes through the same exit confirmation as the back key rather than
        // closing at once.
        onBackPressed()
        return super.onSupportNavigateUp()
    }

    override fun onBackPressed() {
        // Only onDismissed finishes the activity; onConfirmed leaves the editor open.
        val dialogCallback = object : DialogCallback {
            override fun onConfirmed() {
            }

            override fun onDismissed() {
                finish()
            }
        }

        AlertDialog.Builder(this).apply {
            setTitle(getString(R.string.exit_editor))
            setMessage(getString(R.string.are_you_sure_you_want_to_exit_editor))
            // Not cancelable, so the dialog can only be left through one of its two buttons.
            setCancelable(false)

            setPositiveButton(getString(R.string.yes), ConfirmDialogClickListener(0,
                R.string.exit_editor, R.string.are_you_sure_you_want_to_exit_editor,
                this@BulletinEditorActivity, dialogCallback))

            setNegativeButton(getString(R.string.no), ConfirmDialogClickListener(1,
                R.string.exit_editor, R.string.are_you_sure_you_want_to_exit_editor,
                this@BulletinEditorActivity, dialogCallback))
        }.show()
    }

    companion object{
        /**
         * Each call uploads at most one file: the one at index mediaIds.size, meaning the first
         * without an id. With 3 files and 1 id it uploads imageFiles[1]; with 3 and 3 it submits
         * instead. The loading overlay is made visible on every call.
         */
        fun uploadImages(context: BulletinEditorActivity){
            val loadingOverlay = context.findViewById<RelativeLayout>(R.id.loadingRl)
            loadingOverlay.makeVisible()

            if(context.imageFiles.size != context.mediaIds.size){
                val file = context.imageFiles[context.mediaIds.size]
                // The file is sent as one multipart part named userfile with its own file name.
                val requestFile = file.asRequestBody("multipart/form-data".toMediaTypeOrNull())

                val body =
                    MultipartBody.Part.createFormData("userfile", file.name, requestFile)

                context.viewModel.uploadImage(body)
            }
            else context.submitBulletin()
        }
    }

    /**
     * Sends the content types, messages and media ids of the Editor Items
     * to create the Bulletin
     */
    fun submitBulletin(){
        val formatList = mutableListOf<String>()
        val messageList = mutableListOf<String>()
        val mediaIdList = mutableListOf<String>()

        // Counts how many entries of mediaIds image blocks without a detail have used so far.
        var i = 0

        // Builds three lists of the same length as editorItems. For example, TITLE "Hi", IMAGE
        // without detail, CONTENT "x" gives messages "Hi", "" and "x", and media ids "0",
        // mediaIds[0] and "0".
        editorItems.forEach {
            formatList.add(it.format.value.toString())

            if(it.format == BulletinEditorFormat.IMAGE){
                // An image block with a detail, as in loaded edit content, reuses it; other image
                // blocks use the uploaded mediaIds in order, so their order must match the upload
                // order.
                if(it.detail != null) mediaIdList.add(it.detail!!)
                else {
                    mediaIdList.add(mediaIds[i])
                    i += 1
                }

                messageList.add("")
            }
            else {
                // Non-image blocks send "0" as their media id so that the lists stay
                // index-aligned.
                mediaIdList.add("0")
                messageList.add(it.message)
            }
        }

        viewModel.createBulletin(formatList, messageList, mediaIdList)
    }

}
