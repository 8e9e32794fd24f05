// Stand-in routes of the inventory and file-sharing part: the calling company's inventory items
// (created with an ID, name, acquisition date, description and uploaded photos; edited, set void
// or back, deleted) and each item's status log (available, loaned or given to an employee, void).
// An item's last log is computed from the stored log rows.
package standin.routes;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import standin.StandInServer;
import standin.StandInServer.Request;

public final class FilesRoutes {
    private FilesRoutes() {}

    public static final String AVAILABLE = "1", LOANED = "2", GIVEN = "3", VOID = "4";

    public static void install(StandInServer s) {
        s.route("getInventoryList", r -> {
            String companyId = AbsenceRoutes.companyId(s, r);
            List<Object> items = new ArrayList<>();
            for (Map<String, Object> row : s.db.where("inventories", i -> companyId.equals(i.get("CompanyID")))) items.add(view(s, row));
            return items;
        });
        s.route("getInventoryLog", r -> {
            String companyId = AbsenceRoutes.companyId(s, r);
            return logs(s, AbsenceRoutes.own(s, "inventories", "InventoryNo", r.require("inventoryNo"), companyId));
        });
        s.route("createInventory", r -> {
            String companyId = AbsenceRoutes.companyId(s, r);
            Map<String, Object> item = fields(s, r, companyId, null);
            item.put("IsVoid", "0");
            item.put("CreatedBy", CoreRoutes.company(s, r).get("UserName"));
            item.put("CreatedOn", AbsenceRoutes.now());
            item.put("CompanyID", companyId);
            Map<String, Object> row = s.db.insert("inventories", "InventoryNo", item);
            log(s, row, AVAILABLE, null, String.valueOf(row.get("Date")), "", r);
            return AbsenceRoutes.ok("Inventory created");
        });
        s.route("updateInventory", r -> {
            String companyId = AbsenceRoutes.companyId(s, r);
            Map<String, Object> item = AbsenceRoutes.own(s, "inventories", "InventoryNo", r.require("inventoryNo"), companyId);
            item.putAll(fields(s, r, companyId, item.get("InventoryNo")));
            item.put("UpdateBy", CoreRoutes.company(s, r).get("UserName"));
            item.put("UpdateOn", AbsenceRoutes.now());
            return AbsenceRoutes.ok("Inventory updated");
        });
        s.route("deleteInventory", r -> {
            String companyId = AbsenceRoutes.companyId(s, r);
            Map<String, Object> item = AbsenceRoutes.own(s, "inventories", "InventoryNo", r.require("inventoryNo"), companyId);
            s.db.delete("inventories", "InventoryNo", item.get("InventoryNo"));
            s.db.delete("inventory_logs", "InventoryNo", item.get("InventoryNo"));
            return AbsenceRoutes.ok("Inventory deleted");
        });
        s.route("setVoidInventory", r -> {
            String companyId = AbsenceRoutes.companyId(s, r);
            Map<String, Object> item = AbsenceRoutes.own(s, "inventories", "InventoryNo", r.require("inventoryNo"), companyId);
            boolean setVoid = !"1".equals(item.get("IsVoid"));
            item.put("IsVoid", setVoid ? "1" : "0");
            log(s, item, setVoid ? VOID : AVAILABLE, null, AbsenceRoutes.date(r, "date"), r.get("remarks"), r);
            return AbsenceRoutes.ok(setVoid ? "Inventory set void" : "Inventory void unset");
        });
        s.route("setStatusInventory", r -> {
            String companyId = AbsenceRoutes.companyId(s, r);
            Map<String, Object> item = AbsenceRoutes.own(s, "inventories", "InventoryNo", r.require("inventoryNo"), companyId);
            if ("1".equals(item.get("IsVoid"))) throw AbsenceRoutes.error("A void item's status can't be changed");
            String status = r.require("inventoryStatusNo");
            if (!List.of(AVAILABLE, LOANED, GIVEN).contains(status)) throw AbsenceRoutes.error("Unknown status");
            Map<String, Object> employee = AVAILABLE.equals(status) ? null
                    : AbsenceRoutes.own(s, "employees", "EmployeeNo", r.require("employeeNo"), companyId);
            log(s, item, status, employee, AbsenceRoutes.date(r, "date"), r.get("remarks"), r);
            return AbsenceRoutes.ok("Inventory status changed");
        });
        s.route("fetchEmployeeList", r -> AbsenceRoutes.employees(s, AbsenceRoutes.companyId(s, r)));
    }

    /** The item's editable fields; the ID is unique within the company. */
    static Map<String, Object> fields(StandInServer s, Request r, String companyId, Object except) {
        String id = r.require("inventoryID");
        if (!s.db.where("inventories", i -> companyId.equals(i.get("CompanyID")) && id.equalsIgnoreCase(String.valueOf(i.get("InventoryID")))
                && !String.valueOf(i.get("InventoryNo")).equals(String.valueOf(except))).isEmpty()) {
            throw AbsenceRoutes.error("Inventory ID is already used");
        }
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("InventoryID", id);
        item.put("InventoryName", r.require("inventoryName"));
        item.put("Date", AbsenceRoutes.date(r, "date"));
        item.put("Description", r.get("description"));
        List<String> media = new ArrayList<>();
        for (String mediaId : r.list("mediaID[]")) {
            if (s.db.find("media", "MediaID", mediaId) == null) throw AbsenceRoutes.error("Unknown media " + mediaId);
            media.add(mediaId);
        }
        item.put("MediaIDs", media);
        return item;
    }

    static void log(StandInServer s, Map<String, Object> item, String status, Map<String, Object> employee, String date, String remarks, Request r) {
        Map<String, Object> log = new LinkedHashMap<>();
        log.put("InventoryNo", item.get("InventoryNo"));
        log.put("InventoryStatusNo", status);
        log.put("EmployeeNo", employee == null ? null : employee.get("EmployeeNo"));
        log.put("EmployeeName", employee == null ? null : employee.get("EmployeeName"));
        log.put("Date", date);
        log.put("Remarks", remarks);
        log.put("CreatedBy", CoreRoutes.company(s, r).get("UserName"));
        log.put("CreatedOn", AbsenceRoutes.now());
        s.db.insert("inventory_logs", "InventoryLogNo", log);
    }

    /** The item's log, newest first. */
    public static List<Map<String, Object>> logs(StandInServer s, Map<String, Object> item) {
        List<Map<String, Object>> logs = new ArrayList<>(s.db.where("inventory_logs", l -> String.valueOf(item.get("InventoryNo")).equals(String.valueOf(l.get("InventoryNo")))));
        logs.sort((a, b) -> Integer.compare(Integer.parseInt(b.get("InventoryLogNo").toString()), Integer.parseInt(a.get("InventoryLogNo").toString())));
        return logs;
    }

    public static Map<String, Object> view(StandInServer s, Map<String, Object> row) {
        Map<String, Object> item = new LinkedHashMap<>(row);
        item.remove("MediaIDs");
        List<Map<String, Object>> images = new ArrayList<>();
        for (Object mediaId : (List<?>) row.get("MediaIDs")) {
            Map<String, Object> image = new LinkedHashMap<>();
            image.put("IconID", mediaId);
            image.put("FullMediaPath", s.url() + "media/" + mediaId);
            images.add(image);
        }
        item.put("Images", images);
        List<Map<String, Object>> logs = logs(s, row);
        item.put("LastLog", logs.isEmpty() ? null : logs.get(0));
        return item;
    }
}
