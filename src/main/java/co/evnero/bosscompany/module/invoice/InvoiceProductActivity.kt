/*
 * Shows a searchable list of invoice products and lets users with manage rights add products or
 * import them from a text file through an expandable floating-button menu. loadProducts shows the
 * loading overlay and asks the view model's repository for products. The observers registered in
 * observeData receive this activity, so they can call back into its public members such as
 * updateProductList, hideLoading and the dialog helpers. Search rebuilds filteredProducts from
 * allProducts in place, because the adapter holds that same list instance. The import path goes
 * through the storage permission check, the file picker, and then a multipart upload whose result
 * goes to ProductImportReceiver.
 */
package co.evnero.bosscompany.module.invoice

import android.Manifest
import android.animation.Animator
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.InvoiceProductResponse
import co.evnero.bosscompany.module.base.BaseActivity
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.gson.Gson
import app.network.api.dipToPixels
import app.network.api.makeVisible
import app.network.api.setGone
import app.invoice.ui.ProductImportReceiver
import app.invoice.ui.ProductListObserver
import app.invoice.ui.ProductManageLauncher
import app.invoice.ui.ProductScrollListener
import app.invoice.ui.ProductTemplateObserver
import app.invoice.ui2.ProductNameAdapter as ProductAdapter
import app.invoice.payment.viewmodel.NotificationViewModel
import app.ui.model.RolePermission
import app.core.ui.DialogCallback
import app.core.ui.DialogListener
import app.core.ui.SuccessDialogListener
import kotlinx.android.synthetic.main.activity_invoice_product.*
import net.gotev.uploadservice.protocols.multipart.MultipartUploadRequest
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.ConfirmDialogClickListener
import java.util.Locale

@Suppress("DEPRECATION")
class InvoiceProductActivity : BaseActivity() {
    companion object {
        const val DEFAULT_POSITION = 0;
    }

    /**
     * Injected through Koin; its repository is called directly to fetch products and the import
     * template, and its lazyAlerts and lazyUnread streams carry the results.
     */
    val viewModel: NotificationViewModel by viewModel()

    /**
     * Read both by the addFab toggle and by the collapse animation's end callback, so it must be
     * set before any animation starts.
     */
    var isFabExpanded = false

    /**
     * Built over filteredProducts, so any list change needs updateProductList to refresh the rows.
     */
    lateinit var adapter: ProductAdapter
    /**
     * Parsed from the "role" intent extra; canManage decides whether the add menu and the scroll
     * listener exist.
     */
    lateinit var role : RolePermission

    /**
     * This is the list the adapter shows; change it only in place, because assigning a new list
     * would leave the adapter showing the old one.
     */
    var filteredProducts: MutableList<InvoiceProductResponse> = mutableListOf()
    /**
     * Unfiltered source for the search filter; an empty or blank query copies all of it back into
     * filteredProducts.
     */
    val allProducts: MutableList<InvoiceProductResponse> = mutableListOf()

    fun showErrorDialog(message: String) {
        AlertDialog.Builder(this).apply {
            setTitle(getString(R.string.request_error))
            setMessage(message)
            setCancelable(true)
            setPositiveButton(getString(R.string.close), null)
        }.create().show()
    }

    /**
     * Not cancelable, so the only way out is the close button, whose listener gets a
     * DialogListener that reloads the product list on close.
     */
    fun showSuccessDialog(message : String){
        val dialogListener = object : DialogListener {
            override fun onClose() {
                loadProducts()
            }
        }
        AlertDialog.Builder(this).apply {
            setTitle(getString(R.string.success))
            setMessage(message)
            setCancelable(false)
            setPositiveButton(
                getString(R.string.close),
                SuccessDialogListener(this@InvoiceProductActivity, R.string.success, message, dialogListener)
            )
        }.create().show()
    }

