package app.home.announcement

import android.view.View

class AnnouncementClickListener(
    private val action: Int,
    private val dialog: ImageAnnouncementDialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // action 2 closes the dialog, the others open the image link
        if (action == 2) {
            dialog.dismiss()
            return
        }

        val withHttp = dialog.arguments?.getString("imageUrl") ?: ""
        if (withHttp.isNotBlank()) {
            val `fun` = if (!withHttp.startsWith("http://") && !withHttp.startsWith("https://")) {
                StringBuilder().apply {
                    append("http://")
                    append(withHttp)
                }.toString()
            } else {
                withHttp
            }

            dialog.listener.onLinkClick(`fun`)
        }
    }
}
