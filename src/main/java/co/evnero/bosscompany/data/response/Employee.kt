/*
 * Holds one employee record as Gson reads it from a JSON response, mapping each capitalized JSON
 * key onto a Kotlin property through the SerializedName annotation imported under the alias b.
 * Almost every value arrives as a nullable String, including flags, counts, dates and amounts, so
 * callers must null-check and parse them themselves. Only the notification flags and clockingType
 * are Int, and they stay 0 when the key is missing. Three secondary constructors let code build
 * partial or complete records by hand. No no-argument constructor is declared, so Gson must create
 * instances without one.
 */
package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName as b

/**
 * With no no-argument constructor, Gson (unless an InstanceCreator is registered for this type)
 * allocates the object without running any constructor or property initializer. The declared
 * defaults still hold after parsing only because null and 0 are also the JVM's field defaults, so
 * giving any property a non-zero or non-null initializer would not take effect for parsed objects.
 */
class Employee {

    /**
     * The string inside b is the exact, case-sensitive JSON key Gson matches. Renaming the Kotlin
     * property keeps parsing working, but editing the string breaks the mapping for that value.
     */
    @b("CompanyName")
    var companyName: String? = null

    @b("EmployeeNo")
    var employeeNo: String? = null

    @b("EmployeeName")
    var employeeName: String? = null

    @b("UserName")
    var userName: String? = null

    @b("EmployeeID")
    var employeeID: String? = null

    @b("PositionName")
    var positionName: String? = null

    @b("FullIconPath")
    var fullIconPath: String? = null

    /**
     * Kept as String rather than Boolean. Gson's String adapter also accepts a JSON number or
     * boolean and stores its text, so callers should compare against the text form and handle
     * null.
     */
    @b("IsMale")
    var isMale: String? = null

    /**
     * Unlike the other keys, this one is lowercase, and Gson will only fill it from a key spelled
     * exactly "error". The full constructor takes it as its first argument.
     */
    @b("error")
    var error: String? = null

    @b("Address")
    var address: String? = null

    @b("Phone")
    var phone: String? = null

    @b("HP")
    var hP: String? = null

    @b("EmailAddress")
    var emailAddress: String? = null

    @b("BirthPlace")
    var birthPlace: String? = null

    @b("BirthDate")
    var birthDate: String? = null

    @b("DateIn")
    var dateIn: String? = null

    @b("DateOut")
    var dateOut: String? = null

    @b("RelationNo")
    var relationNo: String? = null

    @b("ParentName")
    var parentName: String? = null

    @b("EducationNo")
    var educationNo: String? = null

    @b("SpouseName")
    var spouseName: String? = null

    @b("TotalChildren")
    var totalChildren: String? = null

    @b("ReligionNo")
    var religionNo: String? = null

    @b("LatestSalary")
    var latestSalary: String? = null

    @b("DepartmentNo")
    var departmentNo: String? = null

    @b("PositionNo")
    var positionNo: String? = null

    @b("BranchNo")
    var branchNo: String? = null

    @b("DivisionNo")
    var divisionNo: String? = null

    @b("GradeLevelNo")
    var gradeLevelNo: String? = null

    @b("CurrentPositionNo")
    var currentPositionNo: String? = null

    @b("CurrentBranchNo")
    var currentBranchNo: String? = null

    @b("CurrentDivisionNo")
    var currentDivisionNo: String? = null

    @b("CurrentDepartmentNo")
    var currentDepartmentNo: String? = null

    @b("CurrentGradeLevelNo")
    var currentGradeLevelNo: String? = null

    @b("LoanFlexiblePayment")
    var loanFlexiblePayment: String? = null

    @b("TotalLoans")
    var totalLoans: String? = null

    @b("TotalLoanFlexible")
    var totalLoanFlexible: String? = null

    @b("GroupScheduleNo")
    var groupScheduleNo: String? = null

    @b("ScheduleTypeNo")
    var scheduleTypeNo: String? = null

    @b("BankNo")
    var bankNo: String? = null

