/*
 * Feeds an ExpandableListView in which each group is a header string and its children are the
 * SybeRoDetail entries stored under that string in the map. Group rows show the header, a child
 * count with a singular or plural unit, and an expand or collapse icon. Child rows show an
 * employee name and at most three log types joined by commas. Both view methods reuse convertView
 * when one is passed and inflate a fresh layout otherwise. Every header in listDataHeader needs a
 * key in listDataChild, because both lookups use !! and throw when it is absent.
 */
package app.history.working.ui

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ImageView
import android.widget.TextView

import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.SybeRoDetail

class SybeRoListAdapter(
    private val context: Context,
    private val listDataHeader: List<String>,
    private val listDataChild: HashMap<String, List<SybeRoDetail>>
) : BaseExpandableListAdapter() {

    override fun getChild(groupPosition: Int, childPosition: Int): SybeRoDetail {
        // The lookup goes header text, then map entry, then index. A header with no map entry
        // throws NullPointerException here.
        return listDataChild[listDataHeader[groupPosition]]!![childPosition]
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        // Ids are plain positions, which matches hasStableIds returning false.
        return childPosition.toLong()
    }

    @SuppressLint("InflateParams")
    override fun getChildView(
        groupPosition: Int,
        childPosition: Int,
        isLastChild: Boolean,
        convertView: View?,
        parent: ViewGroup?
    ): View {
        // The cast to String fails when empName is null.
        val item = getChild(groupPosition, childPosition).empName as String
        val size = getChild(groupPosition, childPosition).logtype.size
        var childView = convertView
        if (childView == null) {
            val layoutInflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // Inflating with a null parent drops the root's layout params, hence the lint
            // suppression above.
            childView = layoutInflater.inflate(R.layout.layout_list_history_working_child, null)
        }
        val txtListChild = childView!!.findViewById<TextView>(R.id.a_nameTv)
        val txtLogtype = childView.findViewById<TextView>(R.id.statusTv)
        txtListChild.text = item
        // The text depends on how many log types there are. Zero clears the text, and one to three
        // are joined with ", ". Larger lists show only the first three: ["A","B","C","D"] gives
        // "A, B, C". The trailing + "" adds nothing.
        when {
            size == 0 -> txtLogtype.text = ""
            size == 1 -> txtLogtype.text =
                getChild(groupPosition, childPosition).logtype[0]
            size == 2 -> txtLogtype.text =
                getChild(groupPosition, childPosition).logtype[0] + ", " + getChild(
                    groupPosition,
                    childPosition
                ).logtype[1]
            size == 3 -> txtLogtype.text =
                getChild(groupPosition, childPosition).logtype[0] + ", " + getChild(
                    groupPosition,
                    childPosition
                ).logtype[1] + ", " + getChild(groupPosition, childPosition).logtype[2]
            else -> txtLogtype.text =
                getChild(groupPosition, childPosition).logtype[0] + ", " + getChild(
                    groupPosition,
                    childPosition
                ).logtype[1] + ", " + getChild(
                    groupPosition,
                    childPosition
                ).logtype[2] + ""
        }
        return childView
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        return listDataChild[listDataHeader[groupPosition]]!!.size
    }

    override fun getGroup(groupPosition: Int): Any {
        return listDataHeader[groupPosition]
    }

    override fun getGroupCount(): Int {
        return listDataHeader.size
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    @SuppressLint("InflateParams", "")
    override fun getGroupView(
        groupPosition: Int,
        isExpanded: Boolean,
        convertView: View?,
        parent: ViewGroup?
    ): View {
        val listTitle = getGroup(groupPosition) as String
        var groupView = convertView
        if (groupView == null) {
            val layoutInflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            groupView = layoutInflater.inflate(R.layout.layout_list_history_working_header, null)
        }
        val txtListHeader = groupView!!.findViewById<TextView>(R.id.a_dateTv)
        txtListHeader.text = listTitle
        val countTv = groupView.findViewById<TextView>(R.id.childCountTv)
        // The unit is chosen by count. 0 or 1 children use the singular string, so 1 gives "1 "
        // plus unit_employee, and 2 gives "2 " plus unit_employees.
        countTv.text = StringBuilder()
            .append(getChildrenCount(groupPosition).toString())
            .append(" ")
            .append(
                context.getString(
                    if (getChildrenCount(groupPosition) <= 1) R.string.unit_employee
                    else R.string.unit_employees
                )
            ).toString()
        val iconWork = groupView.findViewById<ImageView>(R.id.workingIv)
        // The icon is set on every bind, so a reused view never keeps the previous group's
        // expansion state.
        if (isExpanded)
            iconWork.setImageResource(R.drawable.ic_expand_less)
        else
            iconWork.setImageResource(R.drawable.ic_expand)
        return groupView
    }

    override fun hasStableIds(): Boolean {
        return false
    }

    /**
     * Every child is selectable, so click listeners on child rows receive events.
     */
    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }
}
