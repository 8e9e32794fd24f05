// Stand-in for the company's trip socket.io server (live trips), beside the stand-in HTTP server: a
// map screen registers as the watcher of a trip ("registerWatcher" with its TripID) and is sent the
// latest position stored on the trip ("coordLocation"; the positions are the trip's "Details", the
// track its trip log lists), then each newer one as it is stored, and "finishTrip" once the stored
// trip is finished, cancelled or aborted (FinishedOn set, as the live list reads it); its watchers
// are then let go. It sends only what the stand-in's trips hold.
package standin.routes;

import com.corundumstudio.socketio.BroadcastOperations;
import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOServer;
import java.io.IOException;
import java.net.ServerSocket;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import standin.StandInServer;

public final class TripSocketServer {
    /** System property the live trip maps read for the trip socket server's address. */
    public static final String URL_PROPERTY = "bosscompany.trip.socket.url";

    private final StandInServer s;
    private final SocketIOServer io;
    private final int port;
    /** The watched trips, each with the number of its positions its watchers were sent the latest of. */
    private final Map<String, Integer> watched = new ConcurrentHashMap<>();
    private final ScheduledExecutorService checks = Executors.newSingleThreadScheduledExecutor();

    public TripSocketServer(StandInServer s) throws IOException {
        this.s = s;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port);
        io = new SocketIOServer(config);
        io.addEventListener("registerWatcher", String.class, (client, tripID, ack) -> {
            client.joinRoom(tripID);
            List<Map<String, Object>> track = track(s.db.find("trips", "TripID", tripID));
            if (!track.isEmpty()) client.sendEvent("coordLocation", coordLocation(tripID, track));
            watched.putIfAbsent(tripID, track.size());
        });
    }

    public TripSocketServer start() {
        io.start();
        checks.scheduleWithFixedDelay(this::check, 50, 50, TimeUnit.MILLISECONDS);
        return this;
    }

    /** Stops at once; netty's graceful shutdown (seconds) finishes on its own thread. */
    public void stop() {
        checks.shutdownNow();
        new Thread(io::stop).start();
    }

    public String url() {
        return "http://127.0.0.1:" + port + "/";
    }

    /** Sends each watched trip's newly stored position, or its end. */
    private void check() {
        try {
            for (String tripID : watched.keySet()) {
                Map<String, Object> trip = s.db.find("trips", "TripID", tripID);
                BroadcastOperations room = io.getRoomOperations(tripID);
                List<Map<String, Object>> track = track(trip);
                if (trip != null && trip.get("FinishedOn") != null && !String.valueOf(trip.get("FinishedOn")).isEmpty()) {
                    Map<String, Object> data = new LinkedHashMap<>();
                    data.put("TripID", tripID);
                    data.put("UserName", trip.get("UserName"));
                    data.put("Remarks", trip.get(trip.get("CompanyRemarks") != null ? "CompanyRemarks" : "FinishRemarks"));
                    data.put("Lat", track.isEmpty() ? null : track.get(track.size() - 1).get("Lat"));
                    data.put("Lng", track.isEmpty() ? null : track.get(track.size() - 1).get("Lng"));
                    data.put("Distance", trip.get("DistanceKM"));
                    data.put("DurationSecond", trip.get("DurationSecond"));
                    room.sendEvent("finishTrip", Map.of("data", data));
                    room.getClients().forEach(c -> c.leaveRoom(tripID));
                    watched.remove(tripID);
                } else if (track.size() > watched.get(tripID)) {
                    watched.put(tripID, track.size());
                    room.sendEvent("coordLocation", coordLocation(tripID, track));
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /** The positions stored on the trip, oldest first (none for a trip the stand-in doesn't hold). */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> track(Map<String, Object> trip) {
        Object details = trip == null ? null : trip.get("Details");
        return details instanceof List ? List.copyOf((List<Map<String, Object>>) details) : List.of();
    }

    /** The trip's latest position as the maps read it: its coords (Lat, Lng, Speed, Time) under the trip's id. */
    private static Map<String, Object> coordLocation(String tripID, List<Map<String, Object>> track) {
        Map<String, Object> coords = new LinkedHashMap<>(track.get(track.size() - 1));
        coords.put("tripId", tripID);
        return Map.of("tripId", tripID, "coords", coords);
    }
}
