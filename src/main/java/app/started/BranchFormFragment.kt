/*
 * Pushes this branch form outward on every change: each edit in any of the five fields, and each
 * OK return from the map screen, runs submitBranch. That method reads all five trimmed values plus
 * both coordinate lists. It hands them to the constructor listener or, when none was given, to the
 * listener on the host StartedActivity's pager adapter.
 */
package app.started

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.branch.BranchMapActivity
import co.evnero.bosscompany.module.started.StartedActivity
import com.xw.repo.XEditText

// The listener defaults to null so that the system can recreate the fragment after a rotation;
// the recreated one reports to its new host screen.
class BranchFormFragment(private val listener: BranchListener? = null) : Fragment() {
    /**
     * Filled only from the map result; submitBranch hands out these same list objects, not copies.
     */
    private val latitudes = ArrayList<String>()
    private val longitudes = ArrayList<String>()

    /**
     * Called on every text change, so receivers see partial input such as a half-typed name.
     */
    interface BranchListener {
        fun onBranchSaved(
            name: String, address: String,
            phone: String, tlp: String, deviceId: String,
            lat: List<String>, lng: List<String>
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_add_branch, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val fields = listOf(
            requireView().findViewById<XEditText>(R.id.branchNameXEt),
            requireView().findViewById<XEditText>(R.id.branchAddressXEt),
            requireView().findViewById<XEditText>(R.id.branchHpXEt),
            requireView().findViewById<XEditText>(R.id.branchTlpXEt),
            requireView().findViewById<XEditText>(R.id.branchDeviceIdXEt)
        )
        // Editing any one field resubmits all five fields, not just the edited one.
        fields.forEach { field ->
            field.addTextChangedListener(object : TextWatcher{
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                    // Gak dipakai
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    // gak dipakai
                }

                override fun afterTextChanged(s: Editable?) {
                    submitBranch()
                }
            })
        }
        requireView().findViewById<Button>(R.id.branchSelectAreaBt).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                val intent = Intent(requireContext(), BranchMapActivity::class.java)
                // Earlier points go back to the map only when either list has entries; a first
                // visit sends no lats or lngs extras.
                if (latitudes.isNotEmpty() || longitudes.isNotEmpty()) {
                    intent.putExtra("lats", latitudes)
                    intent.putExtra("lngs", longitudes)
                }
                // Code 101 must match the check in onActivityResult, or the chosen area is
                // dropped.
                startActivityForResult(intent, 101)
            }
        })
    }

    fun submitBranch() {
        (listener ?: object : BranchListener {
            // Fallback when no listener was passed, as after recreation; it throws
            // ClassCastException unless the host is StartedActivity.
            override fun onBranchSaved(name: String, address: String, phone: String, tlp: String, deviceId: String, lat: List<String>, lng: List<String>) =
                (requireActivity() as StartedActivity).vpAdapter.listener.onBranchSelected(name, address, phone, tlp, deviceId, lat, lng)
        }).onBranchSaved(
            requireView().findViewById<XEditText>(R.id.branchNameXEt).textTrimmed,
            requireView().findViewById<XEditText>(R.id.branchAddressXEt).textTrimmed,
            requireView().findViewById<XEditText>(R.id.branchHpXEt).textTrimmed,
            requireView().findViewById<XEditText>(R.id.branchTlpXEt).textTrimmed,
            requireView().findViewById<XEditText>(R.id.branchDeviceIdXEt).textTrimmed,
            latitudes, longitudes
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results keep the old area and label.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            // Clearing first makes a result replace the old area; a missing extra leaves that list
            // empty.
            latitudes.clear()
            longitudes.clear()
            latitudes.addAll(data?.getStringArrayListExtra("lats") ?: emptyList())
            longitudes.addAll(data?.getStringArrayListExtra("lngs") ?: emptyList())
            // Resubmit so the listener gets the new area without waiting for a text change.
            submitBranch()
            // Any OK result switches the label to the edit wording, even one with no points.
            requireView().findViewById<Button>(R.id.branchSelectAreaBt).text = requireContext().getString(R.string.edit_branch_area)
        }
    }



}
