package co.evnero.bosscompany.data.response

/** Counts the history screens keep on the home data: visits made and visitors received. */
class SummaryData(var visitedRecords: Int = 0, var visitingRecords: Int = 0)
