/*
 * Callable that hands a non-null HomeData to StaffViewModel's homeDataResult when run.
 */
package app.viewmodel

import co.evnero.bosscompany.data.response.HomeData

class PostHomeDataAction3(private val owner: StaffViewModel, private val data: HomeData) : () -> Unit {
    override fun invoke() {
        owner.homeDataResult.value = data
    }
}
