// Stand-in routes of the trips part: the trips still under way (started, not finished) of the calling
// company, and their cancel/abort with the company's remarks. Trips live in the history's "trips" table.
package standin.routes;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import standin.StandInServer;

public final class TripRoutes {
    private TripRoutes() {}

    public static void install(StandInServer s) {
        s.route("getOnTrip", r -> {
            String companyId = HistoryRoutes.companyId(s, r);
            List<Map<String, Object>> trips = s.db.where("trips", t -> companyId.equals(String.valueOf(t.get("CompanyID")))
                && (t.get("FinishedOn") == null || String.valueOf(t.get("FinishedOn")).isEmpty()));
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("error", "");
            reply.put("success", "1");
            reply.put("data", trips);
            reply.put("count", String.valueOf(trips.size()));
            return reply;
        });
        s.route("setTripStatus", r -> {
            String companyId = HistoryRoutes.companyId(s, r);
            String tripID = r.require("tripID");
            String status = r.require("tripStatusID");
            Map<String, Object> trip = s.db.where("trips", t -> companyId.equals(String.valueOf(t.get("CompanyID")))
                && tripID.equals(String.valueOf(t.get("TripID")))).stream().findFirst().orElse(null);
            if (trip == null) throw CoreRoutes.refusal("Trip not found.");
            trip.put("TripStatusID", status);
            trip.put("CompanyRemarks", r.get("remarks"));
            trip.put("FinishedOn", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("error", "");
            reply.put("success", "1");
            return reply;
        });
    }
}
