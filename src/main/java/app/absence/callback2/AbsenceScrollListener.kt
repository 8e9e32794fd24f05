/*
 * Tells the fragment's listener true when scrolling up or not moving vertically, false when
 * scrolling down.
 */
package app.absence.callback2

import androidx.recyclerview.widget.RecyclerView

class AbsenceScrollListener constructor(private val fragment: AbsenceListFragment): RecyclerView.OnScrollListener() {
    override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
        fragment.listener.onLoadingChanged(dy <= 0)
    }
}
