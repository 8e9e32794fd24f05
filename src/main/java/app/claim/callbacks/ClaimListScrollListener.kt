/*
 * Reports FAB visibility to the fragment's listener: true when dy <= 0, that is, when not
 * scrolling down.
 */
package app.claim.callbacks

import androidx.recyclerview.widget.RecyclerView

class ClaimListScrollListener(
  private val fragment: ClaimListFragment
) : RecyclerView.OnScrollListener() {

  override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
    (fragment.listener).onVisibilityChanged(dy <= 0)
  }

}
