package app.files.listener

import co.evnero.bosscompany.helper.enums.CrudPermission

/**
 * Reports a change of CrudPermission with its index list and the permission strings received.
 */
interface PermissionChangeListener {
    fun onPermissionsChanged(permissionType: CrudPermission, index: ArrayList<Int>, receivedPermissions: ArrayList<String>)
}
