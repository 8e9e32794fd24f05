package app.viewmodel

import app.core.ui.FavoritesConfig
import app.network.api.Resource
import co.evnero.bosscompany.data.response.LatestVersion
import co.evnero.bosscompany.data.response.LatestVersionData
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class ApplyLatestVersionAction(
    private val parent: LatestVersionCall,
    private val result: Resource<LatestVersion>,
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        parent.owner.refreshLiveData.k(result)
        if (result.errorMessage == null) {
            parent.owner.preferences.getBossPintarBaseUrl()
            val latestVersionData: LatestVersionData? = result.data?.latestVersionData
            parent.owner.preferences.setBossPintarBaseUrl(latestVersionData?.bossPintarUrl)
            val latestVersionData2: LatestVersionData? = result.data?.latestVersionData
            parent.owner.preferences.setBossPintarNewsUrl(latestVersionData2?.bossPintarNewsUrl)
        }
        if (parent.owner.preferences.getBossPintarBaseUrl() != null) {
            val bossPintarBaseUrl: String? = parent.owner.preferences.getBossPintarBaseUrl()
            FavoritesConfig.baseUrl = bossPintarBaseUrl!!
        }
        parent.owner.preferences.setMaintenanceModules(result.data?.latestVersionData?.maintenanceModules)
    }
}
