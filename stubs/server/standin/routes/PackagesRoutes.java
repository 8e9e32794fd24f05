// Stand-in routes of the packages part: the company's packages (employee, storage, CRM, KPI,
// invoice), the catalogue of buyable packages, orders, promo codes, quotations, activation.
// Nothing is bought here: an order is only activated once it was marked paid, and only a test's
// own call (markPaid) does that; the free trial is given once per company and type.
package standin.routes;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import standin.StandInServer;

import static standin.routes.CoreRoutes.companyId;

public final class PackagesRoutes {
    /** Package types, as the app numbers them (PackageType). */
    public static final String EMPLOYEE = "1", STORAGE = "2", CRM = "3", KPI = "4", INVOICE = "5";
    /** Length of a module's free trial, in days. */
    public static final int TRIAL_DAYS = 30;
    static final String CATALOGUE = "package_catalogue", OWNED = "company_packages", ORDERS = "package_orders",
            PROMOS = "promo_codes", STORAGE_USED = "storage_used";
    private static final String[] TYPE_KEYS = {"EmployeePackage", "StoragePackage", "CrmPackage", "KpiPackage", "InvoicePackage"};
    private static final String[] QUOTA_KEYS = {"EmployeeQuota", "StorageQuota", null, null, null};

    private PackagesRoutes() {}

    public static void install(StandInServer s) {
        s.route("getCompanyPackageData", r -> packagesData(s, companyId(s, r)));
        s.route("getAllPurchasePackage", r -> {
            companyId(s, r);
            Map<String, Object> all = new LinkedHashMap<>();
            String[] keys = {"EmployeePackage", "StoragePackage", "CrmPackage", "KpiPackage", "InvoicingPackage"};
            for (int t = 1; t <= 5; t++) {
                String type = String.valueOf(t);
                all.put(keys[t - 1], s.db.where(CATALOGUE, row -> type.equals(row.get("type"))));
            }
            return all;
        });
        String[][] kinds = {{"", null}, {"Storage", STORAGE}, {"Crm", CRM}, {"Kpi", KPI}, {"Invoicing", INVOICE}};
        for (String[] kind : kinds) {
            // buyPackage is the employee package's call (no type word in its name)
            String type = kind[1] == null ? EMPLOYEE : kind[1];
            s.route("buy" + kind[0] + "Package", r -> order(s, r, type));
            s.route("get" + kind[0] + "Quotation", r -> quotation(s, r, type));
            s.route("activate" + kind[0] + "Package", r -> activate(s, r, type, null));
        }
        s.route("activateSuspendedPackage", r -> activate(s, r, null, r.require("sku")));
        s.route("checkPromoCode", r -> checkPromo(s, r));
        s.route("connection", r -> status("", ""));
        String[][] modules = {{"Crm", CRM}, {"Kpi", KPI}, {"Invoicing", INVOICE}};
        for (String[] module : modules) {
            String type = module[1];
            s.route("get" + module[0] + "LatestPackage", r -> latest(s, companyId(s, r), type));
            s.route("fetch" + (type.equals(INVOICE) ? "Invoice" : module[0]) + "Packages", r -> latest(s, companyId(s, r), type));
            s.route("activate" + module[0] + "FreeTrial", r -> trial(s, companyId(s, r), type));
        }
        s.route("getStorageLeft", r -> storageLeft(s, companyId(s, r)));
        s.route("fetchStorageLeft", r -> storageLeft(s, companyId(s, r)));
    }

    // ---- readers and writers other routes and tests may call ----

    /** The company's active package of a type (the one expiring last, not yet expired), or null. */
    public static Map<String, Object> active(StandInServer s, String companyId, String type) {
        List<Map<String, Object>> rows = latest(s, companyId, type);
        return rows.isEmpty() || daysLeft(rows.get(0)) < 0 ? null : rows.get(0);
    }

