/*
 * Shows one news item passed in as JSON: its header image, a three-line text preview, its creation
 * date and its publish state, with the edit, preview, publish and delete buttons wired to listener
 * objects. onCreate does all setup in a fixed order: it resolves role permissions from the
 * repository's home data, attaches the view model's LiveData observers, and makes a series of
 * repository calls, each preceded by showLoading. It then shows a neutral status, parses the
 * "NewsData" extra and fills the views from it. The observers and listeners are built with this
 * activity, and its state fields are public, so outside code can read and change them. An edit
 * screen answered with request code 101 can close this one through onActivityResult.
 */
package co.evnero.bosscompany.module.news

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.TextUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Branch
import co.evnero.bosscompany.data.response.ContentNews
import co.evnero.bosscompany.data.response.Department
import co.evnero.bosscompany.data.response.Division
import co.evnero.bosscompany.data.response.Employee
import co.evnero.bosscompany.data.response.NewsResponse
import co.evnero.bosscompany.data.response.Position
import co.evnero.bosscompany.helper.enums.NewsEditorFormat
import co.evnero.bosscompany.module.base.BaseActivity

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.Gson

import app.news.detail.BottomSheetStateCallback
import app.news.detail.AnnounceClickListener
import app.news.detail.DeleteClickListener
import app.news.detail.SaveResultObserver
import app.news.detail.UpdateResultObserver
import app.news.detail.BranchListObserver
import app.news.detail.DivisionListObserver
import app.news.detail.DepartmentListObserver
import app.news.detail.PositionListObserver
import app.news.detail.EmployeeListObserver
import app.ui.model.RolePermission
import app.news.viewmodel.ListViewModel
import app.network.api.setGone
import app.network.api.makeVisible
import app.network.api.glideWith
import app.network.api.convertDateTimeFormat
import app.network.api.contextColor

import org.koin.androidx.viewmodel.ext.android.viewModel

import unnamed.NewsDetailClickListener

import java.util.ArrayList

/**
 * Entry point is onCreate; every other method either reacts to framework callbacks or restyles
 * views that onCreate has already inflated.
 */
class NewsDetailActivity : BaseActivity() {
    /**
     * Null until onCreate parses the intent extra, and stays null if the extra is missing.
     */
    var newsResponse: NewsResponse? = null
    /**
     * Set in onCreate alongside the matching updatePublishStatus call, so it mirrors the state
     * shown on screen after load.
     */
    var newsActive = false
    var announcement: String? = null
    /**
     * Always assigned in onCreate, by one of the two branches of the role lookup, before any
     * listener is attached.
     */
    lateinit var rolePermission: RolePermission
    val viewModel: ListViewModel by viewModel()
    /**
     * Replaced with the parsed content in onCreate rather than reassigned, so the same list
     * instance is kept.
     */
    var contentList: MutableList<ContentNews> = ArrayList()
    /**
     * These five lists start empty and are not filled anywhere in this class.
     */
    val branches: MutableList<Branch> = ArrayList()
    val divisions: MutableList<Division> = ArrayList()
    val departments: MutableList<Department> = ArrayList()
    val positions: MutableList<Position> = ArrayList()
    val employees: MutableList<Employee> = ArrayList()
    /**
     * Finds the view by id on every call, so it only works after setContentView has run in
     * onCreate.
     */
    fun showLoading() {
        findViewById<RelativeLayout>(R.id.loadingRl).makeVisible()
    }

    fun hideLoading() {
        findViewById<RelativeLayout>(R.id.loadingRl).setGone()
    }

