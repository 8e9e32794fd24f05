/*
 * Hands finished TaskDetails to a listener once they are ready.
 */
package app.absence.callback

import co.evnero.bosscompany.data.response.TaskDetails

interface TaskDetailsCallback {
    fun onDetailsReady(details: TaskDetails)
}
