// Stand-in routes of the invoice part: the calling company's invoice products (listed, created,
// edited, deleted; the CSV import template), its invoice clients (the same, with a map location and
// the employee in charge), its invoices (listed), and the bank accounts its settlements are paid
// out to (listed, added, edited, deleted); the invoices themselves (saved from the form with their
// lines, taxes and payments, numbered, summed up on the dashboard, made into a PDF, with a payment
// link on request, cancelled on request), the company's
// invoice template, and its settlements: the online payments stored in "settlement_trx" (no payment
// gateway here: nothing fills it but a test), the balance they make, and withdrawals of it to a bank
// account (recorded as pending: no payout is made). Rows belong to the company whose key the call carries.
package standin.routes;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import standin.StandInServer;
import standin.StandInServer.Request;

import static standin.routes.CoreRoutes.companyId;
import static standin.routes.HomeRoutes.ok;
import static standin.routes.HomeRoutes.rows;

public final class InvoiceRoutes {
    private InvoiceRoutes() {}

    static final String PRODUCTS = "invoice_products", CLIENTS = "invoice_clients", INVOICES = "invoices",
            BANKS = "settlement_banks", TEMPLATES = "invoice_templates", TRX = "settlement_trx", WITHDRAWALS = "settlement_withdrawals";
    /** The form's fields and where an invoice keeps them. */
    private static final String[] INVOICE_FIELDS = {"clientID", "dateTransaction", "invoiceID", "discount", "discountValue", "taxName", "tax",
            "taxValue", "shipping", "adjustment", "totalAmount", "subTotal", "remarks", "internalNote", "header", "footer", "signatureID",
            "dueDate", "ref1", "ref2", "ref3", "discountTypeID", "discountValueID", "taxTypeID", "prefix", "prefixNo", "isGeneratePaymentLink"};
    private static final String[] TEMPLATE_FIELDS = {"prefix", "header", "footer", "taxName", "taxTypeID", "discountTypeID", "discountValueID",
            "mediaID", "signatureID", "invoiceColorAccent"};
    private static final String[] PRODUCT_FIELDS = {"productCode", "productName", "unit", "price", "description", "tax", "ref1", "ref2", "ref3"};
    private static final String[] CLIENT_FIELDS = {"employeeNo", "date", "clientName", "clientAddress", "clientPhone", "clientPersonName",
            "clientPersonEmail", "clientPersonPhone", "clientLatitude", "clientLongitude"};
    /** Where each client field is kept (the keys the app reads). */
    private static final String[] CLIENT_KEYS = {"EmployeeNo", "Date", "CompanyClientName", "CompanyClientAddress", "CompanyClientPhone",
            "CompanyClientPersonName", "CompanyClientPersonEmail", "CompanyClientPersonPhone", "CompanyClientLatitude", "CompanyClientLongitude"};

