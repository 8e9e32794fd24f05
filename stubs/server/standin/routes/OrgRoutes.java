// Stand-in routes of the organisation part: branches (with their area), departments, divisions,
// positions, roles and employees of the calling company, stored, listed, edited and deleted.
package standin.routes;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import standin.StandInServer;
import standin.StandInServer.Request;

import static standin.routes.AbsenceRoutes.error;
import static standin.routes.AbsenceRoutes.ok;
import static standin.routes.AbsenceRoutes.own;
import static standin.routes.CoreRoutes.companyId;
import static standin.routes.HomeRoutes.rows;

public final class OrgRoutes {
    private OrgRoutes() {}

    public static void install(StandInServer s) {
        for (String name : new String[] {"getBranches", "fetchBranches", "getBranchList"}) {
            s.route(name, r -> rows(s, "branches", companyId(s, r)));
        }
        s.route("addBranch", r -> saveBranch(s, r, null));
        s.route("updateBranch", r -> saveBranch(s, r, r.require("branchNo")));
        s.route("updateCheckBox", r -> delete(s, r, "branches", "BranchNo", r.require("cekBox"), "Branch deleted"));
        unit(s, "Department", "departments");
        unit(s, "Division", "divisions");
        unit(s, "Position", "positions");
        s.route("getEmployees", r -> employees(s, companyId(s, r)));
        s.route("getEmployeeLeft", r -> employeeLeft(s, companyId(s, r)));
        s.route("getSchedules", r -> rows(s, "schedules", companyId(s, r)));
        s.route("getRoleList", r -> rows(s, "company_roles", companyId(s, r)));
        s.route("getRoleDetails", r -> roleDetails(own(s, "company_roles", "CompanyRoleID", r.require("companyRoleID"), companyId(s, r))));
        s.route("addRole", r -> saveRole(s, r, null));
        s.route("editRole", r -> saveRole(s, r, r.require("companyRoleID")));
        s.route("deleteRole", r -> delete(s, r, "company_roles", "CompanyRoleID", r.require("companyRoleID"), "Role deleted"));
        s.route("insertEmployee", r -> saveEmployee(s, r, null));
        s.route("editEmployee", r -> saveEmployee(s, r, r.require("employeeNo")));
        s.route("deleteEmployee", r -> delete(s, r, "employees", "EmployeeNo", r.require("cekBox"), "Employee deleted"));
        s.route("resetUuid", r -> {
            Map<String, Object> row = own(s, "employees", "EmployeeNo", r.require("cekBox"), companyId(s, r));
            row.put("UUID", null);
            row.put("DeviceID", null);
            return ok("Device released");
        });
    }

