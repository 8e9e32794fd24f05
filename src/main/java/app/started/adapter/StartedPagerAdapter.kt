/*
 * Supplies the four setup pages of a pager in a fixed order: branch form, division, department and
 * position. Each page fragment gets its own small listener that forwards its save or change event
 * to the single StartedPagerListener given to the adapter. The host only has to implement that one
 * interface to receive results from all pages.
 */
package app.started.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.started.BranchFormFragment
import app.started.DepartmentFragment
import app.started.DivisionFragment
import app.started.PositionFragment

/**
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the visible page reach RESUMED; neighbouring
 * pages stop at STARTED.
 */
class StartedPagerAdapter(fm: FragmentManager, val listener:StartedPagerListener) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * One callback per page. onBranchSelected carries all branch form fields, including the lat
     * and lng lists, unchanged.
     */
    interface StartedPagerListener{
        fun onBranchSelected(branchName:String,branchAddress:String,branchHp:String,branchTlp:String, branchDeviceId:String,branchLat:List<String>,branchLng:List<String>)
        fun onDivisionSelected(divisionName:String)
        fun onDepartmentSelected(departmentName:String)
        fun onPositionSelected(positionName:String)
    }

    /**
     * FragmentPagerAdapter calls this only when no fragment exists yet for a page. Each forwarding
     * listener is therefore created together with its fragment.
     */
    override fun getItem(position: Int): Fragment {
        return when(position){
            0-> {
                val branchListener = object :BranchFormFragment.BranchListener{
                    override fun onBranchSaved(branchName: String, branchAddress: String, branchHp: String, branchTlp: String, branchDeviceId: String,branchLat:List<String>,branchLng:List<String>) {
                        listener.onBranchSelected(branchName,branchAddress,branchHp,branchTlp,branchDeviceId,branchLat,branchLng)
                    }
                }
                BranchFormFragment(branchListener)
            }
            // The division page's change event is forwarded as onDivisionSelected.
            1-> {
                val divisionListener = object : DivisionFragment.DivisionListener{
                    override fun onDivisionChanged(divisionName: String) {
                        listener.onDivisionSelected(divisionName)

                    }
                }
                DivisionFragment(divisionListener)
            }
            // The department page's change event is forwarded as onDepartmentSelected.
            2-> {
                val departmentListener = object :DepartmentFragment.DepartmentListener{
                    override fun onDepartmentChanged(departmentName: String) {
                        listener.onDepartmentSelected(departmentName)

                    }
                }
                DepartmentFragment(departmentListener)
            }
            else-> {
                val positionListener= object :PositionFragment.PositionListener{
                    override fun onPositionChanged(positionName: String) {
                        listener.onPositionSelected(positionName)
                    }
                }
                PositionFragment(positionListener)
            }
        }
    }

    /**
     * Must match the number of pages in getItem; raising it would fill extra pages with more
     * PositionFragment instances.
     */
    override fun getCount(): Int {
        return 4
    }
}