    /**
     * Redraws every row and then swaps in the empty-state view when nothing is left; for example,
     * a search with no matches gives itemCount 0, which hides the list and shows the empty image.
     */
    fun updateProductList(){
        adapter.notifyDataSetChanged()

        if (adapter.itemCount == 0) {
            emptyImageCl.makeVisible()
            productRv.setGone()
        } else {
            emptyImageCl.setGone()
            productRv.makeVisible()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_invoice_product)

        setSupportActionBar(toolbarTb)

        supportActionBar?.also {
            it.title = getString(R.string.product_list)
            it.setDisplayHomeAsUpEnabled(true)
        }

        // Observers are registered before the first request so that its result has somewhere to
        // go.
        observeData()
        loadProducts()

        role = Gson().fromJson(intent.getStringExtra("role"),RolePermission::class.java)

        adapter = ProductAdapter(filteredProducts,ProductManageLauncher(this))
        productRv.adapter = adapter
        productRv.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))

        // Pull-to-refresh starts the same load as onCreate, including the loading overlay.
        productSrl.setOnRefreshListener{
            loadProducts()
        }

        addFab.setOnClickListener(fabClickListener)
        addProductFab.setOnClickListener(fabClickListener)
        importProductFab.setOnClickListener(fabClickListener)

        // Without manage rights the add button is hidden and no scroll listener is attached, so
        // none of the three FABs can be reached.
        if (!role.canManage){
            addFab.setGone()
        } else {
            productRv.addOnScrollListener(ProductScrollListener(this))
        }

    }

    /**
     * One listener serves all three FABs and dispatches on the clicked view's id.
     */
    val fabClickListener = View.OnClickListener { view ->
        when (view.id) {
            R.id.addFab -> {
                if (!isFabExpanded) {
                    expandFabMenu()
                } else {
                    collapseFabMenu()
                }
            }
            R.id.addProductFab -> {
                startActivity(Intent(this, InvoiceProductManageActivity::class.java))
            }
            R.id.importProductFab -> {
                AlertDialog.Builder(this).apply {
                    // Index 0 shows the overlay and requests the import template; index 1 starts
                    // the file picker; the dialog is dismissed in both cases.
                    setItems(arrayOf<CharSequence>(getString(R.string.download_template),getString(R.string.import_product))) { dialog, index ->
                        when(index){
                            0 ->{
                                loadingRl.makeVisible()
                                viewModel.repository.getFormatProduct()
                            }
                            1 ->{
                                openFilePicker()
                            }
                        }
                        dialog.dismiss()
                    }
                }.show()
            }
        }
    }



    /**
     * The secondary buttons are made visible before they move, then slide up by 122dp for Add
     * Product and 64dp for Import, so they stack above addFab.
     */
    private fun expandFabMenu() {
        isFabExpanded = true

        importProductFab.makeVisible()
        addProductFab.makeVisible()

        // FAB "Add" tetap di posisi awal
        addFab.animate().translationY(0f)

        // FAB "Add Product" muncul
        addProductFab.animate().translationY((-122f).dipToPixels(this))

        // FAB kedua ("Import") muncul
        importProductFab.animate().translationY((-64f).dipToPixels(this))
    }

    /**
     * Buttons slide back to rest, but are hidden only when the Import animation ends, not at once.
     */
    fun collapseFabMenu() {
        isFabExpanded = false
        // Kembalikan semua FAB ke posisi awal
        addFab.animate().translationY(0f)
        addProductFab.animate().translationY(0f)

        importProductFab.animate().translationY(0f)

        // Sembunyikan FAB tambahan setelah animasi selesai
        importProductFab.animate()
            .translationY(0f)
            .setListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}

                override fun onAnimationEnd(animation: Animator) {
                    // The listener stays attached to importProductFab's animator, so it also fires
                    // after a later expand animation; this check keeps the buttons visible in that
                    // case and when the menu is reopened mid-collapse.
                    if (!isFabExpanded) {
                        addProductFab.setGone()
                        importProductFab.setGone()
                    }
                }

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationRepeat(animation: Animator) {}
            })
    }

    private fun observeData() {
        viewModel.lazyAlerts.observe(this,ProductListObserver(this))
        viewModel.lazyUnread.observe(this,ProductTemplateObserver(this))
    }

    fun hideLoading(){
        loadingRl.setGone()
    }

    /**
     * From Android 10 (Q) onward the permission check is skipped. Below that,
     * WRITE_EXTERNAL_STORAGE must be granted, or it is requested with code 200, which
     * onRequestPermissionsResult handles.
     */
    fun openFilePicker() {
        // Periksa apakah izin tulis eksternal diberikan
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ||
            ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // Buka intent pemilih file jika izin sudah diberikan
            val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
                // Only openable documents of a text MIME type are offered, and request code 1 is
                // the one that onActivityResult checks.
                addCategory(Intent.CATEGORY_OPENABLE)
                type = "text/*"
            }
            startActivityForResult(intent, 1)
        } else {
            // Minta izin jika belum diberikan
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 200)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // A grant retries the picker right away. A denial shows a dialog that cannot be cancelled,
        // and confirming it calls openFilePicker again, which asks for the permission again.
        if (requestCode == 200) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openFilePicker()
            } else {
                val dialogCallback = object : DialogCallback {
                    override fun onConfirmed() {
                        openFilePicker()
                    }

                    override fun onDismissed() {}
                }
                val builder = AlertDialog.Builder(this)
                builder.setTitle(getString(R.string.request_error))
                builder.setMessage(getString(R.string.device_storage_is_required_to_pick_file))
                builder.setCancelable(false)
                // 0: tombol "ya", 1: tombol "tidak"
                builder.setPositiveButton(
                    getString(R.string.yes),
                    ConfirmDialogClickListener(0, R.string.request_error, R.string.device_storage_is_required_to_pick_file, this, dialogCallback)
                )
                builder.setNegativeButton(
                    getString(R.string.no),
                    ConfirmDialogClickListener(1, R.string.request_error, R.string.device_storage_is_required_to_pick_file, this, dialogCallback)
                )
                builder.create().show()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only picker results that succeed with data are handled; a null URI inside the data is
        // skipped silently.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            val uri = data.data
            uri?.let {

                // The stored token is sent as the APIKEY header of the upload.
                val token = getSharedPreferences("co.evnero.bosscompany.SharedPref.FiveFour", MODE_PRIVATE).getString("token",null)

                // Unggah file produk yang dipilih ke server
                val upload = MultipartUploadRequest(this, (System.getProperty("bosscompany.api.url") ?: "https://app.example/") + "api/importProduct")
                    .setMethod("POST")
                    .addHeader("APIKEY",token!!)
                    .addFileToUpload(uri.toString(), "filepath")
                // Subscribing with this activity as lifecycle owner ties upload progress to this
                // screen; ProductImportReceiver handles the outcome.
                upload.subscribe(this, this, ProductImportReceiver(this))
            }
        }
    }

    /**
     * The search menu is inflated only if its item is absent, because this method can run many
     * times; the query listener is replaced on each run.
     */
    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        if (menu?.findItem(R.id.itemSearch) == null) menuInflater.inflate(R.menu.menu_search, menu)
        val searchItem = menu?.findItem(R.id.itemSearch)
        val searchView = searchItem?.actionView as SearchView


        searchView.apply {
            queryHint = getString(R.string.search)

            setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String?): Boolean {
                    return false
                }

                // Each keystroke refilters from scratch. For example, "AbC" becomes "abc" and
                // matches any product whose name or code contains "abc" in any case, and a null
                // name or code counts as no match.
                override fun onQueryTextChange(newText: String?): Boolean {
                    filteredProducts.clear()
                    if (newText.isNullOrBlank()) {
                        filteredProducts.addAll(allProducts)
                    } else {
                        val filterPattern = newText.lowercase(Locale.getDefault())
                        allProducts.forEach { product ->
                            if ((product.productName?.lowercase(Locale.getDefault())?.contains(filterPattern) == true) ||
                                (product.productCode?.lowercase(Locale.getDefault())?.contains(filterPattern) == true)) {
                                filteredProducts.add(product)
                            }
                        }
                    }
                    updateProductList()
                    return false
                }
            })
        }

        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * The overlay appears now; it goes away only when something calls hideLoading.
     */
    fun loadProducts(){
        loadingRl.makeVisible()
        viewModel.repository.getProducts()
    }

    /**
     * Up navigation closes this screen instead of going to a parent activity.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }

}
