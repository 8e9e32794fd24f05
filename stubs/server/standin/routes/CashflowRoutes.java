// Stand-in routes of the cash-flow part: the calling company's wallets (created with an opening
// balance, renamed, recoloured, deleted, balances moved between them), its income and expense
// categories, its transactions, and the dashboard, lists and statistics computed from them.
// Expense amounts are kept negative, as the app reads them.
package standin.routes;

import java.math.BigDecimal;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import standin.StandInServer;
import standin.StandInServer.Request;

import static standin.routes.AbsenceRoutes.own;
import static standin.routes.CoreRoutes.companyId;

public final class CashflowRoutes {
    private CashflowRoutes() {}

    static final String INCOME = "1";
    static final String EXPENSE = "2";

    public static void install(StandInServer s) {
        s.route("getCashFlowDashboard", r -> dashboard(s, r));
        s.route("createCashFlowWallet", r -> {
            Map<String, Object> wallet = new LinkedHashMap<>();
            wallet.put("CompanyID", companyId(s, r));
            wallet.put("WalletName", r.require("walletName"));
            wallet.put("CashFlowWalletBackgroundNo", r.require("walletBackground"));
            wallet.put("OpeningBalance", r.get("amount") == null ? "0" : amount(r.get("amount")).toPlainString());
            s.db.insert("cashflow_wallets", "CashFlowWalletNo", wallet);
            return AbsenceRoutes.ok("Wallet created");
        });
        s.route("updateCashFlowWallet", r -> {
            Map<String, Object> wallet = own(s, "cashflow_wallets", "CashFlowWalletNo", r.require("cashFlowWalletNo"), companyId(s, r));
            wallet.put("WalletName", r.require("walletName"));
            wallet.put("CashFlowWalletBackgroundNo", r.require("walletBackground"));
            return AbsenceRoutes.ok("Wallet updated");
        });
        s.route("deleteCashFlowWallet", r -> {
            String no = r.require("cashFlowWalletNo");
            own(s, "cashflow_wallets", "CashFlowWalletNo", no, companyId(s, r));
            s.db.delete("cashflow_wallets", "CashFlowWalletNo", no);
            s.db.delete("cashflow_transactions", "CashFlowWalletNo", no);
            return AbsenceRoutes.ok("Wallet deleted");
        });
        s.route("transferCashFlowBalance", r -> {
            String companyId = companyId(s, r);
            String from = r.require("fromWallet"), to = r.require("toWallet");
            own(s, "cashflow_wallets", "CashFlowWalletNo", from, companyId);
            own(s, "cashflow_wallets", "CashFlowWalletNo", to, companyId);
            BigDecimal value = amount(r.require("amount"));
            if (from.equals(to)) throw AbsenceRoutes.error("Choose another wallet");
            if (value.signum() <= 0) throw AbsenceRoutes.error("The amount must be more than 0");
            Map<String, Object> transfer = new LinkedHashMap<>();
            transfer.put("CompanyID", companyId);
            transfer.put("FromWallet", from);
            transfer.put("ToWallet", to);
            transfer.put("Amount", value.toPlainString());
            s.db.insert("cashflow_transfers", "CashFlowTransferNo", transfer);
            return AbsenceRoutes.ok("Balance transferred");
        });
        s.route("createCashFlowTransaction", r -> {
            Map<String, Object> transaction = new LinkedHashMap<>();
            transaction.put("CompanyID", companyId(s, r));
            fill(s, r, transaction);
            s.db.insert("cashflow_transactions", "CashFlowTransactionNo", transaction);
            return AbsenceRoutes.ok("Transaction saved");
        });
        s.route("editCashFlowTransaction", r -> {
            fill(s, r, own(s, "cashflow_transactions", "CashFlowTransactionNo", r.require("cashFlowTransactionNo"), companyId(s, r)));
            return AbsenceRoutes.ok("Transaction updated");
        });
        s.route("deleteCashFlowTransaction", r -> {
            own(s, "cashflow_transactions", "CashFlowTransactionNo", r.require("cashFlowTransactionNo"), companyId(s, r));
            s.db.delete("cashflow_transactions", "CashFlowTransactionNo", r.require("cashFlowTransactionNo"));
            return AbsenceRoutes.ok("Transaction deleted");
        });
        s.route("getCashFlowCategoryList", r -> categories(s, companyId(s, r)));
        s.route("createCashFlowCategory", r -> {
            String companyId = companyId(s, r);
            String type = r.require("transactionTypeNo");
            if (!INCOME.equals(type) && !EXPENSE.equals(type)) throw AbsenceRoutes.error("Unknown transaction type");
            Map<String, Object> category = new LinkedHashMap<>();
            category.put("CompanyID", companyId);
            category.put("CashFlowTransactionTypeNo", type);
            category.put("CategoryName", uniqueName(s, companyId, type, r.require("categoryName"), null));
            category.put("CreatedOn", AbsenceRoutes.now());
            s.db.insert("cashflow_categories", "CashFlowCategoryNo", category);
            return categoryReply(s, companyId, "Category created");
        });
        s.route("updateCashFlowCategory", r -> {
            String companyId = companyId(s, r);
            Map<String, Object> category = own(s, "cashflow_categories", "CashFlowCategoryNo", r.require("categoryNo"), companyId);
            category.put("CategoryName", uniqueName(s, companyId, String.valueOf(category.get("CashFlowTransactionTypeNo")),
                r.require("categoryName"), category.get("CashFlowCategoryNo")));
            category.put("UpdatedOn", AbsenceRoutes.now());
            return categoryReply(s, companyId, "Category updated");
        });
        s.route("deleteCashFlowCategory", r -> {
            String companyId = companyId(s, r);
            String no = r.require("categoryNo");
            own(s, "cashflow_categories", "CashFlowCategoryNo", no, companyId);
            if (!s.db.where("cashflow_transactions", t -> no.equals(t.get("CashFlowCategoryNo"))).isEmpty()) {
                throw AbsenceRoutes.error("This category is used by transactions");
            }
            s.db.delete("cashflow_categories", "CashFlowCategoryNo", no);
            return categoryReply(s, companyId, "Category deleted");
        });
        s.route("getImportantTransaction", r -> byDate(s, companyId(s, r), t -> "1".equals(t.get("IsImportant"))));
        s.route("getCashFlowTransactionList", r -> {
            String from = r.require("fromDate"), to = r.require("toDate");
            return byDate(s, companyId(s, r), t -> inRange(t, from, to));
        });
        s.route("getReportDataCashFlow", r -> categoryStatistic(s, r));
        s.route("getPeriodReportDataCashFlow", r -> periodStatistic(s, r));
    }