    public static void install(StandInServer s) {
        s.route("getInvoiceProducts", r -> rows(s, PRODUCTS, companyId(s, r)));
        s.route("getProductTemplate", r -> {
            companyId(s, r);
            return String.join(",", PRODUCT_FIELDS).concat("\n").getBytes(StandardCharsets.UTF_8);
        });
        s.route("createInvoiceProduct", r -> {
            s.db.insert(PRODUCTS, "ProductID", product(r, companyId(s, r)));
            return ok("Product created");
        });
        s.route("updateInvoiceProduct", r -> {
            String company = companyId(s, r);
            AbsenceRoutes.own(s, PRODUCTS, "ProductID", r.require("productID"), company).putAll(product(r, company));
            return ok("Product updated");
        });
        s.route("deleteInvoiceProduct", r -> delete(s, r, PRODUCTS, "ProductID", "productID", "Product deleted"));
        s.route("importProduct", r -> importProducts(s, r));
        s.route("getInvoiceClients", r -> rows(s, CLIENTS, companyId(s, r)));
        s.route("createInvoiceClient", r -> {
            s.db.insert(CLIENTS, "ClientID", client(r, companyId(s, r)));
            return ok("Client created");
        });
        s.route("updateInvoiceClient", r -> {
            String company = companyId(s, r);
            AbsenceRoutes.own(s, CLIENTS, "ClientID", r.require("clientID"), company).putAll(client(r, company));
            return ok("Client updated");
        });
        s.route("deleteInvoiceClient", r -> delete(s, r, CLIENTS, "ClientID", "clientID", "Client deleted"));
        s.route("getInvoices", r -> rows(s, INVOICES, companyId(s, r)));
        s.route("addInvoicePayment", r -> {
            Map<String, Object> invoice = AbsenceRoutes.own(s, INVOICES, "InvoiceTransactionID", r.require("invoiceTransactionID"), companyId(s, r));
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
        s.route("getSettlementBank", r -> banks(s, companyId(s, r), ""));
        s.route("addSettlementBank", r -> {
            String company = companyId(s, r);
            s.db.insert(BANKS, "CompanyBankID", bank(r, company));
            return banks(s, company, "Bank account added");
        });
        s.route("editSettlementBank", r -> {
            String company = companyId(s, r);
            AbsenceRoutes.own(s, BANKS, "CompanyBankID", r.require("companyBankID"), company).putAll(bank(r, company));
            return banks(s, company, "Bank account updated");
        });
        s.route("deleteSettlementBank", r -> {
            String company = companyId(s, r);
            delete(s, r, BANKS, "CompanyBankID", "companyBankID", "");
            return banks(s, company, "Bank account deleted");
        });

        s.route("saveInvoice", r -> saveInvoice(s, r));
        s.route("getLastInvoiceId", r -> {
            String company = companyId(s, r);
            int last = 0;
            for (Map<String, Object> invoice : rows(s, INVOICES, company)) {
                try { last = Math.max(last, Integer.parseInt(String.valueOf(invoice.get("PrefixNo")))); } catch (NumberFormatException e) { /* not a number */ }
            }
            Map<String, Object> template = template(s, company);
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("Prefix", template.get("Prefix"));
            reply.put("LastNumber", String.valueOf(last + 1));
            return reply;
        });
        s.route("getInvoiceDashboard", r -> dashboard(s, companyId(s, r)));
        s.route("getInvoiceTemplate", r -> template(s, companyId(s, r)));
        s.route("setInvoiceTemplate", r -> {
            String company = companyId(s, r);
            Map<String, Object> template = s.db.find(TEMPLATES, "CompanyID", company);
            if (template == null) template = s.db.insert(TEMPLATES, "InvoiceTemplateID", new LinkedHashMap<>(Map.of("CompanyID", company)));
            for (String field : TEMPLATE_FIELDS) template.put(key(field), r.get(field) == null ? "" : r.get(field));
            List<Map<String, Object>> taxes = new java.util.ArrayList<>();
            for (String name : r.list("additionalTaxName")) taxes.add(new LinkedHashMap<>(Map.of("AdditionalTaxName", name)));
            template.put("InvoiceAdditionalTaxes", taxes);
            template.put("LogoMediaPath", mediaPath(s, r.get("mediaID")));
            template.put("SignatureMediaPath", mediaPath(s, r.get("signatureID")));
            return ok("Settings saved");
        });
        s.route("getInvoicePdf", r -> pdf(AbsenceRoutes.own(s, INVOICES, "InvoiceTransactionID", r.require("invoiceTransactionID"), companyId(s, r))));
        s.route("cancelPaymentLink", r -> {
            Map<String, Object> invoice = AbsenceRoutes.own(s, INVOICES, "InvoiceTransactionID", r.require("invoiceTransactionID"), companyId(s, r));
            invoice.put("UrlPaymentLink", "");
            invoice.put("IsGeneratePaymentLink", "0");
            return ok("Payment link cancelled");
        });
        s.route("getSettlement", r -> settlement(s, companyId(s, r), "", ""));
        s.route("getSettlementList", r -> settlement(s, companyId(s, r), r.get("fromDate"), r.get("toDate")));
        s.route("requestSettlementWithdraw", r -> {
            String company = companyId(s, r);
            java.math.BigDecimal available = available(s, company);
            if (available.signum() <= 0) throw AbsenceRoutes.error("There is no settlement to withdraw");
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("CompanyID", company);
            row.put("Bank", r.require("bankName"));
            row.put("Atas_nama", r.require("bankAccountName"));
            row.put("No_rek", r.require("bankAccountNo"));
            row.put("Keterangan", r.get("description") == null ? "" : r.get("description"));
            row.put("Nominal", available.toPlainString());
            row.put("Status", "1");
            row.put("Keterangan_status", "Pending");
            row.put("Tanggal_penarikan", AbsenceRoutes.now());
            s.db.insert(WITHDRAWALS, "Id_withdraw", row);
            return ok("Withdrawal requested");
        });
        s.route("getSettlementWithdrawals", r -> {
            Map<String, Object> reply = ok("");
            reply.put("data", inRange(rows(s, WITHDRAWALS, companyId(s, r)), "Tanggal_penarikan", r.get("fromDate"), r.get("toDate")));
            return reply;
        });
    }

    private static String key(String field) {
        return Character.toUpperCase(field.charAt(0)) + field.substring(1);
    }

    private static String text(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    private static java.math.BigDecimal amount(Object value) {
        try { return new java.math.BigDecimal(text(value).trim()); } catch (NumberFormatException e) { return java.math.BigDecimal.ZERO; }
    }

    private static String mediaPath(StandInServer s, String mediaId) {
        return mediaId == null || mediaId.isEmpty() || s.db.find("media", "MediaID", mediaId) == null ? "" : s.url() + "media/" + mediaId;
    }

    private static Map<String, Object> template(StandInServer s, String company) {
        Map<String, Object> template = s.db.find(TEMPLATES, "CompanyID", company);
        return template == null ? new LinkedHashMap<>() : template;
    }

    /** The form's invoice: created, or (with its invoiceTransactionID) replaced; the balance is the total less the payments. */
    private static Map<String, Object> saveInvoice(StandInServer s, Request r) {
        String company = companyId(s, r);
        String id = r.get("invoiceTransactionID");
        Map<String, Object> invoice = id == null || id.isEmpty() ? null : AbsenceRoutes.own(s, INVOICES, "InvoiceTransactionID", id, company);
        Map<String, Object> values = new LinkedHashMap<>();
        values.put("CompanyID", company);
        for (String field : INVOICE_FIELDS) values.put(key(field), text(r.get(field)));
        if (text(values.get("InvoiceID")).isEmpty()) throw AbsenceRoutes.error("invoiceID is required");
        Map<String, Object> client = s.db.find(CLIENTS, "ClientID", r.require("clientID"));
        values.put("CompanyClientName", client == null ? "" : client.get("CompanyClientName"));
        values.put("SignatureMediaPath", mediaPath(s, r.get("signatureID")));
        List<Map<String, Object>> products = new java.util.ArrayList<>();
        List<String> names = r.list("productName");
        String[][] lines = {{"productID", "ProductID"}, {"productName", "ProductName"}, {"description", "Description"}, {"unit", "Unit"},
                {"qty", "Qty"}, {"price", "Price"}, {"productTaxPercent", "ProductTaxPercent"}, {"productDiscountPercent", "ProductDiscountPercent"},
                {"totalPrice", "TotalPrice"}};
        for (int i = 0; i < names.size(); i++) {
            Map<String, Object> line = new LinkedHashMap<>();
            for (String[] field : lines) {
                List<String> list = r.list(field[0]);
                line.put(field[1], i < list.size() ? list.get(i) : "");
            }
            products.add(line);
        }
        values.put("InvoiceProductList", products);
        List<Map<String, Object>> payments = new java.util.ArrayList<>();
        java.math.BigDecimal paid = java.math.BigDecimal.ZERO;
        List<String> amounts = r.list("paymentAmount"), notes = r.list("paymentNote"), dates = r.list("paymentDate");
        for (int i = 0; i < amounts.size(); i++) {
            payments.add(new LinkedHashMap<>(Map.of("Amount", amounts.get(i), "Note", i < notes.size() ? notes.get(i) : "", "Date", i < dates.size() ? dates.get(i) : "")));
            paid = paid.add(amount(amounts.get(i)));
        }
        values.put("InvoicePaymentList", payments);
        List<Map<String, Object>> taxes = new java.util.ArrayList<>();
        List<String> taxNames = r.list("additionalTaxName"), taxRates = r.list("additionalTax"), taxValues = r.list("additionalTaxValue");
        for (int i = 0; i < taxNames.size(); i++) {
            taxes.add(new LinkedHashMap<>(Map.of("AdditionalTaxName", taxNames.get(i), "Tax", i < taxRates.size() ? taxRates.get(i) : "",
                    "TaxValue", i < taxValues.size() ? taxValues.get(i) : "")));
        }
        values.put("AddtionalTaxListInvoice", taxes);
        java.math.BigDecimal balance = amount(values.get("TotalAmount")).subtract(paid);
        values.put("Balance", balance.stripTrailingZeros().toPlainString());
        values.put("IsPaid", balance.signum() <= 0 ? "1" : "0");
        // an online payment link when the form asks for one ("0" or none: no link); no gateway here, the link is the stand-in's page.
        // The flag is kept as the form sent it: the form reads back the value it writes for a link ("") to show the link's row.
        String link = r.get("isGeneratePaymentLink");
        boolean linked = link != null && !link.equals("0");
        values.put("IsGeneratePaymentLink", linked ? link : "0");
        values.put("UrlPaymentLink", !linked ? "" : s.url() + "pay/" + company + "/" + values.get("InvoiceID"));
        if (invoice == null) {
            values.put("CreatedOn", AbsenceRoutes.now());
            s.db.insert(INVOICES, "InvoiceTransactionID", values);
            return ok("Invoice saved");
        }
        invoice.putAll(values);
        return ok("Invoice updated");
    }

    /** Monthly sales (by invoice date), the latest invoices, those due and overdue (unpaid), products and clients. */
    private static Map<String, Object> dashboard(StandInServer s, String company) {
        List<Map<String, Object>> invoices = rows(s, INVOICES, company);
        Map<String, java.math.BigDecimal> months = new java.util.TreeMap<>();
        for (Map<String, Object> invoice : invoices) {
            String date = text(invoice.get("DateTransaction"));
            if (date.length() >= 7) months.merge(date.substring(0, 7), amount(invoice.get("TotalAmount")), java.math.BigDecimal::add);
        }
        List<Map<String, Object>> sales = new java.util.ArrayList<>();
        months.forEach((month, total) -> sales.add(new LinkedHashMap<>(Map.of("TotalSales", total.stripTrailingZeros().toPlainString(),
                "Month", java.time.YearMonth.parse(month).getMonth().getDisplayName(java.time.format.TextStyle.FULL, Locale.US)))));
        String today = AbsenceRoutes.now().substring(0, 10);
        List<Map<String, Object>> recent = new java.util.ArrayList<>(invoices), due = new java.util.ArrayList<>(), overdue = new java.util.ArrayList<>();
        recent.sort((a, b) -> text(b.get("CreatedOn")).compareTo(text(a.get("CreatedOn"))));
        for (Map<String, Object> invoice : invoices) {
            String dueDate = text(invoice.get("DueDate"));
            if (dueDate.isEmpty() || amount(invoice.get("Balance")).signum() <= 0) continue;
            (dueDate.compareTo(today) < 0 ? overdue : due).add(invoice);
        }
        due.sort((a, b) -> text(a.get("DueDate")).compareTo(text(b.get("DueDate"))));
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("TotalSaleAmount", sales);
        reply.put("RecentInvoiceList", recent.subList(0, Math.min(5, recent.size())));
        reply.put("DueDateInvoiceList", due);
        reply.put("OverdueInvoiceList", overdue);
        reply.put("ProductInvoiceList", rows(s, PRODUCTS, company));
        reply.put("ClientInvoiceList", rows(s, CLIENTS, company));
        return reply;
    }

    /** The invoice as a one-page PDF: its number, dates, client, lines and totals. */
    private static byte[] pdf(Map<String, Object> invoice) {
        List<String> lines = new java.util.ArrayList<>(List.of("Invoice " + text(invoice.get("InvoiceID")), "Date: " + text(invoice.get("DateTransaction")),
                "Due date: " + text(invoice.get("DueDate")), "Client: " + text(invoice.get("CompanyClientName")), text(invoice.get("Header")), ""));
        for (Object line : (List<?>) invoice.getOrDefault("InvoiceProductList", List.of())) {
            Map<?, ?> product = (Map<?, ?>) line;
            lines.add(text(product.get("ProductName")) + "  " + text(product.get("Qty")) + " x " + text(product.get("Price")) + " = " + text(product.get("TotalPrice")));
        }
        lines.addAll(List.of("", "Sub total: " + text(invoice.get("SubTotal")), "Total: " + text(invoice.get("TotalAmount")),
                "Balance: " + text(invoice.get("Balance")), text(invoice.get("Footer"))));
        StringBuilder content = new StringBuilder("BT /F1 11 Tf 50 790 Td 14 TL\n");
        for (String line : lines) content.append('(').append(line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") Tj T*\n");
        content.append("ET");
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
                "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream"};
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new java.util.ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(out.length());
            out.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = out.length();
        out.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) out.append(String.format("%010d 00000 n \n", offset));
        out.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /** Paid in through the company's online payments, less what was withdrawn (or asked for). */
    private static java.math.BigDecimal available(StandInServer s, String company) {
        java.math.BigDecimal total = java.math.BigDecimal.ZERO;
        for (Map<String, Object> trx : rows(s, TRX, company)) total = total.add(amount(trx.get("Terbayar")));
        for (Map<String, Object> withdrawal : rows(s, WITHDRAWALS, company)) total = total.subtract(amount(withdrawal.get("Nominal")));
        return total;
    }

    private static List<Map<String, Object>> inRange(List<Map<String, Object>> rows, String dateKey, String from, String to) {
        List<Map<String, Object>> found = new java.util.ArrayList<>();
        for (Map<String, Object> row : rows) {
            String date = text(row.get(dateKey));
            date = date.length() >= 10 ? date.substring(0, 10) : date;
            if ((from == null || from.isEmpty() || date.compareTo(from) >= 0) && (to == null || to.isEmpty() || date.compareTo(to) <= 0)) found.add(row);
        }
        return found;
    }

    /** The settlement screens' reply: all paid in (balance), what can be withdrawn (settlement), and the payments of the period. */
    private static Map<String, Object> settlement(StandInServer s, String company, String from, String to) {
        java.math.BigDecimal paidIn = java.math.BigDecimal.ZERO;
        for (Map<String, Object> trx : rows(s, TRX, company)) paidIn = paidIn.add(amount(trx.get("Terbayar")));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("balance", paidIn.stripTrailingZeros().toPlainString());
        data.put("settlement", available(s, company).stripTrailingZeros().toPlainString());
        data.put("data_trx", inRange(rows(s, TRX, company), "Tanggal_order", from, to));
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("error", "");
        reply.put("data", data);
        return reply;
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
        AbsenceRoutes.own(s, table, column, no, companyId(s, r));
        s.db.delete(table, column, no);
        return ok(message);
    }

    /** The company's bank accounts, as the settlement screens read them. */
    private static Map<String, Object> banks(StandInServer s, String company, String message) {
        Map<String, Object> reply = ok(message);
        reply.put("errors", "");
        reply.put("data", rows(s, BANKS, company));
        return reply;
    }
}
