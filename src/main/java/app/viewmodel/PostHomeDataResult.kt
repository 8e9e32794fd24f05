package app.viewmodel

import co.evnero.bosscompany.data.response.HomeData

/**
 * A lambda function class that will set the home data of the enclosing repository.
 *
 * @param it the received [HomeData] object.
 *
 * @see HomeData
 */
class PostHomeDataResult(
    val outer: HomeRepository.HomeDataObserver,
    val it: HomeData
) : () -> Unit {
    override fun invoke() {
        outer.outer.homeData.k(it)
    }
}
