package app.ui.model

/** What the user's role allows on one module: add, view, change, delete. */
class RolePermission(
    val insert: Boolean = true,
    val view: Boolean = true,
    val update: Boolean = true,
    val delete: Boolean = true
) {
    val canAdd get() = insert
    val canCreate get() = insert
    val canUpdate get() = update
    val canDelete get() = delete
}
