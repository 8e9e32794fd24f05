// Stand-in routes of the history part: every log that the history screens list, computed from the
// rows stored for the calling company (what the other screens and the employees' app put in), with
// the date range and the branch/division/department/position/employee filters applied.
package standin.routes;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import standin.StandInServer;
import standin.StandInServer.Request;

import static standin.routes.CoreRoutes.companyId;

public final class HistoryRoutes {
    private HistoryRoutes() {}

    public static void install(StandInServer s) {
        log(s, "getAbsenceLog", "absence_requests", "CreatedOn");
        log(s, "getClaimLog", "claims", "ClaimDate");
        log(s, "getBudgetLog", "budget_usages", "ForDate");
        log(s, "getAssessmentLogs", "tasks", "AssessmentDate");
        log(s, "getRaldaRiaLog", "raldaria", "DateTime");
        log(s, "getAttendanceLog", "clockings", "LogDate");
        log(s, "getStayLog", "stays", "StartDateTime");
        log(s, "getVisitingLogHistory", "visitings", "LogDate");
        log(s, "getVisitedLogHistory", "visits", "LogDate");
        s.route("getTripLog", r -> {
            String tripID = r.get("tripID");
            List<Map<String, Object>> trips = filtered(s, r, "trips", "StartedOn");
            if (tripID == null || tripID.isEmpty()) return trips;
            return trips.stream().filter(t -> tripID.equals(String.valueOf(t.get("TripID")))).collect(Collectors.toList());
        });
    }

    /** A log route: the company's rows of [table] in the range and filters asked, newest first. */
    static void log(StandInServer s, String name, String table, String dateColumn) {
        s.route(name, r -> filtered(s, r, table, dateColumn));
    }

    static List<Map<String, Object>> filtered(StandInServer s, Request r, String table, String dateColumn) {
        String companyId = companyId(s, r);
        String from = r.get("fromDate");
        String to = r.get("toDate");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : s.db.where(table, row -> companyId.equals(String.valueOf(row.get("CompanyID"))))) {
            String day = day(row.get(dateColumn));
            if (from != null && !from.isEmpty() && day.compareTo(from) < 0) continue;
            if (to != null && !to.isEmpty() && day.compareTo(to) > 0) continue;
            Map<String, Object> employee = employeeOf(s, companyId, row);
            if (!matches(r.list("lstBranchID"), row, employee, "BranchNo")) continue;
            if (!matches(r.list("lstDivisionID"), row, employee, "DivisionNo")) continue;
            if (!matches(r.list("lstDepartmentID"), row, employee, "DepartmentNo")) continue;
            if (!matches(r.list("lstPositionID"), row, employee, "PositionNo")) continue;
            if (!matches(r.list("lstEmpsID"), row, employee, "UserName", "EmployeeNo", "EmployeeID")) continue;
            rows.add(new LinkedHashMap<>(row));
        }
        rows.sort(Comparator.comparing((Map<String, Object> row) -> String.valueOf(row.get(dateColumn))).reversed());
        return rows;
    }

    /** With no values asked every row passes; else the row (or its employee) holds one of them. */
    static boolean matches(List<String> wanted, Map<String, Object> row, Map<String, Object> employee, String... columns) {
        if (wanted.isEmpty()) return true;
        for (String column : columns) {
            if (row.get(column) != null && wanted.contains(String.valueOf(row.get(column)))) return true;
            if (employee != null && employee.get(column) != null && wanted.contains(String.valueOf(employee.get(column)))) return true;
        }
        return false;
    }

    /** The company's employee a row is about (by EmployeeNo or UserName), or null. */
    static Map<String, Object> employeeOf(StandInServer s, String companyId, Map<String, Object> row) {
        for (Map<String, Object> e : s.db.where("employees", e -> companyId.equals(String.valueOf(e.get("CompanyID"))))) {
            if (row.get("EmployeeNo") != null && String.valueOf(row.get("EmployeeNo")).equals(String.valueOf(e.get("EmployeeNo")))) return e;
            if (row.get("UserName") != null && String.valueOf(row.get("UserName")).equals(String.valueOf(e.get("UserName")))) return e;
        }
        return null;
    }

    static String day(Object date) {
        String text = date == null ? "" : String.valueOf(date);
        return text.length() >= 10 ? text.substring(0, 10) : text;
    }

    /** The id of the company whose key the call carries; an unknown key gets the error reply. */}
