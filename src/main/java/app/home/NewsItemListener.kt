package app.home

import android.content.Intent
import android.net.Uri

/** Opens a news item's link in the browser. */
class NewsItemListener(private val fragment: HomeFragment) : LinkListener {
    override fun onLinkClicked(link: String) {
        fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
    }
}
