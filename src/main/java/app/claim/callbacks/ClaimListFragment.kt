/*
 * Lists the claims ClaimViewModel returns for the request status given in the fragment arguments,
 * or shows an empty-state image when there are none. The options menu adds a search box and an
 * item that opens ClaimTypeActivity. Each submitted query rebuilds the adapter from a filtered
 * copy of the list. Tapping a claim opens ClaimDetailActivity with the claim as Gson JSON.
 * Scrolling is forwarded through ClaimListScrollListener to the FAB listener the host sets.
 */
package app.claim.callbacks

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import app.claim.adapter.ClaimAdapter
import app.claim.listener.ClaimClickListener
import app.claim.listener.FabVisibilityListener
import app.claim.viewmodel.ClaimViewModel
import app.network.api.formatDateLong
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Claim
import co.evnero.bosscompany.module.claim.ClaimDetailActivity
import co.evnero.bosscompany.module.claim.ClaimTypeActivity
import kotlinx.android.synthetic.main.fragment_claim_list.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class ClaimListFragment : Fragment() {


  /**
   * Full result for the status; every search filters from this list, so a blank query brings all
   * claims back.
   */
  private var claims: List<Claim> = arrayListOf()
  lateinit var adapter: ClaimAdapter
  private lateinit var requestStatusID: String
  /**
   * Must be assigned by the host before the list scrolls, since ClaimListScrollListener calls it
   * on every scroll event.
   */
  lateinit var listener: FabVisibilityListener

  private val gson = com.google.gson.Gson()
  private val viewModel by viewModel<ClaimViewModel>()

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    setHasOptionsMenu(true)

    // The fragment must be created with a requestStatusID argument; without it the !! throws.
    requestStatusID = arguments?.getString("requestStatusID")!!
    claims = viewModel.getClaimsByStatus(requestStatusID)

    // With no claims only the empty image is shown; the adapter, divider and scroll listener are
    // left unset.
    if (claims.isEmpty()) {
      emptyImageCl.visibility = View.VISIBLE
    } else {
      // 1 is the vertical orientation, so dividers go between rows.
      claimRv.addItemDecoration(DividerItemDecoration(requireContext(), 1))
      adapter = createAdapter(claims)
      claimRv.adapter = adapter
      claimRv.addOnScrollListener(ClaimListScrollListener(this))

      emptyImageCl.visibility = View.GONE
    }

  }

  override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {

    inflater.inflate(R.menu.menu_claim, menu)
    super.onCreateOptionsMenu(menu, inflater)
  }

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.fragment_claim_list, container, false)
  }

  override fun onPrepareOptionsMenu(menu: Menu) {
    val searchItem = menu.findItem(R.id.itemSearchClaim)
    searchItem.isVisible = true

    val searchView = searchItem.actionView as SearchView
    searchView.queryHint = getString(R.string.search)
    searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
      @SuppressLint("DefaultLocale")
      override fun onQueryTextSubmit(s: String?): Boolean {
        if (activity == null) {
          return false
        }
        if (s.isNullOrBlank()) {
          adapter = createAdapter(claims)
        } else {
          // Works on a copy and removes each miss, so claims itself never changes.
          val filteredClaims = ArrayList(claims)

          // Keep claims whose employee, type, amount, date or description contains the query
          for (claim in claims) {
            // A claim stays if any field contains the query ignoring case, except the amount,
            // which is matched as stored against the lowercased query; e.g. "TAXI" matches type
            // "Taxi fare", and a null description counts as empty.
            if (!claim.employeeName!!.toLowerCase().contains(s.toLowerCase()) &&
                !claim.claimTypeName!!.toLowerCase().contains(s.toLowerCase()) &&
                !claim.claimAmount!!.contains(s.toLowerCase()) &&
                !claim.claimDate!!.formatDateLong().toLowerCase().contains(s.toLowerCase()) &&
                !claim.description.orEmpty().toLowerCase().contains(s.toLowerCase())
            ) {
              filteredClaims.remove(claim)
            }
          }

          adapter = createAdapter(filteredClaims)
        }
        claimRv.adapter = adapter
        emptyImageCl.visibility = if (adapter.itemCount == 0) View.VISIBLE else View.GONE
        // Returning false leaves the SearchView's own submit handling in place.
        return false
      }



      // Typing does not filter; the list changes only on submit.
      override fun onQueryTextChange(s: String?): Boolean {
        return true
      }
    })
    super.onPrepareOptionsMenu(menu)
  }

  /**
   * Tapping a row serializes the claim with Gson and passes it to ClaimDetailActivity under the
   * "claimData" extra.
   */
  fun createAdapter(list: List<Claim>): ClaimAdapter {
    return ClaimAdapter(context = requireContext(), items = list, listener = object : ClaimClickListener {
      override fun onClaimClick(claim: Claim) {
        val intent = Intent(activity, ClaimDetailActivity::class.java)
        intent.putExtra("claimData", gson.toJson(claim))
        startActivity(intent)
      }
    })

  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    if (item.itemId == R.id.itemClaimType) {
      val intent = Intent(requireContext(), ClaimTypeActivity::class.java)
      startActivity(intent)
    }
    return super.onOptionsItemSelected(item)
  }


}
