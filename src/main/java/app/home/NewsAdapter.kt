/*
 * Shows a fixed list of news items in a RecyclerView, with an HTML-rendered title, a formatted
 * date and a featured image in each row. Taps on rows that have an image go through
 * NewsItemClickListener to the LinkListener passed in at construction.
 */
package app.home

import android.content.Context
import android.os.Build
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.network.api.formatDateLong
import app.network.api.getPresenter
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.News

class NewsAdapter(
	private val context: Context,
	private val newsList: List<News>,
	val linkListener: LinkListener
) : RecyclerView.Adapter<NewsAdapter.NewsViewHolder>() {


	override fun getItemCount(): Int = newsList.size

	override fun onBindViewHolder(holder: NewsViewHolder, position: Int) {

		val news = newsList[position]

		// A news item without a rendered title throws here. On API 24 and up the flagged fromHtml
		// overload is used, and the older single-argument one below that.
		val rendered = news.title?.rendered!!
		holder.titleView.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			Html.fromHtml(
				rendered,
				Html.FROM_HTML_MODE_LEGACY
			)
		} else {
			Html.fromHtml(rendered)
		}

		holder.dateView.text = news.date?.formatDateLong()

		val requests = context.getPresenter()
		// Rows are recycled, so the no-image branch must clear the image and drop the listener, or
		// a row would keep the previous item's picture and click target. Only the first featured
		// media entry is loaded.
		if (!news.embedded.featuredMedia.isNullOrEmpty()) {
			requests
				.load(news.embedded.featuredMedia[0].sourceUrl)
				.into(holder.imageView)

			holder.itemView.setOnClickListener(NewsItemClickListener(this, news))

			// When the list holds a single item, the row's end margin is removed.
			if (itemCount == 1) {
				val params = holder.itemView.layoutParams as RecyclerView.LayoutParams
				params.marginEnd = 0
				holder.itemView.layoutParams = params
			}
		} else {
			requests.clear(holder.imageView)
			holder.itemView.setOnClickListener(null)
		}

	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewsViewHolder =
		NewsViewHolder(
			LayoutInflater.from(parent.context).inflate(R.layout.layout_list_news, parent, false)
		)

	class NewsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

		val titleView: TextView = itemView.findViewById(R.id.newsTitleTv)
		val dateView: TextView = itemView.findViewById(R.id.newsDateTv)
		val imageView: ImageView = itemView.findViewById(R.id.newsImageIv)
	}

}
