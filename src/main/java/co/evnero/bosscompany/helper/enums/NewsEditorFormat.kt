/*
 * Maps news editor block kinds to integer codes; NewsEditorFormat[99] gives CREATOR and unmapped
 * codes give null.
 */
package co.evnero.bosscompany.helper.enums

enum class NewsEditorFormat(val value: Int) {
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
    operator fun get(value: Int) = map[value]
  }
}
