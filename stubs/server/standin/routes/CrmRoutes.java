// Stand-in routes of the CRM part: the calling company's lead statuses, leads and lead companies,
// stored, listed, edited and deleted, and the dashboard counted from them.
package standin.routes;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import standin.StandInServer;
import standin.StandInServer.Request;

import static standin.routes.AbsenceRoutes.error;
import static standin.routes.AbsenceRoutes.now;
import static standin.routes.AbsenceRoutes.ok;
import static standin.routes.AbsenceRoutes.own;
import static standin.routes.CoreRoutes.companyId;
import static standin.routes.HomeRoutes.rows;

public final class CrmRoutes {
    private CrmRoutes() {}

    /** Where the leads come from: the server's own list, the same for every company. */
    static final String[][] SOURCES = {{"1", "Website"}, {"2", "Referral"}, {"3", "Social media"}, {"4", "Event"}, {"5", "Cold call"}};

    /** The recommended statuses that getDefaultLeadStatus adds, in order, with their colours. */
    static final String[][] DEFAULT_STATUSES = {{"New", "#3399FF"}, {"Contacted", "#F9A825"}, {"Qualified", "#6A1B9A"},
        {"Won", "#2E7D32"}, {"Lost", "#C62828"}};

    /** The lead's optional fields, in the order createLead sends them as extra1..extra21. */
    static final String[] LEAD_EXTRAS = {"BirthDate", "HP", "PhoneNumber", "EmailAddress", "Address", "Salutation", "Degree",
        "FieldOfStudy", "School", "MaritalStatus", "RelationshipStatus", "PreferredLanguage", "City", "State", "Country",
        "PostalCode", "FacebookAccount", "TwitterAccount", "InstagramAccount", "LinkedInAccount", "WebsiteUrl"};

