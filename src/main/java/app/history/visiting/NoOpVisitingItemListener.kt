/*
 * Implements VisitingItemListener with no members, for adapters needing a listener.
 */
package app.history.visiting

class NoOpVisitingItemListener : VisitingItemListener
