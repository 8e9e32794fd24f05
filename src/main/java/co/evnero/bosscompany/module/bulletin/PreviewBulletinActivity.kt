/*
 * Shows a read-only bulletin preview in a RecyclerView, built either from a fixed sample list or
 * from archived bulletins. With the "showSample" extra set, onCreate fills the bulletins list and
 * binds it right away through setupAdapter. Otherwise it registers PreviewBulletinObserver on the
 * view model's search results, shows a loading overlay and asks the repository to load archived
 * bulletins. setupAdapter opens tapped links in a Custom Tab.
 */
package co.evnero.bosscompany.module.bulletin

import android.net.Uri
import android.os.Bundle
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.browser.customtabs.CustomTabsIntent
import androidx.recyclerview.widget.RecyclerView
import app.network.api.makeVisible
import app.ui.model.BulletinEditorData
import app.bulletin.editor.PreviewBulletinObserver
import bulletin.editor.adapter.PreviewAdapter
import bulletin.listener.MessageListener
import bulletin.viewmodel.BulletinSearchViewModel
import co.evnero.bosscompany.R
import co.evnero.bosscompany.helper.enums.BulletinEditorFormat
import co.evnero.bosscompany.module.base.BaseActivity
import com.google.gson.Gson
import com.orhanobut.logger.Logger
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class PreviewBulletinActivity : BaseActivity() {
    val TAG = "PreviewBulletinActivity"
    private val viewModel: BulletinSearchViewModel by viewModel()

    /**
     * Assigned only in setupAdapter, so reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adapter: PreviewAdapter
    val helper = Gson()
    /**
     * Handed to PreviewAdapter by reference, so its contents are what the preview shows.
     */
    var bulletins: ArrayList<BulletinEditorData> = arrayListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_preview_bulletin)

        val toolbar = findViewById<Toolbar>(R.id.toolbarTb)
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            title = ""
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_close)
            elevation = 0F
        }

        // Defaults to false when the extra is absent, so loading archived bulletins is the default
        // path.
        val showSample = intent.getBooleanExtra("showSample", false)
        if (showSample) {
            // Fill the preview with a fixed example bulletin
            bulletins.add(
                BulletinEditorData(
                    message = "",
                    format = BulletinEditorFormat.IMAGE,
                    detail = "-1"
                )
            )
            bulletins.add(
                BulletinEditorData(
                    message = getString(R.string.new_office_located_in_jakarta),
                    format = BulletinEditorFormat.TITLE
                )
            )
            // The current time, formatted with Locale.US so the digits do not vary with device
            // locale, goes into the link field of the creator entry.
            bulletins.add(
                BulletinEditorData(
                    message = "",
                    format = BulletinEditorFormat.CREATOR,
                    footer = getString(R.string.company),
                    link = SimpleDateFormat(
                        "yyyy-MM-dd HH:mm:ss",
                        Locale.US
                    ).format(Calendar.getInstance().time),
                    caption = "1"
                )
            )
            bulletins.add(
                BulletinEditorData(
                    message = getString(R.string.our_latest_office_has_opened_in_capital_city_of_indonesia),
                    format = BulletinEditorFormat.SUBTITLE
                )
            )
            bulletins.add(
                BulletinEditorData(
                    message = getString(R.string.it_s_been_3_years_since_we_have_planned_for_our_latest_office_that_will_focus_on_it_division),
                    format = BulletinEditorFormat.CONTENT
                )
            )

            // Called only after all five sample entries are added, so the adapter starts with the
            // full list.
            setupAdapter()
        } else {
            // Registered before loading starts, with this activity as lifecycle owner, so results
            // arriving after the load call are still delivered.
            viewModel.searchResults.observe(
                this,
                PreviewBulletinObserver(this)
            )

            val loadingRl = findViewById<RelativeLayout>(R.id.loadingRl)
            loadingRl.makeVisible()

            viewModel.bulletinRepository.loadArchivedBulletins()
        }
    }

    fun setupAdapter() {
        adapter = PreviewAdapter(this, bulletins, object : MessageListener {
            override fun onMessage(link: String) {
                try {
                    var url = link

                    if (!url.startsWith("http://") && !url.startsWith("https://"))
                        url = "http://$url";

                    val builder = CustomTabsIntent.Builder()
                    val customTabsIntent = builder.build()
                    // Any exception thrown while building or launching the tab is caught below and
                    // shown as a short toast instead of crashing the screen.
                    customTabsIntent.launchUrl(this@PreviewBulletinActivity, Uri.parse(url))

                    Logger.d("$TAG openLink() $link")
                } catch (e: Exception) {
                    Toast.makeText(
                        this@PreviewBulletinActivity,
                        e.localizedMessage,
                        Toast.LENGTH_SHORT
                    ).show()

                    Logger.e("$TAG openLink() ${e.localizedMessage}")
                }
            }
        })

        val rv = findViewById<RecyclerView>(R.id.previewBulletinRv)
        rv.adapter = adapter
    }

    override fun onSupportNavigateUp(): Boolean {
        // finish() runs first, so the activity closes whatever the superclass returns.
        finish()
        return super.onSupportNavigateUp()
    }
}
