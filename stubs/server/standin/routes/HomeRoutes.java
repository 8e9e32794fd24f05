// Stand-in routes of the home part: the device registration that answers with the home data
// (counted from what the other parts stored), notifications, clocking requests (RaldaRia) and the
// manually inserted attendance logs. Tables: "devices", "announcements", "raldaria", "logs".
package standin.routes;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import standin.StandInServer;

import static standin.routes.AbsenceRoutes.now;

public final class HomeRoutes {
    private HomeRoutes() {}

    /** RequestStatusID of a clocking request (and of the other requests the home counts). */
    public static final String PENDING = "1", APPROVED = "2", REJECTED = "3";

    public static void install(StandInServer s) {
        s.route("registerDevice", r -> registerDevice(s, r));
        s.route("insertLog", r -> insertLog(s, r));
        s.route("getNotifications", r -> notifications(s, CoreRoutes.companyId(s, r)));
        // The employees to pick from (the organisation part keeps them in "employees").
        s.route("getEmployeeList", r -> rows(s, "employees", CoreRoutes.companyId(s, r)));
        s.route("getRaldaRia", r -> raldaRiaList(s, CoreRoutes.companyId(s, r)));
        s.route("editRaldaRia", r -> editRaldaRia(s, r));
        s.route("deleteRaldaRia", r -> {
            ownRaldaRia(s, r);
            s.db.delete("raldaria", "RaldaRiaID", r.require("raldaRiaID"));
            return ok("Request deleted");
        });
    }

    // ---------------------------------------------------------------- home data

    /** Keeps the calling device (uuid, push token, model) and answers with the home data. */
    private static Object registerDevice(StandInServer s, StandInServer.Request r) {
        Map<String, Object> company = CoreRoutes.company(s, r);
        String companyId = id(company);
        String uuid = r.require("uuid");
        Map<String, Object> device = s.db.find("devices", "uuid", uuid);
        Map<String, Object> values = new LinkedHashMap<>();
        values.put("CompanyID", companyId);
        values.put("uuid", uuid);
        values.put("deviceToken", r.get("deviceToken"));
        values.put("deviceName", r.get("deviceName"));
        values.put("deviceModel", r.get("deviceModel"));
        values.put("deviceOSVersion", r.get("deviceOSVersion"));
        values.put("appVersion", r.get("appVersion"));
        if (device == null) s.db.insert("devices", null, values);
        else device.putAll(values);
        return homeData(s, company);
    }

    /** The home data of a company, every count taken from the stored rows. */
    public static Map<String, Object> homeData(StandInServer s, Map<String, Object> company) {
        String companyId = id(company);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("error", "");
        data.put("Company", CoreRoutes.publicCompany(company));
        data.put("Employee", null);
        Map<String, Object> verification = new LinkedHashMap<>();
        verification.put("EmailVerified", company.get("IsEmailVerified"));
        verification.put("PhoneNumberVerified", company.get("IsPhoneNumberVerified"));
        data.put("VerificationData", verification);
        data.put("TripDataCount", count(s, "trips", companyId, row -> "1".equals(str(row.get("TripStatusID")))));
        data.put("PendingAbsenceRequestCount", count(s, "absence_requests", companyId, HomeRoutes::pending));
        data.put("PendingClaimRequestCount", count(s, "claim_requests", companyId, HomeRoutes::pending));
        data.put("PendingBudgetRequestCount", count(s, "budget_usages", companyId, HomeRoutes::pending));
        data.put("PendingRaldaRiaCount", count(s, "raldaria", companyId, HomeRoutes::pending));
        data.put("RoleData", null);
        data.put("BranchDataCount", count(s, "branches", companyId, row -> true));
        data.put("DivisionDataCount", count(s, "divisions", companyId, row -> true));
        data.put("DepartmentDataCount", count(s, "departments", companyId, row -> true));
        data.put("PositionDataCount", count(s, "positions", companyId, row -> true));
        data.put("AnnouncementData", announcement(s, companyId));
        List<Map<String, Object>> employees = rows(s, "employees", companyId);
        data.put("EmployeeData", employees);
        Map<String, Object> left = OrgRoutes.employeeLeft(s, companyId);
        left.put("error", "");
        data.put("EmployeeLeft", left);
        data.put("BulletinExist", rows(s, "bulletins", companyId).isEmpty() ? "0" : "1");
        return data;
    }

