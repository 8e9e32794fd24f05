package co.evnero.bosscompany.helper.enums

/**
 * All CRUD activities enum.
 **/
enum class CrudPermission {

    /**
     * The constants follow CRUD letter order, so CREATE has ordinal 0.
     */
    CREATE, // C
    READ, // R
    UPDATE, // U
    DELETE, // D

}
