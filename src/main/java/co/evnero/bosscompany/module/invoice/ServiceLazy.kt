package co.evnero.bosscompany.module.invoice

import app.invoice.payment.viewmodel.DashboardViewModel
import i4.q.z

/**
 * qualifier and parameters are ignored. The lookup always passes null for both.
 */
class ServiceLazy(
    private val owner: z,
    qualifier: u4.a.b.m.a?,
    parameters: Function0<*>?
) : Function0<DashboardViewModel> {

    override fun invoke(): DashboardViewModel {
        return j4.z.a.a.O(owner, DashboardViewModel::class, null, null)
    }

}
