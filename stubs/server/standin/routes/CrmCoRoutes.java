// Stand-in routes of the CRM part's lead companies: the calling company's lead companies created,
// edited, deleted (refused while leads still belong to one) and read back with their leads.
package standin.routes;

import java.util.LinkedHashMap;
import java.util.Map;
import standin.StandInServer;
import standin.StandInServer.Request;

public final class CrmCoRoutes {
    private CrmCoRoutes() {}

    /** The company's optional fields, in the order createLeadCompany/editLeadCompany send them as extra1..extra22. */
    static final String[] COMPANY_EXTRAS = {"Industry", "PhoneNumber", "Fax", "Email", "StreetAddress", "Latitude", "Longitude",
        "CompanyDomainName", "NumberOfEmployees", "YearFounded", "AnnualRevenue", "IsPublic", "City", "State", "Country",
        "PostalCode", "AboutUs", "FacebookAccount", "TwitterAccount", "InstagramAccount", "LinkedInAccount", "WebsiteUrl"};

    public static void install(StandInServer s) {
        s.route("createLeadCompany", r -> {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("CompanyID", CoreRoutes.companyId(s, r));
            fill(row, r);
            s.db.insert("leadCompanies", "LeadCompanyNo", row);
            return AbsenceRoutes.ok("Company created");
        });
        s.route("editLeadCompany", r -> {
            fill(AbsenceRoutes.own(s, "leadCompanies", "LeadCompanyNo", r.require("leadCompanyNo"), CoreRoutes.companyId(s, r)), r);
            return AbsenceRoutes.ok("Company saved");
        });
        s.route("deleteLeadCompany", r -> {
            String companyId = CoreRoutes.companyId(s, r);
            Object no = AbsenceRoutes.own(s, "leadCompanies", "LeadCompanyNo", r.require("leadCompanyNo"), companyId).get("LeadCompanyNo");
            if (!s.db.where("leads", l -> no.equals(l.get("LeadCompanyNo"))).isEmpty()) throw AbsenceRoutes.error("This company still has leads");
            s.db.delete("leadCompanies", "LeadCompanyNo", no);
            return AbsenceRoutes.ok("Company deleted");
        });
        s.route("getLeadCompanyDetails", r -> {
            String companyId = CoreRoutes.companyId(s, r);
            Object no = AbsenceRoutes.own(s, "leadCompanies", "LeadCompanyNo", r.require("leadCompanyNo"), companyId).get("LeadCompanyNo");
            return CrmRoutes.companies(s, companyId).stream().filter(c -> no.equals(c.get("LeadCompanyNo"))).toList();
        });
    }

    /** The name (required) and the optional fields as sent; a field not sent is cleared. */
    static void fill(Map<String, Object> row, Request r) {
        row.put("LeadCompanyName", CrmRoutes.name(r.require("leadCompanyName")));
        for (int i = 0; i < COMPANY_EXTRAS.length; i++) row.put(COMPANY_EXTRAS[i], r.get("extra" + (i + 1)));
    }
}
