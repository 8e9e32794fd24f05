/*
 * When invoked, posts value to budgetStatus and refreshes employees and usage. It then loads
 * notifications only if value has no error message and a token exists.
 */
package app.viewmodel

import app.network.api.Resource

class PostTaskDetailAction(
    val parent: BudgetRepositoryImpl.Parent,
    val value: Resource<*>
) : () -> Unit {
    override fun invoke() {
        parent.outer.budgetStatus.value = value
        parent.outer.refreshBudgetEmployees()
        parent.outer.refreshBudgetUsage()
        if (value.errorMessage == null && parent.outer.getToken() != null) {
            parent.outer.notificationsSource.loadNotifications(parent.outer.getToken()!!)
        }
    }
}
