package app.ui.model

/** What the user's role allows in one module; the can* names read the same rights. */
data class RolePermission(
    val insert: Boolean,
    val view: Boolean,
    val update: Boolean,
    val delete: Boolean
) {
    val canInsert get() = insert
    val canAdd get() = insert
    val canCreate get() = insert
    val canView get() = view
    val canUpdate get() = update
    val canEdit get() = update
    val canDelete get() = delete
    val canAccess get() = insert
    val canManageStatus get() = view
    val isAllowed get() = insert
    val canManage get() = insert
}
