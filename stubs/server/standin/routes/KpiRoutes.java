// Stand-in routes of the KPI part: the calling company's KPI periods, indicators, templates and
// KPIs (each KPI scores its employees against its template's indicators; evaluators enter a value
// per indicator and the server computes the scores), the counts the first-use intro checks, and the
// per-period and growth reports, all computed from what was stored.
package standin.routes;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import standin.StandInServer;
import standin.StandInServer.Request;

public final class KpiRoutes {
    private KpiRoutes() {}

    /** Where an indicator's value can be generated from (the server's own list). */
    private static final String[] AUTO_GENERATES = {"Attendance days", "Absence days", "Approved claims"};

    public static void install(StandInServer s) {
        for (String name : AUTO_GENERATES) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("KpiAutoGenerateName", name);
            s.db.insert("kpi_auto_generates", "KpiAutoGenerateNo", row);
        }
        s.route("getKpiAutoGenerate", r -> { CoreRoutes.companyId(s, r); return s.db.table("kpi_auto_generates"); });

        // periods
        s.route("getKpiPeriods", r -> periods(s, CoreRoutes.companyId(s, r), null, null));
        s.route("getKpiPeriodsByDate", r -> periods(s, CoreRoutes.companyId(s, r), r.require("fromDate"), r.require("toDate")));
        s.route("createNorsaTec", r -> {
            String companyId = CoreRoutes.companyId(s, r);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("NorsaTecName", r.require("norsaTecName"));
            putRange(row, r);
            row.put("CompanyID", companyId);
            row.put("CreatedOn", AbsenceRoutes.now());
            s.db.insert("kpi_periods", "NorsaTecNo", row);
            return AbsenceRoutes.ok("Period added", periods(s, companyId, null, null));
        });
        s.route("updateNorsaTec", r -> {
            String companyId = CoreRoutes.companyId(s, r);
            Map<String, Object> row = AbsenceRoutes.own(s, "kpi_periods", "NorsaTecNo", r.require("norsaTecNo"), companyId);
            row.put("NorsaTecName", r.require("norsaTecName"));
            putRange(row, r);
            row.put("UpdateOn", AbsenceRoutes.now());
            return AbsenceRoutes.ok("Period updated", periods(s, companyId, null, null));
        });
        s.route("deleteKpiPeriods", r -> {
            String companyId = CoreRoutes.companyId(s, r);
            for (String no : r.list("norsaTecNo")) {
                AbsenceRoutes.own(s, "kpi_periods", "NorsaTecNo", no, companyId);
                if (!s.db.where("kpis", k -> no.equals(k.get("NorsaTecNo"))).isEmpty()) throw AbsenceRoutes.error("The period still has KPIs");
            }
            for (String no : r.list("norsaTecNo")) s.db.delete("kpi_periods", "NorsaTecNo", no);
            return AbsenceRoutes.ok("Period deleted", periods(s, companyId, null, null));
        });

        // indicators
        s.route("getKpiIndicators", r -> indicators(s, CoreRoutes.companyId(s, r)));
        s.route("createKpiIndicator", r -> {
            String companyId = CoreRoutes.companyId(s, r);
            Map<String, Object> row = new LinkedHashMap<>();
            putIndicator(s, row, r);
            row.put("CompanyID", companyId);
            row.put("CreatedOn", AbsenceRoutes.now());
            s.db.insert("kpi_indicators", "KpiIndicatorNo", row);
            return AbsenceRoutes.ok("Indicator added", indicators(s, companyId));
        });
        s.route("updateKpiIndicator", r -> {
            String companyId = CoreRoutes.companyId(s, r);
            putIndicator(s, AbsenceRoutes.own(s, "kpi_indicators", "KpiIndicatorNo", r.require("kpiIndicatorNo"), companyId), r);
            return AbsenceRoutes.ok("Indicator updated", indicators(s, companyId));
        });
        s.route("deleteKpiIndicators", r -> {
            String companyId = CoreRoutes.companyId(s, r);
            for (String no : r.list("kpiIndicatorNo")) {
                AbsenceRoutes.own(s, "kpi_indicators", "KpiIndicatorNo", no, companyId);
                if (!s.db.where("kpi_template_details", d -> no.equals(d.get("KpiIndicatorNo"))).isEmpty()) throw AbsenceRoutes.error("The indicator is used by a template");
            }
            for (String no : r.list("kpiIndicatorNo")) s.db.delete("kpi_indicators", "KpiIndicatorNo", no);
            return AbsenceRoutes.ok("Indicator deleted", indicators(s, companyId));
        });

