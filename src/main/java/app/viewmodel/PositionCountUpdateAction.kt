package app.viewmodel

import app.network.api.Resource
import co.evnero.bosscompany.data.response.HomeData

class PositionCountUpdateAction(private val owner: PositionViewModel, private val result: Resource<*>) : () -> Unit {
    override fun invoke() = with(owner) {
        positionsResult.k(result)
        // Data that is not a list leaves home data untouched; with a null
        // HomeData, updateHomeData still receives null.
        val positions = result.data as? List<*>
        if (positions != null) {
            val current = repository.homeData.value as HomeData?
            current?.positionDataCount = positions.size.toString()
            repository.updateHomeData(current)
        }
    }
}
