/*
 * Receives a notice once a lead's status change has been saved without error.
 */
package crm.leadstatus

interface ChangeStatusCallback {
    fun onStatusChanged()

}