    @b("BankBranch")
    var bankBranch: String? = null

    @b("BankAccountNo")
    var bankAccountNo: String? = null

    @b("BankAccountName")
    var bankAccountName: String? = null

    @b("CurrencyNo")
    var currencyNo: String? = null

    @b("IsTaxable")
    var isTaxable: String? = null

    @b("StartSchedule")
    var startSchedule: String? = null

    @b("MustClockIn")
    var mustClockIn: String? = null

    @b("MustClockOut")
    var mustClockOut: String? = null

    @b("MustBreakOut")
    var mustBreakOut: String? = null

    @b("MustBreakIn")
    var mustBreakIn: String? = null

    @b("ComeOvertimeTypeNo")
    var comeOvertimeTypeNo: String? = null

    @b("LeaveOvertimeTypeNo")
    var leaveOvertimeTypeNo: String? = null

    @b("WorkDuringHolidays")
    var workDuringHolidays: String? = null

    @b("IsHolidayOvertime")
    var isHolidayOvertime: String? = null

    @b("Remarks")
    var remarks: String? = null

    @b("CreatedBy")
    var createdBy: String? = null

    @b("CreatedOn")
    var createdOn: String? = null

    @b("UpdateBy")
    var updateBy: String? = null

    @b("UpdateOn")
    var updateOn: String? = null

    @b("BarcodeNo")
    var barcodeNo: String? = null

    @b("UsingSalaryTypeTax")
    var usingSalaryTypeTax: String? = null

    @b("NPWP")
    var nPWP: String? = null

    @b("ExpiredDate")
    var expiredDate: String? = null

    @b("IDCardNo")
    var iDCardNo: String? = null

    @b("EmployeeStatusNo")
    var employeeStatusNo: String? = null

    @b("CurrentEmployeeStatusNo")
    var currentEmployeeStatusNo: String? = null

    @b("BudgetLimit")
    var budgetLimit: String? = null

    @b("CountryNo")
    var countryNo: String? = null

    @b("PayrollInfo")
    var payrollInfo: String? = null

    @b("SalaryMemo")
    var salaryMemo: String? = null

    @b("IconID")
    var iconID: String? = null

    @b("CompanyRoleID")
    var companyRoleID: String? = null

    @b("IsSubAdmin")
    var isSubAdmin: String? = null

    @b("IsClockingAllBranch")
    var isClockingAllBranch: String? = null

    @b("IsPhotoRequired")
    var isPhotoRequired: String? = null

    @b("IsNonActive")
    var isNonActive: String? = null

    @b("IsNotifyClocking")
    var isNotifyClocking: String? = null

    @b("IsNotifyTrip")
    var isNotifyTrip: String? = null

    @b("Password")
    var password: String? = null

    @b("RoleNo")
    var roleNo: String? = null

    @b("IsSuspend")
    var isSuspend: String? = null

    @b("UUID")
    var uUID: String? = null

    @b("ParentPositionNo")
    var parentPositionNo: String? = null

    @b("CompanyID")
    var companyID: String? = null

    @b("BranchName")
    var branchName: String? = null

    @b("CityNo")
    var cityNo: String? = null

    @b("ProvinceNo")
    var provinceNo: String? = null

    @b("Telephone")
    var telephone: String? = null

    @b("DeviceID")
    var deviceID: String? = null

    @b("TimeZone")
    var timeZone: String? = null

    @b("DivisionName")
    var divisionName: String? = null

    @b("ParentDivisionNo")
    var parentDivisionNo: String? = null

    @b("DepartmentName")
    var departmentName: String? = null

    @b("ParentDepartmentNo")
    var parentDepartmentNo: String? = null

    /**
     * Gson fills this from a JSON array of strings. It stays null when the key is absent or the
     * value is JSON null, and becomes an empty list for [], so callers must tell those two cases
     * apart.
     */
    @b("Branches")
    var branches: List<String>? = null

    @b("CompanyRoleName")
    var companyRoleName: String? = null

    @b("IsAllowSelectedBranches")
    var isAllowSelectedBranches: String? = null

