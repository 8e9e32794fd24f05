// Stand-in routes of the budget part: the calling company's budget categories (added, renamed,
// deleted while no budget uses them), its budgets (given to an employee, with an amount, dates or
// none, remarks; edited, set void, deleted), and the usage requests made against them (submitted,
// approved or rejected with a remark, deleted). What a budget has used, what is left and the
// dashboard's counts are computed from the stored requests.
package standin.routes;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import standin.StandInServer;
import standin.StandInServer.Request;

public final class BudgetRoutes {
    private BudgetRoutes() {}

    public static final String PENDING = "1", APPROVED = "2", REJECTED = "3";

    public static void install(StandInServer s) {
        s.route("getBudgetCategories", r -> categories(s, CoreRoutes.companyId(s, r)));
        s.route("addBudgetCategory", r -> {
            String companyId = CoreRoutes.companyId(s, r);
            Map<String, Object> category = new LinkedHashMap<>();
            category.put("BudgetCategoryName", uniqueName(s, companyId, r.require("budgetCategoryName"), null));
            category.put("CompanyID", companyId);
            s.db.insert("budget_categories", "BudgetCategoryNo", category);
            return AbsenceRoutes.ok("Budget category added");
        });
        s.route("renameBudgetCategory", r -> {
            String companyId = CoreRoutes.companyId(s, r);
            Map<String, Object> category = AbsenceRoutes.own(s, "budget_categories", "BudgetCategoryNo", r.require("budgetCategoryNo"), companyId);
            category.put("BudgetCategoryName", uniqueName(s, companyId, r.require("budgetCategoryName"), category.get("BudgetCategoryNo")));
            return AbsenceRoutes.ok("Budget category renamed");
        });
        s.route("deleteBudgetCategory", r -> {
            String companyId = CoreRoutes.companyId(s, r);
            Map<String, Object> category = AbsenceRoutes.own(s, "budget_categories", "BudgetCategoryNo", r.require("budgetCategoryNo"), companyId);
            if (!s.db.where("budgets", b -> category.get("BudgetCategoryNo").equals(b.get("BudgetCategoryNo"))).isEmpty()) {
                throw AbsenceRoutes.error("This category is used by budgets");
            }
            s.db.delete("budget_categories", "BudgetCategoryNo", category.get("BudgetCategoryNo"));
            return AbsenceRoutes.ok("Budget category deleted");
        });
        s.route("getBudgetDashboardData", r -> dashboard(s, CoreRoutes.companyId(s, r)));
        s.route("getCompanyBudgets", r -> {
            String companyId = CoreRoutes.companyId(s, r);
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("ValidBudget", budgets(s, companyId, b -> !"1".equals(b.get("IsVoid"))));
            reply.put("VoidBudget", budgets(s, companyId, b -> "1".equals(b.get("IsVoid"))));
            return reply;
        });
        s.route("getBudgetDetails", r -> {
            String companyId = CoreRoutes.companyId(s, r);
            return view(s, AbsenceRoutes.own(s, "budgets", "BudgetNo", r.require("budgetNo"), companyId));
        });
        s.route("getBudgetEmployees", r -> AbsenceRoutes.employees(s, CoreRoutes.companyId(s, r)));
        s.route("createCompanyBudget", r -> {
            String companyId = CoreRoutes.companyId(s, r);
            Map<String, Object> budget = budgetFields(s, r, companyId);
            budget.put("IsVoid", "0");
            budget.put("CreatedBy", CoreRoutes.company(s, r).get("UserName"));
            budget.put("CreatedOn", AbsenceRoutes.now());
            budget.put("CompanyID", companyId);
            Map<String, Object> row = s.db.insert("budgets", "BudgetNo", budget);
            row.put("BudgetID", String.format("BGT-%04d", Integer.parseInt(row.get("BudgetNo").toString())));
            return AbsenceRoutes.ok("Budget created");
        });
        s.route("editCompanyBudget", r -> {
            String companyId = CoreRoutes.companyId(s, r);
            Map<String, Object> budget = AbsenceRoutes.own(s, "budgets", "BudgetNo", r.require("budgetNo"), companyId);
            if ("1".equals(budget.get("IsVoid"))) throw AbsenceRoutes.error("A void budget can't be changed");
            String isVoid = r.require("isVoid");
            if (!isVoid.equals("0") && !isVoid.equals("1")) throw AbsenceRoutes.error("isVoid must be 0 or 1");
            budget.putAll(budgetFields(s, r, companyId));
            budget.put("IsVoid", isVoid);
            return AbsenceRoutes.ok(isVoid.equals("1") ? "Budget set void" : "Budget updated");
        });
        s.route("deleteCompanyBudget", r -> {
            String companyId = CoreRoutes.companyId(s, r);
            Map<String, Object> budget = AbsenceRoutes.own(s, "budgets", "BudgetNo", r.require("budgetNo"), companyId);
            s.db.delete("budget_usages", "BudgetNo", budget.get("BudgetNo"));
            s.db.delete("budgets", "BudgetNo", budget.get("BudgetNo"));
            return AbsenceRoutes.ok("Budget deleted");
        });
        s.route("getEmployeesWithBudget", r -> {
            String companyId = CoreRoutes.companyId(s, r);
            List<Map<String, Object>> reply = new ArrayList<>();
            for (Map<String, Object> employee : AbsenceRoutes.employees(s, companyId)) {
                List<Map<String, Object>> own = budgets(s, companyId,
                        b -> String.valueOf(employee.get("EmployeeNo")).equals(b.get("EmployeeNo")) && usable(b));
                if (own.isEmpty()) continue;
                Map<String, Object> out = new LinkedHashMap<>();
                out.put("EmployeeNo", employee.get("EmployeeNo"));
                out.put("EmployeeName", employee.get("EmployeeName"));
                out.put("BudgetList", own);
                reply.add(out);
            }
            return reply;
        });
        s.route("getBudgetRequests", r -> {
            String companyId = CoreRoutes.companyId(s, r);
            Map<String, Object> reply = new LinkedHashMap<>();
            String[] keys = {"Pending", "Approved", "Rejected"};
            for (int i = 0; i < keys.length; i++) {
                String status = String.valueOf(i + 1);
                reply.put(keys[i], requests(s, companyId, status));
            }
            return reply;
        });
        s.route("createBudgetRequest", r -> {
            String companyId = CoreRoutes.companyId(s, r);
            Map<String, Object> budget = AbsenceRoutes.own(s, "budgets", "BudgetNo", r.require("budgetNo"), companyId);
            if (!budget.get("EmployeeNo").equals(r.require("employeeNo"))) throw AbsenceRoutes.error("This budget is not the employee's");
            if (!usable(budget)) throw AbsenceRoutes.error("This budget is void or expired");
            BigDecimal amount = amount(r.require("budgetAmount"));
            String forDate = AbsenceRoutes.date(r, "forDate");
            if (amount.compareTo(remaining(s, budget)) > 0) throw AbsenceRoutes.error("The amount is more than the budget has left");
            Map<String, Object> request = new LinkedHashMap<>();
            request.put("BudgetNo", budget.get("BudgetNo"));
            request.put("BudgetCategoryNo", AbsenceRoutes.own(s, "budget_categories", "BudgetCategoryNo", r.require("budgetCategoryNo"), companyId).get("BudgetCategoryNo"));
            request.put("EmployeeNo", budget.get("EmployeeNo"));
            request.put("BudgetAmount", amount.toPlainString());
            request.put("ForDate", forDate);
            request.put("Description", r.get("description") == null ? "" : r.get("description"));
            String mediaID = r.get("mediaID");
            Map<String, Object> media = mediaID == null ? null : s.db.find("media", "MediaID", mediaID);
            request.put("MediaID", media == null ? "" : mediaID);
            request.put("FullMediaPath", media == null ? "" : s.url() + "media/" + mediaID);
            request.put("RequestStatusID", PENDING);
            request.put("Remarks", "");
            request.put("ValidatedBy", null);
            request.put("ValidatedOn", null);
            request.put("CreatedOn", AbsenceRoutes.now());
            request.put("CompanyID", companyId);
            // The names as they were when the request was made, for the history's log.
            request.putAll(usage(s, request));
            request.put("BudgetID", budget.get("BudgetID"));
            s.db.insert("budget_usages", "BudgetRequestNo", request);
            if (media != null) AbsenceRoutes.keepMedia(s, r, mediaID);
            return AbsenceRoutes.ok("Budget usage submitted");
        });
        s.route("validateBudgetRequest", r -> {
            String companyId = CoreRoutes.companyId(s, r);
            Map<String, Object> request = AbsenceRoutes.own(s, "budget_usages", "BudgetRequestNo", r.require("budgetRequestNo"), companyId);
            String status = r.require("requestStatusID");
            if (!status.equals(APPROVED) && !status.equals(REJECTED)) throw AbsenceRoutes.error("Unknown status");
            if (!PENDING.equals(request.get("RequestStatusID"))) throw AbsenceRoutes.error("This request was already validated");
            if (status.equals(APPROVED)) {
                Map<String, Object> budget = s.db.find("budgets", "BudgetNo", request.get("BudgetNo"));
                if (new BigDecimal(request.get("BudgetAmount").toString()).compareTo(remaining(s, budget)) > 0) {
                    throw AbsenceRoutes.error("The amount is more than the budget has left");
                }
            }
            request.put("RequestStatusID", status);
            request.put("Remarks", r.get("remarks") == null ? "" : r.get("remarks"));
            request.put("ValidatedBy", CoreRoutes.company(s, r).get("UserName"));
            request.put("ValidatedOn", AbsenceRoutes.now());
            return AbsenceRoutes.ok(status.equals(APPROVED) ? "Budget usage approved" : "Budget usage rejected");
        });
        s.route("deleteBudgetRequest", r -> {
            String companyId = CoreRoutes.companyId(s, r);
            Map<String, Object> request = AbsenceRoutes.own(s, "budget_usages", "BudgetRequestNo", r.require("budgetRequestNo"), companyId);
            s.db.delete("budget_usages", "BudgetRequestNo", request.get("BudgetRequestNo"));
            return AbsenceRoutes.ok("Budget usage deleted");
        });
    }

