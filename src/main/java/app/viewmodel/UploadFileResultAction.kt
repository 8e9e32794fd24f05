package app.viewmodel

import app.network.api.Resource

/**
 * Action that publishes a result on the worker's outer object.
 */
class UploadFileResultAction(
    private val dataSource: ManagementWorker,
    private val result: Resource<Any>
) : () -> Unit {
    
    override fun invoke() {
        // The value setter on LiveData must run on the main thread. Each call replaces the
        // previous result, so observers only see the latest one.
        dataSource.outer.uploadFile.value = result
    }
}
