/*
 * Turns the response for one bulletin into preview rows for PreviewBulletinActivity. After the
 * shared error check, the first bulletin of the returned list is expanded into one
 * BulletinEditorData per content item, and these replace whatever the activity's bulletins list
 * held. A CREATOR row with the author's details is then inserted after any leading image, title
 * and subtitle rows. setupAdapter is called only once the list is complete, so the adapter sees
 * the final order.
 */
package app.bulletin.editor

import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.ui.model.BulletinEditorData
import app.network.api.Resource
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.BulletinMessage
import co.evnero.bosscompany.helper.enums.BulletinEditorFormat
import co.evnero.bosscompany.module.bulletin.PreviewBulletinActivity
import com.orhanobut.logger.Logger

class PreviewBulletinObserver<T : Any?>(val previewActivity: PreviewBulletinActivity) : Observer<T> {

    override fun onChanged(t: T) {
        val response = t as Resource<*>
        Logger.d("${previewActivity.TAG} previewBulletinMessageResponse ${previewActivity.helper.toJson(response.data)}")
        val loadingRl = previewActivity.findViewById<RelativeLayout>(R.id.loadingRl)
        loadingRl.setGone()
        // A response that carries an error message is shown as a request error
        var isSuccess = false
        if (response.data != null || response.error != null) {
            if (response.errorMessage != null) {
                val message = response.errorMessage!!
                AlertDialog.Builder(previewActivity)
                    .setTitle(previewActivity.getString(R.string.request_error))
                    .setMessage(message)
                    .setCancelable(true)
                    .setPositiveButton(previewActivity.getString(R.string.close), null)
                    .create()
                    .show()
            } else {
                isSuccess = true
            }
        }
        if (isSuccess) {
            // An empty list is skipped entirely, which leaves the previous rows and the adapter
            // untouched.
            if (response.data != null && (response.data as Collection<*>?)!!.isNotEmpty()) {
                previewActivity.bulletins.clear()
                // Only the first bulletin is used, and any further items in the list are ignored.
                val bulletin = (response.data as List<*>)[0] as BulletinMessage
                for (content in bulletin.content) {
                    // Each content item maps its type number to a format through
                    // BulletinEditorFormat.get. An unknown number yields null, and the !! then
                    // throws NullPointerException.
                    previewActivity.bulletins.add(
                        BulletinEditorData(
                            content.message ?: "",
                            BulletinEditorFormat.get(content.bulletinContentTypeNo.toInt())!!,
                            null,
                            content.fullMediaPath,
                            content.mediaID
                        )
                    )
                }
                // The creator row goes right after the leading image, title and subtitle items
                var pos = 0
                // Later checks override earlier ones. For IMAGE, TITLE, SUBTITLE, TEXT the last
                // check sets pos to 3. For exactly TITLE, SUBTITLE the size > 2 guards fail, so
                // pos stays 1 and the creator row lands between the two.
                if (previewActivity.bulletins.size > 1 && previewActivity.bulletins[0].format == BulletinEditorFormat.TITLE) {
                    pos = 1
                }
                if (previewActivity.bulletins[0].format == BulletinEditorFormat.IMAGE) {
                    pos = 1
                }
                if (previewActivity.bulletins.size > 2 && previewActivity.bulletins[0].format == BulletinEditorFormat.TITLE && previewActivity.bulletins[1].format == BulletinEditorFormat.SUBTITLE) {
                    pos = 2
                }
                if (previewActivity.bulletins.size > 2 && previewActivity.bulletins[0].format == BulletinEditorFormat.IMAGE && previewActivity.bulletins[1].format == BulletinEditorFormat.TITLE) {
                    pos = 2
                }
                if (previewActivity.bulletins.size > 2 && previewActivity.bulletins[0].format == BulletinEditorFormat.IMAGE && previewActivity.bulletins[1].format == BulletinEditorFormat.SUBTITLE) {
                    pos = 2
                }
                if (previewActivity.bulletins.size > 3 && previewActivity.bulletins[0].format == BulletinEditorFormat.IMAGE && previewActivity.bulletins[1].format == BulletinEditorFormat.TITLE && previewActivity.bulletins[2].format == BulletinEditorFormat.SUBTITLE) {
                    pos = 3
                }
                // The creator row reuses the generic fields: subtitle holds the media path, footer
                // the name, link createdOn, caption isCompany and extra isMale.
                previewActivity.bulletins.add(
                    pos,
                    BulletinEditorData(
                        "",
                        BulletinEditorFormat.CREATOR,
                        subtitle = bulletin.fullMediaPath,
                        footer = bulletin.name,
                        link = bulletin.createdOn,
                        caption = bulletin.isCompany,
                        extra = bulletin.isMale
                    )
                )
                previewActivity.setupAdapter()
            }
        }
    }
}
