// Stand-in routes of the inventory and file-sharing part: the calling company's inventory items
// (created with an ID, name, acquisition date, description and uploaded photos; edited, set void
// or back, deleted) and each item's status log (available, loaned or given to an employee, void).
// An item's last log is computed from the stored log rows.
// File sharing: each company's folder tree (a root folder made on the first call), folders made,
// renamed, given per-employee rights, moved or copied and deleted; uploaded files, which take
// storage from the company's storage packages; and the modules' files (the inventory's photos).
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
            String companyId = CoreRoutes.companyId(s, r);
            List<Object> items = new ArrayList<>();
            for (Map<String, Object> row : s.db.where("inventories", i -> companyId.equals(i.get("CompanyID")))) items.add(view(s, row));
            return items;
        });
        s.route("getInventoryLog", r -> {
            String companyId = CoreRoutes.companyId(s, r);
            return logs(s, AbsenceRoutes.own(s, "inventories", "InventoryNo", r.require("inventoryNo"), companyId));
        });
        s.route("createInventory", r -> {
            String companyId = CoreRoutes.companyId(s, r);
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
            String companyId = CoreRoutes.companyId(s, r);
            Map<String, Object> item = AbsenceRoutes.own(s, "inventories", "InventoryNo", r.require("inventoryNo"), companyId);
            item.putAll(fields(s, r, companyId, item.get("InventoryNo")));
            item.put("UpdateBy", CoreRoutes.company(s, r).get("UserName"));
            item.put("UpdateOn", AbsenceRoutes.now());
            return AbsenceRoutes.ok("Inventory updated");
        });
        s.route("deleteInventory", r -> {
            String companyId = CoreRoutes.companyId(s, r);
            Map<String, Object> item = AbsenceRoutes.own(s, "inventories", "InventoryNo", r.require("inventoryNo"), companyId);
            s.db.delete("inventories", "InventoryNo", item.get("InventoryNo"));
            s.db.delete("inventory_logs", "InventoryNo", item.get("InventoryNo"));
            return AbsenceRoutes.ok("Inventory deleted");
        });
        s.route("setVoidInventory", r -> {
            String companyId = CoreRoutes.companyId(s, r);
            Map<String, Object> item = AbsenceRoutes.own(s, "inventories", "InventoryNo", r.require("inventoryNo"), companyId);
            boolean setVoid = !"1".equals(item.get("IsVoid"));
            item.put("IsVoid", setVoid ? "1" : "0");
            log(s, item, setVoid ? VOID : AVAILABLE, null, AbsenceRoutes.date(r, "date"), r.get("remarks"), r);
            return AbsenceRoutes.ok(setVoid ? "Inventory set void" : "Inventory void unset");
        });
        s.route("setStatusInventory", r -> {
            String companyId = CoreRoutes.companyId(s, r);
            Map<String, Object> item = AbsenceRoutes.own(s, "inventories", "InventoryNo", r.require("inventoryNo"), companyId);
            if ("1".equals(item.get("IsVoid"))) throw AbsenceRoutes.error("A void item's status can't be changed");
            String status = r.require("inventoryStatusNo");
            if (!List.of(AVAILABLE, LOANED, GIVEN).contains(status)) throw AbsenceRoutes.error("Unknown status");
            Map<String, Object> employee = AVAILABLE.equals(status) ? null
                    : AbsenceRoutes.own(s, "employees", "EmployeeNo", r.require("employeeNo"), companyId);
            log(s, item, status, employee, AbsenceRoutes.date(r, "date"), r.get("remarks"), r);
            return AbsenceRoutes.ok("Inventory status changed");
        });
        s.route("fetchEmployeeList", r -> AbsenceRoutes.employees(s, CoreRoutes.companyId(s, r)));
        installFiles(s);
    }

    static final String FILES = "files";
    /** The id of the company's system folder, which holds one folder a module (ids -1 to -9). */
    static final String SYSTEM_FOLDER = "0";
    static final String[] MODULES = {"Clocking", "Employee", "Absence", "Claim", "Budget", "Inventory", "Invoice", "Bulletin", "Task"};

    static void installFiles(StandInServer s) {
        s.route("getFileDetails", r -> root(s, CoreRoutes.companyId(s, r), r));
        s.route("getFiles", r -> listing(s, root(s, CoreRoutes.companyId(s, r), r)));
        s.route("getFolderFiles", r -> {
            String companyId = CoreRoutes.companyId(s, r);
            String parent = r.require("parentFileID");
            if (SYSTEM_FOLDER.equals(parent)) return systemFolder(s, root(s, companyId, r));
            return listing(s, folder(s, parent, companyId));
        });
        s.route("getAllEmployees", r -> AbsenceRoutes.employees(s, CoreRoutes.companyId(s, r)));
        s.route("fetchEmployees", r -> AbsenceRoutes.employees(s, CoreRoutes.companyId(s, r)));
        s.route("createFolder", r -> createFolder(s, r, null));
        s.route("createFolderWithPermissions", r -> createFolder(s, r, rights(r)));
        s.route("editFile", r -> {
            Map<String, Object> file = own(s, r.require("fileID"), CoreRoutes.companyId(s, r));
            String name = name(r.require("fileName"));
            Map<String, Object> parent = s.db.find(FILES, "FileID", file.get("ParentFileID"));
            unique(s, parent, name, file);
            file.put("FileName", name);
            repath(s, file, String.valueOf(parent.get("FilePath")));
            touch(s, file, r);
            return done("File renamed");
        });
        s.route("editFilePermissions", r -> {
            Map<String, Object> file = own(s, r.require("fileID"), CoreRoutes.companyId(s, r));
            if (!"1".equals(file.get("IsDirectory"))) throw AbsenceRoutes.error("Only a folder has rights");
            file.putAll(rights(r));
            touch(s, file, r);
            return done("Permissions saved");
        });
        s.route("moveFile", r -> {
            String companyId = CoreRoutes.companyId(s, r);
            Map<String, Object> target = folder(s, r.require("targetFolderID"), companyId);
            boolean copy = "1".equals(r.require("isCopy"));
            List<Map<String, Object>> files = new ArrayList<>();
            for (String id : r.list("fileID[]")) files.add(own(s, id, companyId));
            if (files.isEmpty()) throw AbsenceRoutes.error("fileID is required");
            for (Map<String, Object> file : files) {
                for (Map<String, Object> up = target; up != null; up = s.db.find(FILES, "FileID", up.get("ParentFileID"))) {
                    if (up.get("FileID").equals(file.get("FileID"))) throw AbsenceRoutes.error("A folder can't go into itself");
                }
                if (copy) copy(s, file, target, r);
                else {
                    unique(s, target, String.valueOf(file.get("FileName")), file);
                    file.put("ParentFileID", target.get("FileID"));
                    repath(s, file, String.valueOf(target.get("FilePath")));
                    touch(s, file, r);
                }
            }
            return done(copy ? "Files copied" : "Files moved");
        });
        s.route("deleteFile", r -> {
            String companyId = CoreRoutes.companyId(s, r);
            List<Map<String, Object>> files = new ArrayList<>();
            for (String id : r.list("fileID[]")) files.add(own(s, id, companyId));
            if (files.isEmpty()) throw AbsenceRoutes.error("fileID is required");
            for (Map<String, Object> file : files) delete(s, file);
            return done("Files deleted");
        });
        s.route("uploadFile", r -> {
            // the upload carries its key and fields as headers
            Map<String, Object> company = CoreRoutes.company(s, header(r, "APIKEY"));
            String companyId = String.valueOf(company.get("CompanyID"));
            Map<String, Object> parent = folder(s, header(r, "ParentFileID"), companyId);
            byte[] bytes = r.files.get("userfile");
            if (bytes == null) throw AbsenceRoutes.error("userfile is required");
            String sent = header(r, "FileName");
            String name = name(sent.substring(sent.lastIndexOf('/') + 1));
            unique(s, parent, name, null);
            if (storageLeft(s, companyId) < bytes.length) throw AbsenceRoutes.error("Not enough storage");
            Map<String, Object> file = entry(s, parent, name, "0", company);
            file.put("FileSize", String.valueOf(bytes.length));
            file.put("Bytes", bytes);
            PackagesRoutes.useStorage(s, companyId, bytes.length);
            return done("File uploaded");
        });
        s.route("getSystemFiles", r -> {
            String companyId = CoreRoutes.companyId(s, r);
            Map<String, Object> reply = new LinkedHashMap<>();
            for (String module : MODULES) {
                reply.put(module, "1".equals(r.get("get" + module)) ? systemFiles(s, companyId, module) : null);
            }
            return reply;
        });
        s.route("deleteImage", r -> {
            String companyId = CoreRoutes.companyId(s, r);
            String module = module(r.require("category"));
            for (String id : r.list("iconID[]")) {
                Map<String, Object> item = photoOwner(s, companyId, module, id);
                ((List<?>) item.get("MediaIDs")).remove(id);
                PackagesRoutes.useStorage(s, companyId, -((byte[]) s.db.find("media", "MediaID", id).get("bytes")).length);
                s.db.delete("media", "MediaID", id);
            }
            return done("Files deleted");
        });
        s.route("moveImage", r -> {
            String companyId = CoreRoutes.companyId(s, r);
            Map<String, Object> target = folder(s, r.require("targetFolderID"), companyId);
            boolean copy = "1".equals(r.require("isCopy"));
            for (String id : r.list("iconID[]")) {
                Map<String, Object> item = photoOwner(s, companyId, "Inventory", id);
                byte[] bytes = (byte[]) s.db.find("media", "MediaID", id).get("bytes");
                String name = photoName(item, id);
                unique(s, target, name, null);
                Map<String, Object> file = entry(s, target, name, "0", CoreRoutes.company(s, r));
                file.put("FileSize", String.valueOf(bytes.length));
                file.put("Bytes", bytes);
                if (copy) PackagesRoutes.useStorage(s, companyId, bytes.length);
                else {
                    ((List<?>) item.get("MediaIDs")).remove(id);
                    s.db.delete("media", "MediaID", id);
                }
            }
            return done(copy ? "Files copied" : "Files moved");
        });
    }

    /** The reply the file screens read as done: no error (some of them take "" or "0" for one). */
    static Map<String, Object> done(String message) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("error", null);
        reply.put("success", message);
        return reply;
    }

    /** The company's root folder, made on the first call with the company's user name as its path. */
    static Map<String, Object> root(StandInServer s, String companyId, Request r) {
        List<Map<String, Object>> roots = s.db.where(FILES, f -> companyId.equals(f.get("CompanyID")) && f.get("ParentFileID") == null);
        if (!roots.isEmpty()) return roots.get(0);
        String user = String.valueOf(CoreRoutes.company(s, r).get("UserName"));
        Map<String, Object> root = new LinkedHashMap<>();
        root.put("FileName", user);
        root.put("ParentFileID", null);
        root.put("IsDirectory", "1");
        root.put("FilePath", user);
        root.put("CreatedBy", user);
        root.put("CreatedOn", AbsenceRoutes.now());
        root.put("CompanyID", companyId);
        return s.db.insert(FILES, "FileID", root);
    }

    static Map<String, Object> listing(StandInServer s, Map<String, Object> folder) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("CompanyID", folder.get("CompanyID"));
        reply.put("ParentFileID", folder.get("FileID"));
        reply.put("ParentDirectory", folder.get("FilePath"));
        List<Map<String, Object>> files = new ArrayList<>();
        for (Map<String, Object> f : children(s, folder)) files.add(fileView(s, f));
        reply.put("Files", files);
        return reply;
    }

    /** The system folder lists one folder a module. */
    static Map<String, Object> systemFolder(StandInServer s, Map<String, Object> root) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("CompanyID", root.get("CompanyID"));
        reply.put("ParentFileID", SYSTEM_FOLDER);
        List<Map<String, Object>> files = new ArrayList<>();
        for (int i = 0; i < MODULES.length; i++) {
            Map<String, Object> f = new LinkedHashMap<>();
            f.put("FileID", String.valueOf(-(i + 1)));
            f.put("FileName", MODULES[i]);
            f.put("ParentFileID", SYSTEM_FOLDER);
            f.put("IsDirectory", "1");
            f.put("FilePath", root.get("FilePath") + "/BOSS Pintar/" + MODULES[i]);
            files.add(f);
        }
        reply.put("Files", files);
        return reply;
    }

    static List<Map<String, Object>> children(StandInServer s, Map<String, Object> folder) {
        return s.db.where(FILES, f -> String.valueOf(folder.get("FileID")).equals(String.valueOf(f.get("ParentFileID"))));
    }

    /** A file as the app reads it: its link to download it instead of its bytes. */
    static Map<String, Object> fileView(StandInServer s, Map<String, Object> file) {
        Map<String, Object> out = new LinkedHashMap<>(file);
        out.remove("Bytes");
        out.put("FileID", String.valueOf(file.get("FileID")));
        if (!"1".equals(file.get("IsDirectory"))) out.put("FullPath", s.url() + "file/" + file.get("FileID"));
        return out;
    }

    static Map<String, Object> own(StandInServer s, String id, String companyId) {
        Map<String, Object> file = s.db.find(FILES, "FileID", id);
        if (file == null || !companyId.equals(file.get("CompanyID")) || file.get("ParentFileID") == null) throw AbsenceRoutes.error("Not found");
        return file;
    }

    static Map<String, Object> folder(StandInServer s, String id, String companyId) {
        Map<String, Object> folder = s.db.find(FILES, "FileID", id);
        if (folder == null || !companyId.equals(folder.get("CompanyID")) || !"1".equals(folder.get("IsDirectory"))) throw AbsenceRoutes.error("Folder not found");
        return folder;
    }

    static String header(Request r, String name) {
        String value = r.header(name);
        if (value == null || value.trim().isEmpty()) throw AbsenceRoutes.error(name + " is required");
        return value;
    }

    static String name(String name) {
        for (String c : new String[]{"\\", "/", ":", "*", "?", "\"", "<", ">", "|"}) {
            if (name.contains(c)) throw AbsenceRoutes.error("A file name can't contain " + c);
        }
        return name.trim();
    }

    static void unique(StandInServer s, Map<String, Object> folder, String name, Map<String, Object> except) {
        for (Map<String, Object> f : children(s, folder)) {
            if (f != except && name.equalsIgnoreCase(String.valueOf(f.get("FileName")))) throw AbsenceRoutes.error("A file named " + name + " is already there");
        }
    }

    static Map<String, Object> rights(Request r) {
        Map<String, Object> rights = new LinkedHashMap<>();
        for (String right : new String[]{"Create", "Read", "Update", "Delete"}) {
            List<String> nos = r.list("allow" + right + "[]");
            rights.put("Allow" + right, nos.isEmpty() ? null : String.join(",", nos));
        }
        return rights;
    }

    static Map<String, Object> createFolder(StandInServer s, Request r, Map<String, Object> rights) {
        Map<String, Object> parent = folder(s, r.require("parentFileID"), CoreRoutes.companyId(s, r));
        String name = name(r.require("fileName"));
        unique(s, parent, name, null);
        Map<String, Object> folder = entry(s, parent, name, "1", CoreRoutes.company(s, r));
        if (rights != null) folder.putAll(rights);
        return done("Folder created");
    }

    static Map<String, Object> entry(StandInServer s, Map<String, Object> parent, String name, String isDirectory, Map<String, Object> company) {
        Map<String, Object> file = new LinkedHashMap<>();
        file.put("FileName", name);
        file.put("ParentFileID", String.valueOf(parent.get("FileID")));
        file.put("IsDirectory", isDirectory);
        file.put("FilePath", parent.get("FilePath") + "/" + name);
        file.put("CreatedBy", company.get("UserName"));
        file.put("CreatedOn", AbsenceRoutes.now());
        file.put("CompanyID", parent.get("CompanyID"));
        Map<String, Object> row = s.db.insert(FILES, "FileID", file);
        if (isDirectory.equals("0")) s.route("file/" + row.get("FileID"), request -> row.get("Bytes"));
        return row;
    }

    static void touch(StandInServer s, Map<String, Object> file, Request r) {
        file.put("UpdateBy", CoreRoutes.company(s, r).get("UserName"));
        file.put("UpdateOn", AbsenceRoutes.now());
    }

    static void repath(StandInServer s, Map<String, Object> file, String parentPath) {
        file.put("FilePath", parentPath + "/" + file.get("FileName"));
        for (Map<String, Object> child : children(s, file)) repath(s, child, String.valueOf(file.get("FilePath")));
    }

    static void copy(StandInServer s, Map<String, Object> file, Map<String, Object> target, Request r) {
        unique(s, target, String.valueOf(file.get("FileName")), null);
        Map<String, Object> copy = entry(s, target, String.valueOf(file.get("FileName")), String.valueOf(file.get("IsDirectory")), CoreRoutes.company(s, r));
        for (String key : new String[]{"AllowCreate", "AllowRead", "AllowUpdate", "AllowDelete", "FileSize", "Bytes"}) copy.put(key, file.get(key));
        if (file.get("Bytes") != null) PackagesRoutes.useStorage(s, String.valueOf(file.get("CompanyID")), ((byte[]) file.get("Bytes")).length);
        for (Map<String, Object> child : children(s, file)) copy(s, child, copy, r);
    }

    static void delete(StandInServer s, Map<String, Object> file) {
        for (Map<String, Object> child : children(s, file)) delete(s, child);
        if (file.get("Bytes") != null) PackagesRoutes.useStorage(s, String.valueOf(file.get("CompanyID")), -((byte[]) file.get("Bytes")).length);
        s.db.delete(FILES, "FileID", file.get("FileID"));
    }

    static long storageLeft(StandInServer s, String companyId) {
        long used = 0;
        for (Map<String, Object> row : s.db.where("storage_used", u -> companyId.equals(u.get("companyId")))) used += ((Number) row.get("bytes")).longValue();
        return PackagesRoutes.storageAvailable(s, companyId) - used;
    }

    /** A module's name from the category the app sends (the module folder's id without its sign). */
    static String module(String category) {
        int i = Integer.parseInt(category) - 1;
        if (i < 0 || i >= MODULES.length) throw AbsenceRoutes.error("Unknown category");
        return MODULES[i];
    }

    /** A module's files: the photos of the company's inventory items (the other modules keep none here). */
    static List<Map<String, Object>> systemFiles(StandInServer s, String companyId, String module) {
        List<Map<String, Object>> files = new ArrayList<>();
        if (!"Inventory".equals(module)) return files;
        for (Map<String, Object> item : s.db.where("inventories", i -> companyId.equals(i.get("CompanyID")))) {
            for (Object id : (List<?>) item.get("MediaIDs")) {
                Map<String, Object> media = s.db.find("media", "MediaID", id);
                Map<String, Object> f = new LinkedHashMap<>();
                f.put("IconID", String.valueOf(id));
                f.put("IconName", photoName(item, String.valueOf(id)));
                f.put("IconPath", s.url() + "media/" + id);
                f.put("Username", item.get("CreatedBy"));
                f.put("UpdateOn", item.get("UpdateOn") != null ? item.get("UpdateOn") : item.get("CreatedOn"));
                f.put("FileSize", String.valueOf(media == null ? 0 : ((byte[]) media.get("bytes")).length));
                files.add(f);
            }
        }
        return files;
    }

    static String photoName(Map<String, Object> item, String mediaId) {
        return item.get("InventoryID") + "-" + mediaId + ".jpg";
    }

    static Map<String, Object> photoOwner(StandInServer s, String companyId, String module, String id) {
        if ("Inventory".equals(module)) {
            for (Map<String, Object> row : s.db.where("inventories", i -> companyId.equals(i.get("CompanyID")))) {
                if (((List<?>) row.get("MediaIDs")).contains(id)) return row;
            }
        }
        throw AbsenceRoutes.error("Not found");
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
