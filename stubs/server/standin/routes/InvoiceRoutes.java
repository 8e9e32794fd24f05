// Stand-in routes of the invoice part: the calling company's invoice products (listed, created,
// edited, deleted; the CSV import template), its invoice clients (the same, with a map location and
// the employee in charge), its invoices (listed), and the bank accounts its settlements are paid
// out to (listed, added, edited, deleted). Rows belong to the company whose key the call carries.
package standin.routes;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import standin.StandInServer;
import standin.StandInServer.Request;

public final class InvoiceRoutes {
    private InvoiceRoutes() {}

    static final String PRODUCTS = "invoice_products", CLIENTS = "invoice_clients", INVOICES = "invoices",
            BANKS = "settlement_banks";
    private static final String[] PRODUCT_FIELDS = {"productCode", "productName", "unit", "price", "description", "tax", "ref1", "ref2", "ref3"};
    private static final String[] CLIENT_FIELDS = {"employeeNo", "date", "clientName", "clientAddress", "clientPhone", "clientPersonName",
            "clientPersonEmail", "clientPersonPhone", "clientLatitude", "clientLongitude"};
    /** Where each client field is kept (the keys the app reads). */
    private static final String[] CLIENT_KEYS = {"EmployeeNo", "Date", "CompanyClientName", "CompanyClientAddress", "CompanyClientPhone",
            "CompanyClientPersonName", "CompanyClientPersonEmail", "CompanyClientPersonPhone", "CompanyClientLatitude", "CompanyClientLongitude"};

    public static void install(StandInServer s) {
        s.route("getInvoiceProducts", r -> rows(s, PRODUCTS, AbsenceRoutes.companyId(s, r)));
        s.route("getProductTemplate", r -> {
            AbsenceRoutes.companyId(s, r);
            return String.join(",", PRODUCT_FIELDS).concat("\n").getBytes(StandardCharsets.UTF_8);
        });
        s.route("createInvoiceProduct", r -> {
            s.db.insert(PRODUCTS, "ProductID", product(r, AbsenceRoutes.companyId(s, r)));
            return ok("Product created");
        });
        s.route("updateInvoiceProduct", r -> {
            String company = AbsenceRoutes.companyId(s, r);
            AbsenceRoutes.own(s, PRODUCTS, "ProductID", r.require("productID"), company).putAll(product(r, company));
            return ok("Product updated");
        });
        s.route("deleteInvoiceProduct", r -> delete(s, r, PRODUCTS, "ProductID", "productID", "Product deleted"));
        s.route("importProduct", r -> importProducts(s, r));
        s.route("getInvoiceClients", r -> rows(s, CLIENTS, AbsenceRoutes.companyId(s, r)));
        s.route("createInvoiceClient", r -> {
            s.db.insert(CLIENTS, "ClientID", client(r, AbsenceRoutes.companyId(s, r)));
            return ok("Client created");
        });
        s.route("updateInvoiceClient", r -> {
            String company = AbsenceRoutes.companyId(s, r);
            AbsenceRoutes.own(s, CLIENTS, "ClientID", r.require("clientID"), company).putAll(client(r, company));
            return ok("Client updated");
        });
        s.route("deleteInvoiceClient", r -> delete(s, r, CLIENTS, "ClientID", "clientID", "Client deleted"));
        s.route("getInvoices", r -> rows(s, INVOICES, AbsenceRoutes.companyId(s, r)));
        s.route("addInvoicePayment", r -> {
            Map<String, Object> invoice = AbsenceRoutes.own(s, INVOICES, "InvoiceTransactionID", r.require("invoiceTransactionID"), AbsenceRoutes.companyId(s, r));
            List<String> amounts = r.list("amount"), notes = r.list("note"), dates = r.list("date");
            List<Map<String, Object>> payments = new java.util.ArrayList<>();
            java.math.BigDecimal paid = java.math.BigDecimal.ZERO;
            for (int i = 0; i < amounts.size(); i++) {
                Map<String, Object> payment = new LinkedHashMap<>();
                payment.put("Amount", amounts.get(i));
                payment.put("Note", i < notes.size() ? notes.get(i) : "");
                payment.put("Date", i < dates.size() ? dates.get(i) : "");
                payments.add(payment);
                paid = paid.add(new java.math.BigDecimal(amounts.get(i)));
            }
            java.math.BigDecimal balance = new java.math.BigDecimal(String.valueOf(invoice.get("TotalAmount"))).subtract(paid);
            if (balance.signum() < 0) throw AbsenceRoutes.error("Payment cannot be more than the total");
            invoice.put("InvoicePaymentList", payments);
            invoice.put("Balance", balance.stripTrailingZeros().toPlainString());
            return ok("Payment saved");
        });
        s.route("getSettlementBank", r -> banks(s, AbsenceRoutes.companyId(s, r), ""));
        s.route("addSettlementBank", r -> {
            String company = AbsenceRoutes.companyId(s, r);
            s.db.insert(BANKS, "CompanyBankID", bank(r, company));
            return banks(s, company, "Bank account added");
        });
        s.route("editSettlementBank", r -> {
            String company = AbsenceRoutes.companyId(s, r);
            AbsenceRoutes.own(s, BANKS, "CompanyBankID", r.require("companyBankID"), company).putAll(bank(r, company));
            return banks(s, company, "Bank account updated");
        });
        s.route("deleteSettlementBank", r -> {
            String company = AbsenceRoutes.companyId(s, r);
            delete(s, r, BANKS, "CompanyBankID", "companyBankID", "");
            return banks(s, company, "Bank account deleted");
        });
    }

