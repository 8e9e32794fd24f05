/*
 * Builds a clocking history filter, made of a date range plus selections of branches, divisions,
 * departments, positions and employees, and returns it to the screen that launched it. The current
 * filter arrives in extras; each category is kept as a pair of parallel number and name lists and
 * shown as a one-line summary. Tapping a row opens ClockingDateFilterActivity with request 10, or
 * ClockingFilterComponentActivity with a request code equal to the status extra it sends (1, 2, 3,
 * 4, or 6 for employees). onActivityResult routes each answer by request code into the right list
 * pair and summary. The filter button returns every list with result code 1, and DATE_ONLY set to
 * 1 hides all category rows.
 */
package co.evnero.bosscompany.module.history.filter

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.base.BaseActivity

import app.network.api.formatDateLong

import kotlinx.android.synthetic.main.activity_clocking_filter.*

class ClockingFilterActivity : BaseActivity() {

    // Each category keeps its name list and number list as a pair: both are replaced from the same
    // result and sent out together. They stay null until filled from the launching extras or a
    // picker result.
    private var branchNameList : ArrayList<String>? = null
    private var divisionNameList : ArrayList<String>? = null
    private var departmentNameList : ArrayList<String>? = null
    private var positionNameList : ArrayList<String>? = null
    private var employeeNameList : ArrayList<String>? = null

    private var branchNoList : ArrayList<String>? = null
    private var divisionNoList : ArrayList<String>? = null
    private var departmentNoList : ArrayList<String>? = null
    private var positionNoList : ArrayList<String>? = null
    private var employeeNoList : ArrayList<String>? = null

    // Total item count reported by the component picker, used only to tell whether every item was
    // chosen.
    private var sizeList : Int = 0

    private var fromDate : String = ""
    private var toDate : String = ""

    private var dataName = ArrayList<String>()

    // Summaries follow this rule: no names gives the nothing-selected text, one gives the name,
    // two give "A, B ", and three or more give "A, B + n more", so five names show "A, B + 3
    // more". There is no all-selected case here because the total count is unknown at that point.
    @SuppressLint("SetTextI18n")
    private fun showSelectionSummary(view: TextView, list: List<String>) {
        when {
            list.isEmpty() -> view.text = getString(R.string.nothing_selected)
            list.size <= 1 -> view.text = list[0]
            list.size <= 2 -> view.text = "${list[0]}, ${list[1]} "
            list.size >= 3 -> view.text = "${list[0]}, ${list[1]} + ${list.size - 2} ${getString(R.string.more)}"
        }
    }

