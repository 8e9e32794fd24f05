/*
 * Wraps a callback as a View.OnClickListener that passes the news item fixed at construction,
 * ignoring the clicked view.
 */
package app.news.editor

import android.view.View
import co.evnero.bosscompany.data.response.NewsResponse

class NewsClickListener(
        private val listener: (NewsResponse) -> Unit,
        private val news: NewsResponse
) : View.OnClickListener {

    override fun onClick(view: View?) {
        listener(news)
    }

}