        // templates
        s.route("getKpiTemplate", r -> templates(s, CoreRoutes.companyId(s, r)));
        s.route("createKpiTemplate", r -> {
            String companyId = CoreRoutes.companyId(s, r);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("KpiTemplateName", r.require("kpiTemplateName"));
            row.put("CompanyID", companyId);
            row.put("CreatedOn", AbsenceRoutes.now());
            putDetails(s, s.db.insert("kpi_templates", "KpiTemplateNo", row), r, companyId);
            return AbsenceRoutes.ok("Template added", templates(s, companyId));
        });
        s.route("updateKpiTemplate", r -> {
            String companyId = CoreRoutes.companyId(s, r);
            Map<String, Object> row = AbsenceRoutes.own(s, "kpi_templates", "KpiTemplateNo", r.require("kpiTemplateNo"), companyId);
            row.put("KpiTemplateName", r.require("kpiTemplateName"));
            row.put("UpdateOn", AbsenceRoutes.now());
            putDetails(s, row, r, companyId);
            return AbsenceRoutes.ok("Template updated", templates(s, companyId));
        });
        s.route("deleteKpiTemplate", r -> {
            String companyId = CoreRoutes.companyId(s, r);
            for (String no : r.list("KpiTemplateNo")) {
                AbsenceRoutes.own(s, "kpi_templates", "KpiTemplateNo", no, companyId);
                if (!s.db.where("kpis", k -> no.equals(k.get("KpiTemplateNo"))).isEmpty()) throw AbsenceRoutes.error("The template is used by a KPI");
            }
            for (String no : r.list("KpiTemplateNo")) {
                s.db.delete("kpi_templates", "KpiTemplateNo", no);
                s.db.delete("kpi_template_details", "KpiTemplateNo", no);
            }
            return AbsenceRoutes.ok("Template deleted", templates(s, companyId));
        });
        // the template library: what the company's own templates use, by industry and function
        s.route("getKpiTemplateIndustry", r -> { CoreRoutes.companyId(s, r); return s.db.table("kpi_library_industries"); });
        s.route("getKpiTemplateFunction", r -> { CoreRoutes.companyId(s, r);
            String no = r.require("kpiTemplateIndustryNo");
            return s.db.where("kpi_library_functions", f -> no.equals(f.get("KpiTemplateIndustryNo"))); });
        s.route("getKpiTemplateIndicator", r -> { CoreRoutes.companyId(s, r);
            String no = r.require("kpiTemplateFunctionNo");
            return s.db.where("kpi_library_indicators", f -> no.equals(f.get("KpiTemplateFunctionNo"))); });

