/*
 * Shows a list of NewsResponse items as rows of layout_news_list, each with a placeholder image, a
 * title and a date. A tap on a row hands that row's NewsResponse to the listener through a
 * NewsClickListener set at bind time.
 */
package app.news.editor

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.network.api.convertDateTimeFormat
import app.network.api.getPresenter
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.NewsResponse

class NewsAdapter(
        private val items: List<NewsResponse>,
        private val listener: (NewsResponse) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class NewsHolder(
            val rootView: View,
            val context: Context
    ) : RecyclerView.ViewHolder(rootView)

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            NewsHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_news_list, parent, false), parent.context)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only ever builds NewsHolder, so this cast holds.
        holder as NewsHolder
        val item = items[position]

        // The row image is always the placeholder drawable; nothing from the item is loaded here.
        holder.context.getPresenter()
                .load(R.drawable.img_news_placeholder)
                .into(holder.rootView.findViewById<ImageView>(R.id.newsImageIv))

        holder.rootView.findViewById<TextView>(R.id.newsTitleTv).text =
                if (item.content.isEmpty()) {
                    holder.context.getString(R.string.company_news)
                } else {
                    item.content[0].message
                }

        // A null or blank createdOn shows "-"; otherwise the value goes through
        // convertDateTimeFormat.
        holder.rootView.findViewById<TextView>(R.id.newsDateTv).text =
                if (item.createdOn.isNullOrBlank()) {
                    "-"
                } else {
                    item.createdOn?.convertDateTimeFormat()
                }

        // Rebinding a recycled row replaces its listener, so a tap reports the item currently
        // bound.
        holder.itemView.setOnClickListener(
                NewsClickListener(
                        listener,
                        item
                )
        )
    }

}
