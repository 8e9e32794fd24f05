/*
 * Shows a searchable list of invoice products received as a JSON string extra named "productList".
 * The JSON is parsed once in onCreate and copied into allProducts, which stays unfiltered, and
 * into displayedProducts, which the adapter renders. Each submitted search rebuilds
 * displayedProducts by a case-insensitive substring match on product name or code.
 * updateEmptyState then redraws the list and toggles the empty placeholder.
 */
package co.evnero.bosscompany.module.invoice

import android.os.Bundle
import android.view.Menu
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import app.network.api.ViewHelper
import app.invoice.ui.InvoiceProductSelectLambda
import app.invoice.ui2.ProductNameAdapter
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.InvoiceProductResponse
import co.evnero.bosscompany.module.base.BaseActivity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.Locale

class InvoiceManageProductListActivity : BaseActivity() {
    /**
     * The master copy that every search reads from; it is not modified after onCreate.
     */
    val allProducts = mutableListOf<InvoiceProductResponse>()
    /**
     * The adapter keeps this same instance, so filtering mutates it in place rather than replacing
     * it.
     */
    val displayedProducts = mutableListOf<InvoiceProductResponse>()
    lateinit var adapter: ProductNameAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_invoice_manage_product_list)
        setSupportActionBar(findViewById(R.id.toolbarTb))
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            title = getString(R.string.select_product)
        }

        // The adapter is created before any parsing, so updateEmptyState never touches an
        // uninitialised lateinit field.
        adapter = ProductNameAdapter(displayedProducts, InvoiceProductSelectLambda(this))
        findViewById<RecyclerView>(R.id.productRv).apply {
            addItemDecoration(
                DividerItemDecoration(
                    this@InvoiceManageProductListActivity, DividerItemDecoration.VERTICAL
                )
            )
            adapter = this@InvoiceManageProductListActivity.adapter
        }

        val productListJson = intent.getStringExtra("productList")
        // When there is no usable JSON, nothing is shown and the empty-state toggle is skipped.
        if (!productListJson.isNullOrBlank()) {
            // The anonymous TypeToken subclass carries List<InvoiceProductResponse> at runtime so
            // Gson can build typed elements.
            val products = Gson().fromJson<List<InvoiceProductResponse>>(
                intent.getStringExtra("productList"), object : TypeToken<List<InvoiceProductResponse>>(){}.type
            )

            displayedProducts.clear()
            displayedProducts.addAll(products)

            allProducts.clear()
            allProducts.addAll(products)

            updateEmptyState()
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // This check guards against inflating a second search item on repeated prepare calls.
        if (menu?.findItem(R.id.itemSearch) == null) {
            menuInflater.inflate(R.menu.menu_search, menu)
        }

        val searchItem = menu?.findItem(R.id.itemSearch)
        // The unchecked non-null cast fails with an exception when the menu or the item is null.
        val searchView = searchItem?.actionView as SearchView
        searchView.queryHint = getString(R.string.search)
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                displayedProducts.clear()
                if (query.isNullOrBlank()) {
                    // If query is empty, show all products
                    displayedProducts.addAll(allProducts)
                } else {
                    // If query is not empty, filter products by name or code
                    val lQuery = query.lowercase(Locale.getDefault())
                    allProducts.forEach {
                        // A product is kept once if its name or its code contains the query,
                        // compared in lowercase under the default locale. For example, "ab"
                        // matches a code "AB-12" or a name "Slab". Null fields count as no match.
                        if (it.productName?.lowercase(Locale.getDefault())?.contains(lQuery) == true ||
                            it.productCode?.lowercase(Locale.getDefault())?.contains(lQuery) == true) {
                            displayedProducts.add(it)
                        }
                    }
                }

                updateEmptyState()
                // A false return hands the submit on to the SearchView's own handling.
                return false
            }

            // No filtering happens while typing.
            override fun onQueryTextChange(newText: String?): Boolean {
                return false
            }
        })

        return super.onPrepareOptionsMenu(menu)
    }

    override fun onSupportNavigateUp(): Boolean {
        // The activity is closed before the superclass handles up navigation.
        finish()
        return super.onSupportNavigateUp()
    }

    /**
     * Redraws all rows after a bulk change, then shows either the product list or the empty image
     * depending on whether the adapter has any items.
     */
    fun updateEmptyState() {
        adapter.notifyDataSetChanged()
        if (adapter.itemCount == 0) {
            ViewHelper.makeVisible(findViewById<ConstraintLayout>(R.id.emptyImageCl))
            ViewHelper.setGone(findViewById<RecyclerView>(R.id.productRv))
        } else {
            ViewHelper.setGone(findViewById<ConstraintLayout>(R.id.emptyImageCl))
            ViewHelper.makeVisible(findViewById<RecyclerView>(R.id.productRv))
        }
    }
}