    static BigDecimal amount(String text) {
        try {
            return new BigDecimal(text.replace(",", ""));
        } catch (NumberFormatException e) {
            throw AbsenceRoutes.error("The amount is not a number");
        }
    }

    /** A transaction's fields from a create or edit call: its amount signed by its type. */
    static void fill(StandInServer s, Request r, Map<String, Object> transaction) {
        String companyId = String.valueOf(transaction.get("CompanyID"));
        String type = r.require("cashFlowTransactionTypeNo");
        Map<String, Object> category = own(s, "cashflow_categories", "CashFlowCategoryNo", r.require("cashFlowCategoryNo"), companyId);
        if (!type.equals(category.get("CashFlowTransactionTypeNo"))) throw AbsenceRoutes.error("The category is of another type");
        own(s, "cashflow_wallets", "CashFlowWalletNo", r.require("cashFlowWalletNo"), companyId);
        BigDecimal value = amount(r.require("amount")).abs();
        if (value.signum() == 0) throw AbsenceRoutes.error("The amount must be more than 0");
        LocalDate.parse(r.require("date"));
        transaction.put("CashFlowTransactionTypeNo", type);
        transaction.put("CashFlowCategoryNo", category.get("CashFlowCategoryNo"));
        transaction.put("CashFlowWalletNo", r.get("cashFlowWalletNo"));
        transaction.put("Date", r.get("date"));
        transaction.put("Amount", (EXPENSE.equals(type) ? value.negate() : value).toPlainString());
        transaction.put("Description", r.get("description") == null ? "" : r.get("description"));
        transaction.put("IsImportant", "1".equals(r.get("isImportant")) ? "1" : "0");
    }

