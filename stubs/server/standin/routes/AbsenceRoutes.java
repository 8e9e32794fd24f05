// Stand-in routes of the absence part: the calling company's absence requests (submitted, listed by
// status, approved or rejected with a remark, deleted) and the reasons one can be asked for; its
// claims the same way, with their types (the server's defaults, and the company's own); and the
// calls the request forms share with other parts (employees to pick, photo upload; the storage left
// is the packages part's, and a photo a request keeps counts against it).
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

import static standin.routes.CoreRoutes.companyId;

public final class AbsenceRoutes {
    private AbsenceRoutes() {}

    /** The reasons every company can use (the server's own list; CompanyID blank). */
    private static final String[] DEFAULT_REASONS = {"Sick", "Annual leave", "Family matters", "Other"};

    /** The claim types every company can use (the server's own list; CompanyID blank, locked). */
    private static final String[] DEFAULT_CLAIM_TYPES = {"Transport", "Meals", "Medical"};

    public static void install(StandInServer s) {
        for (String name : DEFAULT_REASONS) {
            Map<String, Object> reason = new LinkedHashMap<>();
            reason.put("AbsenceReasonName", name);
            reason.put("CompanyID", "");
            s.db.insert("absence_reasons", "AbsenceReasonNo", reason);
        }
        s.route("getAbsenceReasons", r -> reasons(s, companyId(s, r)));
        s.route("getAbsenceRequest", r -> byStatus(s, companyId(s, r), "absence_requests", "absence_reasons", "AbsenceReasonNo", "AbsenceReasonName"));
        s.route("createAbsenceRequest", r -> createAbsence(s, r));
        s.route("editAbsenceRequest", r -> editAbsence(s, r));
        s.route("deleteAbsenceRequest", r -> {
            own(s, "absence_requests", "AbsenceRequestNo", r.require("absenceRequestNo"), companyId(s, r));
            s.db.delete("absence_requests", "AbsenceRequestNo", r.require("absenceRequestNo"));
            return ok("Absence request deleted");
        });
        for (String name : DEFAULT_CLAIM_TYPES) {
            Map<String, Object> type = new LinkedHashMap<>();
            type.put("ClaimTypeName", name);
            type.put("IsPPH", "0");
            type.put("CompanyId", "");
            s.db.insert("claim_types", "ClaimTypeNo", type);
        }
        s.route("getClaimRequest", r -> byStatus(s, companyId(s, r), "claim_requests", "claim_types", "ClaimTypeNo", "ClaimTypeName"));
        s.route("createClaimRequest", r -> createClaim(s, r));
        s.route("editClaimRequest", r -> editClaim(s, r));
        s.route("deleteClaimRequest", r -> {
            own(s, "claim_requests", "ClaimRequestNo", r.require("claimRequestNo"), companyId(s, r));
            s.db.delete("claim_requests", "ClaimRequestNo", r.require("claimRequestNo"));
            return ok("Claim request deleted");
        });
        s.route("getClaimTypes", r -> claimTypes(s, companyId(s, r)));
        s.route("getClaimTypesForUser", r -> claimTypes(s, companyId(s, r)));
        s.route("createClaimType", r -> {
            String companyId = companyId(s, r);
            Map<String, Object> type = new LinkedHashMap<>();
            type.put("ClaimTypeName", uniqueTypeName(s, companyId, r.require("claimTypeName"), null));
            type.put("IsPPH", r.get("isPPH") == null ? "0" : r.get("isPPH"));
            type.put("CompanyId", companyId);
            s.db.insert("claim_types", "ClaimTypeNo", type);
            return ok("Claim type added");
        });
        s.route("editClaimType", r -> {
            String companyId = companyId(s, r);
            Map<String, Object> type = ownType(s, r.require("claimTypeNo"), companyId);
            type.put("ClaimTypeName", uniqueTypeName(s, companyId, r.require("claimTypeName"), type.get("ClaimTypeNo")));
            if (r.get("isPPH") != null) type.put("IsPPH", r.get("isPPH"));
            return ok("Claim type updated");
        });
        s.route("deleteClaimType", r -> {
            String companyId = companyId(s, r);
            Map<String, Object> type = ownType(s, r.require("claimTypeNo"), companyId);
            if (!s.db.where("claim_requests", c -> type.get("ClaimTypeNo").equals(c.get("ClaimTypeNo"))).isEmpty()) {
                throw error("This claim type is used by claims");
            }
            s.db.delete("claim_types", "ClaimTypeNo", type.get("ClaimTypeNo"));
            return ok("Claim type deleted");
        });
        s.route("getEmployeeList", r -> employees(s, companyId(s, r)));
        s.route("getEmployee", r -> employees(s, companyId(s, r)));
        s.route("uploadMedia", r -> upload(s, r));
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

    /** The done reply with what the call stored or changed. */
    static Map<String, Object> ok(String message, Object data) {
        Map<String, Object> reply = ok(message);
        reply.put("data", data);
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

    /** The company's requests of a table in three lists by status, each row with its employee's name and its kind's name. */
    static Map<String, Object> byStatus(StandInServer s, String companyId, String table, String kinds, String kindNo, String kindName) {
        Map<String, Object> reply = new LinkedHashMap<>();
        String[] keys = {"Pending", "Approved", "Rejected"};
        for (int i = 0; i < keys.length; i++) {
            String status = String.valueOf(i + 1);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> row : s.db.where(table,
                    a -> companyId.equals(a.get("CompanyID")) && status.equals(a.get("RequestStatusID")))) {
                Map<String, Object> out = new LinkedHashMap<>(row);
                Map<String, Object> employee = s.db.find("employees", "EmployeeNo", row.get("EmployeeNo"));
                Map<String, Object> kind = s.db.find(kinds, kindNo, row.get(kindNo));
                out.put("EmployeeName", employee == null ? null : employee.get("EmployeeName"));
                out.put(kindName, kind == null ? null : kind.get(kindName));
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
        keepMedia(s, r, r.get("mediaID"));
        return ok("Absence request submitted");
    }

    /** The dates of a request (yyyy-MM-dd, from not after to) and, for part of one day, both times. */
    static Map<String, Object> dates(Request r) {
        String from = date(r, "fromDate");
        String to = date(r, "toDate");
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

    static List<Map<String, Object>> claimTypes(StandInServer s, String companyId) {
        return s.db.where("claim_types", t -> "".equals(t.get("CompanyId")) || companyId.equals(t.get("CompanyId")));
    }

    /** A type the company may change: its own; the defaults are locked. */
    static Map<String, Object> ownType(StandInServer s, String no, String companyId) {
        Map<String, Object> type = s.db.find("claim_types", "ClaimTypeNo", no);
        if (type == null) throw error("Not found");
        if ("".equals(type.get("CompanyId"))) throw error("The default claim types can't be changed");
        if (!companyId.equals(type.get("CompanyId"))) throw error("Not found");
        return type;
    }

    static String uniqueTypeName(StandInServer s, String companyId, String name, Object except) {
        for (Map<String, Object> type : claimTypes(s, companyId)) {
            if (!type.get("ClaimTypeNo").equals(except) && name.trim().equalsIgnoreCase(String.valueOf(type.get("ClaimTypeName")).trim())) {
                throw error("The claim type " + name + " already exists");
            }
        }
        return name.trim();
    }

    /** A positive amount with at most two decimals, as sent. */
    static String amount(Request r) {
        String amount = r.require("claimAmount");
        try {
            java.math.BigDecimal value = new java.math.BigDecimal(amount);
            if (value.signum() <= 0 || value.scale() > 2) throw error("The amount must be more than zero, with at most two decimals");
        } catch (NumberFormatException e) {
            throw error("The amount must be a number");
        }
        return amount;
    }

    /** A required date field, refused unless it is a yyyy-MM-dd date. */
    static String date(Request r, String field) {
        String date = r.require(field);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        format.setLenient(false);
        try {
            format.parse(date);
        } catch (java.text.ParseException e) {
            throw error("Dates must be yyyy-MM-dd");
        }
        return date;
    }

    static Object createClaim(StandInServer s, Request r) {
        String companyId = companyId(s, r);
        String employeeNo = r.require("employeeNo");
        String typeNo = r.require("claimTypeNo");
        if (employees(s, companyId).stream().noneMatch(e -> employeeNo.equals(String.valueOf(e.get("EmployeeNo"))))) {
            throw error("Employee not found");
        }
        if (claimTypes(s, companyId).stream().noneMatch(t -> typeNo.equals(t.get("ClaimTypeNo")))) {
            throw error("Claim type not found");
        }
        Map<String, Object> values = new LinkedHashMap<>();
        values.put("EmployeeNo", employeeNo);
        values.put("ClaimTypeNo", typeNo);
        values.put("ClaimDate", date(r, "claimDate"));
        values.put("ClaimAmount", amount(r));
        values.put("Description", r.get("description") == null ? "" : r.get("description"));
        values.put("MediaID", r.get("mediaID") == null ? "" : r.get("mediaID"));
        values.put("FullMediaPath", r.get("fillMediaPath") == null ? "" : r.get("fillMediaPath"));
        values.put("RequestStatusID", "1");
        values.put("Remarks", "");
        values.put("ValidatedBy", null);
        values.put("ValidatedOn", null);
        values.put("CreatedOn", now());
        values.put("CompanyID", companyId);
        s.db.insert("claim_requests", "ClaimRequestNo", values);
        keepMedia(s, r, r.get("mediaID"));
        return ok("Claim request submitted");
    }

    /** Approves ("2") or rejects ("3") a pending claim with the remark. */
    static Object editClaim(StandInServer s, Request r) {
        String companyId = companyId(s, r);
        Map<String, Object> row = own(s, "claim_requests", "ClaimRequestNo", r.require("claimRequestNo"), companyId);
        String status = r.require("requestStatusID");
        if (!status.equals("1") && !status.equals("2") && !status.equals("3")) throw error("Unknown status");
        if (!"1".equals(row.get("RequestStatusID"))) throw error("This request was already validated");
        row.put("ClaimDate", date(r, "claimDate"));
        row.put("ClaimAmount", amount(r));
        row.put("Description", r.get("description") == null ? "" : r.get("description"));
        row.put("RequestStatusID", status);
        row.put("Remarks", r.get("remark") == null ? "" : r.get("remark"));
        if (!status.equals("1")) {
            row.put("ValidatedBy", CoreRoutes.company(s, r).get("UserName"));
            row.put("ValidatedOn", now());
        }
        return ok(status.equals("2") ? "Claim request approved" : status.equals("3") ? "Claim request rejected" : "Claim request saved");
    }

    /** A photo a request keeps takes the company's storage (once). */
    static void keepMedia(StandInServer s, Request r, String mediaID) {
        Map<String, Object> media = s.db.find("media", "MediaID", mediaID);
        if (media == null || media.get("CompanyID") != null) return;
        media.put("CompanyID", companyId(s, r));
        PackagesRoutes.useStorage(s, companyId(s, r), ((byte[]) media.get("bytes")).length);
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
