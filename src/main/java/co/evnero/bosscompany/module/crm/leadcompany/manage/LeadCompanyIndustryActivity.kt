/*
 * Shows a searchable list of lead industries passed in as JSON, marks the current choice, and
 * shows a choice that is not in the list on a separate "others" row. onCreate parses the list and
 * the optional current choice from the intent, calls selectIndustry to fill the others row, then
 * attaches the list adapter. The search menu rebuilds the adapter with a filtered copy whenever a
 * query is submitted or cleared. IndustryAdapter, IndustrySelectionResult and
 * IndustryPickerClickListener are each given this activity.
 */
package co.evnero.bosscompany.module.crm.leadcompany.manage

import android.os.Bundle
import android.view.Menu
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DividerItemDecoration
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.LeadIndustry
import co.evnero.bosscompany.module.base.BaseActivity
import com.google.gson.Gson
import app.crm.leadcompany.picker.IndustryAdapter
import app.crm.leadcompany.picker.IndustryPickerClickListener
import app.crm.leadcompany.picker.IndustrySelectionResult
import com.google.gson.reflect.TypeToken
import kotlinx.android.synthetic.main.activity_lead_company_industry.*

class LeadCompanyIndustryActivity : BaseActivity() {

    // Full list from the intent. Searches copy and filter it but never change it, so clearing a
    // query brings back every entry.
    lateinit var leadIndustries: List<LeadIndustry>
    val gson = Gson()
    var selectedIndustry: String? = null
    // Set only by selectIndustry, when the preselected name matches no entry in the list.
    var otherIndustrySelected = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lead_company_industry)

        // The TypeToken keeps the List<LeadIndustry> element type, so Gson builds LeadIndustry
        // objects rather than generic maps.
        leadIndustries = gson.fromJson(
            intent.getStringExtra("leadIndustry"),
            object : TypeToken<List<LeadIndustry>>() {}.type
        )

        if (intent?.getStringExtra("selectedIndustry") != null) {
            selectedIndustry = intent.getStringExtra("selectedIndustry")
        }

        setSupportActionBar(toolbarTb as Toolbar)
        supportActionBar!!.title = getString(R.string.select_industry)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        // Must run after leadIndustries and selectedIndustry are set, because it compares the two.
        selectIndustry()


        otherIndustryCv.setOnClickListener(IndustryPickerClickListener(this))
        leadIndustryRv.addItemDecoration(
            DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        )
        leadIndustryRv.adapter = IndustryAdapter(
            this,
            leadIndustries,
            selectedIndustry,
            IndustrySelectionResult(this)
        )
    }

    private fun selectIndustry() {
        // Example: if selectedIndustry is "Mining" and no entry has that name, the flag is set and
        // the others row shows the others string followed by ": Mining". A null selection leaves
        // the row unchanged.
        if (selectedIndustry != null) {
            // An industry missing from the list is shown as "others".
            if (leadIndustries.find { it.leadIndustryName == selectedIndustry } == null) {
                otherIndustrySelected = true
                otherIndustryTv.text = "${getString(R.string.others)}: $selectedIndustry"
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_search, menu)
        val item = menu!!.findItem(R.id.itemSearch)
        val query = item.actionView as SearchView
        query.queryHint = getString(R.string.search)
        query.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                // Starts from a full copy and removes entries that do not match, so a blank query
                // keeps them all. Matching is a case-insensitive substring test: "tech" keeps
                // "Technology" and drops "Retail".
                val newList = ArrayList(
                    leadIndustries
                )
                if (!query.isNullOrBlank()) {
                    for (industry in leadIndustries) {
                        if (!industry.leadIndustryName!!.toLowerCase().contains(query.toLowerCase())) {
                            newList.remove(industry)
                        }
                    }
                }

                // A new adapter is built instead of updating the old one. It gets the same
                // selectedIndustry, so the mark survives filtering.
                leadIndustryRv.adapter = IndustryAdapter(
                    this@LeadCompanyIndustryActivity,
                    newList,
                    selectedIndustry,
                    IndustrySelectionResult(this@LeadCompanyIndustryActivity)
                )
                // The empty-state view is shown only when no industry matches.
                if (leadIndustryRv.adapter!!.itemCount == 0) {
                    emptyImageCl.visibility = View.VISIBLE
                } else {
                    emptyImageCl.visibility = View.GONE
                }
                return true
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                // Typing alone does not filter. Only when the text becomes blank is the full list
                // restored, through the submit path.
                if (newText.isNullOrBlank()) onQueryTextSubmit(newText)
                return false
            }
        })
        return super.onCreateOptionsMenu(menu)
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }
}