    static String uniqueName(StandInServer s, String companyId, String type, String name, Object self) {
        boolean taken = s.db.where("cashflow_categories", c -> companyId.equals(c.get("CompanyID"))
            && type.equals(c.get("CashFlowTransactionTypeNo")) && name.equalsIgnoreCase(String.valueOf(c.get("CategoryName")))
            && !String.valueOf(c.get("CashFlowCategoryNo")).equals(String.valueOf(self))).size() > 0;
        if (taken) throw AbsenceRoutes.error("A category with this name already exists");
        return name;
    }

    static Map<String, Object> categories(StandInServer s, String companyId) {
        Map<String, Object> data = new LinkedHashMap<>();
        for (String type : new String[] {INCOME, EXPENSE}) {
            data.put(INCOME.equals(type) ? "IncomeList" : "ExpenseList", s.db.where("cashflow_categories",
                c -> companyId.equals(c.get("CompanyID")) && type.equals(c.get("CashFlowTransactionTypeNo"))));
        }
        return data;
    }

    static Map<String, Object> categoryReply(StandInServer s, String companyId, String message) {
        return AbsenceRoutes.ok(message, categories(s, companyId));
    }

    static List<Map<String, Object>> transactions(StandInServer s, String companyId) {
        return s.db.where("cashflow_transactions", t -> companyId.equals(t.get("CompanyID")));
    }

    static boolean inRange(Map<String, Object> t, String from, String to) {
        String date = String.valueOf(t.get("Date"));
        return date.compareTo(from) >= 0 && date.compareTo(to) <= 0;
    }

    static Map<String, Object> withCategoryName(StandInServer s, Map<String, Object> t) {
        Map<String, Object> out = new LinkedHashMap<>(t);
        Map<String, Object> category = s.db.find("cashflow_categories", "CashFlowCategoryNo", t.get("CashFlowCategoryNo"));
        out.put("CategoryName", category == null ? "" : category.get("CategoryName"));
        return out;
    }

    /** The chosen transactions by date (newest first), and on each date by wallet. */
    static List<Map<String, Object>> byDate(StandInServer s, String companyId, Predicate<Map<String, Object>> test) {
        Map<String, List<Map<String, Object>>> dates = transactions(s, companyId).stream().filter(test)
            .sorted(Comparator.comparing((Map<String, Object> t) -> String.valueOf(t.get("Date"))).reversed())
            .collect(Collectors.groupingBy(t -> String.valueOf(t.get("Date")), LinkedHashMap::new, Collectors.toList()));
        List<Map<String, Object>> out = new ArrayList<>();
        dates.forEach((date, list) -> {
            List<Map<String, Object>> wallets = new ArrayList<>();
            list.stream().collect(Collectors.groupingBy(t -> String.valueOf(t.get("CashFlowWalletNo")), LinkedHashMap::new, Collectors.toList()))
                .forEach((walletNo, items) -> {
                    Map<String, Object> wallet = new LinkedHashMap<>();
                    Map<String, Object> row = s.db.find("cashflow_wallets", "CashFlowWalletNo", walletNo);
                    wallet.put("WalletName", row == null ? "" : row.get("WalletName"));
                    wallet.put("Transactions", items.stream().map(t -> withCategoryName(s, t)).collect(Collectors.toList()));
                    wallets.add(wallet);
                });
            Map<String, Object> day = new LinkedHashMap<>();
            day.put("Date", date);
            day.put("Wallets", wallets);
            out.add(day);
        });
        return out;
    }