    /** The import template's rows (a header line first, then one product a line), added to the company's products. */
    private static Map<String, Object> importProducts(StandInServer s, Request r) {
        // the upload carries the key as its APIKEY header
        String key = r.header("APIKEY");
        Map<String, Object> caller = key == null ? null : s.db.find("companies", "apiKey", key);
        if (caller == null) throw CoreRoutes.refusal("Your session has expired. Please log in again.");
        String company = String.valueOf(caller.get("CompanyID"));
        byte[] csv = r.files.get("filepath");
        if (csv == null) throw AbsenceRoutes.error("filepath is required");
        String[] lines = new String(csv, StandardCharsets.UTF_8).split("\\r?\\n");
        int count = 0;
        for (int i = 1; i < lines.length; i++) {
            if (lines[i].isBlank()) continue;
            String[] cells = lines[i].split(",", -1);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("CompanyID", company);
            for (int c = 0; c < PRODUCT_FIELDS.length; c++) {
                row.put(Character.toUpperCase(PRODUCT_FIELDS[c].charAt(0)) + PRODUCT_FIELDS[c].substring(1), c < cells.length ? cells[c].trim() : "");
            }
            if (String.valueOf(row.get("ProductName")).isEmpty()) throw AbsenceRoutes.error("Line " + (i + 1) + ": productName is required");
            s.db.insert(PRODUCTS, "ProductID", row);
            count++;
        }
        return ok(count + " products imported");
    }

    private static Map<String, Object> product(Request r, String company) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("CompanyID", company);
        for (String field : PRODUCT_FIELDS) {
            String value = field.equals("productName") || field.equals("price") ? r.require(field) : r.get(field);
            row.put(Character.toUpperCase(field.charAt(0)) + field.substring(1), value == null ? "" : value);
        }
        return row;
    }

    private static Map<String, Object> client(Request r, String company) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("CompanyID", company);
        for (int i = 0; i < CLIENT_FIELDS.length; i++) {
            String value = CLIENT_FIELDS[i].equals("clientName") ? r.require("clientName") : r.get(CLIENT_FIELDS[i]);
            row.put(CLIENT_KEYS[i], value == null ? "" : value);
        }
        return row;
    }

    private static Map<String, Object> bank(Request r, String company) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("CompanyID", company);
        row.put("BankName", r.require("bankName"));
        row.put("BankAccountNo", r.require("bankAccountNo"));
        row.put("BankAccountName", r.require("bankAccountName"));
        row.put("Remarks", r.get("remarks") == null ? "" : r.get("remarks"));
        row.put("UpdateOn", AbsenceRoutes.now());
        return row;
    }

    private static Map<String, Object> delete(StandInServer s, Request r, String table, String column, String field, String message) {
        String no = r.require(field);
        AbsenceRoutes.own(s, table, column, no, AbsenceRoutes.companyId(s, r));
        s.db.delete(table, column, no);
        return ok(message);
    }

    /** Done: an empty error; the text both as success and as message (the product and client screens show the message). */
    private static Map<String, Object> ok(String message) {
        Map<String, Object> reply = AbsenceRoutes.ok(message);
        reply.put("message", message);
        return reply;
    }

    private static List<Map<String, Object>> rows(StandInServer s, String table, String company) {
        return s.db.where(table, row -> company.equals(row.get("CompanyID")));
    }

    /** The company's bank accounts, as the settlement screens read them. */
    private static Map<String, Object> banks(StandInServer s, String company, String message) {
        Map<String, Object> reply = ok(message);
        reply.put("errors", "");
        reply.put("data", rows(s, BANKS, company));
        return reply;
    }
}