    /** Employee seats the company's active employee packages give. */
    public static int employeeQuota(StandInServer s, String companyId) {
        int quota = 0;
        for (Map<String, Object> row : owned(s, companyId, EMPLOYEE)) {
            if (daysLeft(row) >= 0) quota += toInt(row.get("EmployeeQuota"));
        }
        return quota;
    }

    /** Bytes of storage the company's active storage packages give (StorageQuota is in MB). */
    public static long storageAvailable(StandInServer s, String companyId) {
        long bytes = 0;
        for (Map<String, Object> row : owned(s, companyId, STORAGE)) {
            if (daysLeft(row) >= 0) bytes += toInt(row.get("StorageQuota")) * 1024L * 1024L;
        }
        return bytes;
    }

    /** Other routes record what an upload takes (or gives back, with a negative size). */
    public static void useStorage(StandInServer s, String companyId, long bytes) {
        s.db.insert(STORAGE_USED, null, Map.of("companyId", companyId, "bytes", bytes));
    }

    /** A buyable package of the vendor's catalogue (setup of a test or of the start command). */
    public static Map<String, Object> offer(StandInServer s, String type, String name, String sku, String quota,
                                            String days, String price) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("type", type);
        row.put("PackageName", name);
        row.put("SKU", sku);
        row.put("Is" + new String[]{"Employee", "Storage", "Crm", "Kpi", "Kpi"}[toInt(type) - 1] + "Unlimited", "0");
        if (QUOTA_KEYS[toInt(type) - 1] != null) row.put(QUOTA_KEYS[toInt(type) - 1], quota);
        row.put("ExpiredDay", days);
        row.put("PackagePrice", price);
        row.put("Description", name);
        row.put("IsSuspend", "0");
        return s.db.insert(CATALOGUE, "PackageID", row);
    }

    /** A promo code for one catalogue package, bought through its own (cheaper) Play SKU. */
    public static Map<String, Object> promo(StandInServer s, String code, String packageID, String promoSku) {
        return s.db.insert(PROMOS, "PromoCodeNo", Map.of("Code", code, "PackageID", packageID, "SKU", promoSku));
    }

    /** A test's own call: the order was paid (with Play's order id as reference). */
    public static void markPaid(StandInServer s, String orderNo, String refNo) {
        Map<String, Object> order = s.db.find(ORDERS, "OrderNo", orderNo);
        if (order == null) throw new IllegalArgumentException("no order " + orderNo);
        order.put("paid", true);
        order.put("paidRef", refNo);
    }

    // ---- routes ----

    static Map<String, Object> status(String error, String success) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("error", error);
        reply.put("errors", error);
        reply.put("success", success);
        return reply;
    }

    private static Map<String, Object> packagesData(StandInServer s, String companyId) {
        Map<String, Object> data = new LinkedHashMap<>();
        for (int t = 1; t <= 5; t++) {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> row : latest(s, companyId, String.valueOf(t))) {
                if (daysLeft(row) >= 0) rows.add(withDaysLeft(row));
            }
            data.put(TYPE_KEYS[t - 1], rows);
        }
        Map<String, Object> employeeLeft = OrgRoutes.employeeLeft(s, companyId);
        employeeLeft.put("error", "");
        data.put("EmployeeLeft", employeeLeft);
        data.put("StorageLeft", storageLeft(s, companyId));
        String[] keys = {"CrmDaysLeft", "KpiDaysLeft", "InvoiceDaysLeft"};
        String[] types = {CRM, KPI, INVOICE};
        for (int i = 0; i < 3; i++) {
            Map<String, Object> active = active(s, companyId, types[i]);
            Map<String, Object> left = new LinkedHashMap<>();
            left.put("PackageExpiredDate", active == null ? null : active.get("PackageExpiredDate"));
            left.put("DaysLeft", String.valueOf(active == null ? 0 : daysLeft(active)));
            data.put(keys[i], left);
        }
        return data;
    }

    private static Map<String, Object> storageLeft(StandInServer s, String companyId) {
        long available = storageAvailable(s, companyId);
        long used = 0;
        for (Map<String, Object> row : s.db.where(STORAGE_USED, row -> companyId.equals(row.get("companyId")))) {
            used += ((Number) row.get("bytes")).longValue();
        }
        Map<String, Object> left = new LinkedHashMap<>();
        left.put("error", null); // the app reads any error text here, "" too, as a refusal
        left.put("Left", String.valueOf(Math.max(0, available - used)));
        left.put("Available", String.valueOf(available));
        left.put("Used", String.valueOf(used));
        return left;
    }

    private static Object order(StandInServer s, StandInServer.Request r, String type) {
        String companyId = companyId(s, r);
        Map<String, Object> item = s.db.find(CATALOGUE, "PackageID", r.require("packageID"));
        if (item == null || !type.equals(item.get("type"))) return status("Package not found.", null);
        String renew = r.get("companyPackageID");
        if (renew != null) {
            Map<String, Object> owned = s.db.find(OWNED, "CompanyPackageID", renew);
            if (owned == null || !companyId.equals(owned.get("companyId")) || !type.equals(owned.get("type"))) {
                return status("Package to renew not found.", null);
            }
        }
        String sku = (String) item.get("SKU");
        String promoNo = r.get("promoCodeNo");
        if (promoNo != null && !promoNo.isEmpty()) {
            Map<String, Object> promo = s.db.find(PROMOS, "PromoCodeNo", promoNo);
            if (promo == null || !item.get("PackageID").equals(promo.get("PackageID"))) return status("Promo code not valid.", null);
            sku = (String) promo.get("SKU");
        }
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("companyId", companyId);
        order.put("type", type);
        order.put("PackageID", item.get("PackageID"));
        order.put("SKU", sku);
        order.put("CompanyPackageID", renew);
        order.put("paid", false);
        order.put("activated", false);
        return status("", (String) s.db.insert(ORDERS, "OrderNo", order).get("OrderNo"));
    }

    private static Object activate(StandInServer s, StandInServer.Request r, String type, String sku) {
        String companyId = companyId(s, r);
        Map<String, Object> order = s.db.find(ORDERS, "OrderNo", r.require("orderNo"));
        r.require("refNo");
        r.require("receipt");
        r.require("signature");
        if (order == null || !companyId.equals(order.get("companyId")) || (type != null && !type.equals(order.get("type")))
                || (sku != null && !sku.equals(order.get("SKU")))) {
            return status("Order not found.", "");
        }
        if (!Boolean.TRUE.equals(order.get("paid"))) return status("Payment of this order is not verified.", "");
        if (Boolean.TRUE.equals(order.get("activated"))) return status("This order was already activated.", "");
        Map<String, Object> item = s.db.find(CATALOGUE, "PackageID", order.get("PackageID"));
        Date from = new Date();
        Map<String, Object> renewed = order.get("CompanyPackageID") == null ? null
                : s.db.find(OWNED, "CompanyPackageID", order.get("CompanyPackageID"));
        if (renewed != null && daysLeft(renewed) >= 0) from = parse((String) renewed.get("PackageExpiredDate"));
        Map<String, Object> row = give(s, companyId, item, from, toInt(item.get("ExpiredDay")));
        row.put("OrderNo", order.get("OrderNo"));
        row.put("ReferenceNo", r.get("refNo"));
        row.put("Receipt", r.get("receipt"));
        row.put("Signature", r.get("signature"));
        row.put("RenewFor", order.get("CompanyPackageID"));
        order.put("activated", true);
        return status("", "");
    }

    private static Map<String, Object> give(StandInServer s, String companyId, Map<String, Object> item, Date from, int days) {
        Map<String, Object> row = new LinkedHashMap<>(item);
        row.remove("id");
        row.put("companyId", companyId);
        row.put("PackageActivatedDate", format(new Date()));
        row.put("PackageExpiredDate", format(new Date(from.getTime() + days * 86_400_000L)));
        row.put("IsPackageSuspend", "0");
        return s.db.insert(OWNED, "CompanyPackageID", row);
    }

    private static Object checkPromo(StandInServer s, StandInServer.Request r) {
        companyId(s, r);
        String packageID = r.require("packageID");
        String type = r.require("packageType");
        Map<String, Object> promo = s.db.find(PROMOS, "Code", r.require("promoCode"));
        Map<String, Object> item = s.db.find(CATALOGUE, "PackageID", packageID);
        Map<String, Object> reply = status("", "");
        if (promo == null || item == null || !packageID.equals(promo.get("PackageID")) || !type.equals(item.get("type"))) {
            reply.put("error", "Promo code not valid.");
            reply.put("errors", "Promo code not valid.");
            reply.put("data", null);
        } else {
            reply.put("data", Map.of("PromoCodeNo", promo.get("PromoCodeNo"), "SKU", promo.get("SKU"), "Code", promo.get("Code")));
        }
        return reply;
    }

    private static Object quotation(StandInServer s, StandInServer.Request r, String type) {
        String companyId = companyId(s, r);
        Map<String, Object> item = s.db.find(CATALOGUE, "PackageID", r.require("packageID"));
        if (item == null || !type.equals(item.get("type"))) return status("Package not found.", null);
        return pdf("Quotation", "Date: " + r.require("quotationDate"), "Company: " + companyId,
                "Package: " + item.get("PackageName") + " (" + item.get("ExpiredDay") + " days)",
                "Price: " + r.require("pricePackage") + " " + r.require("currencyCode"));
    }

    private static Object trial(StandInServer s, String companyId, String type) {
        if (!s.db.where(OWNED, row -> companyId.equals(row.get("companyId")) && type.equals(row.get("type"))).isEmpty()) {
            return status("The free trial was already used.", "");
        }
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("type", type);
        item.put("PackageID", "");
        item.put("PackageName", "Free trial");
        item.put("SKU", "");
        item.put("ExpiredDay", String.valueOf(TRIAL_DAYS));
        item.put("PackagePrice", "0");
        give(s, companyId, item, new Date(), TRIAL_DAYS);
        return status("", "");
    }

    // ---- helpers ----

    private static List<Map<String, Object>> owned(StandInServer s, String companyId, String type) {
        return s.db.where(OWNED, row -> companyId.equals(row.get("companyId")) && type.equals(row.get("type")));
    }

    /** The company's packages of a type, the one expiring last first. */
    static List<Map<String, Object>> latest(StandInServer s, String companyId, String type) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : owned(s, companyId, type)) rows.add(withDaysLeft(row));
        rows.sort(Comparator.comparing((Map<String, Object> row) -> (String) row.get("PackageExpiredDate")).reversed());
        return rows;
    }

    private static Map<String, Object> withDaysLeft(Map<String, Object> row) {
        Map<String, Object> copy = new LinkedHashMap<>(row);
        copy.put("DaysLeft", String.valueOf(Math.max(0, daysLeft(row))));
        return copy;
    }

    /** Calendar days until the package expires (0 on its last day); negative once it has expired. */
    static long daysLeft(Map<String, Object> row) {
        Date expiry = parse((String) row.get("PackageExpiredDate"));
        if (expiry.getTime() < System.currentTimeMillis()) return -1;
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        try {
            return (day.parse(day.format(expiry)).getTime() - day.parse(day.format(new Date())).getTime() + 43_200_000L) / 86_400_000L;
        } catch (Exception e) {
            return 0;
        }
    }

    private static String format(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(date);
    }

    private static Date parse(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(date);
        } catch (Exception e) {
            return new Date(0);
        }
    }

    private static int toInt(Object value) {
        try {
            return Integer.parseInt(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A one-page PDF with the lines given. */
    static byte[] pdf(String... lines) {
        StringBuilder text = new StringBuilder("BT /F1 12 Tf 50 780 Td 16 TL");
        for (String line : lines) text.append(" (").append(line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") ' ");
        text.append(" ET");
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        Map<Integer, Integer> offsets = new HashMap<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.put(i + 1, pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int i = 1; i <= objects.length; i++) pdf.append(String.format("%010d 00000 n \n", offsets.get(i)));
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
