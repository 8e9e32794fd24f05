/*
 * Opens the news detail screen for a tapped item by serializing the NewsResponse to JSON with Gson
 * and passing it as the "NewsData" string extra, so whatever reads the intent must parse it back
 * under that same key.
 */
package app.news.detail

import android.content.Intent
import co.evnero.bosscompany.data.response.NewsResponse
import co.evnero.bosscompany.module.news.NewsActivity
import co.evnero.bosscompany.module.news.NewsDetailActivity
import com.google.gson.Gson

class NewsItemClickHandler(private val activity: NewsActivity) : (NewsResponse) -> Unit {
    override fun invoke(newsResponse: NewsResponse) {
        activity.run {
            val intent = Intent(this, NewsDetailActivity::class.java)
            val jsonEvent = Gson().toJson(newsResponse)
            intent.putExtra("NewsData", jsonEvent)
            startActivity(intent)
        }
    }
}
