package app.history.company

/**
 * Listener handed to VisitedHistoryAdapter by its owner.
 */

interface VisitedHistoryListener
