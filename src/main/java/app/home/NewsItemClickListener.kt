/*
 * Forwards a tapped news row's link to the adapter's LinkListener; a null link throws.
 */
package app.home

import android.view.View
import co.evnero.bosscompany.data.response.News

class NewsItemClickListener(private val adapter: NewsAdapter, private val news: News) : View.OnClickListener {

	override fun onClick(view: View?) {
		adapter.linkListener.onLinkClicked(news.link!!)
	}

}
