package app.history.company

/**
 * Empty VisitedHistoryListener that VisitedHistoryObserver passes to every adapter it builds.
 */
class VisitedHistoryNoOpListener : VisitedHistoryListener
