/*
 * Names two trip statuses, cancel and abort, without integer codes.
 */
package co.evnero.bosscompany.helper.enums

enum class TripStatus { CANCEL, ABORT }
