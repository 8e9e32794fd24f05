// Stand-in for the company's socket.io server (live QR codes), beside the stand-in HTTP server:
// a screen registers as the watcher of "<companyId>_<branchId>" and is sent a fresh code for that
// branch (QRCode for clocking, QRCodeVisit for the visit log). Each code is issued from the branch
// stored on the stand-in and kept (table qr_codes), so a scan could be checked against it.
package standin.routes;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOServer;
import java.io.IOException;
import java.net.ServerSocket;
import java.time.LocalDateTime;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import standin.StandInServer;

public final class QrSocketServer {
    /** System property the QR screens read for the socket server's address. */
    public static final String URL_PROPERTY = "bosscompany.socket.url";

    private final SocketIOServer io;
    private final int port;

    public QrSocketServer(StandInServer s) throws IOException {
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port);
        io = new SocketIOServer(config);
        io.addEventListener("registerWatcher", String.class, (client, watcher, ack) -> {
            String code = issue(s, "clocking", watcher);
            if (code != null) client.sendEvent("QRCode", code);
        });
        io.addEventListener("registerWatcherLogVisit", String.class, (client, watcher, ack) -> {
            String code = issue(s, "visit", watcher);
            if (code != null) client.sendEvent("QRCodeVisit", code);
        });
    }

    public QrSocketServer start() {
        io.start();
        return this;
    }

    public void stop() {
        io.stop();
    }

    public String url() {
        return "http://127.0.0.1:" + port + "/";
    }

    /** A new code for the watched branch of the company, or null when there is no such branch. */
    static String issue(StandInServer s, String kind, String watcher) {
        int split = watcher == null ? -1 : watcher.indexOf('_');
        if (split < 0) return null;
        String companyId = watcher.substring(0, split);
        String branchNo = watcher.substring(split + 1);
        Map<String, Object> branch = s.db.find("branches", "BranchNo", branchNo);
        if (branch == null || !companyId.equals(String.valueOf(branch.get("CompanyID")))) return null;
        String code = kind + ":" + companyId + ":" + branchNo + ":" + UUID.randomUUID();
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("CompanyID", companyId);
        row.put("BranchNo", branchNo);
        row.put("Kind", kind);
        row.put("Code", code);
        row.put("IssuedOn", LocalDateTime.now().withNano(0).toString());
        s.db.insert("qr_codes", null, row);
        return code;
    }
}
