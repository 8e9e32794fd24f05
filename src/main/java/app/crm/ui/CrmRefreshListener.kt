package app.crm.ui

import co.evnero.bosscompany.module.crm.CrmActivity
import j4.i.a.d

class CrmRefreshListener(val activity: CrmActivity):d.l() {
    override fun a(view: d) {
        view.b(true)
        activity.refreshData()
    }
}