    static BigDecimal sum(List<Map<String, Object>> list, Predicate<BigDecimal> sign) {
        return list.stream().map(t -> new BigDecimal(String.valueOf(t.get("Amount")))).filter(sign)
            .reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    /** A wallet's balance now: its opening balance, its transactions, and the transfers in and out. */
    static BigDecimal balance(StandInServer s, Map<String, Object> wallet) {
        Object no = wallet.get("CashFlowWalletNo");
        BigDecimal balance = new BigDecimal(String.valueOf(wallet.get("OpeningBalance")))
            .add(sum(s.db.where("cashflow_transactions", t -> no.equals(t.get("CashFlowWalletNo"))), a -> true));
        for (Map<String, Object> transfer : s.db.table("cashflow_transfers")) {
            BigDecimal value = new BigDecimal(String.valueOf(transfer.get("Amount")));
            if (no.equals(transfer.get("FromWallet"))) balance = balance.subtract(value);
            if (no.equals(transfer.get("ToWallet"))) balance = balance.add(value);
        }
        return balance;
    }

    /**
     * Each wallet of the company with its balance and its transactions from fromDate to toDate
     * (today when not sent), grouped as asked: by day, week of the month, month or year.
     */
    static List<Map<String, Object>> dashboard(StandInServer s, Request r) {
        String companyId = companyId(s, r);
        LocalDate from = LocalDate.parse(r.require("fromDate"));
        LocalDate to = r.get("toDate") == null || r.get("toDate").isEmpty() ? LocalDate.now() : LocalDate.parse(r.get("toDate"));
        String format = r.require("format");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> wallet : s.db.where("cashflow_wallets", w -> companyId.equals(w.get("CompanyID")))) {
            Object no = wallet.get("CashFlowWalletNo");
            List<Map<String, Object>> own = s.db.where("cashflow_transactions",
                t -> no.equals(t.get("CashFlowWalletNo")) && inRange(t, from.toString(), to.toString()));
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("CashFlowWalletNo", no);
            row.put("WalletName", wallet.get("WalletName"));
            row.put("CashFlowWalletBackgroundNo", wallet.get("CashFlowWalletBackgroundNo"));
            row.put("WalletBalance", balance(s, wallet).toPlainString());
            row.put("PeriodAmount", sum(own, a -> true).toPlainString());
            switch (format) {
                case "daily":
                    List<Map<String, Object>> days = new ArrayList<>();
                    for (LocalDate day = to; !day.isBefore(from); day = day.minusDays(1)) {
                        String date = day.toString();
                        List<Map<String, Object>> those = own.stream().filter(t -> date.equals(t.get("Date")))
                            .map(t -> withCategoryName(s, t)).collect(Collectors.toList());
                        if (those.isEmpty() && !day.equals(LocalDate.now())) continue;
                        Map<String, Object> entry = new LinkedHashMap<>();
                        entry.put("Date", date);
                        entry.put("Day", day.getDayOfWeek().toString());
                        entry.put("DailyTransactions", those);
                        days.add(entry);
                    }
                    row.put("WalletTransactionsDaily", days);
                    break;
                case "weekly":
                    row.put("WalletTransactionsWeekly", periods(own, from, to, d -> d.with(DayOfWeek.MONDAY), d -> d.plusWeeks(1),
                        (start, i) -> String.valueOf(i), "Week"));
                    break;
                case "monthly":
                    row.put("WalletTransactionsMonthly", periods(own, from, to, d -> d.withDayOfMonth(1), d -> d.plusMonths(1),
                        (start, i) -> String.valueOf(start.getMonthValue()), "Month"));
                    break;
                case "annually":
                    row.put("WalletTransactionsAnnually", periods(own, from, to, d -> d.withDayOfYear(1), d -> d.plusYears(1),
                        (start, i) -> String.valueOf(start.getYear()), "Year"));
                    break;
                default:
                    throw AbsenceRoutes.error("Unknown format");
            }
            out.add(row);
        }
        return out;
    }

    interface Namer {
        String name(LocalDate start, int index);
    }

