/*
 * Applies a loaded branch list when invoked. It publishes the whole result on the view model's
 * branches stream, then writes the list size as text into the shared home data.
 */
package app.viewmodel

import app.network.api.Resource
import co.evnero.bosscompany.data.response.HomeData

class BranchCountUpdateAction(
        private val outer: BranchDataViewModel,
        private val result: Resource<*>
) : () -> Unit {
        override fun invoke() {
                outer.branches.setValue(this.result)
                val list: List<*>? = this.result.data as List<*>?
                if (list != null && list.isNotEmpty()) {
                        val homeData: HomeData? = outer.homeModel.getHomeLiveData().value as HomeData?
                        if (homeData != null) {
                                homeData.branchDataCount = java.lang.String.valueOf(list.size)
                        }
                        outer.homeModel.setHomeData(homeData)
                }
        }
}