    public static void install(StandInServer s) {
        s.route("getCrmDashboardData", r -> dashboard(s, companyId(s, r)));
        // The dashboard's help page (its HelpUrl): a plain page that the stand-in serves at its own address.
        s.route("help/crm", r -> {
            r.exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            return "<!DOCTYPE html><html><body><h1>CRM help</h1></body></html>".getBytes(java.nio.charset.StandardCharsets.UTF_8);
        });
        s.route("getLeadStatus", r -> statuses(s, companyId(s, r)));
        s.route("createLeadStatus", r -> addStatus(s, companyId(s, r), r.require("leadStatusName"), r.require("hexColor")));
        s.route("editLeadStatus", r -> {
            Map<String, Object> row = own(s, "leadStatuses", "LeadStatusNo", r.require("leadStatusNo"), companyId(s, r));
            row.put("LeadStatusName", name(r.require("leadStatusName")));
            row.put("HexColor", r.require("hexColor"));
            return ok("Status saved");
        });
        s.route("deleteLeadStatus", r -> {
            String companyId = companyId(s, r);
            String no = own(s, "leadStatuses", "LeadStatusNo", r.require("leadStatusNo"), companyId).get("LeadStatusNo").toString();
            if (!s.db.where("leads", l -> no.equals(l.get("LeadStatusNo"))).isEmpty()) throw error("This status still has leads");
            s.db.delete("leadStatuses", "LeadStatusNo", no);
            List<Map<String, Object>> left = statuses(s, companyId);
            for (int i = 0; i < left.size(); i++) left.get(i).put("OrderNo", String.valueOf(i));
            return ok("Status deleted");
        });
        s.route("editLeadStatusOrder", r -> {
            String companyId = companyId(s, r);
            List<String> order = r.lists.getOrDefault("leadStatusNo[]", List.of());
            for (int i = 0; i < order.size(); i++) own(s, "leadStatuses", "LeadStatusNo", order.get(i), companyId).put("OrderNo", String.valueOf(i));
            return ok("Status order saved");
        });
        s.route("getDefaultLeadStatus", r -> {
            String companyId = companyId(s, r);
            Set<String> names = new LinkedHashSet<>();
            statuses(s, companyId).forEach(st -> names.add(String.valueOf(st.get("LeadStatusName")).toLowerCase()));
            for (String[] d : DEFAULT_STATUSES) if (!names.contains(d[0].toLowerCase())) addStatus(s, companyId, d[0], d[1]);
            return ok("Recommended statuses added");
        });
        s.route("createLead", r -> saveLead(s, r, null));
        s.route("editLead", r -> saveLead(s, r, r.require("leadNo")));
        s.route("deleteLead", r -> {
            String companyId = companyId(s, r);
            String no = own(s, "leads", "LeadNo", r.require("leadNo"), companyId).get("LeadNo").toString();
            s.db.delete("leads", "LeadNo", no);
            return ok("Lead deleted");
        });
        s.route("getLeads", r -> leadList(s, companyId(s, r), null));
        s.route("getLeadDetails", r -> leadList(s, companyId(s, r), own(s, "leads", "LeadNo", r.require("leadNo"), companyId(s, r)).get("LeadNo").toString()));
        s.route("getLeadCompanies", r -> companies(s, companyId(s, r)));
        s.route("changeLeadStatus", r -> {
            String companyId = companyId(s, r);
            Map<String, Object> lead = own(s, "leads", "LeadNo", r.require("leadNo"), companyId);
            Map<String, Object> status = own(s, "leadStatuses", "LeadStatusNo", r.require("leadStatusNo"), companyId);
            lead.put("LeadStatusNo", status.get("LeadStatusNo"));
            Map<String, Object> history = new LinkedHashMap<>();
            history.put("LeadNo", lead.get("LeadNo"));
            history.put("LeadStatusNo", status.get("LeadStatusNo"));
            history.put("StatusDate", r.require("statusDate"));
            history.put("Description", r.get("closeDealStatus"));
            history.put("CreatedBy", CoreRoutes.company(s, r).get("UserName"));
            history.put("CreatedOn", now());
            s.db.insert("leadStatusHistories", "LeadStatusHistoryNo", history);
            return ok("Status changed");
        });
        s.route("getLeadHistories", r -> statusHistory(s, own(s, "leads", "LeadNo", r.require("leadNo"), companyId(s, r))));
        s.route("handoverLead", r -> {
            String companyId = companyId(s, r);
            Map<String, Object> lead = own(s, "leads", "LeadNo", r.require("leadNo"), companyId);
            Map<String, Object> to = s.db.find("employees", "EmployeeNo", r.require("employeeNo"));
            if (to == null || !companyId.equals(String.valueOf(to.get("CompanyID")))) throw error("Not found");
            Map<String, Object> from = s.db.find("employees", "EmployeeNo", lead.get("EmployeeNo"));
            Map<String, Object> handover = new LinkedHashMap<>();
            handover.put("LeadNo", lead.get("LeadNo"));
            handover.put("EmployeeFromName", from == null ? null : from.get("EmployeeName"));
            handover.put("EmployeeToName", to.get("EmployeeName"));
            handover.put("HandoverDate", r.require("handoverDate"));
            handover.put("Description", r.get("extra1"));
            handover.put("CreatedBy", CoreRoutes.company(s, r).get("UserName"));
            handover.put("CreatedOn", now());
            s.db.insert("leadHandovers", "LeadHandoverNo", handover);
            lead.put("EmployeeNo", to.get("EmployeeNo"));
            return ok("Lead handed over");
        });
        s.route("getLeadHandoverHistory", r -> {
            String no = own(s, "leads", "LeadNo", r.require("leadNo"), companyId(s, r)).get("LeadNo").toString();
            List<Map<String, Object>> out = s.db.where("leadHandovers", h -> no.equals(h.get("LeadNo")));
            java.util.Collections.reverse(out);
            return out;
        });
        children(s, "Note", "leadNotes", "LeadNoteNo", new String[][] {{"noteContent", "NoteContent"}, {"noteDate", "NoteDate"}});
        children(s, "Deal", "leadDeals", "DealNo", new String[][] {{"dealName", "DealName"}, {"dealDate", "DealDate"}, {"dealAmount", "DealAmount"}, {"closeDealStatus", "Remarks"}});
    }

