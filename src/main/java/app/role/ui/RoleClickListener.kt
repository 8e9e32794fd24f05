/*
 * Hands the tapped role to the adapter's listener through onRoleLoaded.
 */
package app.role.ui

import android.view.View
import co.evnero.bosscompany.data.response.Role

class RoleClickListener(
    private val adapter: RoleAdapter,
    private val role: Role
) : View.OnClickListener {

    override fun onClick(v: View?) {
        adapter.listener.onRoleLoaded(role)
    }
}
