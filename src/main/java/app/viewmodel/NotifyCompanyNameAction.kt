/*
 * Zero-argument action that hands an upload result to the CRM view model's dealResult through k,
 * then asks taskRepository to refresh tasks for the current company.
 */
package app.viewmodel

import app.network.api.Resource
import co.evnero.bosscompany.data.response.MediaUploadResponse
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class NotifyCompanyNameAction(
    private val parent: ResultObserverM,
    private val result: Resource<MediaUploadResponse>,
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        parent.crmViewModel.dealResult.k(result)
        // A null company name is sent as an empty string. The other two arguments are always
        // empty.
        parent.taskRepository.refreshTasks(parent.crmViewModel.getCompanyName() ?: "", "", "")
    }
}
