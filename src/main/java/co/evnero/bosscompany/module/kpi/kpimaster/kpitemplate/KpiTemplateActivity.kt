/*
 * Builds or edits a KPI template from a name and a list of indicator items whose weights must add
 * up to exactly 100 before saving is enabled. Selections come back through onActivityResult as
 * JSON lists, or on edit from the template passed in the intent. Each of these replaces
 * selectedItems and then calls updateSummary followed by refreshList. The observers, text watcher
 * and click listeners are separate classes that receive the activity itself and work on its public
 * fields. onCreate starts loading indicators and shows the loading layout before handling the add
 * or edit action.
 */
package co.evnero.bosscompany.module.kpi.kpimaster.kpitemplate

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.KpiTemplate
import co.evnero.bosscompany.data.response.KpiTemplateDetailsItem
import app.network.api.contextColor
import app.network.api.formatDecimal
import app.network.api.styleDisabledToolbarButton
import app.network.api.styleEnabledToolbarButton
import co.evnero.bosscompany.module.base.BaseActivity
import kpi.adapter.IndicatorTemplateAdapter
import app.kpi.template.KpiTemplateDetailsListener
import app.kpi.template.KpiTemplateLoadObserver
import app.kpi.template.KpiTemplateScrollListener
import app.kpi.template.TemplateNameWatcher
import kpi.viewmodel.KpiViewModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.android.synthetic.main.activity_kpi_template.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.KpiTemplateClickListener
import unnamed.KpiTemplateObserver
import java.math.BigDecimal

/**
 * Activity for inserting the details of a kpi template(Name, indicators, and weight value)
 */
class KpiTemplateActivity : BaseActivity() {

    companion object {
        const val REQUEST_CODE = 0
    }

    var itemCount = 0 // Initial count of the indicators selected
    lateinit var adapter: IndicatorTemplateAdapter // Indicator item adapter
    lateinit var action: String // Action (add or edit)
    lateinit var kpiTemplate: KpiTemplate
    var hasChanges = false
    val viewModel: KpiViewModel by viewModel() // init koin lazy view model
    @JvmField var templateName = "" // Default template name
    @JvmField var templateNo = "" // Initial template number
    @JvmField var indicators = arrayListOf<String>()
    @JvmField var weights = arrayListOf<String>()
    @JvmField var targets = arrayListOf<String>()
    @JvmField var directlyProportionals = arrayListOf<String>()
    @JvmField var sortExpanded = false
    @JvmField var selectedItems = arrayListOf<KpiTemplateDetailsItem>() // Selected indicators to add
    /**
     * Derived from selectedItems by calculateTotalWeight and recomputed on every updateSummary
     * call.
     */
    var totalWeight = BigDecimal.valueOf(0L) // Initial total weight
    val gson = Gson()

    /**
     * Update summary information
     */
    fun updateSummary() {
        // Reading the name from the field here means any caller that sets the text first gets it
        // counted.
        templateName = templateNameXet.textTrimmed // Generate template name
        itemCount = selectedItems.size // Re init item count
        totalWeight = calculateTotalWeight(selectedItems)

        if (itemCount > 0) countIndicatorTv.setTextColor(contextColor(this, R.color.colorBlack)) else {
            countIndicatorTv.setTextColor(contextColor(this, R.color.colorGray))
            // This shows the info layout when nothing is selected, but refreshList, which always
            // runs after this method in the shown code, hides it again for an empty list.
            infoRl.visibility = View.VISIBLE
        }
        countIndicatorTv.text = "$itemCount ${getString(R.string.item_add)}"
        totalWeightTv.text = formatDecimal(totalWeight.toString())

        // BigDecimal equality counts scale, so 100 and 100.0 are different values;
        // calculateTotalWeight goes through Double.toString, so weights 60 and 40 give 100.0 with
        // scale 1 and match the second branch.
        when (totalWeight) {
            BigDecimal.valueOf(100) -> totalWeightTv.setTextColor(
                contextColor(
                    this,
                    R.color.colorGreen
                )
            )
            BigDecimal(100.0.toString()) -> totalWeightTv.setTextColor(
                contextColor(
                    this,
                    R.color.colorGreen
                )
            )
            else -> totalWeightTv.setTextColor(contextColor(this, R.color.colorRed))
        }

        when {
            // The save button is enabled only when the name is not blank and the total equals 100
            // or 100.0; a total of 99.5 or any other value keeps it disabled.
            templateName.isBlank() -> {
                toolbarSaveBt.apply {
                    styleDisabledToolbarButton()
                }
            }
            totalWeight != BigDecimal.valueOf(100) && totalWeight != BigDecimal(100.0.toString()) -> {
                toolbarSaveBt.apply {
                    styleDisabledToolbarButton()
                }
            }
            else -> {
                toolbarSaveBt.apply {
                    styleEnabledToolbarButton()
                }
            }
        }
    }