    /**
     * The two branches set the same six properties, so each call fully overwrites the previous
     * look. For example, true gives green status text and icon, a stop-publishing label and grey
     * date colours; false gives primary-coloured status and date and a publish label.
     */
    fun updatePublishStatus(isPublish: Boolean) {
        if (isPublish) {
            findViewById<TextView>(R.id.newsStatusTv).text = getString(R.string.publishing)
            findViewById<TextView>(R.id.newsStatusTv).setTextColor(ContextCompat.getColor(this, R.color.colorGreen))
            findViewById<ImageView>(R.id.newsStatusIv).setImageResource(R.drawable.ic_done_all_24dp)
            findViewById<ImageView>(R.id.newsStatusIv).imageTintList =
                ColorStateList.valueOf(ContextCompat.getColor(this, R.color.colorGreen))
            findViewById<Button>(R.id.toolbarPublishBt).text = getString(R.string.stop_publishing)
            findViewById<CardView>(R.id.newsDateIv).setCardBackgroundColor(ContextCompat.getColor(this, R.color.colorGray))
            findViewById<TextView>(R.id.newsDateTv).setTextColor(ContextCompat.getColor(this, R.color.colorGray))
        } else {
            findViewById<TextView>(R.id.newsStatusTv).text = getString(R.string.not_published)
            findViewById<TextView>(R.id.newsStatusTv).setTextColor(ContextCompat.getColor(this, R.color.colorPrimary))
            findViewById<ImageView>(R.id.newsStatusIv).setImageResource(R.drawable.ic_alarm_24dp)
            findViewById<ImageView>(R.id.newsStatusIv).imageTintList =
                ColorStateList.valueOf(ContextCompat.getColor(this, R.color.colorPrimary))
            findViewById<Button>(R.id.toolbarPublishBt).text = getString(R.string.publish)
            findViewById<CardView>(R.id.newsDateIv).setCardBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary))
            findViewById<TextView>(R.id.newsDateTv).setTextColor(ContextCompat.getColor(this, R.color.colorPrimary))
        }
    }

    /**
     * Both conditions and a non-null intent are required; any other result leaves the screen open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 101 && resultCode == Activity.RESULT_OK && data != null) {
            // A missing "isEdit" extra defaults to true, so an OK result without that key also
            // finishes this activity.
            val result = data.getBooleanExtra("isEdit", true)
            if (result) finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_news_detail)
        setSupportActionBar(findViewById(R.id.newsToolbar))
        // The toolbar must be installed as the action bar first, otherwise supportActionBar is
        // null and this block is skipped.
        supportActionBar?.apply {
            title = getString(R.string.news)
            setDisplayHomeAsUpEnabled(true)
        }
        // Permissions come from the matching role module; without one everything is allowed
        viewModel.repository.getHomeData()?.roleData?.companyRoleModules?.find { it.moduleID == "" }?.apply {
            rolePermission = RolePermission(
                insert = insert == "",
                view = view == "",
                update = update == "",
                delete = delete == ""
            )
        } ?: let {
            // Reached only when no home data, role data or matching module exists, because apply
            // returns its non-null receiver on success.
            rolePermission = RolePermission(
                insert = true,
                view = true,
                update = true,
                delete = true
            )
        }
        // Each observer receives the activity so it can act on its views and public fields when
        // the LiveData emits.
        viewModel.items.observe(this, SaveResultObserver(this))
        viewModel.highlights.observe(this, UpdateResultObserver(this))
        viewModel.tags.observe(this, BranchListObserver(this))
        viewModel.authors.observe(this, DivisionListObserver(this))
        viewModel.topics.observe(this, DepartmentListObserver(this))
        viewModel.archive.observe(this, PositionListObserver(this))
        viewModel.sections.observe(this, EmployeeListObserver(this))
        // showLoading is repeated before each repository call; the overlay stays visible until
        // something calls hideLoading.
        showLoading()
        viewModel.repository.reload()
        showLoading()
        viewModel.repository.sync()
        showLoading()
        viewModel.repository.clearDraft()
        showLoading()
        viewModel.repository.clearSession()
        showLoading()
        viewModel.repository.refresh()
        // The default header image; it is replaced below by the first content image or a
        // placeholder, but only when the news data parses.
        glideWith(this)
            .load(R.drawable.office)
            .into(findViewById<ImageView>(R.id.newsImage))
        val bottomSheet =
            BottomSheetBehavior.from(findViewById<LinearLayout>(R.id.newsInfoLayout))
        bottomSheet.addBottomSheetCallback(BottomSheetStateCallback())
        // Neutral status shown before the data is read; updatePublishStatus overwrites it once
        // newsResponse is non-null.
        findViewById<TextView>(R.id.newsStatusTv).text = getString(R.string.blank)
        findViewById<TextView>(R.id.newsStatusTv).setTextColor(ContextCompat.getColor(this, R.color.colorGray))
        findViewById<ImageView>(R.id.newsStatusIv).setImageResource(R.drawable.ic_clean)
        findViewById<ImageView>(R.id.newsStatusIv).imageTintList =
            ColorStateList.valueOf(ContextCompat.getColor(this, R.color.colorGray))
        // Edit stays disabled unless parsing succeeds, which keeps it from acting on a null
        // newsResponse.
        findViewById<Button>(R.id.editNewsButton).isEnabled = false
        findViewById<Button>(R.id.editNewsButton).setOnClickListener(NewsDetailClickListener(0, this))
        findViewById<Button>(R.id.previewButton).setOnClickListener(NewsDetailClickListener(1, this))
        findViewById<Button>(R.id.toolbarPublishBt).setOnClickListener(AnnounceClickListener(this))
        findViewById<Button>(R.id.toolbarDeleteBt).setOnClickListener(DeleteClickListener(this))
        // Gson returns null for a null JSON string, which is why the result is null-checked next;
        // malformed JSON would throw here instead.
        newsResponse = Gson().fromJson<NewsResponse>(intent?.getStringExtra("NewsData"), NewsResponse::class.java)
        if (newsResponse != null) {
            if (newsResponse?.isActive == "") {
                newsActive = true
                updatePublishStatus(true)
            } else {
                newsActive = false
                updatePublishStatus(false)
            }
            // Kept as the raw string from the response, with no conversion.
            announcement = newsResponse?.isInAnnouncement
            contentList.clear()
            contentList.addAll(newsResponse?.content ?: listOf())
            val newsContentTextViews: MutableList<ContentNews> = mutableListOf()
            val textViews: MutableList<TextView> = mutableListOf(
                findViewById(R.id.newsPreviewLine1),
                findViewById(R.id.newsPreviewLine2),
                findViewById(R.id.newsPreviewLine3)
            )
            // Clears the preview lines so stale text never survives a reload.
            textViews.forEach {
                it.text = ""
            }
            // First image becomes the header; up to three text items fill the preview lines
            var isImagePlaced = false
            contentList.forEach {
                // The elvis operator binds tighter than ==, so a null type number counts as 0
                // before the comparison.
                if (!isImagePlaced && it.companyNewsContentTypeNo?.toInt() ?: 0 == NewsEditorFormat.IMAGE.value) {
                    glideWith(this).load(it.fullMediaPath).into(findViewById<ImageView>(R.id.newsImage))
                    isImagePlaced = true
                }
                // The cap of three keeps every index used below inside the three preview
                // TextViews.
                if (newsContentTextViews.size < 3) {
                    // Accepts every type number up to CONTENT's value, so titles and subtitles
                    // qualify if their values are lower; a null type again counts as 0.
                    if (it.companyNewsContentTypeNo?.toInt() ?: 0 <= NewsEditorFormat.CONTENT.value) {
                        newsContentTextViews.add(it)
                    }
                }
                if (newsContentTextViews.size == 3) return@forEach
            }
            // Runs only when no content item matched the image type, so the office image is never
            // left behind once data exists.
            if (!isImagePlaced) {
                glideWith(this).load(R.drawable.img_news_placeholder)
                    .into(findViewById<ImageView>(R.id.newsImage))
            }
            newsContentTextViews.forEachIndexed { index, newsContent ->
                textViews[index].text = newsContent.message
                // A null type number matches no branch, and the TextView keeps its layout styling;
                // any accepted type other than these three does too.
                when (newsContent.companyNewsContentTypeNo?.toInt()) {
                    NewsEditorFormat.TITLE.value -> {
                        textViews[index].setLineSpacing(6f, 1f)
                        textViews[index].typeface = ResourcesCompat.getFont(this, R.font.times_new_roman)
                        textViews[index].setTextSize(26f)
                    }
                    NewsEditorFormat.SUBTITLE.value -> {
                        textViews[index].setLineSpacing(6f, 1f)
                        textViews[index].typeface = ResourcesCompat.getFont(this, R.font.roboto_bold)
                        textViews[index].setTextSize(18f)
                    }
                    NewsEditorFormat.CONTENT.value -> {
                        textViews[index].setLineSpacing(2.5f, 1f)
                        textViews[index].typeface = ResourcesCompat.getFont(this, R.font.roboto_regular)
                        textViews[index].setTextSize(14f)
                    }
                }
                // Only the third line is clipped. The number of lines is the view's fixed height
                // divided by its line height, minus one. For example, a height of 300 px and a
                // line height of 50 px give 6, so maxLines becomes 5 and the text ends with an
                // ellipsis.
                if (index == 2) {
                    var maxLine = findViewById<TextView>(R.id.newsPreviewLine3).layoutParams.height / findViewById<TextView>(R.id.newsPreviewLine3).lineHeight
                    maxLine -= 1
                    findViewById<TextView>(R.id.newsPreviewLine3).maxLines = maxLine
                    findViewById<TextView>(R.id.newsPreviewLine3).ellipsize = TextUtils.TruncateAt.END
                }
            }
            // Reached only when parsing succeeded, so edit becomes usable and takes the primary
            // colour at the same point.
            findViewById<Button>(R.id.editNewsButton).isEnabled = true
            findViewById<Button>(R.id.editNewsButton).backgroundTintList =
                ColorStateList.valueOf(contextColor(R.color.colorPrimary))
            findViewById<TextView>(R.id.newsDateTv).text = newsResponse?.createdOn?.convertDateTimeFormat()
        }
    }

    /**
     * The toolbar's up arrow behaves like the back button, closing this screen before the
     * superclass handles the event.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return super.onSupportNavigateUp()
    }
}
