// Stand-in server: every part's routes file, installed in one place (one line a part).
package standin;

final class Routes {
    static void install(StandInServer server) {
        // routes: core
        standin.routes.CoreRoutes.install(server);
        // routes: signup
        standin.routes.SignupRoutes.install(server);
        // routes: home
        standin.routes.HomeRoutes.install(server);
        // routes: cashflow
        standin.routes.CashflowRoutes.install(server);
        // routes: absence
        standin.routes.AbsenceRoutes.install(server);
        // routes: invoice
        standin.routes.InvoiceRoutes.install(server);
        // routes: settings
        standin.routes.SettingsRoutes.install(server);
        // routes: history
        standin.routes.HistoryRoutes.install(server);
        // routes: org
        standin.routes.OrgRoutes.install(server);
        // routes: packages
        standin.routes.PackagesRoutes.install(server);
        // routes: crm
        standin.routes.CrmRoutes.install(server);
        standin.routes.CrmCoRoutes.install(server);
        standin.routes.CrmStatsRoutes.install(server);
        // routes: kpi
        standin.routes.KpiRoutes.install(server);
        // routes: tasks
        standin.routes.TaskRoutes.install(server);
        // routes: budget
        standin.routes.BudgetRoutes.install(server);
        // routes: news
        standin.routes.NewsRoutes.install(server);
        // routes: files
        standin.routes.FilesRoutes.install(server);
        // routes: trips
        standin.routes.TripRoutes.install(server);
    }
}
