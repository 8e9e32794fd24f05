package app.home

import android.content.Intent
import android.net.Uri
import app.home.announcement.AnnouncementListener

/** Opens the animated announcement's link in the browser. */
class AnimationImageListener(private val fragment: HomeFragment) : AnnouncementListener {
    override fun onLinkClick(link: String) {
        fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
    }
}
