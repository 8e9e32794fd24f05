/*
 * Updates the step-by-step setup screen whenever the pager settles on a page. For that step it
 * sets the action bar title and the large heading, checks the step's radio button and colors its
 * label in the primary color. From the second page on, it also marks the previous step as done: it
 * colors the connecting line, sets margins around the previous radio button and swaps that
 * button's image for a check icon. No branch undoes a mark set earlier, so the marks stay in place
 * if the pager goes back.
 */
package app.started

import android.content.res.ColorStateList
import android.view.View
import android.widget.Button
import android.widget.RadioButton
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.network.api.applyMargins
import app.network.api.contextColor
import app.network.api.dpToPx
import app.network.api.loadDrawable
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.started.StartedActivity

class PageChangeListener(private val activity: StartedActivity) : ViewPager.OnPageChangeListener {
    /**
     * Scroll progress and scroll state are ignored; only the final selection changes the screen.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
    override fun onPageScrollStateChanged(state: Int) {}
    override fun onPageSelected(position: Int) {
        when (position) {
            // Page 0 only highlights the branch step, since there is no earlier step to mark as
            // finished.
            0 -> {
                activity.supportActionBar?.setTitle(activity.getString(R.string.branch))
                activity.findViewById<TextView>(R.id.bigTitleTv).text =
                    activity.getString(R.string.add_branch)
                activity.findViewById<RadioButton>(R.id.branchRb).isChecked = true
                activity.findViewById<TextView>(R.id.branchTv).setTextColor(
                    ColorStateList.valueOf(activity.contextColor(R.color.colorPrimary)))
            }
            1 -> {
                activity.supportActionBar?.setTitle(activity.getString(R.string.division))
                activity.findViewById<TextView>(R.id.bigTitleTv).text =
                    activity.getString(R.string.add_division)
                activity.findViewById<RadioButton>(R.id.divisionRb).isChecked = true
                activity.findViewById<TextView>(R.id.divisionTv).setTextColor(
                    ColorStateList.valueOf(activity.contextColor(R.color.colorPrimary)))
                // Coloring the line between the branch and division steps shows the branch step as
                // completed.
                activity.findViewById<View>(R.id.branchLine).setBackgroundColor(
                    activity.contextColor(R.color.colorPrimary))
                // The previous step's radio button stays checked; here it gets equal margins on
                // all four sides and a check drawable in place of its default button.
                activity.findViewById<RadioButton>(R.id.branchRb).applyMargins(4.dpToPx(), 4.dpToPx(), 4.dpToPx(), 4.dpToPx())
                activity.findViewById<RadioButton>(R.id.branchRb).setButtonDrawable(
                    activity.loadDrawable(R.drawable.ic_check))
            }
            2 -> {
                activity.supportActionBar?.setTitle(activity.getString(R.string.department))
                activity.findViewById<TextView>(R.id.bigTitleTv).text =
                    activity.getString(R.string.add_department)
                activity.findViewById<RadioButton>(R.id.departmentRb).isChecked = true
                activity.findViewById<TextView>(R.id.departmentTv).setTextColor(
                    ColorStateList.valueOf(activity.contextColor(R.color.colorPrimary)))
                // Colors the line between the division and department steps to show the division
                // step as done.
                activity.findViewById<View>(R.id.divisionLine).setBackgroundColor(
                    activity.contextColor(R.color.colorPrimary))
                activity.findViewById<RadioButton>(R.id.divisionRb).applyMargins(4.dpToPx(), 4.dpToPx(), 4.dpToPx(), 4.dpToPx())
                activity.findViewById<RadioButton>(R.id.divisionRb).setButtonDrawable(
                    activity.loadDrawable(R.drawable.ic_check))
            }
            else -> {
                activity.supportActionBar?.setTitle(activity.getString(R.string.position))
                activity.findViewById<TextView>(R.id.bigTitleTv).text =
                    activity.getString(R.string.add_position)
                activity.findViewById<RadioButton>(R.id.positionRb).isChecked = true
                activity.findViewById<TextView>(R.id.positionTv).setTextColor(
                    ColorStateList.valueOf(activity.contextColor(R.color.colorPrimary)))
                // Colors the line between the department and position steps to show the department
                // step as done.
                activity.findViewById<View>(R.id.departmentLine).setBackgroundColor(
                    activity.contextColor(R.color.colorPrimary))
                // On this final step the next button's label changes to the save text.
                activity.findViewById<Button>(R.id.nextBt).text = activity.getString(R.string.save)
                activity.findViewById<RadioButton>(R.id.departmentRb).applyMargins(4.dpToPx(), 4.dpToPx(), 4.dpToPx(), 4.dpToPx())
                activity.findViewById<RadioButton>(R.id.departmentRb).setButtonDrawable(
                    activity.loadDrawable(R.drawable.ic_check))
            }
        }
    }
}