    @b("BranchesNotAllowClocking")
    var branchesNotAllowClocking: List<String>? = null

    @b("BranchesName")
    var branchesName: List<String>? = null

    @b("IsAllowClockingOutsideBranch")
    var isAllowClockingOutsideBranch: String? = null

    @b("IsAutoApproveClockingReq")
    var isAutoApproveClockingReq: String? = null

    /**
     * Gson reads the declared generic type and builds each element as a ScheduleResponse from the
     * objects in the JSON array, with the same null-versus-empty rule as the branch lists.
     */
    @b("Schedule")
    var schedule: List<ScheduleResponse>? = null

    /**
     * Unlike the String flags, this is a primitive Int. Gson's int reading accepts a JSON number
     * or a numeric string such as "1". It leaves 0 when the key is absent or null, and throws
     * JsonSyntaxException for text like "yes" or a decimal like 1.5, which fails the whole parse.
     */
    @b("IsNotifyCheckIn")
    var isNotifyCheckIn = 0

    @b("IsNotifyCheckOut")
    var isNotifyCheckOut = 0

    @b("IsNotifyBreakOut")
    var isNotifyBreakOut = 0

    @b("IsNotifyBreakIn")
    var isNotifyBreakIn = 0

    @b("IsNotifyOvertimeIn")
    var isNotifyOvertimeIn = 0

    @b("IsNotifyOvertimeOut")
    var isNotifyOvertimeOut = 0

    @b("IsNotifyLate")
    var isNotifyLate = 0

    @b("IsNotifyReturnEarlier")
    var isNotifyReturnEarlier = 0

    @b("IsNotifyBreakEarlier")
    var isNotifyBreakEarlier = 0

    @b("IsNotifyLateBreak")
    var isNotifyLateBreak = 0

    /**
     * Follows the same Int rules as the notification flags above: absent or null gives 0, and
     * non-integer input fails the parse.
     */
    @b("ClockingType")
    var clockingType = 0

    /**
     * Sets only the number and name. Because a Kotlin constructor runs the property initializers,
     * every other String and List is null and every Int is 0, so code that later reads, for
     * example, userName from such an object gets null.
     */
    constructor(employeeNo: String?, employeeName: String?) {
        this.employeeNo = employeeNo
        this.employeeName = employeeName
    }

    /**
     * All seven parameters are String?, so passing them in the wrong order still compiles and
     * silently puts values into the wrong properties. Note that userName comes first here, before
     * employeeNo, and named arguments guard against mix-ups.
     */
    constructor(userName: String?, employeeNo: String?, employeeName: String?, employeeID: String?, positionName: String?, fullIconPath: String?, isMale: String?) {
        this.userName = userName
        this.employeeNo = employeeNo
        this.employeeName = employeeName
        this.employeeID = employeeID
        this.positionName = positionName
        this.fullIconPath = fullIconPath
        this.isMale = isMale
    }

