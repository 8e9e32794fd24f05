/*
 * Supplies an EmployeeViewModel on demand by asking Koin for it from the stored
 * ViewModelStoreOwner on each invoke, so the instance is scoped to that owner.
 */
package co.evnero.bosscompany.module.employee

import androidx.lifecycle.ViewModelStoreOwner

import app.employee.viewmodel.EmployeeViewModel

import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.qualifier.Qualifier

class AddViewModelProvider(
        viewModelStoreOwner: ViewModelStoreOwner,
        qualifier: Qualifier?,
        parameters: Function0<*>?
) : Function0<EmployeeViewModel> {
    private val owner = viewModelStoreOwner
    override fun invoke(): EmployeeViewModel = owner.getViewModel(clazz = EmployeeViewModel::class)
}
