/*
 * Resolves DashboardViewModel through Koin against the given owner's ViewModelStore each time it
 * is invoked, so repeated calls on the same owner return the stored instance.
 */
package co.evnero.bosscompany.module.invoice

import app.invoice.payment.viewmodel.DashboardViewModel
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.qualifier.Qualifier

class ServiceLazy(
    private val owner: ViewModelStoreOwner,
    qualifier: Qualifier?,
    parameters: Function0<*>?
) : Function0<DashboardViewModel> {

    override fun invoke(): DashboardViewModel {
        return owner.getViewModel(clazz = DashboardViewModel::class)
    }

}