    /** The company's employees, each with the names of its branch, division, department and position. */
    static List<Map<String, Object>> employees(StandInServer s, String companyId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : rows(s, "employees", companyId)) {
            Map<String, Object> e = new LinkedHashMap<>(row);
            e.remove("Password");
            for (String[] unit : new String[][] {{"branches", "Branch"}, {"divisions", "Division"}, {"departments", "Department"}, {"positions", "Position"}}) {
                Map<String, Object> u = e.get(unit[1] + "No") == null ? null : s.db.find(unit[0], unit[1] + "No", String.valueOf(e.get(unit[1] + "No")));
                e.put(unit[1] + "Name", u == null ? null : u.get(unit[1] + "Name"));
            }
            out.add(e);
        }
        return out;
    }

    /** Seats the packages give (EmployeeLeft) beside the active and non-active employees counted. */
    static Map<String, Object> employeeLeft(StandInServer s, String companyId) {
        List<Map<String, Object>> all = rows(s, "employees", companyId);
        long nonActive = all.stream().filter(e -> "1".equals(e.get("IsNonActive"))).count();
        Map<String, Object> left = new LinkedHashMap<>();
        left.put("EmployeeLeft", String.valueOf(PackagesRoutes.employeeQuota(s, companyId)));
        left.put("ExistEmployee", String.valueOf(all.size() - nonActive));
        left.put("ExistEmployeeNonActive", String.valueOf(nonActive));
        return left;
    }

    /** Adds (no employeeNo: only while a seat is left) or edits an employee; user names are unique. */
    static Object saveEmployee(StandInServer s, Request r, String employeeNo) {
        String companyId = companyId(s, r);
        String userName = r.require("userName");
        if (r.require("employeeName").isEmpty()) throw error("The employee name is required");
        for (Map<String, Object> e : s.db.where("employees", e -> userName.equals(e.get("UserName")))) {
            if (!String.valueOf(e.get("EmployeeNo")).equals(employeeNo)) throw error("The username is already used");
        }
        Map<String, Object> values = new LinkedHashMap<>();
        String[][] fields = {{"employeeID", "EmployeeID"}, {"userName", "UserName"}, {"emailAddress", "EmailAddress"},
            {"employeeName", "EmployeeName"}, {"address", "Address"}, {"birthPlace", "BirthPlace"}, {"birthDate", "BirthDate"},
            {"Phone", "Telephone"}, {"hp", "HP"}, {"isMale", "IsMale"}, {"branchNo", "BranchNo"}, {"departmentNo", "DepartmentNo"},
            {"divisionNo", "DivisionNo"}, {"positionNo", "PositionNo"}, {"photo", "IconID"}, {"isPhotoRequired", "IsPhotoRequired"},
            {"isSubAdmin", "IsSubAdmin"}, {"isClockingAllBranch", "IsClockingAllBranch"}, {"isNotifyClocking", "IsNotifyClocking"},
            {"isNotifyTrip", "IsNotifyTrip"}, {"companyRoleID", "CompanyRoleID"}, {"isNonActive", "IsNonActive"},
            {"isAllowSelectedBranches", "IsAllowSelectedBranches"}, {"isAllowClockingOutsideBranch", "IsAllowClockingOutsideBranch"},
            {"isAutoApproveClockingReq", "IsAutoApproveClockingReq"}, {"clockingType", "ClockingType"}};
        for (String[] f : fields) {
            if (r.get(f[0]) != null) values.put(f[1], r.get(f[0]));
        }
        String password = r.get("password");
        if (password != null && !password.isEmpty()) values.put("Password", password);
        if (employeeNo == null) {
            Map<String, Object> left = employeeLeft(s, companyId);
            if (Integer.parseInt((String) left.get("ExistEmployee")) >= Integer.parseInt((String) left.get("EmployeeLeft"))) {
                throw error("The employee quota is used up");
            }
            values.put("CompanyID", companyId);
            values.putIfAbsent("IsNonActive", "0");
            s.db.insert("employees", "EmployeeNo", values);
            return ok("Employee added");
        }
        own(s, "employees", "EmployeeNo", employeeNo, companyId).putAll(values);
        return ok("Employee updated");
    }

    /** The role modules as the role form sends them: module id field, then its rights' suffix. */
    static final String[][] ROLE_MODULES = {{"Branch", "Branch"}, {"Division", "Division"}, {"Department", "Department"},
        {"Position", "Position"}, {"Employee", "Employee"}, {"Role", "Role"}, {"Task", "Task"}, {"AbsenceRequest", "AbsenceRequest"},
        {"ClaimRequest", "ClaimRequest"}, {"BudgetRequest", "Budget"}, {"InventoryRequest", "Inventory"}, {"Crm", "Crm"},
        {"CrmLeadStatus", "CrmLeadStatus"}, {"RaldaRia", "RaldaRia"}, {"Kpi", "Kpi"}, {"KpiMaster", "KpiMaster"},
        {"Invoice", "Invoice"}, {"InvoiceMaster", "InvoiceMaster"}, {"Schedule", "Schedule"}, {"News", "News"}};

    /** Adds (no companyRoleID) or edits a role: its flags under the keys the app reads, its units and module rights. */
    static Object saveRole(StandInServer s, Request r, String companyRoleID) {
        String companyId = companyId(s, r);
        Map<String, Object> values = new LinkedHashMap<>();
        values.put("CompanyRoleName", r.require("roleName"));
        String[][] flags = {{"allowMngPackage", "AllowPosition"}, {"allowInsertLog", "AllowDepartment"}, {"allowMngBulletin", "AllowDivision"},
            {"allowViewReport", "AllowViewReport"}, {"allowViewMibeRen", "AllowViewMibeRen"}, {"allowCancelTrip", "AllowCancelTrip"},
            {"allowAbortTrip", "AllowAbortTrip"}, {"allowMngSettlement", "AllowMngSettlement"}, {"allowMngClaimType", "AllowMngClaimType"}};
        for (String[] f : flags) values.put(f[1], r.get(f[0]));
        for (String unit : new String[] {"Branch", "Division", "Department", "Position", "Employee"}) {
            values.put("CompanyRole" + unit, r.list(Character.toLowerCase(unit.charAt(0)) + unit.substring(1) + "No"));
        }
        List<Map<String, Object>> modules = new ArrayList<>();
        for (String[] m : ROLE_MODULES) {
            Map<String, Object> module = new LinkedHashMap<>();
            module.put("ModuleID", r.require("module" + m[0]));
            module.put("Insert", r.get("create" + m[1]));
            module.put("View", r.get("read" + m[1]));
            module.put("Update", r.get("update" + m[1]));
            module.put("Delete", r.get("delete" + m[1]));
            modules.add(module);
        }
        values.put("CompanyRoleModules", modules);
        Map<String, Object> row;
        if (companyRoleID == null) {
            values.put("CompanyID", companyId);
            row = s.db.insert("company_roles", "CompanyRoleID", values);
        } else {
            row = own(s, "company_roles", "CompanyRoleID", companyRoleID, companyId);
            row.putAll(values);
        }
        for (Map<String, Object> module : modules) module.put("CompanyRoleID", row.get("CompanyRoleID"));
        return ok(companyRoleID == null ? "Role added" : "Role updated");
    }

    /** A role as the role form reads it: the role, its units and its module rights. */
    static Map<String, Object> roleDetails(Map<String, Object> row) {
        Map<String, Object> role = new LinkedHashMap<>(row);
        Map<String, Object> details = new LinkedHashMap<>();
        for (String unit : new String[] {"Branch", "Division", "Department", "Position", "Employee", "Modules"}) {
            details.put("CompanyRole" + unit, role.remove("CompanyRole" + unit));
        }
        role.remove("id");
        details.put("CompanyRoles", role);
        return details;
    }

    static Object delete(StandInServer s, Request r, String table, String column, String no, String message) {
        own(s, table, column, no, companyId(s, r));
        s.db.delete(table, column, no);
        return ok(message);
    }

    static Object saveBranch(StandInServer s, Request r, String branchNo) {
        String companyId = companyId(s, r);
        Map<String, Object> values = new LinkedHashMap<>();
        values.put("BranchName", r.require("branchName"));
        values.put("Address", r.require("address"));
        values.put("Phone", r.get("phone"));
        values.put("Telephone", r.get("telephone"));
        values.put("DeviceID", r.get("deviceID"));
        values.put("CompanyID", companyId);
        List<String> lats = r.list("lats");
        List<String> lngs = r.list("lngs");
        if (lats.isEmpty() || lats.size() != lngs.size()) throw error("The branch area is required");
        Map<String, Object> row;
        if (branchNo == null) {
            row = s.db.insert("branches", "BranchNo", values);
        } else {
            row = own(s, "branches", "BranchNo", branchNo, companyId);
            row.putAll(values);
        }
        List<Map<String, Object>> details = new ArrayList<>();
        for (int i = 0; i < lats.size(); i++) {
            Map<String, Object> point = new LinkedHashMap<>();
            point.put("BranchDetailNo", String.valueOf(i + 1));
            point.put("BranchNo", row.get("BranchNo"));
            point.put("Latitude", lats.get(i));
            point.put("Longitude", lngs.get(i));
            details.add(point);
        }
        row.put("details", details);
        return ok(branchNo == null ? "Branch added" : "Branch updated");
    }

    /** A named organisation unit (department, division, position): list, add, rename, delete. */
    static void unit(StandInServer s, String name, String table) {
        String no = name + "No";
        String field = Character.toLowerCase(name.charAt(0)) + name.substring(1);
        for (String route : new String[] {"get" + name + "s", "get" + name + "List"}) {
            s.route(route, r -> rows(s, table, companyId(s, r)));
        }
        s.route("add" + name, r -> {
            String companyId = companyId(s, r);
            Map<String, Object> values = new LinkedHashMap<>();
            values.put(name + "Name", r.require(field + "Name"));
            values.put("CompanyID", companyId);
            s.db.insert(table, no, values);
            return ok(name + " added");
        });
        s.route("edit" + name, r -> {
            Map<String, Object> row = own(s, table, no, r.require(field + "No"), companyId(s, r));
            row.put(name + "Name", r.require(field + "Name"));
            return ok(name + " updated");
        });
        s.route("delete" + name, r -> delete(s, r, table, no, r.require("cekBox"), name + " deleted"));
    }
}