    /** Test hook and server setting: an announcement shown at home (type 1 text, 2 image, 3 animation). */
    public static void publishAnnouncement(StandInServer s, String type, String title, String content, String url) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("type", type);
        row.put("title", title);
        row.put("content", content);
        row.put("url", url);
        row.put("isshow", "1");
        row.put("date", LocalDate.now().toString());
        s.db.insert("announcements", null, row);
    }

    /** The latest announcement, with the company's packages of each type that expire within a week or have expired. */
    private static Map<String, Object> announcement(StandInServer s, String companyId) {
        List<Map<String, Object>> rows = s.db.table("announcements");
        Map<String, Object> out = rows.isEmpty() ? new LinkedHashMap<>() : new LinkedHashMap<>(rows.get(rows.size() - 1));
        List<Map<String, Object>> expiring = new ArrayList<>();
        String[] names = {"Employee", "Storage", "CRM", "KPI", "Invoice"};
        for (int type = 1; type <= names.length; type++) {
            List<Map<String, Object>> owned = PackagesRoutes.latest(s, companyId, String.valueOf(type));
            if (owned.isEmpty() || PackagesRoutes.daysLeft(owned.get(0)) > 7) continue;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("PackageType", names[type - 1]);
            row.put("PackageName", owned.get(0).get("PackageName"));
            row.put("PackageExpiredDate", owned.get(0).get("PackageExpiredDate"));
            row.put("interval", String.valueOf(PackagesRoutes.daysLeft(owned.get(0))));
            expiring.add(row);
        }
        if (!expiring.isEmpty()) out.put("package", expiring);
        return out.isEmpty() ? null : out;
    }

    // ---------------------------------------------------------------- clocking requests

    /**
     * Test hook and the employee app's side: an employee asks for a clocking (log type, date and
     * time, remarks); the request waits for the company as pending.
     */
    public static Map<String, Object> submitRaldaRia(StandInServer s, String companyId, String employeeName,
                                                     String logTypeNo, String logTypeName, String dateTime, String remarks) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("CompanyID", companyId);
        row.put("EmployeeName", employeeName);
        row.put("LogTypeNo", logTypeNo);
        row.put("LogTypeName", logTypeName);
        row.put("DateTime", dateTime);
        row.put("TimeZone", "+7");
        row.put("Remarks", remarks);
        row.put("MediaID", "");
        row.put("FullMediaPath", "");
        row.put("IsOffline", "0");
        row.put("Latitude", "-6.2");
        row.put("Longitude", "106.8");
        row.put("RequestStatusID", PENDING);
        row.put("CreatedOn", now());
        row.put("CreatedBy", employeeName);
        return s.db.insert("raldaria", "RaldaRiaID", row);
    }

    private static Map<String, Object> raldaRiaList(StandInServer s, String companyId) {
        Map<String, Object> list = new LinkedHashMap<>();
        List<Map<String, Object>> rows = rows(s, "raldaria", companyId);
        list.put("Pending", filter(rows, PENDING));
        list.put("Approved", filter(rows, APPROVED));
        list.put("Rejected", filter(rows, REJECTED));
        return list;
    }

    private static List<Map<String, Object>> filter(List<Map<String, Object>> rows, String status) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : rows) if (status.equals(str(row.get("RequestStatusID")))) out.add(row);
        return out;
    }

    private static Map<String, Object> ownRaldaRia(StandInServer s, StandInServer.Request r) {
        String companyId = CoreRoutes.companyId(s, r);
        Map<String, Object> row = s.db.find("raldaria", "RaldaRiaID", r.require("raldaRiaID"));
        if (row == null || !companyId.equals(str(row.get("CompanyID")))) throw CoreRoutes.refusal("The request was not found.");
        return row;
    }

    /** Approves (2) or rejects (3) a pending request with the company's remark. */
    private static Object editRaldaRia(StandInServer s, StandInServer.Request r) {
        Map<String, Object> company = CoreRoutes.company(s, r);
        Map<String, Object> row = ownRaldaRia(s, r);
        String status = r.require("requestStatusID");
        if (!APPROVED.equals(status) && !REJECTED.equals(status)) throw CoreRoutes.refusal("Unknown request status.");
        if (!PENDING.equals(str(row.get("RequestStatusID")))) throw CoreRoutes.refusal("The request was already processed.");
        synchronized (s.db) {
            row.put("RequestStatusID", status);
            row.put("UpdateRemarks", r.get("updateRemarks"));
            row.put("UpdateBy", company.get("CompanyName"));
            row.put("UpdateOn", now());
        }
        return ok(APPROVED.equals(status) ? "Request approved" : "Request rejected");
    }

    // ---------------------------------------------------------------- notifications

    /** The requests waiting for the company: absences, claims, budget usages, clocking requests. */
    private static Map<String, Object> notifications(StandInServer s, String companyId) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("Absence", pendingRows(s, "absence_requests", companyId, "AbsenceRequestNo", "AbsenceReasonNo", "AbsenceReasonName", "Description", "FullMediaPath"));
        reply.put("Claim", pendingRows(s, "claim_requests", companyId, "ClaimRequestNo", "ClaimTypeNo", "ClaimTypeName", "Description", "FullMediaPath"));
        reply.put("Budget", BudgetRoutes.requests(s, companyId, PENDING));
        reply.put("Clocking", pendingRows(s, "raldaria", companyId, "RaldaRiaID", "LogTypeNo", "LogTypeName", "Remarks", "FullMediaPath"));
        return reply;
    }

    /** Pending rows of a table, with the employee's name and number and every listed field present. */
    private static List<Map<String, Object>> pendingRows(StandInServer s, String table, String companyId, String... fields) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : rows(s, table, companyId)) {
            if (!pending(row)) continue;
            Map<String, Object> item = new LinkedHashMap<>(row);
            Map<String, Object> employee = null;
            for (Map<String, Object> e : rows(s, "employees", companyId)) {
                String no = str(row.get("EmployeeNo")), name = str(row.get("EmployeeName"));
                if ((no != null && no.equals(str(e.get("EmployeeNo")))) || (name != null && name.equals(str(e.get("EmployeeName"))))) employee = e;
            }
            if (employee != null) {
                item.putIfAbsent("EmployeeName", employee.get("EmployeeName"));
                item.put("EmployeeNo", employee.get("EmployeeNo"));
            }
            for (String field : fields) item.putIfAbsent(field, "");
            item.putIfAbsent("EmployeeName", "");
            item.putIfAbsent("EmployeeNo", "");
            item.putIfAbsent("CreatedOn", "");
            out.add(item);
        }
        return out;
    }

    // ---------------------------------------------------------------- manual logs

    /**
     * An attendance log the company inserts for one of its employees at one of its branches; every
     * field but the photo (fileName) and the remark is required.
     */
    private static Object insertLog(StandInServer s, StandInServer.Request r) {
        String companyId = CoreRoutes.companyId(s, r);
        Map<String, Object> values = new LinkedHashMap<>();
        for (String field : new String[] {"logTypeNo", "userName", "branchNo", "employeeUsername", "dateTime", "byCompany", "timeZone"}) {
            values.put(field, r.require(field));
        }
        Map<String, Object> branch = s.db.find("branches", "BranchNo", values.get("branchNo"));
        if (branch == null || !companyId.equals(str(branch.get("CompanyID")))) throw CoreRoutes.refusal("The branch was not found.");
        Map<String, Object> employee = null;
        for (Map<String, Object> row : rows(s, "employees", companyId)) {
            if (values.get("employeeUsername").equals(str(row.get("UserName")))) employee = row;
        }
        if (employee == null) throw CoreRoutes.refusal("The employee was not found.");
        values.put("CompanyID", companyId);
        values.put("EmployeeNo", employee.get("EmployeeNo"));
        values.put("MediaID", r.get("fileName"));
        values.put("remark", r.get("remark"));
        values.put("CreatedOn", now());
        s.db.insert("logs", "LogNo", values);
        return ok("Log inserted");
    }

    // ---------------------------------------------------------------- helpers

    /** Employee seats bought, as the packages routes count them (none while they aren't installed). */
    static String id(Map<String, Object> company) {
        return str(company.get("CompanyID"));
    }

    static String str(Object o) {
        return o == null ? null : String.valueOf(o);
    }

    static boolean pending(Map<String, Object> row) {
        return PENDING.equals(str(row.get("RequestStatusID")));
    }

    static List<Map<String, Object>> rows(StandInServer s, String table, String companyId) {
        return new ArrayList<>(s.db.where(table, row -> companyId.equals(str(row.get("CompanyID")))));
    }

    static String count(StandInServer s, String table, String companyId, Predicate<Map<String, Object>> test) {
        return String.valueOf(rows(s, table, companyId).stream().filter(test).count());
    }

    static Map<String, Object> ok(String message) {
        Map<String, Object> reply = AbsenceRoutes.ok(message);
        reply.put("message", message);
        reply.put("status", 1);
        return reply;
    }
}
