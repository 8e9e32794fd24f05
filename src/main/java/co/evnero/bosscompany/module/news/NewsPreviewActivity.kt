/*
 * Shows a read-only preview of a news post passed in as JSON through the NEWS_DATA intent extra.
 * onCreate sets up the toolbar and a PreviewAdapter bound to previewItems. It then parses the
 * extra, turns each content entry into a NewsEditorData block, and inserts one creator block built
 * from the response's top-level fields. Links tapped inside the adapter come back through
 * onClickLink, which opens them in a Custom Tab.
 */
package co.evnero.bosscompany.module.news

import android.net.Uri
import android.os.Bundle
import androidx.browser.customtabs.CustomTabsIntent
import androidx.recyclerview.widget.RecyclerView
import app.network.api.showToastMessage
import app.news.editor.PreviewAdapter
import app.ui.model.NewsEditorData
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.NewsResponse
import co.evnero.bosscompany.helper.enums.NewsEditorFormat
import co.evnero.bosscompany.module.base.BaseActivity
import com.google.gson.Gson

class NewsPreviewActivity : BaseActivity() {

    /**
     * Created in onCreate around previewItems itself, so later edits to that list show once
     * notifyDataSetChanged is called.
     */
    lateinit var adapter: PreviewAdapter

    private val previewItems: ArrayList<NewsEditorData> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_news_preview)

        setSupportActionBar(findViewById(R.id.toolbarTb))

        supportActionBar?.apply {
            title = ""
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_close)
            elevation = 0f
        }

        // onClickLink is passed as a function reference, so link taps inside preview blocks are
        // handled by this activity.
        adapter = PreviewAdapter(
            previewItems, ::onClickLink
        )

        findViewById<RecyclerView>(R.id.previewNewsRv).adapter = adapter

        val newsData = intent.getStringExtra("NEWS_DATA")

        // Without the extra, the adapter keeps an empty list and no blocks are shown.
        if (newsData != null) {
            previewItems.clear()
            val response = Gson().fromJson(
                intent?.getStringExtra("NEWS_DATA"),
                NewsResponse::class.java
            )

            for (news in response.content) {
                val message = news.message ?: ""
                // A null content type number maps to 0 before the format lookup.
                val itemFormat = if (news.companyNewsContentTypeNo != null) {
                    Integer.parseInt(news.companyNewsContentTypeNo)
                } else {
                    0
                }
                val format = NewsEditorFormat.get(itemFormat)

                // Entries whose number has no NewsEditorFormat (get returns null) are dropped, so
                // the position checks below see only kept blocks.
                if (format != null) {
                    previewItems.add(
                        NewsEditorData(
                            message,
                            format,
                            null,
                            subtitle = news.fullMediaPath,
                            detail = news.mediaID
                        )
                    )
                }
            }

            // The creator block goes right after the leading image, title and subtitle blocks
            val creatorPosition =
                if ((previewItems.size > 1 && previewItems[0].format == NewsEditorFormat.TITLE)
                    || (previewItems.isNotEmpty() && previewItems[0].format == NewsEditorFormat.IMAGE)
                ) {
                    // A leading TITLE needs at least one block after it, while a leading IMAGE
                    // counts even as the only block.
                    1
                } else {
                    0
                }
            // Each later check replaces the position only when its own pattern matches; otherwise
            // it passes the previous value on, so the last matching pattern wins.
            val creatorPosition2 =
                if (previewItems.size > 2 && previewItems[0].format == NewsEditorFormat.TITLE && previewItems[1].format == NewsEditorFormat.SUBTITLE) {
                    2
                } else {
                    creatorPosition
                }
            val creatorPosition3 =
                if (previewItems.size > 2 && previewItems[0].format == NewsEditorFormat.IMAGE && previewItems[1].format == NewsEditorFormat.TITLE) {
                    2
                } else {
                    creatorPosition2
                }
            val creatorPosition4 =
                if (previewItems.size > 2 && previewItems[0].format == NewsEditorFormat.IMAGE && previewItems[1].format == NewsEditorFormat.SUBTITLE) {
                    2
                } else {
                    creatorPosition3
                }
            val creatorPosition5 =
                if (previewItems.size > 3 && previewItems[0].format == NewsEditorFormat.IMAGE && previewItems[1].format == NewsEditorFormat.TITLE && previewItems[2].format == NewsEditorFormat.SUBTITLE) {
                    3
                } else {
                    creatorPosition4
                }
            // Example: blocks [IMAGE, TITLE, SUBTITLE, TEXT] give 1, then 1, 2, 2 and finally 3,
            // so the creator lands before TEXT. [IMAGE, TITLE] alone gives 1, since the later
            // checks need more than two blocks. An empty list, or one starting with TEXT, gives 0.
            // Each size guard keeps the index within 0..size, so add stays in bounds.
            previewItems.add(
                creatorPosition5, NewsEditorData(
                    "",
                    NewsEditorFormat.CREATOR,
                    subtitle = response.fullMediaPath,
                    footer = response.name,
                    link = response.createdOn,
                    caption = response.isCompany.toString(),
                    extra = response.isMale
                )
            )

            // Needed because previewItems changed after the adapter was attached.
            adapter.notifyDataSetChanged()
        }
    }

    private fun onClickLink(link: String) {
        try {
            var url = link
            if (!url.startsWith("http://") && !url.startsWith("https://"))
                url = "http://$url"

            val builder = CustomTabsIntent.Builder()
            builder.apply {
                setInstantAppsEnabled(true)
            }

            val customTabsIntent = builder.build()

            customTabsIntent.launchUrl(this, Uri.parse(url))
        } catch (ex: Exception) {
            showToastMessage(this, ex.localizedMessage ?: "")
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // Treats the close icon like Back, then returns the base result.
        onBackPressed()
        return super.onSupportNavigateUp()
    }
}