    /** The periods that cover from..to (each cut to the range), with their income and expense. */
    static List<Map<String, Object>> periods(List<Map<String, Object>> list, LocalDate from, LocalDate to,
                                              Function<LocalDate, LocalDate> startOf, Function<LocalDate, LocalDate> next,
                                              Namer namer, String key) {
        List<Map<String, Object>> out = new ArrayList<>();
        int index = 1;
        for (LocalDate start = startOf.apply(from); !start.isAfter(to); start = next.apply(start), index++) {
            LocalDate first = start.isBefore(from) ? from : start;
            LocalDate end = next.apply(start).minusDays(1);
            LocalDate last = end.isAfter(to) ? to : end;
            List<Map<String, Object>> those = list.stream().filter(t -> inRange(t, first.toString(), last.toString())).collect(Collectors.toList());
            Map<String, Object> period = new LinkedHashMap<>();
            period.put(key, namer.name(start, index));
            period.put(key + "Income", sum(those, a -> a.signum() > 0).toPlainString());
            period.put(key + "Expense", sum(those, a -> a.signum() < 0).toPlainString());
            period.put("FromDate", first.toString());
            period.put("ToDate", last.toString());
            out.add(period);
        }
        return out;
    }

    /** The transactions a statistic or report asks for: dates, wallets, type and categories. */
    static List<Map<String, Object>> chosen(StandInServer s, Request r) {
        String companyId = companyId(s, r);
        String from = r.require("fromDate"), to = r.require("toDate");
        List<String> wallets = r.list("walletNos"), categories = r.list("categoryNos");
        String type = r.get("type");
        return transactions(s, companyId).stream().filter(t -> inRange(t, from, to)
            && (wallets.isEmpty() || wallets.contains(String.valueOf(t.get("CashFlowWalletNo"))))
            && (type == null || type.isEmpty() || type.equals(t.get("CashFlowTransactionTypeNo")))
            && (categories.isEmpty() || categories.contains(String.valueOf(t.get("CashFlowCategoryNo")))))
            .collect(Collectors.toList());
    }

    /** The chosen transactions summed by category. */
    static List<Map<String, Object>> categoryStatistic(StandInServer s, Request r) {
        List<Map<String, Object>> out = new ArrayList<>();
        chosen(s, r).stream().map(t -> withCategoryName(s, t))
            .collect(Collectors.groupingBy(t -> String.valueOf(t.get("CashFlowCategoryNo")), LinkedHashMap::new, Collectors.toList()))
            .forEach((no, list) -> {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("CategoryName", list.get(0).get("CategoryName"));
                row.put("Amount", sum(list, a -> true).toPlainString());
                row.put("HexColor", null);
                out.add(row);
            });
        return out;
    }

    /** The chosen transactions summed by period of the asked format. */
    static List<Map<String, Object>> periodStatistic(StandInServer s, Request r) {
        List<Map<String, Object>> chosen = chosen(s, r);
        LocalDate from = LocalDate.parse(r.require("fromDate")), to = LocalDate.parse(r.require("toDate"));
        List<Map<String, Object>> periods;
        switch (r.require("format")) {
            case "daily":
                periods = periods(chosen, from, to, d -> d, d -> d.plusDays(1), (start, i) -> start.toString(), "Period");
                break;
            case "weekly":
                periods = periods(chosen, from, to, d -> d.with(DayOfWeek.MONDAY), d -> d.plusWeeks(1), (start, i) -> String.valueOf(i), "Period");
                break;
            case "monthly":
                periods = periods(chosen, from, to, d -> d.withDayOfMonth(1), d -> d.plusMonths(1),
                    (start, i) -> start.toString().substring(0, 7), "Period");
                break;
            case "annually":
                periods = periods(chosen, from, to, d -> d.withDayOfYear(1), d -> d.plusYears(1), (start, i) -> String.valueOf(start.getYear()), "Period");
                break;
            default:
                throw AbsenceRoutes.error("Unknown format");
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> period : periods) {
            Map<String, Object> row = new LinkedHashMap<>();
            BigDecimal income = new BigDecimal(String.valueOf(period.get("PeriodIncome")));
            BigDecimal expense = new BigDecimal(String.valueOf(period.get("PeriodExpense")));
            row.put("No", period.get("Period"));
            row.put("FromDate", period.get("FromDate"));
            row.put("ToDate", period.get("ToDate"));
            row.put("Income", income.toPlainString());
            row.put("Expense", expense.toPlainString());
            row.put("Amount", income.add(expense).toPlainString());
            row.put("CategoryName", null);
            out.add(row);
        }
        return out;
    }
}
