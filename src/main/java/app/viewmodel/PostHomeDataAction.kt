/*
 * Callable that, when invoked, wraps the captured HomeData in a Resource and passes it to
 * parent.outer.homeResult.k.
 */
package app.viewmodel

import app.network.api.Resource
import co.evnero.bosscompany.data.response.HomeData

class PostHomeDataAction(
        private val parent: HomeRepository.HomeDataObserver,
        private val homeData: HomeData) : () -> Unit {
    override fun invoke() {
        parent.outer.homeResult.k(Resource(homeData))
    }
}
