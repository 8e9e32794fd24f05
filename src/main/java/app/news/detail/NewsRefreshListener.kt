/*
 * Handles pull-to-refresh on the news list: it drops the swipe spinner at once, shows the
 * loadingRl overlay in its place and asks the repository to reload; NewsResultObserver hides the
 * overlay when a result arrives.
 */
package app.news.detail

import android.widget.RelativeLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.network.api.makeVisible
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.news.NewsActivity

class NewsRefreshListener(private val activity: NewsActivity) :
    SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        activity.findViewById<SwipeRefreshLayout>(R.id.newsSrl).isRefreshing = false
        activity.findViewById<RelativeLayout>(R.id.loadingRl).makeVisible()
        activity.newsViewModel.repository.loadNews()
    }
}
