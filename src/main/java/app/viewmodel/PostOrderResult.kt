package app.viewmodel

import app.network.api.Resource

/**
 * A lambda function class that will set the state of an order.
 *
 * @param it the state received from the data source
 */
class PostOrderResult(
    val outer: OrderRepository.OrderObserver,
    val it: Resource<*>
) : () -> Unit {
    override fun invoke() {
        outer.outer.order.k(it)
    }
}
