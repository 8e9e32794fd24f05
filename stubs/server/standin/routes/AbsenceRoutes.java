// Stand-in routes of the absence part: the calling company's absence requests (submitted, listed by
// status, approved or rejected with a remark, deleted), the reasons one can be asked for, and the
// calls the request forms share with other parts (employees to pick, storage left, photo upload).
package standin.routes;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import standin.StandInServer;
import standin.StandInServer.ApiError;
import standin.StandInServer.Request;

public final class AbsenceRoutes {
    private AbsenceRoutes() {}

    /** The reasons every company can use (the server's own list; CompanyID blank). */
    private static final String[] DEFAULT_REASONS = {"Sick", "Annual leave", "Family matters", "Other"};

    /** Storage a company has when no storage package was bought: 100 MB. */
    static final long FREE_STORAGE_BYTES = 100L * 1024 * 1024;

    public static void install(StandInServer s) {
        for (String name : DEFAULT_REASONS) {
            Map<String, Object> reason = new LinkedHashMap<>();
            reason.put("AbsenceReasonName", name);
            reason.put("CompanyID", "");
            s.db.insert("absence_reasons", "AbsenceReasonNo", reason);
        }
        s.route("getAbsenceReasons", r -> reasons(s, companyId(s, r)));
        s.route("getAbsenceRequest", r -> absenceList(s, companyId(s, r)));
        s.route("createAbsenceRequest", r -> createAbsence(s, r));
        s.route("editAbsenceRequest", r -> editAbsence(s, r));
        s.route("deleteAbsenceRequest", r -> {
            own(s, "absence_requests", "AbsenceRequestNo", r.require("absenceRequestNo"), companyId(s, r));
            s.db.delete("absence_requests", "AbsenceRequestNo", r.require("absenceRequestNo"));
            return ok("Absence request deleted");
        });
        s.route("getEmployeeList", r -> employees(s, companyId(s, r)));
        s.route("getStorageLeft", r -> storageLeft(s, companyId(s, r)));
        s.route("uploadMedia", r -> upload(s, r));
    }

    /** The id of the company whose key the call carries (core routes); an unknown key gets the error reply. */
    static String companyId(StandInServer s, Request r) {
        return String.valueOf(CoreRoutes.company(s, r).get("CompanyID"));
    }

    static ApiError error(String message) {
        return CoreRoutes.refusal(message);
    }