    /** getLead<Kind>s, createLead<Kind>, editLead<Kind>, deleteLead<Kind>: the rows of one lead (newest first). */
    static void children(StandInServer s, String kind, String table, String idColumn, String[][] fields) {
        String idField = Character.toLowerCase(idColumn.charAt(0)) + idColumn.substring(1);
        s.route("getLead" + kind + "s", r -> {
            String no = own(s, "leads", "LeadNo", r.require("leadNo"), companyId(s, r)).get("LeadNo").toString();
            List<Map<String, Object>> out = s.db.where(table, row -> no.equals(row.get("LeadNo")));
            java.util.Collections.reverse(out);
            return out;
        });
        s.route("createLead" + kind, r -> {
            Map<String, Object> lead = own(s, "leads", "LeadNo", r.require("leadNo"), companyId(s, r));
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("LeadNo", lead.get("LeadNo"));
            for (String[] f : fields) row.put(f[1], f[0].equals("closeDealStatus") ? r.get(f[0]) : name(r.require(f[0])));
            row.put("CreatedBy", CoreRoutes.company(s, r).get("UserName"));
            row.put("CreatedOn", now());
            s.db.insert(table, idColumn, row);
            return ok(kind + " saved");
        });
        s.route("editLead" + kind, r -> {
            String no = own(s, "leads", "LeadNo", r.require("leadNo"), companyId(s, r)).get("LeadNo").toString();
            Map<String, Object> row = s.db.find(table, idColumn, r.require(idField));
            if (row == null || !no.equals(row.get("LeadNo"))) throw error("Not found");
            for (String[] f : fields) row.put(f[1], f[0].equals("closeDealStatus") ? r.get(f[0]) : name(r.require(f[0])));
            return ok(kind + " saved");
        });
        s.route("deleteLead" + kind, r -> {
            String no = own(s, "leads", "LeadNo", r.require("leadNo"), companyId(s, r)).get("LeadNo").toString();
            Map<String, Object> row = s.db.find(table, idColumn, r.require(idField));
            if (row == null || !no.equals(row.get("LeadNo"))) throw error("Not found");
            s.db.delete(table, idColumn, row.get(idColumn));
            return ok(kind + " deleted");
        });
    }

