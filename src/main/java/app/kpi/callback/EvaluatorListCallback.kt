/*
 * Declares two callbacks that each pass a KpiEvaluatorList, one after loading and one after
 * filtering.
 */
package app.kpi.callback

import co.evnero.bosscompany.data.response.KpiEvaluatorList

interface EvaluatorListCallback {
    fun onEvaluatorsLoaded(evaluators: KpiEvaluatorList)
    fun onEvaluatorsFiltered(evaluators: KpiEvaluatorList)
}