    /** The reply the app's observers read as done: an empty error and the success text. */
    static Map<String, Object> ok(String message) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("error", "");
        reply.put("success", message);
        return reply;
    }

    static Map<String, Object> own(StandInServer s, String table, String column, String no, String companyId) {
        Map<String, Object> row = s.db.find(table, column, no);
        if (row == null || !companyId.equals(row.get("CompanyID"))) throw error("Not found");
        return row;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    static List<Map<String, Object>> employees(StandInServer s, String companyId) {
        return s.db.where("employees", row -> companyId.equals(String.valueOf(row.get("CompanyID"))));
    }

    static List<Map<String, Object>> reasons(StandInServer s, String companyId) {
        return s.db.where("absence_reasons", row -> "".equals(row.get("CompanyID")) || companyId.equals(row.get("CompanyID")));
    }

    /** The company's requests in three lists by status, each row with its employee's and reason's names. */
    static Map<String, Object> absenceList(StandInServer s, String companyId) {
        Map<String, Object> reply = new LinkedHashMap<>();
        String[] keys = {"Pending", "Approved", "Rejected"};
        for (int i = 0; i < keys.length; i++) {
            String status = String.valueOf(i + 1);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> row : s.db.where("absence_requests",
                    a -> companyId.equals(a.get("CompanyID")) && status.equals(a.get("RequestStatusID")))) {
                Map<String, Object> out = new LinkedHashMap<>(row);
                Map<String, Object> employee = s.db.find("employees", "EmployeeNo", row.get("EmployeeNo"));
                Map<String, Object> reason = s.db.find("absence_reasons", "AbsenceReasonNo", row.get("AbsenceReasonNo"));
                out.put("EmployeeName", employee == null ? null : employee.get("EmployeeName"));
                out.put("AbsenceReasonName", reason == null ? null : reason.get("AbsenceReasonName"));
                rows.add(out);
            }
            reply.put(keys[i], rows);
        }
        return reply;
    }

    static Object createAbsence(StandInServer s, Request r) {
        String companyId = companyId(s, r);
        String employeeNo = r.require("employeeNo");
        String reasonNo = r.require("absenceReasonNo");
        if (employees(s, companyId).stream().noneMatch(e -> employeeNo.equals(String.valueOf(e.get("EmployeeNo"))))) {
            throw error("Employee not found");
        }
        if (reasons(s, companyId).stream().noneMatch(a -> reasonNo.equals(a.get("AbsenceReasonNo")))) {
            throw error("Absence reason not found");
        }
        Map<String, Object> values = dates(r);
        values.put("EmployeeNo", employeeNo);
        values.put("AbsenceReasonNo", reasonNo);
        values.put("Description", r.get("description"));
        values.put("MediaID", r.get("mediaID"));
        values.put("FullMediaPath", r.get("fillMediaPath"));
        values.put("RequestStatusID", "1");
        values.put("Remarks", null);
        values.put("ValidatedBy", null);
        values.put("ValidatedOn", null);
        values.put("CreatedOn", now());
        values.put("CompanyID", companyId);
        s.db.insert("absence_requests", "AbsenceRequestNo", values);
        return ok("Absence request submitted");
    }

    /** The dates of a request (yyyy-MM-dd, from not after to) and, for part of one day, both times. */
    static Map<String, Object> dates(Request r) {
        String from = r.require("fromDate");
        String to = r.require("toDate");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        format.setLenient(false);
        try {
            format.parse(from);
            format.parse(to);
        } catch (java.text.ParseException e) {
            throw error("Dates must be yyyy-MM-dd");
        }
        if (from.compareTo(to) > 0) throw error("The end date comes before the start date");
        String fromTime = r.get("fromTime") == null ? "" : r.get("fromTime");
        String toTime = r.get("toTime") == null ? "" : r.get("toTime");
        if (fromTime.isEmpty() != toTime.isEmpty()) throw error("Both times are required");
        if (!fromTime.isEmpty() && (!from.equals(to) || fromTime.compareTo(toTime) > 0)) {
            throw error("Times are for one day, the end not before the start");
        }
        Map<String, Object> values = new LinkedHashMap<>();
        values.put("FromDate", from);
        values.put("ToDate", to);
        values.put("FromTime", fromTime);
        values.put("ToTime", toTime);
        return values;
    }

    /** Approves ("2") or rejects ("3") a pending request with the remark; the other fields are kept as sent. */
    static Object editAbsence(StandInServer s, Request r) {
        String companyId = companyId(s, r);
        Map<String, Object> row = own(s, "absence_requests", "AbsenceRequestNo", r.require("absenceRequestNo"), companyId);
        String status = r.require("requestStatusID");
        if (!status.equals("1") && !status.equals("2") && !status.equals("3")) throw error("Unknown status");
        if (!"1".equals(row.get("RequestStatusID"))) throw error("This request was already validated");
        Map<String, Object> values = dates(r);
        row.putAll(values);
        row.put("Description", r.get("description"));
        row.put("RequestStatusID", status);
        row.put("Remarks", r.get("remarks"));
        if (!status.equals("1")) {
            row.put("ValidatedBy", CoreRoutes.company(s, r).get("UserName"));
            row.put("ValidatedOn", now());
        }
        return ok(status.equals("2") ? "Absence request approved" : status.equals("3") ? "Absence request rejected" : "Absence request saved");
    }

    /** Storage left: the free allowance less the uploads that the company's requests keep. */
    static Map<String, Object> storageLeft(StandInServer s, String companyId) {
        long used = 0;
        for (String table : new String[] {"absence_requests", "claim_requests"}) {
            for (Map<String, Object> row : s.db.where(table, a -> companyId.equals(a.get("CompanyID")))) {
                Map<String, Object> media = s.db.find("media", "MediaID", row.get("MediaID"));
                if (media != null) used += ((byte[]) media.get("bytes")).length;
            }
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("error", null);
        reply.put("Available", String.valueOf(FREE_STORAGE_BYTES));
        reply.put("Used", String.valueOf(used));
        reply.put("Left", String.valueOf(FREE_STORAGE_BYTES - used));
        return reply;
    }

    /** Keeps the uploaded file ("userfile") and serves it back at its FullMediaPath. */
    static Object upload(StandInServer s, Request r) {
        byte[] bytes = r.files.get("userfile");
        if (bytes == null || bytes.length == 0) throw error("userfile is required");
        Map<String, Object> values = new LinkedHashMap<>();
        values.put("bytes", bytes);
        Map<String, Object> row = s.db.insert("media", "MediaID", values);
        String path = "media/" + row.get("MediaID");
        s.route(path, request -> bytes);
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("MediaID", row.get("MediaID"));
        reply.put("FullMediaPath", s.url() + path);
        reply.put("MediaPath", path);
        reply.put("error", null);
        return reply;
    }
}
