/*
 * Lists the KPI template indicators of the function passed in "selectedFunction", lets the user
 * select them, and after a confirmation dialog returns the selection as JSON under
 * "selectedTemplateName". The adapter is built from the same indicators and selectedIndicatorNos
 * lists that this activity reads and edits. Loaded indicators reach the screen through an
 * IndicatorListObserver, and item taps through an IndicatorSelectionAction, both built with this
 * activity. The select-all toggle rewrites the selection, calls notifyDataSetChanged and then
 * flips allSelected. The use-template button builds the result from the selection at the moment
 * the dialog callback runs.
 */
package co.evnero.bosscompany.module.kpi.kpimaster.kpitemplate.template

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.core.ui.DialogCallback
import kpi.template.ui.IndicatorListObserver
import kpi.template.ui.IndicatorSelectionAction
import app.kpi.usetemplate.list.KpiIndicatorAdapter
import app.kpi.usetemplate.viewmodel.TemplateIndicatorViewModel
import app.network.api.loadDrawable
import app.network.api.makeVisible
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.KpiTemplateDetailsItem
import co.evnero.bosscompany.data.response.KpiTemplateIndicator
import co.evnero.bosscompany.module.base.BaseActivity
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_kpi_template_indicator.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.ConfirmDialogClickListener

class KpiTemplateIndicatorActivity : BaseActivity(), View.OnClickListener {

    private val viewModel: TemplateIndicatorViewModel by viewModel()
    lateinit var adapter: KpiIndicatorAdapter
    private lateinit var kpiTemplateFunctionNo: String
    /**
     * Holds indicator numbers in the order they were added; select-all refills it in list order.
     */
    val selectedIndicatorNos = mutableListOf<String>()
    val indicators = mutableListOf<KpiTemplateIndicator>()
    /**
     * Among the code here, only the select-all branch changes this flag.
     */
    var allSelected = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_kpi_template_indicator)
        kpiTemplateFunctionNo = intent.getStringExtra("selectedFunction") ?: ""

        setSupportActionBar(toolbarSubtitleTb)
        supportActionBar?.apply {
            title = getString(R.string.kpi_template)
            val functions = viewModel.repository.getKpiTemplateFunctions().value?.data!!
            val function = functions.find {
                it.kpiTemplateFunctionNo == kpiTemplateFunctionNo
            }
            // The safe call means an unknown function number leaves the subtitle null.
            subtitle = function?.kpiTemplateFunctionName
            setDisplayHomeAsUpEnabled(true)
        }
        adapter = KpiIndicatorAdapter(
            indicators,
            selectedIndicatorNos,
            IndicatorSelectionAction(
                this
            )
        )
        kpiTemplateIndicatorRv.adapter = adapter
        useTemplateButton.setOnClickListener(this)
        selectAllTv.setOnClickListener(this)

        viewModel.indicatorSource.observe(
            this,
            IndicatorListObserver(
                this
            )
        )
        loadingRl.makeVisible()
        viewModel.repository.loadKpiTemplateIndicators(kpiTemplateFunctionNo)
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }

    /**
     * A null view has no id, so neither branch runs.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.useTemplateButton -> {
                // Shared by both dialog buttons
                val dialogOptionListener = object : DialogCallback {
                    // Only onDismissed does any work. Which dialog button leads to which callback
                    // is decided inside ConfirmDialogClickListener, which gets index 0 for the
                    // positive button and 1 for the negative one.
                    override fun onConfirmed() {}
                    override fun onDismissed() {
                        loadingRl.makeVisible()
                        val details = arrayListOf<KpiTemplateDetailsItem?>()
                        // Items follow selection order, not list order. A number with no matching
                        // indicator still adds an item, with a null name and number. Every item
                        // gets target "1".
                        selectedIndicatorNos.forEach { indicatorNo ->
                            val indicator = indicators.firstOrNull { it.kpiTemplateIndicatorNo == indicatorNo }
                            // Example: with selection ["7","3"] and both indicators present, two
                            // items are added, 7 first and then 3, and each item's kpiIndicatorNo
                            // is that indicator's refNo, not its template indicator number.
                            details.add(
                                KpiTemplateDetailsItem(
                                    kpiIndicatorName = indicator?.kpiTemplateIndicatorName,
                                    target = "1",
                                    kpiIndicatorNo = indicator?.refNo
                                )
                            )
                        }

                        val intent = Intent()
                        intent.putExtra(
                            "selectedTemplateName",
                            Gson().toJson(details)
                        )
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }
                }
                AlertDialog.Builder(this).apply {
                    setTitle(getString(R.string.use_template))
                    setMessage(getString(R.string.are_you_sure_you_want_to_use_this_template))
                    // Back presses and touches outside the dialog do not close it, so the user has
                    // to press one of the two buttons.
                    setCancelable(false)
                    setPositiveButton(getString(R.string.yes), ConfirmDialogClickListener(0, R.string.use_template,
                        R.string.are_you_sure_you_want_to_use_this_template, this@KpiTemplateIndicatorActivity, dialogOptionListener))
                    setNegativeButton(
                        getString(R.string.no),
                        ConfirmDialogClickListener(1, R.string.use_template,
                            R.string.are_you_sure_you_want_to_use_this_template, this@KpiTemplateIndicatorActivity,
                            dialogOptionListener)
                    )
                    show()
                }
            }
            R.id.selectAllTv -> {
                // Clearing first means selecting ends with exactly every indicator number and
                // deselecting ends with an empty list.
                selectedIndicatorNos.clear()
                // The icon is chosen from the old flag. When allSelected is false, the check icon
                // is shown, every number is added, and the flag then becomes true.
                selectAllTv.setCompoundDrawablesWithIntrinsicBounds(
                    null, null, loadDrawable(
                        if (allSelected) R.drawable.ic_unchecked else R.drawable.ic_check
                    ), null
                )
                if (!allSelected) {
                    selectedIndicatorNos.addAll(indicators.map { it.kpiTemplateIndicatorNo })
                }
                adapter.notifyDataSetChanged()
                // The flag flips last because the icon choice and the if above both read its
                // previous value.
                allSelected = !allSelected
                Log.e("All ID", Gson().toJson(indicators.map { it.kpiTemplateIndicatorNo }))
                Log.e("All Selected", Gson().toJson(selectedIndicatorNos))
            }
        }
    }
}
