// Stand-in routes of the start and the login: company accounts, the app's version check, the login.
// A company is kept in s.db ("companies") with the field names of the app's Company class; its
// password and api key stay on the server. Other parts resolve the calling company with company().
package standin.routes;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import standin.StandInServer;

public final class CoreRoutes {
    private CoreRoutes() {}

    public static void install(StandInServer s) {
        s.route("checkLatestVersion", r -> checkLatestVersion(s, r));
        s.route("processLogin", r -> processLogin(s, r));
    }

    // ---------------------------------------------------------------- company accounts

    /**
     * Opens a company account from the sign-up fields (username, password, companyName, email,
     * phoneNumber, telephoneNumber, fax, address, website, picName); a taken username or a missing
     * username/password/companyName is refused with the error reply.
     */
    public static Map<String, Object> createCompany(StandInServer s, Map<String, String> fields) {
        String username = required(fields, "username");
        String password = required(fields, "password");
        String companyName = required(fields, "companyName");
        synchronized (s.db) {
            if (s.db.find("companies", "UserName", username) != null) {
                throw refusal("The username " + username + " is already taken.");
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("UserName", username);
            row.put("CompanyName", companyName);
            row.put("Email", fields.get("email"));
            row.put("PhoneNumber", fields.get("phoneNumber"));
            row.put("PhoneNumber2", fields.get("telephoneNumber"));
            row.put("Fax", fields.get("fax"));
            row.put("Address", fields.get("address"));
            row.put("Website", fields.get("website"));
            row.put("PICName", fields.get("picName"));
            row.put("IsEmailVerified", "0");
            row.put("IsPhoneNumberVerified", "0");
            row.put("password", password);
            row.put("apiKey", UUID.randomUUID().toString());
            return s.db.insert("companies", "CompanyID", row);
        }
    }

    /**
     * The company that makes a call, found by the api key the app sends (field apiKey, or token);
     * a missing or unknown key gets the error reply.
     */
    public static Map<String, Object> company(StandInServer s, StandInServer.Request request) {
        String key = request.get("apiKey");
        if (key == null || key.isEmpty()) key = request.get("token");
        return company(s, key);
    }

    /** The company of this api key; a missing or unknown key gets the error reply. */
    public static Map<String, Object> company(StandInServer s, String key) {
        Map<String, Object> row = key == null || key.isEmpty() ? null : s.db.find("companies", "apiKey", key);
        if (row == null) throw refusal("Your session has expired. Please log in again.");
        return row;
    }

    /** The calling company's id (company()). */
    public static String companyId(StandInServer s, StandInServer.Request request) {
        return String.valueOf(company(s, request).get("CompanyID"));
    }

    /** The company as the app reads it: without its password and api key. */
    public static Map<String, Object> publicCompany(Map<String, Object> row) {
        Map<String, Object> out = new LinkedHashMap<>(row);
        out.remove("password");
        out.remove("apiKey");
        out.remove("id");
        return out;
    }

    /** An error reply as the app's observers read it (error text, status 0, message). */
    public static StandInServer.ApiError refusal(String message) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("error", message);
        body.put("status", 0);
        body.put("message", message);
        return new StandInServer.ApiError(body);
    }

    private static String required(Map<String, String> fields, String name) {
        String value = fields.get(name);
        if (value == null || value.trim().isEmpty()) throw refusal(name + " is required");
        return value;
    }

    // ---------------------------------------------------------------- version check