    /**
     * Refresh the indicator list to be shown in the view
     */
    fun refreshList() {
        when {
            selectedItems.isEmpty() -> {
                infoRl.visibility = View.GONE
                listTemplateRv.visibility = View.GONE
            }
            else -> {
                // A new adapter is built on every refresh around the current selectedItems, so a
                // list swapped in by onActivityResult is shown.
                adapter = IndicatorTemplateAdapter(
                    selectedItems,
                    KpiTemplateDetailsListener(this)
                )
                listTemplateRv.adapter = adapter
                listTemplateRv.visibility = View.VISIBLE
                infoRl.visibility = View.VISIBLE
            }
        }
    }

    fun calculateTotalWeight(list: ArrayList<KpiTemplateDetailsItem>): BigDecimal {
        // Sums each weight as a double, counting an empty string as zero; for example "30", "" and
        // "70" give 100.0, which becomes BigDecimal("100.0"). A null weight throws at the !! and a
        // non-numeric one throws NumberFormatException.
        return BigDecimal(list.sumByDouble { if (it.weight!!.isNotEmpty()) it.weight!!.toDouble() else 0.0 }.toString())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            var result: String?
            when (requestCode) {
                // Request code 1 carries the item list under "indicatorItem"; the summary is
                // updated before the list is refreshed so the empty-list visibility set by
                // refreshList wins.
                1 -> {
                    selectedItems.clear()

                    result = data?.getStringExtra("indicatorItem")
                    selectedItems =
                        Gson().fromJson(
                            result, object : TypeToken<List<KpiTemplateDetailsItem>>() {}.type
                        )

                    updateSummary()
                    refreshList()
                }
                // Request code 2 carries the item list under "selectedTemplateName" and is copied
                // into a new ArrayList before being used.
                2 -> {
                    result = data?.getStringExtra("selectedTemplateName")
                    selectedItems.clear()
                    selectedItems =
                        ArrayList(
                            gson.fromJson<List<KpiTemplateDetailsItem>>(
                                result,
                                object : TypeToken<List<KpiTemplateDetailsItem>>() {}.type
                            )
                        )

                    updateSummary()
                    refreshList()
                }
            }
        }
        // Called for every result, including cancelled ones and unknown request codes.
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_kpi_template)
        setSupportActionBar(toolbarSaveTb)

        // Get the inserted intent data
        if (intent.extras != null) action = intent?.getStringExtra("action") ?: ""

        toolbarSaveBt.setText(R.string.submit)

        // Data observer
        viewModel.summaryInfo.observe(this, KpiTemplateObserver<Any>(0, this))
        // Both data streams share one observer class, told apart by the 0 and 1 passed in.
        viewModel.detailsInfo.observe(this, KpiTemplateObserver<Any>(1, this))

        // Get indicator list
        viewModel.indicators.observe(this, KpiTemplateLoadObserver(this))
        // The loading layout is shown here; the indicator observer is registered before
        // loadIndicators runs so it receives the result.
        loadingRl.visibility = View.VISIBLE
        viewModel.repository.loadIndicators()

        // action is set only when the intent has extras, so launching without extras leaves it
        // uninitialized and this when throws; any value other than "add" or "edit" skips both
        // branches.
        when (action) {
            "add" -> {
                val supportActionBar = supportActionBar!!
                supportActionBar.title = getString(R.string.new_template)
                supportActionBar.setDisplayHomeAsUpEnabled(true)
                countIndicatorTv.text = "$itemCount ${getString(R.string.item_add)}"
            }
            "edit" -> {
                val supportActionBar = supportActionBar!!
                supportActionBar.title = getString(R.string.edit_template)
                supportActionBar.setDisplayHomeAsUpEnabled(true)
                // Edit mode needs the template JSON under "editListIndicator" with a non-null
                // number, name and details, or the !! checks throw.
                kpiTemplate = gson.fromJson(intent.getStringExtra("editListIndicator"), KpiTemplate::class.java)
                templateNo = kpiTemplate.kpiTemplateNo!!
                templateName = kpiTemplate.kpiTemplateName!!
                itemCount = kpiTemplate.details!!.size
                // A new ArrayList copies the details, so later changes to selectedItems leave
                // kpiTemplate.details as loaded.
                selectedItems = ArrayList(kpiTemplate.details)
                totalWeight = calculateTotalWeight(selectedItems)

                // The name is put into the text field first because updateSummary reads it back
                // from the field.
                templateNameXet.setTextEx(templateName)
                updateSummary()
                refreshList()
            }
        }

        // Set click listener for indicator and info layout
        indicatorRl.setOnClickListener(KpiTemplateClickListener(0, this))
        // Each listener gets an integer that selects which of its actions runs, plus the activity.
        infoRl.setOnClickListener(KpiTemplateClickListener(1, this))

        // Set text change listener for edit text()
        templateNameXet.addTextChangedListener(TemplateNameWatcher(this))

        // Set click listener for save button
        toolbarSaveBt.setOnClickListener(KpiTemplateClickListener(2, this))

        // Set scroll view
        kpiTemplateCsv.setCustomScrollViewListener(KpiTemplateScrollListener(this))
        useTemplateFab.setOnClickListener(KpiTemplateClickListener(3, this))
    }

    override fun onSupportNavigateUp(): Boolean {
        // Goes through the back-press path rather than finish so navigating up and pressing back
        // behave the same.
        onBackPressed()
        return super.onSupportNavigateUp()
    }
}
