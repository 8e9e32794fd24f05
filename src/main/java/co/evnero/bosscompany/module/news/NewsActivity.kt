/*
 * Lists news items. On creation it derives the user's role permissions from the repository's home
 * data, reads an optional favorites feature from the intent, binds a NewsAdapter over newsList and
 * starts loading news. The refresh, scroll, item-click and add-button handlers each receive the
 * activity itself, so they can reach its adapter, list and view model. Results arrive through a
 * NewsResultObserver watching categoryList.
 */
package co.evnero.bosscompany.module.news

import android.os.Bundle
import app.news.detail.NewsItemClickHandler
import app.news.detail.NewsRefreshListener
import app.news.detail.NewsResultObserver
import app.news.detail.NewsScrollListener
import app.news.editor.NewsAdapter
import app.news.viewmodel.CategoryViewModel
import app.network.api.makeVisible
import app.ui.model.RolePermission
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.NewsResponse
import co.evnero.bosscompany.helper.enums.FavoritesFeature
import co.evnero.bosscompany.module.base.BaseActivity
import kotlinx.android.synthetic.main.activity_news.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.NewsManageClickListener

class NewsActivity : BaseActivity() {

    lateinit var adapter: NewsAdapter
    lateinit var rolePermission: RolePermission
    /**
     * Stays null when the intent carries no favoritesFeature extra.
     */
    var favoritesFeature: FavoritesFeature? = null
    var newsList = mutableListOf<NewsResponse>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_news)
        val companyRoleModules = newsViewModel.repository.getHomeData()?.roleData?.companyRoleModules
        val permission = companyRoleModules?.find { role ->
            role.moduleID == ""
        }
        // When no module matches, all four permissions default to granted.
        rolePermission = if (permission != null) {
            RolePermission(
                permission.insert == "",
                permission.view == "",
                permission.update == "",
                permission.delete == ""
            )
        } else {
            RolePermission(true, true, true, true)
        }
        if (intent != null && intent.getStringExtra("favoritesFeature") != null) {
            val name = intent.getStringExtra("favoritesFeature") ?: ""
            // valueOf throws IllegalArgumentException if the extra names no FavoritesFeature
            // constant.
            favoritesFeature = FavoritesFeature.valueOf(name)
        }
        setSupportActionBar(toolbarTb)
        supportActionBar?.apply {
            title = this@NewsActivity.getString(R.string.news)
            setDisplayHomeAsUpEnabled(true)
        }
        adapter = NewsAdapter(newsList, NewsItemClickHandler(this))
        newsRv.adapter = adapter
        loadingRl.makeVisible()
        newsViewModel.repository.loadNews()
        newsSrl.setOnRefreshListener(NewsRefreshListener(this))
        addFab.setOnClickListener(NewsManageClickListener(0, this))
        // With insert permission the mode-1 listener replaces the mode-0 one set above; without it
        // the button is hidden.
        if (rolePermission.insert)
            addFab.setOnClickListener(NewsManageClickListener(1, this))
        else
            addFab.hide()
        newsRv.addOnScrollListener(NewsScrollListener(this))
        newsViewModel.categoryList.observe(this, NewsResultObserver(this))
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        // Back handling runs first, then the superclass result is returned.
        return super.onSupportNavigateUp()
    }

    /**
     * The Koin delegate resolves on first access in onCreate, so declaring it after onCreate does
     * not matter.
     */
    val newsViewModel: CategoryViewModel by viewModel()
}
