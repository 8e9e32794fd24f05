/*
 * Reacts to scrolling on the home screen by extending or shrinking the help button, and by showing
 * or hiding the bulletin button when the home data allows it.
 */
package app.home

import co.evnero.bosscompany.helper.lib.CustomScrollView
import app.core.ui.scroll.ScrollListener
import kotlinx.android.synthetic.main.fragment_home.*

class HomeScrollListener(val fragment: HomeFragment):ScrollListener {
    override fun onScrollChanged(
        scrollView: CustomScrollView,
        l: Int,
        t: Int,
        oldl: Int,
        oldt: Int
    ) {
        // A new top offset larger than the old one means the content scrolled further down. Equal
        // offsets fall into the else branch and shrink the button.
        if (oldt<t) {
            fragment.animateFabMenu()
            fragment.helpFab.extend()
            // With homeData null the comparison is false, so the bulletin button is left as it is.
            if (fragment.homeData?.bulletinExist == "") {
                fragment.bulletinFab.show()
            }
        } else {
            fragment.helpFab.shrink()
            if (fragment.homeData?.bulletinExist == "") {
                fragment.bulletinFab.hide()
            }
        }
    }

}
