package app.miberen.ui

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import co.evnero.bosscompany.module.miberen.MibeRenActivity

class MibeRenRefreshListener(
    private val activity: MibeRenActivity
) : SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        activity.getViewModel().repository.refresh()
    }

}
