/*
 * Maps bulletin editor block kinds to integer codes, with a reverse lookup from a code back to its
 * kind.
 */
package co.evnero.bosscompany.helper.enums

enum class BulletinEditorFormat(val value: Int) {
    TITLE(1),
    SUBTITLE(2),
    CONTENT(3),
    NUMBERING(4),
    BULLETS(5),
    IMAGE(6),
    QUOTE(7),
    LINK(8),
    CREATOR(99);

    companion object {
        private val map = values().associateBy { it.value }

        /**
         * Codes with no entry, such as 0, return null.
         */
        operator fun get(value: Int) = map[value]
    }
}