        // KPIs
        s.route("getKpiEmployee", r -> AbsenceRoutes.employees(s, CoreRoutes.companyId(s, r)));
        s.route("createKpi", r -> {
            String companyId = CoreRoutes.companyId(s, r);
            Map<String, Object> kpi = new LinkedHashMap<>();
            kpi.put("CompanyID", companyId);
            kpi.put("CreatedOn", AbsenceRoutes.now());
            kpi.put("CreatedBy", String.valueOf(CoreRoutes.company(s, r).get("UserName")));
            putKpi(s, s.db.insert("kpis", "KpiNo", kpi), r, companyId);
            return AbsenceRoutes.ok("KPI added");
        });
        s.route("updateKpi", r -> {
            String companyId = CoreRoutes.companyId(s, r);
            Map<String, Object> kpi = AbsenceRoutes.own(s, "kpis", "KpiNo", r.require("kpiNo"), companyId);
            kpi.put("UpdateOn", AbsenceRoutes.now());
            putKpi(s, kpi, r, companyId);
            return AbsenceRoutes.ok("KPI updated", kpiList(s, kpi));
        });
        s.route("deleteKpi", r -> {
            String no = r.require("kpiNo");
            AbsenceRoutes.own(s, "kpis", "KpiNo", no, CoreRoutes.companyId(s, r));
            s.db.delete("kpis", "KpiNo", no);
            s.db.delete("kpi_scores", "KpiNo", no);
            return AbsenceRoutes.ok("KPI deleted");
        });
        s.route("getKpiDetail", r -> kpiList(s, AbsenceRoutes.own(s, "kpis", "KpiNo", r.require("kpiNo"), CoreRoutes.companyId(s, r))));
        s.route("getKpiFromPeriod", r -> {
            String companyId = CoreRoutes.companyId(s, r);
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> k : s.db.where("kpis", k -> companyId.equals(k.get("CompanyID")) && r.list("norsaTecNo").contains(k.get("NorsaTecNo"))))
                out.add(kpiList(s, k));
            return out;
        });
        s.route("getKpiMasterCount", r -> {
            String companyId = CoreRoutes.companyId(s, r);
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("IndicatorCount", String.valueOf(indicators(s, companyId).size()));
            out.put("PeriodCount", String.valueOf(s.db.where("kpi_periods", p -> companyId.equals(p.get("CompanyID"))).size()));
            out.put("TemplateCount", String.valueOf(templates(s, companyId).size()));
            return out;
        });
        s.route("evaluateEmployeeKpi", r -> {
            String companyId = CoreRoutes.companyId(s, r);
            Map<String, Object> kpi = AbsenceRoutes.own(s, "kpis", "KpiNo", r.require("kpiNo"), companyId);
            String employeeNo = r.require("kpiEmployeeNo");
            String evaluator = r.require("username");
            List<String> details = r.list("kpiEmployeeDetailNo");
            List<String> values = r.list("value");
            if (details.isEmpty() || details.size() != values.size()) throw AbsenceRoutes.error("Every indicator needs a value");
            for (int i = 0; i < details.size(); i++) {
                String detailNo = details.get(i);
                Map<String, Object> score = s.db.where("kpi_scores", x -> kpi.get("KpiNo").equals(x.get("KpiNo"))
                    && employeeNo.equals(x.get("KpiEmployeeNo")) && evaluator.equals(x.get("EvaluatorUserName"))
                    && detailNo.equals(x.get("KpiEmployeeDetailNo"))).stream().findFirst().orElse(null);
                if (score == null) throw AbsenceRoutes.error("Not found");
                new BigDecimal(values.get(i));
                score.put("Value", values.get(i));
            }
            return AbsenceRoutes.ok("KPI evaluated", kpiList(s, kpi));
        });
        s.route("insertKpiMasterSample", r -> {
            String companyId = CoreRoutes.companyId(s, r);
            String[][] samples = {{"Sales target reached", "percent"}, {"Customer complaints", "complaints"}, {"Attendance", "days"}};
            List<String> nos = new ArrayList<>();
            for (String[] sample : samples) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("KpiIndicatorName", sample[0]);
                row.put("Measurement", sample[1]);
                row.put("KpiAutoGenerateNo", null);
                row.put("CompanyID", companyId);
                row.put("CreatedOn", AbsenceRoutes.now());
                nos.add(String.valueOf(s.db.insert("kpi_indicators", "KpiIndicatorNo", row).get("KpiIndicatorNo")));
            }
            java.time.LocalDate today = java.time.LocalDate.now();
            Map<String, Object> period = new LinkedHashMap<>();
            period.put("NorsaTecName", "Sample period");
            period.put("FromDate", today.withDayOfMonth(1).toString());
            period.put("ToDate", today.withDayOfMonth(today.lengthOfMonth()).toString());
            period.put("CompanyID", companyId);
            period.put("CreatedOn", AbsenceRoutes.now());
            s.db.insert("kpi_periods", "NorsaTecNo", period);
            Map<String, Object> template = new LinkedHashMap<>();
            template.put("KpiTemplateName", "Sample template");
            template.put("CompanyID", companyId);
            template.put("CreatedOn", AbsenceRoutes.now());
            Object templateNo = s.db.insert("kpi_templates", "KpiTemplateNo", template).get("KpiTemplateNo");
            String[][] details = {{"50", "100", "1"}, {"20", "2", "0"}, {"30", "20", "1"}};
            for (int i = 0; i < nos.size(); i++) {
                Map<String, Object> d = new LinkedHashMap<>();
                Map<String, Object> indicator = s.db.find("kpi_indicators", "KpiIndicatorNo", nos.get(i));
                d.put("KpiTemplateNo", templateNo);
                d.put("KpiIndicatorNo", nos.get(i));
                d.put("KpiIndicatorName", indicator.get("KpiIndicatorName"));
                d.put("Measurement", indicator.get("Measurement"));
                d.put("Weight", details[i][0]);
                d.put("Target", details[i][1]);
                d.put("DirectlyProportional", details[i][2]);
                s.db.insert("kpi_template_details", null, d);
            }
            return AbsenceRoutes.ok("Sample data created");
        });
        s.route("getKpiAutoGenerateValue", r -> {
            String companyId = CoreRoutes.companyId(s, r);
            Map<String, Object> kpi = AbsenceRoutes.own(s, "kpis", "KpiNo", r.require("kpiNo"), companyId);
            Map<String, Object> score = s.db.find("kpi_scores", "KpiEmployeeDetailNo", r.require("kpiEmployeeDetailNo"));
            if (score == null || !kpi.get("KpiNo").equals(score.get("KpiNo"))) throw AbsenceRoutes.error("Not found");
            Map<String, Object> indicator = s.db.find("kpi_indicators", "KpiIndicatorNo", score.get("KpiIndicatorNo"));
            Object auto = indicator == null ? null : indicator.get("KpiAutoGenerateNo");
            if (auto == null) throw AbsenceRoutes.error("This indicator has no automatic value");
            Map<String, Object> period = s.db.find("kpi_periods", "NorsaTecNo", kpi.get("NorsaTecNo"));
            String from = String.valueOf(period.get("FromDate")), to = String.valueOf(period.get("ToDate"));
            Object employeeNo = score.get("KpiEmployeeNo");
            String source = String.valueOf(s.db.find("kpi_auto_generates", "KpiAutoGenerateNo", auto).get("KpiAutoGenerateName"));
            long value;
            if (source.equals(AUTO_GENERATES[1])) {
                value = s.db.where("absence_requests", a -> employeeNo.equals(a.get("EmployeeNo")) && "2".equals(a.get("RequestStatusID"))).stream()
                    .mapToLong(a -> overlapDays(String.valueOf(a.get("FromDate")), String.valueOf(a.get("ToDate")), from, to)).sum();
            } else if (source.equals(AUTO_GENERATES[2])) {
                value = s.db.where("claim_requests", c -> employeeNo.equals(c.get("EmployeeNo")) && "2".equals(c.get("RequestStatusID"))
                    && inRange(String.valueOf(c.get("CreatedOn")), from, to)).size();
            } else {
                value = s.db.where("clocking_logs", c -> employeeNo.equals(c.get("EmployeeNo")) && inRange(String.valueOf(c.get("CreatedOn")), from, to)).stream()
                    .map(c -> String.valueOf(c.get("CreatedOn")).substring(0, 10)).distinct().count();
            }
            return AbsenceRoutes.ok("", String.valueOf(value));
        });

        // reports
        s.route("getAllEmployeeKpiPerPeriod", r -> {
            String companyId = CoreRoutes.companyId(s, r);
            String periodNo = r.require("norsaTecNo");
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> k : reportKpis(s, companyId, List.of(periodNo), r.list("kpiTemplateNo"))) {
                Map<String, Object> kpi = kpiList(s, k);
                for (Map<String, Object> e : employeesOf(kpi, r.list("employeeNo"))) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("KpiEmployeeNo", e.get("KpiEmployeeNo"));
                    row.put("KpiNO", kpi.get("KpiNo"));
                    row.put("KpiName", kpi.get("KpiName"));
                    row.put("NorsaTecNo", kpi.get("NorsaTecNo"));
                    row.put("KpiTemplateNo", kpi.get("KpiTemplateNo"));
                    row.put("KpiTemplateName", kpi.get("KpiTemplateName"));
                    row.put("EmployeeNo", e.get("EmployeeNo"));
                    row.put("EmployeeName", e.get("EmployeeName"));
                    row.put("EmployeeID", e.get("EmployeeID"));
                    row.put("TotalScore", e.get("TotalScore") == null ? "" : e.get("TotalScore"));
                    List<Object> scores = new ArrayList<>();
                    for (Map<String, Object> d : s.db.where("kpi_template_details", d -> kpi.get("KpiTemplateNo").equals(d.get("KpiTemplateNo")))) {
                        Map<String, Object> sc = new LinkedHashMap<>();
                        sc.put("KpiIndicatorNo", d.get("KpiIndicatorNo"));
                        sc.put("KpiIndicatorName", d.get("KpiIndicatorName"));
                        sc.put("Score", indicatorScore(e, d.get("KpiIndicatorNo")));
                        scores.add(sc);
                    }
                    row.put("Score", scores);
                    out.add(row);
                }
            }
            return out;
        });
        s.route("getAllKpiGrowth", r -> {
            String companyId = CoreRoutes.companyId(s, r);
            Map<String, Map<String, Object>> rows = new LinkedHashMap<>();
            for (Map<String, Object> k : reportKpis(s, companyId, r.list("norsaTecNo"), r.list("kpiTemplateNo"))) {
                Map<String, Object> kpi = kpiList(s, k);
                for (Map<String, Object> e : employeesOf(kpi, r.list("employeeNo"))) {
                    Map<String, Object> row = rows.computeIfAbsent(e.get("EmployeeNo") + "/" + kpi.get("KpiTemplateNo"), key -> {
                        Map<String, Object> g = new LinkedHashMap<>();
                        g.put("EmployeeNo", e.get("EmployeeNo"));
                        g.put("EmployeeID", e.get("EmployeeID"));
                        g.put("EmployeeName", e.get("EmployeeName"));
                        g.put("KpiTemplateName", kpi.get("KpiTemplateName"));
                        g.put("Score", new ArrayList<Map<String, Object>>());
                        return g;
                    });
                    @SuppressWarnings("unchecked") List<Map<String, Object>> scores = (List<Map<String, Object>>) row.get("Score");
                    Map<String, Object> sc = new LinkedHashMap<>();
                    sc.put("NorsaTecNo", kpi.get("NorsaTecNo"));
                    sc.put("NorsaTecName", kpi.get("NorsaTecName"));
                    sc.put("Score", e.get("TotalScore"));
                    scores.add(sc);
                }
            }
            for (Map<String, Object> row : rows.values()) {
                @SuppressWarnings("unchecked") List<Map<String, Object>> scores = (List<Map<String, Object>>) row.get("Score");
                row.put("TotalScore", mean(scores.stream().map(x -> x.get("Score")).collect(java.util.stream.Collectors.toList())));
            }
            return new ArrayList<>(rows.values());
        });
        s.route("getKpiStatistic", r -> {
            String companyId = CoreRoutes.companyId(s, r);
            String templateNo = r.require("kpiTemplateNo");
            List<Object> out = new ArrayList<>();
            for (String periodNo : r.list("norsaTecNo")) {
                Map<String, Object> period = AbsenceRoutes.own(s, "kpi_periods", "NorsaTecNo", periodNo, companyId);
                Map<String, Object> row = new LinkedHashMap<>(period);
                List<Object> employees = new ArrayList<>();
                for (String employeeNo : r.list("employeeNo")) {
                    Map<String, Object> emp = AbsenceRoutes.own(s, "employees", "EmployeeNo", employeeNo, companyId);
                    List<Object> totals = new ArrayList<>();
                    for (Map<String, Object> k : reportKpis(s, companyId, List.of(periodNo), List.of(templateNo)))
                        for (Map<String, Object> e : employeesOf(kpiList(s, k), List.of(employeeNo))) totals.add(e.get("TotalScore"));
                    Map<String, Object> e = new LinkedHashMap<>();
                    e.put("EmployeeNo", employeeNo);
                    e.put("EmployeeName", emp.get("EmployeeName"));
                    e.put("EmployeeID", emp.get("EmployeeID"));
                    Object total = mean(totals);
                    e.put("TotalScore", total == null ? "0" : total);
                    employees.add(e);
                }
                row.put("Employee", employees);
                out.add(row);
            }
            return out;
        });
    }

    private static long overlapDays(String aFrom, String aTo, String from, String to) {
        String start = aFrom.compareTo(from) > 0 ? aFrom : from, end = aTo.compareTo(to) < 0 ? aTo : to;
        if (start.compareTo(end) > 0) return 0;
        return java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.parse(start.substring(0, 10)), java.time.LocalDate.parse(end.substring(0, 10))) + 1;
    }

    private static boolean inRange(String dateTime, String from, String to) {
        String day = dateTime.length() >= 10 ? dateTime.substring(0, 10) : dateTime;
        return day.compareTo(from) >= 0 && day.compareTo(to) <= 0;
    }

    /** The company's KPIs in the given periods, of the given templates (all templates when none given). */
    private static List<Map<String, Object>> reportKpis(StandInServer s, String companyId, List<String> periodNos, List<String> templateNos) {
        return s.db.where("kpis", k -> companyId.equals(k.get("CompanyID")) && periodNos.contains(String.valueOf(k.get("NorsaTecNo")))
            && (templateNos.isEmpty() || templateNos.contains(String.valueOf(k.get("KpiTemplateNo")))));
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> employeesOf(Map<String, Object> kpi, List<String> employeeNos) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> e : (List<Map<String, Object>>) kpi.get("EmployeeList"))
            if (employeeNos.isEmpty() || employeeNos.contains(String.valueOf(e.get("EmployeeNo")))) out.add(e);
        return out;
    }

    /** An indicator's score for an employee: the mean over the evaluators who scored it. */
    @SuppressWarnings("unchecked")
    private static Object indicatorScore(Map<String, Object> employee, Object indicatorNo) {
        List<Object> scores = new ArrayList<>();
        for (Map<String, Object> ev : (List<Map<String, Object>>) employee.get("EvaluatorList"))
            for (Map<String, Object> item : (List<Map<String, Object>>) ev.get("Detail"))
                if (indicatorNo.equals(item.get("KpiIndicatorNo"))) scores.add(item.get("Score"));
        return mean(scores);
    }

    private static Object mean(List<Object> values) {
        BigDecimal sum = BigDecimal.ZERO;
        int n = 0;
        for (Object v : values) if (v != null) { sum = sum.add(new BigDecimal(String.valueOf(v))); n++; }
        return n == 0 ? null : sum.divide(new BigDecimal(n), 2, RoundingMode.HALF_UP).toPlainString();
    }

    private static void putRange(Map<String, Object> row, Request r) {
        String from = r.require("fromDate"), to = r.require("toDate");
        if (from.compareTo(to) > 0) throw AbsenceRoutes.error("The period ends before it starts");
        row.put("FromDate", from);
        row.put("ToDate", to);
    }

    /** The company's periods (those overlapping from..to when given), each with its KPIs. */
    static List<Object> periods(StandInServer s, String companyId, String from, String to) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> p : s.db.where("kpi_periods", p -> companyId.equals(p.get("CompanyID"))
                && (from == null || (String.valueOf(p.get("ToDate")).compareTo(from) >= 0 && String.valueOf(p.get("FromDate")).compareTo(to) <= 0)))) {
            Map<String, Object> row = new LinkedHashMap<>(p);
            List<Object> kpis = new ArrayList<>();
            for (Map<String, Object> k : s.db.where("kpis", k -> p.get("NorsaTecNo").equals(k.get("NorsaTecNo")))) kpis.add(kpiList(s, k));
            row.put("KpiList", kpis);
            out.add(row);
        }
        return out;
    }

    static List<Map<String, Object>> indicators(StandInServer s, String companyId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> i : s.db.where("kpi_indicators", i -> companyId.equals(i.get("CompanyID")))) {
            Map<String, Object> row = new LinkedHashMap<>(i);
            Map<String, Object> auto = s.db.find("kpi_auto_generates", "KpiAutoGenerateNo", i.get("KpiAutoGenerateNo"));
            row.put("KpiAutoGenerateName", auto == null ? null : auto.get("KpiAutoGenerateName"));
            out.add(row);
        }
        return out;
    }

    private static void putIndicator(StandInServer s, Map<String, Object> row, Request r) {
        row.put("KpiIndicatorName", r.require("kpiIndicatorName"));
        row.put("Measurement", r.require("measurement"));
        String auto = r.get("kpiAutoGenerateNo");
        row.put("KpiAutoGenerateNo", auto == null || auto.isEmpty() || s.db.find("kpi_auto_generates", "KpiAutoGenerateNo", auto) == null ? null : auto);
    }

    static List<Map<String, Object>> templates(StandInServer s, String companyId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> t : s.db.where("kpi_templates", t -> companyId.equals(t.get("CompanyID")))) {
            Map<String, Object> row = new LinkedHashMap<>(t);
            row.put("Details", s.db.where("kpi_template_details", d -> t.get("KpiTemplateNo").equals(d.get("KpiTemplateNo"))));
            out.add(row);
        }
        return out;
    }

    /** The template's indicators: one row each, with weight, target and direction; the weights add up to 100. */
    private static void putDetails(StandInServer s, Map<String, Object> template, Request r, String companyId) {
        List<String> nos = r.list("kpiIndicatorNo"), weights = r.list("weight"), targets = r.list("target"), directions = r.list("directlyProportional");
        if (nos.isEmpty() || weights.size() != nos.size() || targets.size() != nos.size() || directions.size() != nos.size())
            throw AbsenceRoutes.error("Every indicator needs a weight, a target and a direction");
        BigDecimal total = BigDecimal.ZERO;
        for (String w : weights) total = total.add(new BigDecimal(w));
        if (total.compareTo(new BigDecimal(100)) != 0) throw AbsenceRoutes.error("The weights must add up to 100");
        Object no = template.get("KpiTemplateNo");
        s.db.delete("kpi_template_details", "KpiTemplateNo", no);
        for (int i = 0; i < nos.size(); i++) {
            Map<String, Object> indicator = AbsenceRoutes.own(s, "kpi_indicators", "KpiIndicatorNo", nos.get(i), companyId);
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("KpiTemplateNo", no);
            d.put("KpiIndicatorNo", nos.get(i));
            d.put("KpiIndicatorName", indicator.get("KpiIndicatorName"));
            d.put("Measurement", indicator.get("Measurement"));
            d.put("Weight", weights.get(i));
            d.put("Target", targets.get(i));
            d.put("DirectlyProportional", directions.get(i));
            s.db.insert("kpi_template_details", null, d);
        }
    }

    /** Name, period, template, employees and evaluators of a KPI; each evaluator scores each employee on each indicator. */
    private static void putKpi(StandInServer s, Map<String, Object> kpi, Request r, String companyId) {
        Map<String, Object> period = AbsenceRoutes.own(s, "kpi_periods", "NorsaTecNo", r.require("norsaTecNo"), companyId);
        Map<String, Object> template = AbsenceRoutes.own(s, "kpi_templates", "KpiTemplateNo", r.require("kpiTemplateNo"), companyId);
        List<String> employees = r.list("employeeNo");
        List<String> evaluators = r.list("kpiStatus");
        if (employees.isEmpty()) throw AbsenceRoutes.error("Choose at least one employee");
        if (evaluators.isEmpty()) evaluators = List.of(String.valueOf(CoreRoutes.company(s, r).get("UserName")));
        kpi.put("KpiName", r.require("kpiName"));
        kpi.put("NorsaTecNo", period.get("NorsaTecNo"));
        kpi.put("KpiTemplateNo", template.get("KpiTemplateNo"));
        Object kpiNo = kpi.get("KpiNo");
        List<Map<String, Object>> old = s.db.where("kpi_scores", x -> kpiNo.equals(x.get("KpiNo")));
        s.db.delete("kpi_scores", "KpiNo", kpiNo);
        for (String employeeNo : employees) {
            AbsenceRoutes.own(s, "employees", "EmployeeNo", employeeNo, companyId);
            for (String evaluator : evaluators)
                for (Map<String, Object> d : s.db.where("kpi_template_details", d -> template.get("KpiTemplateNo").equals(d.get("KpiTemplateNo")))) {
                    Map<String, Object> score = new LinkedHashMap<>();
                    score.put("KpiNo", kpiNo);
                    score.put("KpiEmployeeNo", employeeNo);
                    score.put("EvaluatorUserName", evaluator);
                    score.put("KpiIndicatorNo", d.get("KpiIndicatorNo"));
                    score.put("Value", old.stream().filter(o -> employeeNo.equals(o.get("KpiEmployeeNo")) && evaluator.equals(o.get("EvaluatorUserName"))
                        && d.get("KpiIndicatorNo").equals(o.get("KpiIndicatorNo"))).findFirst().map(o -> o.get("Value")).orElse(null));
                    s.db.insert("kpi_scores", "KpiEmployeeDetailNo", score);
                }
        }
    }

    /** One indicator's score: value against target, times its weight (the target against the value when inverse). */
    static BigDecimal score(Map<String, Object> detail, Object value) {
        if (value == null) return null;
        BigDecimal v = new BigDecimal(String.valueOf(value)), target = new BigDecimal(String.valueOf(detail.get("Target")));
        BigDecimal weight = new BigDecimal(String.valueOf(detail.get("Weight")));
        // the achievement ratio is capped at 1, so a score never exceeds its weight
        BigDecimal ratio = target.signum() == 0 ? BigDecimal.ONE : "1".equals(detail.get("DirectlyProportional"))
            ? v.min(target).divide(target, 6, RoundingMode.HALF_UP)
            : target.divide(v.max(target), 6, RoundingMode.HALF_UP);
        return ratio.multiply(weight).setScale(2, RoundingMode.HALF_UP);
    }

    /** A KPI as the app reads it (KpiList): period, template, and each employee with each evaluator's scores. */
    static Map<String, Object> kpiList(StandInServer s, Map<String, Object> kpi) {
        Map<String, Object> out = new LinkedHashMap<>(kpi);
        Map<String, Object> period = s.db.find("kpi_periods", "NorsaTecNo", kpi.get("NorsaTecNo"));
        Map<String, Object> template = s.db.find("kpi_templates", "KpiTemplateNo", kpi.get("KpiTemplateNo"));
        out.put("NorsaTecName", period == null ? null : period.get("NorsaTecName"));
        out.put("FromDate", period == null ? null : period.get("FromDate"));
        out.put("ToDate", period == null ? null : period.get("ToDate"));
        out.put("KpiTemplateName", template == null ? null : template.get("KpiTemplateName"));
        Map<String, Map<String, Object>> employees = new LinkedHashMap<>();
        for (Map<String, Object> x : s.db.where("kpi_scores", x -> kpi.get("KpiNo").equals(x.get("KpiNo")))) {
            String employeeNo = String.valueOf(x.get("KpiEmployeeNo"));
            Map<String, Object> e = employees.computeIfAbsent(employeeNo, no -> {
                Map<String, Object> row = new LinkedHashMap<>();
                Map<String, Object> emp = s.db.find("employees", "EmployeeNo", no);
                row.put("KpiEmployeeNo", no);
                row.put("KpiNo", kpi.get("KpiNo"));
                row.put("EmployeeNo", no);
                row.put("EmployeeID", emp == null ? null : emp.get("EmployeeID"));
                row.put("EmployeeName", emp == null ? null : emp.get("EmployeeName"));
                row.put("PositionName", emp == null ? null : emp.get("PositionName"));
                row.put("IsMale", emp == null ? null : emp.get("IsMale"));
                row.put("EvaluatorList", new ArrayList<Map<String, Object>>());
                return row;
            });
            @SuppressWarnings("unchecked") List<Map<String, Object>> evaluators = (List<Map<String, Object>>) e.get("EvaluatorList");
            Map<String, Object> ev = evaluators.stream().filter(v -> x.get("EvaluatorUserName").equals(v.get("EvaluatorUserName"))).findFirst().orElse(null);
            if (ev == null) {
                ev = new LinkedHashMap<>();
                ev.put("EvaluatorUserName", x.get("EvaluatorUserName"));
                ev.put("Detail", new ArrayList<Map<String, Object>>());
                evaluators.add(ev);
            }
            Map<String, Object> detail = s.db.where("kpi_template_details", d -> kpi.get("KpiTemplateNo").equals(d.get("KpiTemplateNo"))
                && x.get("KpiIndicatorNo").equals(d.get("KpiIndicatorNo"))).stream().findFirst().orElse(null);
            if (detail == null) continue;
            Map<String, Object> item = new LinkedHashMap<>(detail);
            item.putAll(x);
            BigDecimal score = score(detail, x.get("Value"));
            item.put("Score", score == null ? null : score.toPlainString());
            @SuppressWarnings("unchecked") List<Map<String, Object>> items = (List<Map<String, Object>>) ev.get("Detail");
            items.add(item);
        }
        // an employee's total: the mean over the evaluators who scored every indicator
        for (Map<String, Object> e : employees.values()) {
            BigDecimal sum = BigDecimal.ZERO;
            int done = 0;
            @SuppressWarnings("unchecked") List<Map<String, Object>> evaluators = (List<Map<String, Object>>) e.get("EvaluatorList");
            for (Map<String, Object> ev : evaluators) {
                @SuppressWarnings("unchecked") List<Map<String, Object>> items = (List<Map<String, Object>>) ev.get("Detail");
                if (items.isEmpty() || items.stream().anyMatch(i -> i.get("Score") == null)) continue;
                for (Map<String, Object> i : items) sum = sum.add(new BigDecimal(String.valueOf(i.get("Score"))));
                done++;
            }
            e.put("TotalScore", done == 0 ? null : sum.divide(new BigDecimal(done), 2, RoundingMode.HALF_UP).toPlainString());
        }
        out.put("EmployeeList", new ArrayList<>(employees.values()));
        return out;
    }
}
