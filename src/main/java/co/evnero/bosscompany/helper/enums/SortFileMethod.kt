/*
 * Names three ways of sorting files: by name, last modified time or type.
 */
package co.evnero.bosscompany.helper.enums

enum class SortFileMethod {
  NAME,
  LAST_MODIFIED,
  TYPE
}
