/*
 * Callback interface for receiving a loaded Role.
 */
package app.role.callback

import co.evnero.bosscompany.data.response.Role

interface RoleCallback {
    fun onRoleLoaded(role: Role)
}
