/*
 * Interface with no members, handed to VisitingHistoryAdapter as its listener.
 */
package app.history.visiting

interface VisitingItemListener
