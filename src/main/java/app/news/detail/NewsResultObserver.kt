/*
 * Reacts to each news load result on NewsActivity by hiding the loading overlay, then showing
 * either an error dialog or the new list with its empty state, and finally running a pending
 * create-news shortcut. It shares state with the activity through newsList, adapter,
 * favoritesFeature and rolePermission.
 */
package app.news.detail

import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.network.api.Resource
import app.network.api.makeVisible
import app.network.api.setGone
import app.network.api.showToast
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.NewsResponse
import co.evnero.bosscompany.helper.enums.FavoritesFeature
import co.evnero.bosscompany.module.news.NewsActivity
import com.google.android.material.floatingactionbutton.FloatingActionButton

class NewsResultObserver<T>(private val activity: NewsActivity) : Observer<T> {
    override fun onChanged(t: T) {
        // The cast is unchecked, so this observer only works when T is a Resource holding a news
        // list.
        val response = t as Resource<List<NewsResponse>?>?
        activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()
        // A null emission, or one with neither data nor message, stops here once the overlay is
        // hidden.
        if (response != null && (response.data != null || response.message != null)) {
            if (response.getErrorMessage() != null) {
                // Request failed: show the error message in a dialog
                val message = response.getErrorMessage()!!
                val builder = AlertDialog.Builder(activity)
                builder.setTitle(activity.getString(R.string.request_error))
                builder.setMessage(message)
                builder.setCancelable(true)
                builder.setPositiveButton(activity.getString(R.string.close), null)
                builder.create().show()
            } else {
                activity.run {
                    newsList.clear()
                    newsList.addAll(response.data ?: emptyList())
                    adapter.notifyDataSetChanged()
                    // For example, a successful load of zero items shows emptyImageCl and hides
                    // newsRv; a load with one or more items swaps them back.
                    if (adapter.itemCount <= 0) {
                        findViewById<ConstraintLayout>(R.id.emptyImageCl).makeVisible()
                        findViewById<RecyclerView>(R.id.newsRv).setGone()
                    } else {
                        findViewById<ConstraintLayout>(R.id.emptyImageCl).setGone()
                        findViewById<RecyclerView>(R.id.newsRv).makeVisible()
                    }
                    // The shortcut runs once: favoritesFeature is cleared before acting, so later
                    // emissions skip it. The add button is clicked only with permission, and
                    // otherwise a toast reports the refusal.
                    if (favoritesFeature == FavoritesFeature.CREATE_NEWS) {
                        favoritesFeature = null
                        rolePermission.run {
                            if (isAllowed) {
                                findViewById<FloatingActionButton>(R.id.addFab).performClick()
                            } else {
                                showToast(R.string.you_have_no_permission_to_perform_this_action)
                            }
                        }
                    }
                }
            }
        }
    }
}
