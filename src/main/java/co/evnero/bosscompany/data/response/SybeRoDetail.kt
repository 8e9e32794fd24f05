/*
 * Gathers several log entries for one employee into eight parallel lists. The constructor records
 * the first entry, and each later setList call appends one more entry. Entry i is read by taking
 * index i from every list.
 */
package co.evnero.bosscompany.data.response

class SybeRoDetail(
    var empName: String?, logtype: String, duration: String,
    branchName: String, startDate: String, endDate: String,
    timezone: String, isOfflineIn: String, isOfflineOut: String
) {
    /**
     * The lists hold one element per recorded entry. They stay the same length only while elements
     * are added through init and setList.
     */
    var logtype: ArrayList<String> = ArrayList()
    var duration: ArrayList<String> = ArrayList()
    var branchName: ArrayList<String> = ArrayList()
    var startDate: ArrayList<String> = ArrayList()
    var endDate: ArrayList<String> = ArrayList()
    var timezone: ArrayList<String> = ArrayList()
    var isOfflineIn: ArrayList<String> = ArrayList()
    var isOfflineOut: ArrayList<String> = ArrayList()

    /**
     * The constructor parameters share names with these list properties, so the this. prefix is
     * what sends each value to the list and not back to the String parameter.
     */
    init {
        this.logtype.add(logtype)
        this.duration.add(duration)
        this.branchName.add(branchName)
        this.startDate.add(startDate)
        this.endDate.add(endDate)
        this.timezone.add(timezone)
        this.isOfflineIn.add(isOfflineIn)
        this.isOfflineOut.add(isOfflineOut)
    }

    /**
     * Appends every value at the same new index. For example, after construction and two calls,
     * each list holds three items.
     */
    fun setList(
        logtype: String, duration: String, branchName: String,
        startDate: String, endDate: String, timezone: String,
        isOfflineIn: String, isOfflineOut: String
    ) {
        this.logtype.add(logtype)
        this.duration.add(duration)
        this.branchName.add(branchName)
        this.startDate.add(startDate)
        this.endDate.add(endDate)
        this.timezone.add(timezone)
        this.isOfflineIn.add(isOfflineIn)
        this.isOfflineOut.add(isOfflineOut)
    }
}