    private val clickListener = View.OnClickListener {

        when(it.id){

            R.id.dateRl -> {
                // The current range is passed along, but the date screen pre-fills only when
                // FROM_DATE is nonempty.
                val fc = Intent(this@ClockingFilterActivity, ClockingDateFilterActivity::class.java)
                fc.putExtra("FROM_DATE", fromDate)
                fc.putExtra("TO_DATE", toDate)
                startActivityForResult(fc, 10)
            }

            R.id.branchRl -> {
                val intent = Intent(this@ClockingFilterActivity, ClockingFilterComponentActivity::class.java)
                // The status and the request code use the same number, so onActivityResult can
                // tell the category from the request code alone.
                intent.putExtra("status","1")
                // Current selections are sent so the picker can start from them; lists that are
                // still null are put into the intent as null.
                intent.putStringArrayListExtra("DATA_NO", branchNoList)
                intent.putStringArrayListExtra("DATA_NAME", branchNameList)
                startActivityForResult(intent, "1".toInt())
            }

            R.id.divisionRl -> {
                val intent2 = Intent(this@ClockingFilterActivity, ClockingFilterComponentActivity::class.java)
                intent2.putStringArrayListExtra("DATA_NO", divisionNoList)
                intent2.putStringArrayListExtra("DATA_NAME", divisionNameList)
                intent2.putExtra("status", "2")
                startActivityForResult(intent2, "2".toInt())
            }

            R.id.departmentRl -> {
                val intent3 = Intent(this@ClockingFilterActivity, ClockingFilterComponentActivity::class.java)
                intent3.putStringArrayListExtra("DATA_NO", departmentNoList)
                intent3.putStringArrayListExtra("DATA_NAME", departmentNameList)
                intent3.putExtra("status", "3")
                startActivityForResult(intent3, "3".toInt())
            }

            R.id.positionRl -> {
                val intent4 = Intent(this@ClockingFilterActivity, ClockingFilterComponentActivity::class.java)
                intent4.putStringArrayListExtra("DATA_NO", positionNoList)
                intent4.putStringArrayListExtra("DATA_NAME", positionNameList)
                intent4.putExtra("status", "4")
                startActivityForResult(intent4, "4".toInt())
            }

            R.id.employeeRl -> {
                val intent5 = Intent(this@ClockingFilterActivity, ClockingFilterComponentActivity::class.java)
                intent5.putStringArrayListExtra("DATA_NO", employeeNoList)
                intent5.putStringArrayListExtra("DATA_NAME", employeeNameList)
                intent5.putExtra("status", "6")
                startActivityForResult(intent5, "6".toInt())
            }

            R.id.filterBt -> {
                // Every date and list is returned, including those of hidden rows, and lists never
                // set go out as null.
                val returnIntent = Intent()
                returnIntent.putExtra("FROM_DATE", this.fromDate)
                returnIntent.putExtra("TO_DATE", this.toDate)
                returnIntent.putStringArrayListExtra("BRANCH_NO_LIST", branchNoList)
                returnIntent.putStringArrayListExtra("DIVISION_NO_LIST", divisionNoList)
                returnIntent.putStringArrayListExtra("DEPARTMENT_NO_LIST",departmentNoList)
                returnIntent.putStringArrayListExtra("POSITION_NO_LIST", positionNoList)
                returnIntent.putStringArrayListExtra("EMPLOYEE_NO_LIST", employeeNoList)
                returnIntent.putStringArrayListExtra("BRANCH_NAME_LIST", branchNameList)
                returnIntent.putStringArrayListExtra("DIVISION_NAME_LIST", divisionNameList)
                returnIntent.putStringArrayListExtra("DEPARTMENT_NAME_LIST", departmentNameList)
                returnIntent.putStringArrayListExtra("POSITION_NAME_LIST", positionNameList)
                returnIntent.putStringArrayListExtra("EMPLOYEE_NAME_LIST", employeeNameList)
                setResult(1, returnIntent)
                finish()
            }

        }

    }

    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, result: Intent?) {

        super.onActivityResult(requestCode, resultCode, result)

        // Zero is the platform's cancelled code, which both child screens give when left with back
        // or up, so the existing filter is kept unchanged.
        if (resultCode == 0) {
            return
        }

        var build = ""

        // Request 10 is the date screen; it replaces both dates and the range label.
        if (requestCode == 10) {
            fromDate = result?.getStringExtra("FROM_DATE") ?: ""
            toDate = result?.getStringExtra("TO_DATE") ?: ""
            a_dateTv.text = "${formatDateLong(fromDate)} - ${formatDateLong(toDate)}"
        }

        if (requestCode != 10) {
            // A missing SIZE_LIST reads as 0. The empty check comes first, so an empty result with
            // a size of 0 shows nothing selected rather than all selected.
            sizeList = result?.getIntExtra("SIZE_LIST", 0) ?: 0
            dataName = result?.getStringArrayListExtra("DATA_NAME") ?: ArrayList()

            if (dataName.size <= 0) {
                build = getString(R.string.nothing_selected)
            } else if (dataName.size == sizeList) {
                build = getString(R.string.all_selected)
            } else {
                when {
                    dataName.size <= 1 -> build = dataName[0]
                    dataName.size <= 2 -> build = "${dataName[0]}, ${dataName[1]} "
                    dataName.size >= 3 -> build = "${dataName[0]}, ${dataName[1]} + ${dataName.size - 2} ${getString(R.string.more)}"
                }
            }

            // A request code outside these five still computes the summary but stores nothing.
            when(requestCode) {

                "1".toInt() -> {
                    branchTv.text = build

                    // The lists are read again from the result rather than copied from dataName,
                    // so a missing extra sets the field to null.
                    branchNameList = result?.getStringArrayListExtra("DATA_NAME")
                    branchNoList = result?.getStringArrayListExtra("DATA_NO")
                }

                "2".toInt() -> {
                    divisionTv.text = build

                    divisionNameList = result?.getStringArrayListExtra("DATA_NAME")
                    divisionNoList = result?.getStringArrayListExtra("DATA_NO")
                }

                "3".toInt() ->{
                    departmentTv.text = build

                    departmentNameList = result?.getStringArrayListExtra("DATA_NAME")
                    departmentNoList = result?.getStringArrayListExtra("DATA_NO")
                }

                "4".toInt() -> {
                    positionTv.text = build

                    positionNameList = result?.getStringArrayListExtra("DATA_NAME")
                    positionNoList = result?.getStringArrayListExtra("DATA_NO")
                }

                "6".toInt() -> {
                    employeeTv.text = build

                    employeeNameList = result?.getStringArrayListExtra("DATA_NAME")
                    employeeNoList = result?.getStringArrayListExtra("DATA_NO")
                }

            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_clocking_filter)
        setSupportActionBar(toolbarTb)
        supportActionBar!!.let {
            it.title = getString(R.string.filter)
            it.setDisplayHomeAsUpEnabled(true)
        }

        val intent = intent
        val extras = intent.extras

        if (extras != null) {
            // Whenever extras exist, FROM_DATE, TO_DATE and all five name lists must be present,
            // or the !! throws; the number lists may be absent and stay null.
            fromDate = extras.getString("FROM_DATE")!!
            toDate = extras.getString("TO_DATE")!!
            a_dateTv.text = "${formatDateLong(fromDate)} - ${formatDateLong(toDate)}"

            branchNoList = extras.getStringArrayList("BRANCH_NO_LIST")
            divisionNoList = extras.getStringArrayList("DIVISION_NO_LIST")
            departmentNoList = extras.getStringArrayList("DEPARTMENT_NO_LIST")
            positionNoList = extras.getStringArrayList("POSITION_NO_LIST")
            employeeNoList = extras.getStringArrayList("EMPLOYEE_NO_LIST")

            branchNameList = extras.getStringArrayList("BRANCH_NAME_LIST")
            divisionNameList = extras.getStringArrayList("DIVISION_NAME_LIST")
            departmentNameList = extras.getStringArrayList("DEPARTMENT_NAME_LIST")
            positionNameList = extras.getStringArrayList("POSITION_NAME_LIST")
            employeeNameList = extras.getStringArrayList("EMPLOYEE_NAME_LIST")

            // Startup summaries can never show the all-selected text, since sizeList stays 0 until
            // a picker returns.
            showSelectionSummary(branchTv, branchNameList!!)
            showSelectionSummary(divisionTv, divisionNameList!!)
            showSelectionSummary(departmentTv, departmentNameList!!)
            showSelectionSummary(positionTv, positionNameList!!)
            showSelectionSummary(employeeTv, employeeNameList!!)

            // getInt gives 0 when DATE_ONLY is absent, so the category rows stay visible by
            // default.
            if(extras.getInt("DATE_ONLY") == 1){
                branchRl.visibility = View.GONE
                divisionRl.visibility = View.GONE
                departmentRl.visibility = View.GONE
                positionRl.visibility = View.GONE
                employeeRl.visibility = View.GONE
            }

        }

        dateRl.setOnClickListener(this.clickListener)
        branchRl.setOnClickListener(this.clickListener)
        divisionRl.setOnClickListener(this.clickListener)
        departmentRl.setOnClickListener(this.clickListener)
        positionRl.setOnClickListener(this.clickListener)
        employeeRl.setOnClickListener(this.clickListener)
        filterBt.setOnClickListener(this.clickListener)

    }

    // Up behaves like back, so no result is set and the launcher receives a cancelled result.
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

}