    /**
     * Sets every property. Its parameter order differs from the declaration order: employeeID
     * precedes employeeName, userName follows isNotifyTrip, and fullIconPath follows branches.
     * Since nearly all parameters are String?, a positional call that follows the field order
     * compiles but misassigns values.
     */
    constructor(
        error: String?,
        employeeNo: String?,
        employeeID: String?,
        employeeName: String?,
        address: String?,
        phone: String?,
        hP: String?,
        emailAddress: String?,
        birthPlace: String?,
        birthDate: String?,
        isMale: String?,
        dateIn: String?,
        dateOut: String?,
        relationNo: String?,
        parentName: String?,
        educationNo: String?,
        spouseName: String?,
        totalChildren: String?,
        religionNo: String?,
        latestSalary: String?,
        departmentNo: String?,
        positionNo: String?,
        branchNo: String?,
        divisionNo: String?,
        gradeLevelNo: String?,
        currentPositionNo: String?,
        currentBranchNo: String?,
        currentDivisionNo: String?,
        currentDepartmentNo: String?,
        currentGradeLevelNo: String?,
        loanFlexiblePayment: String?,
        totalLoans: String?,
        totalLoanFlexible: String?,
        groupScheduleNo: String?,
        scheduleTypeNo: String?,
        bankNo: String?,
        bankBranch: String?,
        bankAccountNo: String?,
        bankAccountName: String?,
        currencyNo: String?,
        isTaxable: String?,
        startSchedule: String?,
        mustClockIn: String?,
        mustClockOut: String?,
        mustBreakOut: String?,
        mustBreakIn: String?,
        comeOvertimeTypeNo: String?,
        leaveOvertimeTypeNo: String?,
        workDuringHolidays: String?,
        isHolidayOvertime: String?,
        remarks: String?,
        createdBy: String?,
        createdOn: String?,
        updateBy: String?,
        updateOn: String?,
        barcodeNo: String?,
        usingSalaryTypeTax: String?,
        nPWP: String?,
        expiredDate: String?,
        iDCardNo: String?,
        employeeStatusNo: String?,
        currentEmployeeStatusNo: String?,
        budgetLimit: String?,
        countryNo: String?,
        payrollInfo: String?,
        salaryMemo: String?,
        iconID: String?,
        companyRoleID: String?,
        isSubAdmin: String?,
        isClockingAllBranch: String?,
        isPhotoRequired: String?,
        isNonActive: String?,
        isNotifyClocking: String?,
        isNotifyTrip: String?,
        userName: String?,
        password: String?,
        roleNo: String?,
        isSuspend: String?,
        uUID: String?,
        parentPositionNo: String?,
        positionName: String?,
        companyID: String?,
        branchName: String?,
        cityNo: String?,
        provinceNo: String?,
        telephone: String?,
        deviceID: String?,
        timeZone: String?,
        divisionName: String?,
        parentDivisionNo: String?,
        departmentName: String?,
        parentDepartmentNo: String?,
        branches: List<String>?,
        fullIconPath: String?,
        companyRoleName: String?,
        isAllowSelectedBranches: String?,
        branchesNotAllowClocking: List<String>?,
        branchesName: List<String>?,
        isAllowClockingOutsideBranch: String?,
        isAutoApproveClockingReq: String?,
        schedule: List<ScheduleResponse>?,
        isNotifyCheckIn: Int,
        isNotifyCheckOut: Int,
        isNotifyBreakOut: Int,
        isNotifyBreakIn: Int,
        isNotifyOvertimeIn: Int,
        isNotifyOvertimeOut: Int,
        isNotifyLate: Int,
        isNotifyReturnEarlier: Int,
        isNotifyBreakEarlier: Int,
        isNotifyLateBreak: Int,
        clockingType: Int
    ) {
        this.error = error
        this.employeeNo = employeeNo
        this.employeeID = employeeID
        this.employeeName = employeeName
        this.address = address
        this.phone = phone
        this.hP = hP
        this.emailAddress = emailAddress
        this.birthPlace = birthPlace
        this.birthDate = birthDate
        this.isMale = isMale
        this.dateIn = dateIn
        this.dateOut = dateOut
        this.relationNo = relationNo
        this.parentName = parentName
        this.educationNo = educationNo
        this.spouseName = spouseName
        this.totalChildren = totalChildren
        this.religionNo = religionNo
        this.latestSalary = latestSalary
        this.departmentNo = departmentNo
        this.positionNo = positionNo
        this.branchNo = branchNo
        this.divisionNo = divisionNo
        this.gradeLevelNo = gradeLevelNo
        this.currentPositionNo = currentPositionNo
        this.currentBranchNo = currentBranchNo
        this.currentDivisionNo = currentDivisionNo
        this.currentDepartmentNo = currentDepartmentNo
        this.currentGradeLevelNo = currentGradeLevelNo
        this.loanFlexiblePayment = loanFlexiblePayment
        this.totalLoans = totalLoans
        this.totalLoanFlexible = totalLoanFlexible
        this.groupScheduleNo = groupScheduleNo
        this.scheduleTypeNo = scheduleTypeNo
        this.bankNo = bankNo
        this.bankBranch = bankBranch
        this.bankAccountNo = bankAccountNo
        this.bankAccountName = bankAccountName
        this.currencyNo = currencyNo
        this.isTaxable = isTaxable
        this.startSchedule = startSchedule
        this.mustClockIn = mustClockIn
        this.mustClockOut = mustClockOut
        this.mustBreakOut = mustBreakOut
        this.mustBreakIn = mustBreakIn
        this.comeOvertimeTypeNo = comeOvertimeTypeNo
        this.leaveOvertimeTypeNo = leaveOvertimeTypeNo
        this.workDuringHolidays = workDuringHolidays
        this.isHolidayOvertime = isHolidayOvertime
        this.remarks = remarks
        this.createdBy = createdBy
        this.createdOn = createdOn
        this.updateBy = updateBy
        this.updateOn = updateOn
        this.barcodeNo = barcodeNo
        this.usingSalaryTypeTax = usingSalaryTypeTax
        this.nPWP = nPWP
        this.expiredDate = expiredDate
        this.iDCardNo = iDCardNo
        this.employeeStatusNo = employeeStatusNo
        this.currentEmployeeStatusNo = currentEmployeeStatusNo
        this.budgetLimit = budgetLimit
        this.countryNo = countryNo
        this.payrollInfo = payrollInfo
        this.salaryMemo = salaryMemo
        this.iconID = iconID
        this.companyRoleID = companyRoleID
        this.isSubAdmin = isSubAdmin
        this.isClockingAllBranch = isClockingAllBranch
        this.isPhotoRequired = isPhotoRequired
        this.isNonActive = isNonActive
        this.isNotifyClocking = isNotifyClocking
        this.isNotifyTrip = isNotifyTrip
        // userName and password are set this late because they follow isNotifyTrip in the
        // parameter list, not in the field order used above.
        this.userName = userName
        this.password = password
        this.roleNo = roleNo
        this.isSuspend = isSuspend
        this.uUID = uUID
        this.parentPositionNo = parentPositionNo
        this.positionName = positionName
        this.companyID = companyID
        this.branchName = branchName
        this.cityNo = cityNo
        this.provinceNo = provinceNo
        this.telephone = telephone
        this.deviceID = deviceID
        this.timeZone = timeZone
        this.divisionName = divisionName
        this.parentDivisionNo = parentDivisionNo
        this.departmentName = departmentName
        this.parentDepartmentNo = parentDepartmentNo
        // The list reference is stored as given, not copied. If the caller passes a mutable list
        // and changes it afterwards, the change shows up in this object, and the same holds for
        // branchesNotAllowClocking, branchesName and schedule below.
        this.branches = branches
        this.fullIconPath = fullIconPath
        this.companyRoleName = companyRoleName
        this.isAllowSelectedBranches = isAllowSelectedBranches
        this.branchesNotAllowClocking = branchesNotAllowClocking
        this.branchesName = branchesName
        this.isAllowClockingOutsideBranch = isAllowClockingOutsideBranch
        this.isAutoApproveClockingReq = isAutoApproveClockingReq
        this.schedule = schedule
        // These Int parameters are not nullable, so a caller building a record by hand must pass 0
        // explicitly to match what Gson leaves for a missing key.
        this.isNotifyCheckIn = isNotifyCheckIn
        this.isNotifyCheckOut = isNotifyCheckOut
        this.isNotifyBreakOut = isNotifyBreakOut
        this.isNotifyBreakIn = isNotifyBreakIn
        this.isNotifyOvertimeIn = isNotifyOvertimeIn
        this.isNotifyOvertimeOut = isNotifyOvertimeOut
        this.isNotifyLate = isNotifyLate
        this.isNotifyReturnEarlier = isNotifyReturnEarlier
        this.isNotifyBreakEarlier = isNotifyBreakEarlier
        this.isNotifyLateBreak = isNotifyLateBreak
        this.clockingType = clockingType
    }
}
