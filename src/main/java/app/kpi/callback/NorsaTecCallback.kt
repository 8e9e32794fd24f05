package app.kpi.callback

import co.evnero.bosscompany.data.response.NorsaTec

/**
 * Delivers one NorsaTec value, which is never null.
 */
interface NorsaTecCallback {
    fun onPeriodLoaded(period: NorsaTec)
}