    /** The company's usage requests of one status, each with its names and its budget (BudgetInfo). */
    public static List<Map<String, Object>> requests(StandInServer s, String companyId, String status) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> request : s.db.where("budget_usages",
                q -> companyId.equals(q.get("CompanyID")) && status.equals(q.get("RequestStatusID")))) {
            Map<String, Object> out = usage(s, request);
            out.put("BudgetInfo", view(s, s.db.find("budgets", "BudgetNo", request.get("BudgetNo"))));
            rows.add(out);
        }
        return rows;
    }

    static List<Map<String, Object>> categories(StandInServer s, String companyId) {
        return s.db.where("budget_categories", c -> companyId.equals(c.get("CompanyID")));
    }

    static String uniqueName(StandInServer s, String companyId, String name, Object except) {
        if (name.trim().isEmpty()) throw AbsenceRoutes.error("budgetCategoryName is required");
        for (Map<String, Object> category : categories(s, companyId)) {
            if (!category.get("BudgetCategoryNo").equals(except)
                    && name.trim().equalsIgnoreCase(String.valueOf(category.get("BudgetCategoryName")))) {
                throw AbsenceRoutes.error("The category " + name.trim() + " already exists");
            }
        }
        return name.trim();
    }

    /** An amount as the app sends it, typed with or without commas ("1,500"). */
    static BigDecimal amount(String text) {
        try {
            BigDecimal value = new BigDecimal(text.replace(",", ""));
            if (value.signum() <= 0 || value.scale() > 2) throw AbsenceRoutes.error("The amount must be more than zero, with at most two decimals");
            return value;
        } catch (NumberFormatException e) {
            throw AbsenceRoutes.error("The amount must be a number");
        }
    }

    /** The fields a budget is created or edited with: its employee and category must be the company's. */
    static Map<String, Object> budgetFields(StandInServer s, Request r, String companyId) {
        String employeeNo = r.require("employeeNo");
        if (AbsenceRoutes.employees(s, companyId).stream().noneMatch(e -> employeeNo.equals(String.valueOf(e.get("EmployeeNo"))))) {
            throw AbsenceRoutes.error("Employee not found");
        }
        String categoryNo = r.require("budgetCategoryNo");
        AbsenceRoutes.own(s, "budget_categories", "BudgetCategoryNo", categoryNo, companyId);
        String name = r.require("budgetName").trim();
        if (name.isEmpty()) throw AbsenceRoutes.error("budgetName is required");
        String effective = AbsenceRoutes.date(r, "effectiveDate");
        String expired = r.get("expiredDate") == null ? "" : r.get("expiredDate");
        if (!expired.isEmpty() && AbsenceRoutes.date(r, "expiredDate").compareTo(effective) < 0) {
            throw AbsenceRoutes.error("The budget expires before it starts");
        }
        Map<String, Object> values = new LinkedHashMap<>();
        values.put("EmployeeNo", employeeNo);
        values.put("BudgetName", name);
        values.put("BudgetCategoryNo", categoryNo);
        values.put("BudgetAmount", amount(r.require("budgetAmount")).toPlainString());
        values.put("EffectiveDate", effective);
        values.put("ExpiredDate", expired);
        values.put("Remarks", r.get("remarks") == null ? "" : r.get("remarks"));
        return values;
    }

    /** Not void and not past its expiry date (a budget without one never expires). */
    static boolean usable(Map<String, Object> budget) {
        String expired = String.valueOf(budget.get("ExpiredDate"));
        return !"1".equals(budget.get("IsVoid")) && (expired.isEmpty() || expired.compareTo(AbsenceRoutes.now().substring(0, 10)) >= 0);
    }

    /** The sum of the budget's approved usage requests. */
    static BigDecimal used(StandInServer s, Object budgetNo) {
        return s.db.where("budget_usages", q -> budgetNo.equals(q.get("BudgetNo")) && APPROVED.equals(q.get("RequestStatusID")))
                .stream().map(q -> new BigDecimal(q.get("BudgetAmount").toString())).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    static BigDecimal remaining(StandInServer s, Map<String, Object> budget) {
        return new BigDecimal(budget.get("BudgetAmount").toString()).subtract(used(s, budget.get("BudgetNo")));
    }

    /** A usage request as the app reads it, with its employee's and category's names. */
    static Map<String, Object> usage(StandInServer s, Map<String, Object> request) {
        Map<String, Object> out = new LinkedHashMap<>(request);
        Map<String, Object> employee = s.db.find("employees", "EmployeeNo", request.get("EmployeeNo"));
        Map<String, Object> category = s.db.find("budget_categories", "BudgetCategoryNo", request.get("BudgetCategoryNo"));
        Map<String, Object> budget = s.db.find("budgets", "BudgetNo", request.get("BudgetNo"));
        out.put("EmployeeName", employee == null ? null : employee.get("EmployeeName"));
        out.put("BudgetCategoryName", category == null ? null : category.get("BudgetCategoryName"));
        out.put("BudgetName", budget == null ? null : budget.get("BudgetName"));
        return out;
    }

    /** A budget as the app reads it: names, the amount used, and its usage requests, latest first. */
    static Map<String, Object> view(StandInServer s, Map<String, Object> budget) {
        if (budget == null) return null;
        Map<String, Object> out = new LinkedHashMap<>(budget);
        Map<String, Object> employee = s.db.find("employees", "EmployeeNo", budget.get("EmployeeNo"));
        Map<String, Object> category = s.db.find("budget_categories", "BudgetCategoryNo", budget.get("BudgetCategoryNo"));
        out.put("EmployeeName", employee == null ? null : employee.get("EmployeeName"));
        out.put("BudgetCategoryName", category == null ? null : category.get("BudgetCategoryName"));
        out.put("UsedAmount", used(s, budget.get("BudgetNo")).toPlainString());
        List<Map<String, Object>> requests = s.db.where("budget_usages", q -> budget.get("BudgetNo").equals(q.get("BudgetNo")));
        requests.sort(Comparator.comparing((Map<String, Object> q) -> Integer.parseInt(q.get("BudgetRequestNo").toString())).reversed());
        out.put("BudgetUsage", requests.stream().map(q -> usage(s, q)).collect(Collectors.toList()));
        return out;
    }

    static List<Map<String, Object>> budgets(StandInServer s, String companyId, java.util.function.Predicate<Map<String, Object>> test) {
        return s.db.where("budgets", b -> companyId.equals(b.get("CompanyID")) && test.test(b))
                .stream().map(b -> view(s, b)).collect(Collectors.toList());
    }

    /** The dashboard: the company's categories, its five latest valid budgets, the requests waiting. */
    static Map<String, Object> dashboard(StandInServer s, String companyId) {
        List<Map<String, Object>> valid = budgets(s, companyId, b -> !"1".equals(b.get("IsVoid")));
        valid.sort(Comparator.comparing((Map<String, Object> b) -> Integer.parseInt(b.get("BudgetNo").toString())).reversed());
        long pending = s.db.where("budget_usages", q -> companyId.equals(q.get("CompanyID")) && PENDING.equals(q.get("RequestStatusID"))).size();
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("BudgetCategories", categories(s, companyId));
        reply.put("BudgetList", valid.subList(0, Math.min(5, valid.size())));
        reply.put("PendingRequestCount", pending == 0 ? null : String.valueOf(pending));
        return reply;
    }
}