    /** A lead's status changes, newest first, each with its status's name and colour. */
    static List<Map<String, Object>> statusHistory(StandInServer s, Map<String, Object> lead) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> h : s.db.where("leadStatusHistories", h -> lead.get("LeadNo").equals(h.get("LeadNo")))) {
            Map<String, Object> row = new LinkedHashMap<>(h);
            Map<String, Object> status = s.db.find("leadStatuses", "LeadStatusNo", h.get("LeadStatusNo"));
            if (status != null) {
                row.put("LeadStatusName", status.get("LeadStatusName"));
                row.put("HexColor", status.get("HexColor"));
            }
            out.add(0, row);
        }
        return out;
    }

    static String name(String value) {
        if (value.trim().isEmpty()) throw error("The name is required");
        return value.trim();
    }

    static List<Map<String, Object>> statuses(StandInServer s, String companyId) {
        List<Map<String, Object>> list = rows(s, "leadStatuses", companyId);
        list.sort(Comparator.comparingInt(st -> Integer.parseInt(String.valueOf(st.get("OrderNo")))));
        return list;
    }

    static Map<String, Object> addStatus(StandInServer s, String companyId, String statusName, String hexColor) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("CompanyID", companyId);
        row.put("LeadStatusName", name(statusName));
        row.put("HexColor", hexColor);
        row.put("OrderNo", String.valueOf(rows(s, "leadStatuses", companyId).size()));
        s.db.insert("leadStatuses", "LeadStatusNo", row);
        return ok("Status saved");
    }

    static List<Map<String, Object>> sources() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] src : SOURCES) list.add(Map.of("LeadSourceNo", src[0], "LeadSourceName", src[1]));
        return list;
    }

    /** Adds a lead (leadNo null) or edits one; status, source, owner and company must be the company's. */
    static Object saveLead(StandInServer s, Request r, String leadNo) {
        String companyId = companyId(s, r);
        Map<String, Object> row = leadNo == null ? new LinkedHashMap<>() : own(s, "leads", "LeadNo", leadNo, companyId);
        if (leadNo == null) {
            own(s, "leadStatuses", "LeadStatusNo", r.require("leadStatusNo"), companyId);
            Map<String, Object> owner = s.db.find("employees", "EmployeeNo", r.require("employeeNo"));
            if (owner == null || !companyId.equals(String.valueOf(owner.get("CompanyID")))) throw error("Not found");
            row.put("CompanyID", companyId);
            row.put("LeadStatusNo", r.require("leadStatusNo"));
            row.put("EmployeeNo", r.require("employeeNo"));
            row.put("CreatedBy", CoreRoutes.company(s, r).get("UserName"));
            row.put("CreatedOn", LocalDate.now().toString());
        }
        String source = r.require("leadSourceNo");
        if (sources().stream().noneMatch(src -> source.equals(src.get("LeadSourceNo")))) throw error("Not found");
        own(s, "leadCompanies", "LeadCompanyNo", r.require("leadCompanyNo"), companyId);
        row.put("LeadSourceNo", source);
        row.put("LeadCompanyNo", r.require("leadCompanyNo"));
        row.put("LeadName", name(r.require("leadName")));
        row.put("Title", r.require("title"));
        row.put("IsMale", r.require("isMale"));
        row.put("LeadDate", r.require("leadDate"));
        for (int i = 0; i < LEAD_EXTRAS.length; i++) {
            // editLead numbers its extras 1-3 and 5-22 for the same fields as createLead's 1-21.
            String field = "extra" + (leadNo == null || i < 3 ? i + 1 : i + 2);
            String value = r.get(field);
            row.put(LEAD_EXTRAS[i], value == null || value.isEmpty() ? null : value);
        }
        if (leadNo == null) s.db.insert("leads", "LeadNo", row);
        return ok(leadNo == null ? "Lead created" : "Lead saved");
    }

    /** A lead as the app reads it: with its status, source, owner and company. */
    static Map<String, Object> lead(StandInServer s, Map<String, Object> row) {
        Map<String, Object> out = new LinkedHashMap<>(row);
        Map<String, Object> status = s.db.find("leadStatuses", "LeadStatusNo", row.get("LeadStatusNo"));
        if (status != null) {
            out.put("LeadStatusName", status.get("LeadStatusName"));
            out.put("HexColor", status.get("HexColor"));
            out.put("OrderNo", status.get("OrderNo"));
        }
        sources().stream().filter(src -> src.get("LeadSourceNo").equals(row.get("LeadSourceNo")))
            .forEach(src -> out.put("LeadSourceName", src.get("LeadSourceName")));
        Map<String, Object> owner = s.db.find("employees", "EmployeeNo", row.get("EmployeeNo"));
        if (owner != null) {
            out.put("EmployeeName", owner.get("EmployeeName"));
            out.put("EmployeeID", owner.get("EmployeeID"));
        }
        Map<String, Object> company = s.db.find("leadCompanies", "LeadCompanyNo", row.get("LeadCompanyNo"));
        if (company != null) out.put("LeadCompany", company);
        out.put("LeadStatusHistory", statusHistory(s, row));
        return out;
    }

    /** The company's leads, newest first (only [leadNo] when given), with the statuses and their counts. */
    static Map<String, Object> leadList(StandInServer s, String companyId, String leadNo) {
        List<Map<String, Object>> leads = new ArrayList<>();
        for (Map<String, Object> row : rows(s, "leads", companyId)) {
            if (leadNo == null || leadNo.equals(row.get("LeadNo"))) leads.add(0, lead(s, row));
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("Leads", leads);
        out.put("LeadStatus", statuses(s, companyId));
        out.put("LeadStatusCount", counts(statuses(s, companyId), rows(s, "leads", companyId), "LeadStatusNo"));
        return out;
    }

    /** For each of [keys] (rows holding [column]), the number of [items] with the same value. */
    static List<Map<String, Object>> counts(List<Map<String, Object>> keys, List<Map<String, Object>> items, String column) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> key : keys) {
            long total = items.stream().filter(i -> String.valueOf(key.get(column)).equals(String.valueOf(i.get(column)))).count();
            Map<String, Object> count = new LinkedHashMap<>();
            count.put(column, key.get(column));
            count.put("Total", String.valueOf(total));
            out.add(count);
        }
        return out;
    }

    static List<Map<String, Object>> companies(StandInServer s, String companyId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : rows(s, "leadCompanies", companyId)) {
            Map<String, Object> c = new LinkedHashMap<>(row);
            List<Map<String, Object>> leads = new ArrayList<>();
            for (Map<String, Object> l : rows(s, "leads", companyId)) if (row.get("LeadCompanyNo").equals(l.get("LeadCompanyNo"))) leads.add(lead(s, l));
            c.put("Leads", leads);
            out.add(0, c);
        }
        return out;
    }

    /** Leads dated each of the last seven days, and the running total up to each day. */
    static List<List<Map<String, Object>>> weekStatistics(List<Map<String, Object>> leads) {
        List<Map<String, Object>> created = new ArrayList<>();
        List<Map<String, Object>> growth = new ArrayList<>();
        LocalDate today = LocalDate.now();
        for (int back = 6; back >= 0; back--) {
            String day = today.minusDays(back).toString();
            long onDay = leads.stream().filter(l -> day.equals(leadDay(l))).count();
            long upTo = leads.stream().filter(l -> leadDay(l).compareTo(day) <= 0).count();
            created.add(Map.of("Label", day, "Total", String.valueOf(onDay)));
            growth.add(Map.of("Label", day, "Total", String.valueOf(upTo)));
        }
        return List.of(created, growth);
    }

    static String leadDay(Map<String, Object> lead) {
        Object date = lead.get("LeadDate") != null ? lead.get("LeadDate") : lead.get("CreatedOn");
        String text = String.valueOf(date);
        return text.length() >= 10 ? text.substring(0, 10) : text;
    }

    static Map<String, Object> dashboard(StandInServer s, String companyId) {
        Map<String, Object> out = new LinkedHashMap<>(leadList(s, companyId, null));
        List<Map<String, Object>> leads = rows(s, "leads", companyId);
        out.put("LeadCompany", companies(s, companyId));
        out.put("LeadCompanyCount", counts(rows(s, "leadCompanies", companyId), leads, "LeadCompanyNo"));
        out.put("LeadSource", sources());
        out.put("LeadSourceCount", counts(sources(), leads, "LeadSourceNo"));
        Set<String> industries = new LinkedHashSet<>();
        for (Map<String, Object> c : rows(s, "leadCompanies", companyId)) if (c.get("Industry") != null) industries.add(String.valueOf(c.get("Industry")));
        List<Map<String, Object>> industryList = new ArrayList<>();
        for (String industry : industries) industryList.add(Map.of("LeadIndustryName", industry));
        out.put("LeadIndustry", industryList);
        List<List<Map<String, Object>>> week = weekStatistics(leads);
        out.put("LeadCreatedStatistic", week.get(0));
        out.put("LeadGrowthStatistic", week.get(1));
        // crm: crmstats
        CrmStatsRoutes.dashboard(s, companyId, out);
        // crm: dash
        out.put("HelpUrl", s.url() + "help/crm");
        return out;
    }

}
