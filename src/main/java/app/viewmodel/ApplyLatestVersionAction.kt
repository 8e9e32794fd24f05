/*
 * Applies a fetched latest-version result to AuthenticationViewModel when invoked. The result is
 * published to latestVersionLiveData first, then localStorage URLs and maintenance modules are
 * updated from it.
 */
package app.viewmodel

import app.network.api.Resource
import app.network.api.errorMessage
import co.evnero.bosscompany.data.response.LatestVersion
import co.evnero.bosscompany.data.response.LatestVersionData
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class ApplyLatestVersionAction(
    private val owner: AuthenticationViewModel,
    private val result: Resource<LatestVersion>,
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        owner.latestVersionLiveData.value = result
        // URLs are overwritten only when errorMessage is null. A successful result without
        // latestVersionData stores null for both.
        if (result.errorMessage == null) {
            owner.localStorage.bossPintarBaseUrl
            val latestVersionData: LatestVersionData? = result.data?.latestVersionData
            owner.localStorage.bossPintarBaseUrl = latestVersionData?.bossPintarUrl
            val latestVersionData2: LatestVersionData? = result.data?.latestVersionData
            owner.localStorage.bossPintarNewsUrl = latestVersionData2?.bossPintarNewsUrl
        }
        // Runs whatever errorMessage holds, so any result whose data or latestVersionData is null
        // sets maintenanceModules to null.
        owner.localStorage.maintenanceModules = result.data?.latestVersionData?.maintenanceModules
    }
}
