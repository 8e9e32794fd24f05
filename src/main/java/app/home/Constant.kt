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
    const val MODULE_ABSENCEREQUEST = "5"
    const val MODULE_RALDARIA = "6"
    const val MODULE_CLAIMREQUEST = "7"
    const val MODULE_TASK = "8"
    const val MODULE_INVENTORY = "9"
    const val MODULE_BUDGET = "10"
    const val MODULE_CRM = "11"
    const val MODULE_KPI = "12"
    const val MODULE_INVOICE = "13"
    const val MODULE_SCHEDULE = "14"
    const val MODULE_NEWS = "15"
}
