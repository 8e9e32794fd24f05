// Stand-in routes of the CRM statistics: every chart is counted from the company's stored leads,
// lead companies and status changes, within the asked date range.
package standin.routes;

import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import standin.StandInServer;
import standin.StandInServer.Request;

public final class CrmStatsRoutes {
    private CrmStatsRoutes() {}

    public static void install(StandInServer s) {
        s.route("getLeadsCreatedDetails", r -> {
            List<Map<String, Object>> leads = inRange(s, r);
            return lineStatistic(s, r, months(r, m -> count(leads, l -> CrmRoutes.leadDay(l).startsWith(m.toString()))), leads);
        });
        s.route("getLeadsGrowthStatistics", r -> {
            // The running total: every lead dated up to the end of each month.
            List<Map<String, Object>> all = HomeRoutes.rows(s, "leads", CoreRoutes.companyId(s, r));
            List<Map<String, Object>> upTo = filter(all, l -> CrmRoutes.leadDay(l).compareTo(r.require("toDate")) <= 0);
            return lineStatistic(s, r, months(r, m -> count(all, l -> CrmRoutes.leadDay(l).compareTo(m.atEndOfMonth().toString()) <= 0)), upTo);
        });
        s.route("getYearlyLeadsCreatedDetails", r -> {
            List<Map<String, Object>> leads = inRange(s, r);
            List<Map<String, Object>> years = new ArrayList<>();
            for (int y = year(r.require("fromDate")); y <= year(r.require("toDate")); y++) {
                String label = String.valueOf(y);
                years.add(point(label, count(leads, l -> CrmRoutes.leadDay(l).startsWith(label))));
            }
            return lineStatistic(s, r, years, leads);
        });
        s.route("getLeadOwnerStatisticDetails", r -> ownerDetails(s, CoreRoutes.companyId(s, r), inRange(s, r)));
        s.route("getLeadSourceStatisticDetails", r -> {
            List<Map<String, Object>> leads = inRange(s, r);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> source : CrmRoutes.sources()) {
                List<Map<String, Object>> of = filter(leads, l -> source.get("LeadSourceNo").equals(l.get("LeadSourceNo")));
                if (!of.isEmpty()) out.add(slice(s, source, of));
            }
            return out;
        });
        s.route("getLeadStatusStatistics", r -> byStatus(s, r, inRange(s, r), "LeadStatusNo"));
        s.route("getLeadStatusChangeStatistics", r -> {
            // Each change of status dated in the range counts once, for the status the lead went to.
            String from = r.require("fromDate"), to = r.require("toDate");
            List<Map<String, Object>> changes = new ArrayList<>();
            for (Map<String, Object> lead : HomeRoutes.rows(s, "leads", CoreRoutes.companyId(s, r))) {
                for (Map<String, Object> h : s.db.where("leadStatusHistories", h -> lead.get("LeadNo").equals(h.get("LeadNo")))) {
                    String day = String.valueOf(h.get("StatusDate"));
                    if (day.length() > 10) day = day.substring(0, 10);
                    if (day.compareTo(from) >= 0 && day.compareTo(to) <= 0) {
                        Map<String, Object> change = new LinkedHashMap<>(lead);
                        change.put("ChangedTo", h.get("LeadStatusNo"));
                        changes.add(change);
                    }
                }
            }
            return byStatus(s, r, changes, "ChangedTo");
        });
        s.route("getLeadIndustryStatisticDetails", r -> {
            // The lead companies with a lead in the range, by their industry.
            List<Map<String, Object>> leads = inRange(s, r);
            Map<String, List<Map<String, Object>>> byIndustry = new LinkedHashMap<>();
            for (Map<String, Object> c : HomeRoutes.rows(s, "leadCompanies", CoreRoutes.companyId(s, r))) {
                if (c.get("Industry") == null || leads.stream().noneMatch(l -> c.get("LeadCompanyNo").equals(l.get("LeadCompanyNo")))) continue;
                byIndustry.computeIfAbsent(String.valueOf(c.get("Industry")), k -> new ArrayList<>()).add(c);
            }
            List<Map<String, Object>> out = new ArrayList<>();
            byIndustry.forEach((industry, companies) -> {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("Industry", industry);
                row.put("Total", String.valueOf(companies.size()));
                row.put("LeadCompany", companies);
                out.add(row);
            });
            return out;
        });
    }

    /** What the dashboard adds for the charts page: yearly counts, industries, owners and status changes. */
    static void dashboard(StandInServer s, String companyId, Map<String, Object> out) {
        List<Map<String, Object>> leads = HomeRoutes.rows(s, "leads", companyId);
        List<Map<String, Object>> years = new ArrayList<>();
        for (int y = LocalDate.now().getYear() - 5; y <= LocalDate.now().getYear(); y++) {
            String label = String.valueOf(y);
            years.add(point(label, count(leads, l -> CrmRoutes.leadDay(l).startsWith(label))));
        }
        out.put("LeadYearlyCreatedStatistic", years);
        Map<String, Integer> industries = new LinkedHashMap<>();
        for (Map<String, Object> c : HomeRoutes.rows(s, "leadCompanies", companyId))
            if (c.get("Industry") != null) industries.merge(String.valueOf(c.get("Industry")), 1, Integer::sum);
        List<Map<String, Object>> industryCount = new ArrayList<>();
        industries.forEach((industry, total) -> industryCount.add(Map.of("Industry", industry, "Total", String.valueOf(total))));
        out.put("LeadIndustryCount", industryCount);
        List<Map<String, Object>> owners = new ArrayList<>();
        for (Map<String, Object> owner : ownerDetails(s, companyId, leads)) owners.add(point(String.valueOf(owner.get("EmployeeName")), Integer.parseInt(String.valueOf(owner.get("Total")))));
        out.put("LeadOwnerStatistic", owners);
        List<Map<String, Object>> changes = new ArrayList<>();
        for (Map<String, Object> status : CrmRoutes.statuses(s, companyId)) {
            long total = s.db.where("leadStatusHistories", h -> status.get("LeadStatusNo").equals(h.get("LeadStatusNo"))).size();
            Map<String, Object> row = new LinkedHashMap<>(status);
            row.put("Total", String.valueOf(total));
            changes.add(row);
        }
        out.put("LeadStatusChangeStatistic", changes);
    }

    /** The company's leads dated from fromDate to toDate. */
    static List<Map<String, Object>> inRange(StandInServer s, Request r) {
        String from = r.require("fromDate"), to = r.require("toDate");
        return filter(HomeRoutes.rows(s, "leads", CoreRoutes.companyId(s, r)),
            l -> CrmRoutes.leadDay(l).compareTo(from) >= 0 && CrmRoutes.leadDay(l).compareTo(to) <= 0);
    }

    static List<Map<String, Object>> filter(List<Map<String, Object>> rows, java.util.function.Predicate<Map<String, Object>> test) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : rows) if (test.test(row)) out.add(row);
        return out;
    }

    static int count(List<Map<String, Object>> rows, java.util.function.Predicate<Map<String, Object>> test) {
        return filter(rows, test).size();
    }

    static int year(String date) {
        return Integer.parseInt(date.substring(0, 4));
    }

    static Map<String, Object> point(String label, int total) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("Label", label);
        p.put("Total", String.valueOf(total));
        return p;
    }

    /** One point a month from fromDate's month to toDate's, labelled with the month's first day. */
    static List<Map<String, Object>> months(Request r, Function<YearMonth, Integer> total) {
        List<Map<String, Object>> out = new ArrayList<>();
        YearMonth last = YearMonth.parse(r.require("toDate").substring(0, 7));
        for (YearMonth m = YearMonth.parse(r.require("fromDate").substring(0, 7)); !m.isAfter(last); m = m.plusMonths(1))
            out.add(point(m.atDay(1).toString(), total.apply(m)));
        return out;
    }

    static Map<String, Object> lineStatistic(StandInServer s, Request r, List<Map<String, Object>> points, List<Map<String, Object>> leads) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("LeadStatistic", points);
        out.put("LeadStatisticDetails", ownerDetails(s, CoreRoutes.companyId(s, r), leads));
        return out;
    }

    /** Each employee owning some of [leads]: their count, and their leads by status. */
    static List<Map<String, Object>> ownerDetails(StandInServer s, String companyId, List<Map<String, Object>> leads) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> employee : HomeRoutes.rows(s, "employees", companyId)) {
            List<Map<String, Object>> own = filter(leads, l -> String.valueOf(employee.get("EmployeeNo")).equals(String.valueOf(l.get("EmployeeNo"))));
            if (own.isEmpty()) continue;
            List<Map<String, Object>> byStatus = new ArrayList<>();
            for (Map<String, Object> status : CrmRoutes.statuses(s, companyId)) {
                List<Map<String, Object>> of = filter(own, l -> status.get("LeadStatusNo").equals(l.get("LeadStatusNo")));
                if (!of.isEmpty()) byStatus.add(slice(s, status, of));
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("EmployeeNo", employee.get("EmployeeNo"));
            row.put("EmployeeID", employee.get("EmployeeID"));
            row.put("EmployeeName", employee.get("EmployeeName"));
            row.put("Total", String.valueOf(own.size()));
            row.put("LeadStatisticDetailsLeadlist", byStatus);
            out.add(row);
        }
        return out;
    }

    /** The statuses (in their order) that some of [rows] hold in [column], with those leads. */
    static List<Map<String, Object>> byStatus(StandInServer s, Request r, List<Map<String, Object>> rows, String column) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> status : CrmRoutes.statuses(s, CoreRoutes.companyId(s, r))) {
            List<Map<String, Object>> of = filter(rows, l -> status.get("LeadStatusNo").equals(l.get(column)));
            if (!of.isEmpty()) out.add(slice(s, status, of));
        }
        return out;
    }

    /** [key]'s columns with the number of [leads] and the leads as the app reads them. */
    static Map<String, Object> slice(StandInServer s, Map<String, Object> key, List<Map<String, Object>> leads) {
        Map<String, Object> row = new LinkedHashMap<>(key);
        row.put("Total", String.valueOf(leads.size()));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> l : leads) list.add(CrmRoutes.lead(s, l));
        row.put("Leads", list);
        return row;
    }
}
