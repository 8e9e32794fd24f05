package app.ui.model

import co.evnero.bosscompany.helper.enums.CrmStatistic
import j4.j.e.a.e.k
import j4.j.e.a.e.n

/**
 * Every field is nullable and mutable, including score, which is a boxed Int.
 */
class CrmStatisticItem(
    var name: String?,
    var score: Int?,
    var statistic: CrmStatistic?,
    var extraData: k?,
    var extraInfo: n?,
)