    /** Test hook and server setting: a release of the app (build number), forced or not. */
    public static void publishVersion(StandInServer s, String versionName, String buildNumber, boolean required) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("Versi", versionName);
        row.put("BuildNumber", buildNumber);
        row.put("IsRequired", required ? "1" : "0");
        row.put("IsAndroid", "1");
        row.put("IsCompanyApp", "1");
        s.db.insert("app_versions", "AppVersionID", row);
    }

    /** Test hook and server setting: the whole service down for maintenance, or back. */
    public static void setFullMaintenance(StandInServer s, boolean on) {
        settings(s).put("IsFullMaintenance", on ? "true" : "false");
    }

    /** Test hook and server setting: one module (the app's maintenance code) under maintenance. */
    public static void setModuleMaintenance(StandInServer s, String moduleNo, String moduleName) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("MaintenanceModuleNo", moduleNo);
        row.put("MaintenanceModuleName", moduleName);
        row.put("MaintenanceModuleValue", "1");
        s.db.insert("maintenance_modules", null, row);
    }

    /** The one row of server settings (contacts, links, maintenance switch). */
    public static synchronized Map<String, Object> settings(StandInServer s) {
        List<Map<String, Object>> rows = s.db.table("server_settings");
        if (rows.isEmpty()) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("IsFullMaintenance", "false");
            return s.db.insert("server_settings", null, row);
        }
        return rows.get(0);
    }

    private static Object checkLatestVersion(StandInServer s, StandInServer.Request r) {
        String versionName = r.require("versionName");
        long versionCode = Long.parseLong(r.require("versionCode"));
        String isAndroid = r.require("isAndroid");
        String isCompanyApp = r.require("isCompanyApp");

        // The newest release for this kind of app; a required release newer than the caller's
        // build forces the update. With nothing newer published, the caller is up to date.
        Map<String, Object> latest = null;
        boolean required = false;
        for (Map<String, Object> v : s.db.where("app_versions",
                v -> isAndroid.equals(v.get("IsAndroid")) && isCompanyApp.equals(v.get("IsCompanyApp")))) {
            long build = Long.parseLong(String.valueOf(v.get("BuildNumber")));
            if (build > versionCode && "1".equals(v.get("IsRequired"))) required = true;
            if (latest == null || build > Long.parseLong(String.valueOf(latest.get("BuildNumber")))) latest = v;
        }
        boolean newer = latest != null && Long.parseLong(String.valueOf(latest.get("BuildNumber"))) > versionCode;

        Map<String, Object> settings = settings(s);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("AppVersionID", newer ? latest.get("AppVersionID") : null);
        data.put("Versi", newer ? latest.get("Versi") : versionName);
        data.put("BuildNumber", newer ? latest.get("BuildNumber") : String.valueOf(versionCode));
        data.put("IsRequired", required ? "1" : "0");
        data.put("IsAndroid", isAndroid);
        data.put("IsFullMaintenance", settings.get("IsFullMaintenance"));
        data.put("MaintenanceModules", s.db.table("maintenance_modules"));
        data.put("Telegram", settings.get("Telegram"));
        data.put("WhatsApp", settings.get("WhatsApp"));
        data.put("BossPintarBaseUrl", settings.get("BossPintarBaseUrl"));
        data.put("BossPintarNewsUrl", settings.get("BossPintarNewsUrl"));

        return AbsenceRoutes.ok("1", data);
    }

    // ---------------------------------------------------------------- login

    /**
     * Logs a company in by username and password (each attempt is kept in login_log). The app keeps the session when RoleNo is blank
     * and the reply carries the company (Userinformation, Company) and the account holder as a
     * sub-admin Employee; a wrong username or password gets the error text it shows.
     */
    private static Object processLogin(StandInServer s, StandInServer.Request r) {
        String username = r.require("username");
        String password = r.require("password");
        r.require("type");
        Map<String, Object> attempt = new LinkedHashMap<>();
        attempt.put("UserName", username);
        attempt.put("uuid", r.get("uuid"));
        attempt.put("lang", r.header("lang"));
        s.db.insert("login_log", null, attempt);
        Map<String, Object> reply = new LinkedHashMap<>();
        Map<String, Object> row = s.db.find("companies", "UserName", username);
        if (row == null || !password.equals(row.get("password"))) {
            reply.put("error", "Wrong username or password.");
            return reply;
        }
        Map<String, Object> company = publicCompany(row);
        Map<String, Object> holder = new LinkedHashMap<>();
        holder.put("UserName", row.get("UserName"));
        holder.put("EmployeeName", row.get("PICName"));
        holder.put("CompanyName", row.get("CompanyName"));
        holder.put("CompanyID", row.get("CompanyID"));
        holder.put("EmailAddress", row.get("Email"));
        holder.put("IsSubAdmin", "1");

        reply.put("error", "");
        reply.put("success", "You are logged in.");
        reply.put("token", row.get("apiKey"));
        reply.put("RoleNo", "");
        reply.put("ServerTime", AbsenceRoutes.now());
        reply.put("Userinformation", company);
        reply.put("Company", company);
        reply.put("Employee", holder);
        return reply;
    }
}
