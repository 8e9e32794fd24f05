/*
 * When invoked, posts the stored response to the view model's branch result, then calls assignTask
 * with the selected id.
 */
package app.viewmodel

import app.network.api.Resource
import app.network.api.TaskRepository

internal interface BranchOwner{
    val viewModel: HomeViewModel
}

internal interface SiteOwner {
    val repository: TaskRepository
}

internal interface BranchObserver: BranchOwner, SiteOwner {

}

internal class HomeBranchAction (
    private val owner: BranchObserver,
    private val response: Resource<*>
): () -> Unit {
    override fun invoke() {
        owner.viewModel.getBranchResult().value = response
        // A null selected id is passed as an empty string.
        owner.repository.assignTask(owner.viewModel.getSelectedId()?:"","","")
    }
}
