// Stand-in routes of the trips part: the trips still under way (started, not finished) of the calling
// company, and their cancel/abort with the company's remarks. Trips live in the history's "trips" table.
package standin.routes;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import standin.StandInServer;

public final class TripRoutes {
    private TripRoutes() {}

    public static void install(StandInServer s) {
        s.route("getOnTrip", r -> {
            String companyId = CoreRoutes.companyId(s, r);
            List<Map<String, Object>> trips = s.db.where("trips", t -> companyId.equals(String.valueOf(t.get("CompanyID")))
                && (t.get("FinishedOn") == null || String.valueOf(t.get("FinishedOn")).isEmpty()));
            Map<String, Object> reply = AbsenceRoutes.ok("1", trips);
            reply.put("count", String.valueOf(trips.size()));
            return reply;
        });
        s.route("setTripStatus", r -> {
            String companyId = CoreRoutes.companyId(s, r);
            String tripID = r.require("tripID");
            String status = r.require("tripStatusID");
            Map<String, Object> trip = s.db.where("trips", t -> companyId.equals(String.valueOf(t.get("CompanyID")))
                && tripID.equals(String.valueOf(t.get("TripID")))).stream().findFirst().orElse(null);
            if (trip == null) throw CoreRoutes.refusal("Trip not found.");
            trip.put("TripStatusID", status);
            trip.put("CompanyRemarks", r.get("remarks"));
            trip.put("FinishedOn", AbsenceRoutes.now());
            return AbsenceRoutes.ok("1");
        });
        // Each employee's day, from the clockings in the range and filters asked: the time and branch
        // of each kind of clock (by its log type's name: "Check in" fills CheckIn and CheckInBranch).
        // With showAllDay "1", the days in the range without clockings are listed too.
        s.route("getDailyLog", r -> {
            Map<String, Map<String, Object>> days = new java.util.TreeMap<>();
            Map<String, Map<String, Object>> employees = new LinkedHashMap<>();
            List<Map<String, Object>> clockings = HistoryRoutes.filtered(s, r, "clockings", "LogDate");
            java.util.Collections.reverse(clockings);
            for (Map<String, Object> c : clockings) {
                String employee = String.valueOf(c.get(c.get("EmployeeNo") != null ? "EmployeeNo" : "EmployeeName"));
                employees.putIfAbsent(employee, c);
                Map<String, Object> day = days.computeIfAbsent(HistoryRoutes.day(c.get("LogDate")) + "|" + employee, k -> dayRow(c, HistoryRoutes.day(c.get("LogDate"))));
                String column = java.util.Arrays.stream(String.valueOf(c.get("LogTypeName")).trim().split("\\s+"))
                    .map(w -> w.isEmpty() ? w : Character.toUpperCase(w.charAt(0)) + w.substring(1).toLowerCase()).collect(Collectors.joining());
                if (day.containsKey(column) && day.get(column) == null) {
                    String time = String.valueOf(c.get("LogDate"));
                    day.put(column, time.length() > 11 ? time.substring(11) : time);
                    day.put(column + "Branch", c.get("BranchName"));
                }
            }
            if ("1".equals(r.get("showAllDay")) && r.get("fromDate") != null && !r.get("fromDate").isEmpty()) {
                for (java.time.LocalDate d = java.time.LocalDate.parse(r.get("fromDate")); !d.isAfter(java.time.LocalDate.parse(r.get("toDate"))); d = d.plusDays(1)) {
                    for (Map.Entry<String, Map<String, Object>> e : employees.entrySet())
                        days.putIfAbsent(d + "|" + e.getKey(), dayRow(e.getValue(), d.toString()));
                }
            }
            return AbsenceRoutes.ok("1", new java.util.ArrayList<>(days.values()));
        });
        // The company's packages whose time has run out, by kind, the one expiring last first.
        s.route("getExpiredPackages", r -> {
            String companyId = CoreRoutes.companyId(s, r);
            String[] keys = {"Employee", "Storage", "CRM", "KPI", "Invoice"};
            String[] types = {PackagesRoutes.EMPLOYEE, PackagesRoutes.STORAGE, PackagesRoutes.CRM, PackagesRoutes.KPI, PackagesRoutes.INVOICE};
            Map<String, Object> reply = new LinkedHashMap<>();
            for (int i = 0; i < keys.length; i++) {
                List<Map<String, Object>> expired = new java.util.ArrayList<>();
                for (Map<String, Object> row : PackagesRoutes.latest(s, companyId, types[i])) if (PackagesRoutes.daysLeft(row) < 0) expired.add(row);
                reply.put(keys[i], expired);
            }
            return reply;
        });
        // A trip's route from its start to its finish ("lat,lng" each): the straight line between
        // them, as an encoded polyline the way the map's direction service answers.
        s.route("getTripGoogleDirection", r -> {
            CoreRoutes.company(s, r.get("APIKEY"));
            String points = encode(r.require("origin")) + encode(r.require("destination"), r.require("origin"));
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("status", "OK");
            reply.put("routes", List.of(Map.of("overview_polyline", Map.of("points", points))));
            return reply;
        });
    }

    /** An employee's day of the daily log, no clock in it yet. */
    static Map<String, Object> dayRow(Map<String, Object> clocking, String date) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("Date", date);
        for (String key : new String[] {"EmployeeID", "EmployeeName", "EmployeeNo", "BranchName"}) row.put(key, clocking.get(key));
        for (String kind : new String[] {"CheckIn", "CheckOut", "BreakOut", "BreakIn", "OvertimeIn", "OvertimeOut"}) {
            row.put(kind, null);
            row.put(kind + "Branch", null);
        }
        row.put("Schedule", List.of());
        return row;
    }

    /** One point of an encoded polyline, as the offset from [from] ("lat,lng"; none: from 0,0). */
    static String encode(String point, String... from) {
        String[] to = point.split(","), base = from.length == 0 ? new String[] {"0", "0"} : from[0].split(",");
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < 2; i++) {
            long value = Math.round(Double.parseDouble(to[i].trim()) * 1e5) - Math.round(Double.parseDouble(base[i].trim()) * 1e5);
            value = value < 0 ? ~(value << 1) : value << 1;
            while (value >= 0x20) {
                out.append((char) ((0x20 | (value & 0x1f)) + 63));
                value >>= 5;
            }
            out.append((char) (value + 63));
        }
        return out.toString();
    }
}
