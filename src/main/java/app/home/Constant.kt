package app.home

/**
 * The ids of the role modules (CompanyRoleModules.moduleID) that the home and tools menus lock or
 * unlock.
 */
object Constant {
    const val MODULE_BRANCH = "1"
    const val MODULE_DIVISION = "2"
    const val MODULE_DEPARTMENT = "3"
    const val MODULE_POSITION = "4"
    const val MODULE_ABSENCEREQUEST = "9"
    const val MODULE_RALDARIA = "15"
    const val MODULE_CLAIMREQUEST = "10"
    const val MODULE_TASK = "8"
    const val MODULE_INVENTORY = "12"
    const val MODULE_BUDGET = "11"
    const val MODULE_CRM = "13"
    const val MODULE_KPI = "16"
    const val MODULE_INVOICE = "18"
    const val MODULE_SCHEDULE = "20"
    const val MODULE_NEWS = "21"

    /**
     * The role modules in the order the role screen lists their permissions (branch, division,
     * department, position, employee, role, task, absence, claim, budget, inventory, CRM, lead
     * status, clocking request, KPI, KPI master, invoice, invoice master, schedule, news).
     * Holds 20 ids with "5" absent, so past "4" an id no longer equals its index plus one: "6"
     * sits at index 4 and "21" at index 19. The entries are strings, so a plain text sort would
     * place "10" before "2".
     */
    val moduleIds = arrayOf("1", "2", "3", "4", "6", "7",
            "8", "9", "10", "11", "12", "13", "14", "15",
            "16", "17", "18", "19", "20", "21")
}
