package app.ui.model

/** What the user's role may do in one module. */
data class RolePermission(val insert: Boolean, val view: Boolean, val update: Boolean, val delete: Boolean)
