// Stand-in routes of the news part: the calling company's news (written in the block editor, edited,
// published to everyone or to chosen branches, divisions, departments, positions or employees,
// stopped, deleted) and its bulletin (the newest one current; published until a date, with or
// without a push, or stopped). Images an item keeps count against the company's storage.
package standin.routes;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import standin.StandInServer;
import standin.StandInServer.Request;

public final class NewsRoutes {
    private NewsRoutes() {}

    /** The editor's formats (BulletinEditorFormat values): title, subtitle, content, numbering, bullets, image, quote, link. */
    private static final List<String> FORMATS = List.of("1", "2", "3", "4", "5", "6", "7", "8");
    private static final String IMAGE = "6";

    public static void install(StandInServer s) {
        s.route("getBulletin", r -> bulletins(s, CoreRoutes.company(s, r)));
        s.route("createBulletin", r -> createBulletin(s, r));
        s.route("publishBulletin", r -> publishBulletin(s, r));
        s.route("getCompanyNews", r -> news(s, CoreRoutes.company(s, r)));
        s.route("createCompanyNews", r -> saveNews(s, r, null));
        s.route("editCompanyNews", r -> saveNews(s, r, r.require("companyNewsNo")));
        s.route("publishCompanyNews", r -> publishNews(s, r));
        s.route("deleteCompanyNews", r -> {
            Map<String, Object> news = ownNews(s, r);
            s.db.delete("company_news", "CompanyNewsNo", news.get("CompanyNewsNo"));
            return AbsenceRoutes.ok("The news has been deleted");
        });
    }

    /** The company's news, the newest first, each with its first image as its picture. */
    static List<Map<String, Object>> news(StandInServer s, Map<String, Object> company) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : s.db.where("company_news", n -> company.get("CompanyID").equals(n.get("CompanyID")))) {
            Map<String, Object> news = new LinkedHashMap<>(row);
            news.put("Name", company.get("CompanyName"));
            news.put("IsCompany", true);
            out.add(0, news);
        }
        return out;
    }

    static Map<String, Object> ownNews(StandInServer s, Request r) {
        Map<String, Object> company = CoreRoutes.company(s, r);
        Map<String, Object> news = s.db.find("company_news", "CompanyNewsNo", r.require("companyNewsNo"));
        if (news == null || !company.get("CompanyID").equals(news.get("CompanyID"))) throw CoreRoutes.refusal("News not found");
        return news;
    }

    /** A news item from the editor's blocks (new, or the given one's content replaced); the reply carries the company's news. */
    static Object saveNews(StandInServer s, Request r, String companyNewsNo) {
        Map<String, Object> company = CoreRoutes.company(s, r);
        Map<String, Object> news = companyNewsNo == null ? new LinkedHashMap<>() : ownNews(s, r);
        List<Map<String, Object>> content = content(s, r, "companyNewsContentTypeNo", "CompanyNewsContentTypeNo");
        news.put("Content", content);
        news.put("MediaID", null);
        for (Map<String, Object> item : content) {
            if (item.get("MediaID") != null) {
                news.put("MediaID", item.get("MediaID"));
                news.put("FullMediaPath", item.get("FullMediaPath"));
                break;
            }
        }
        if (companyNewsNo == null) {
            news.put("CompanyID", company.get("CompanyID"));
            news.put("CreatedBy", company.get("UserName"));
            news.put("CreatedOn", AbsenceRoutes.now());
            news.put("IsActive", "0");
            news.put("IsInAnnouncement", "0");
            s.db.insert("company_news", "CompanyNewsNo", news);
        }
        return AbsenceRoutes.ok(companyNewsNo == null ? "The news has been saved" : "The news has been updated", news(s, company));
    }

    /**
     * Publishes the news (isSendPush sent) to everyone, to one branch, division, department or
     * position, or to the employees listed; without isSendPush it stops publishing it.
     */
    static Object publishNews(StandInServer s, Request r) {
        Map<String, Object> company = CoreRoutes.company(s, r);
        Map<String, Object> news = ownNews(s, r);
        String push = r.get("isSendPush");
        if (push == null) {
            news.put("IsActive", "0");
            return AbsenceRoutes.ok("The news is no longer published");
        }
        Map<String, Object> target = new LinkedHashMap<>();
        for (String[] unit : new String[][] {{"BranchNo", "branches"}, {"DivisionNo", "divisions"}, {"DepartmentNo", "departments"}, {"PositionNo", "positions"}}) {
            String no = r.get(unit[0]);
            if (no == null || no.isEmpty()) continue;   // everyone: the dialog sends its first kind (branch) with no value
            Map<String, Object> row = s.db.find(unit[1], unit[0], no);
            if (row == null || !String.valueOf(company.get("CompanyID")).equals(String.valueOf(row.get("CompanyID")))) {
                throw CoreRoutes.refusal("The chosen target was not found");
            }
            target.put(unit[0], no);
        }
        List<String> employees = r.list("employeeNo");
        for (String no : employees) {
            Map<String, Object> row = s.db.find("employees", "EmployeeNo", no);
            if (row == null || !String.valueOf(company.get("CompanyID")).equals(String.valueOf(row.get("CompanyID")))) {
                throw CoreRoutes.refusal("The chosen employee was not found");
            }
        }
        news.put("IsActive", "1");
        news.put("IsSendPush", "1".equals(push) ? "1" : "0");
        news.put("IsInAnnouncement", "1".equals(r.get("isInAnnouncement")) ? "1" : "0");
        news.put("Target", target);
        news.put("EmployeeNo", new ArrayList<>(employees));
        news.put("PublishedBy", company.get("UserName"));
        news.put("PublishedOn", AbsenceRoutes.now());
        return AbsenceRoutes.ok("The news is published");
    }

    /** The company's bulletins, the newest (the current one) first, as the app reads them. */
    static List<Map<String, Object>> bulletins(StandInServer s, Map<String, Object> company) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : s.db.where("bulletins", b -> company.get("CompanyID").equals(b.get("CompanyID")))) {
            Map<String, Object> bulletin = new LinkedHashMap<>(row);
            bulletin.put("Name", company.get("CompanyName"));
            bulletin.put("IsCompany", "1");
            out.add(0, bulletin);
        }
        return out;
    }

    /** A new bulletin from the editor's items: one format, message and media id each, in order. */
    static Object createBulletin(StandInServer s, Request r) {
        Map<String, Object> company = CoreRoutes.company(s, r);
        List<Map<String, Object>> content = content(s, r, "bulletinContentTypeNo", "BulletinContentTypeNo");
        Map<String, Object> bulletin = new LinkedHashMap<>();
        bulletin.put("CompanyID", company.get("CompanyID"));
        bulletin.put("CreatedOn", AbsenceRoutes.now());
        bulletin.put("UntilDate", null);
        bulletin.put("IsActive", "0");
        bulletin.put("Content", content);
        s.db.insert("bulletins", "BulletinNo", bulletin);
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("error", "");
        return reply;
    }

    /** The editor's items sent as three lists (format field, message, mediaID), in order, as stored. */
    static List<Map<String, Object>> content(StandInServer s, Request r, String formatField, String formatColumn) {
        List<String> formats = r.list(formatField);
        List<String> messages = r.list("message");
        List<String> mediaIds = r.list("mediaID");
        if (formats.isEmpty() || formats.size() != messages.size() || formats.size() != mediaIds.size()) {
            throw CoreRoutes.refusal("Each item needs its format, message and media");
        }
        List<Map<String, Object>> content = new ArrayList<>();
        for (int i = 0; i < formats.size(); i++) {
            if (!FORMATS.contains(formats.get(i))) throw CoreRoutes.refusal("Unknown format " + formats.get(i));
            Map<String, Object> item = new LinkedHashMap<>();
            item.put(formatColumn, formats.get(i));
            item.put("Message", messages.get(i));
            if (IMAGE.equals(formats.get(i))) {
                Map<String, Object> media = s.db.find("media", "MediaID", mediaIds.get(i));
                if (media == null) throw CoreRoutes.refusal("The image of item " + (i + 1) + " was not uploaded");
                AbsenceRoutes.keepMedia(s, r, mediaIds.get(i));
                item.put("MediaID", mediaIds.get(i));
                item.put("FullMediaPath", s.url() + "media/" + mediaIds.get(i));
            }
            content.add(item);
        }
        return content;
    }

    /** Publishes the current bulletin until untilDate (today or later), or stops it when no date is sent. */
    static Object publishBulletin(StandInServer s, Request r) {
        Map<String, Object> company = CoreRoutes.company(s, r);
        List<Map<String, Object>> own = s.db.where("bulletins", b -> company.get("CompanyID").equals(b.get("CompanyID")));
        if (own.isEmpty()) throw CoreRoutes.refusal("There is no bulletin to publish");
        Map<String, Object> current = own.get(own.size() - 1);
        String untilDate = r.get("untilDate");
        if (untilDate == null) {
            current.put("IsActive", "0");
            return AbsenceRoutes.ok("The bulletin is no longer published");
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        format.setLenient(false);
        try {
            if (format.parse(untilDate).before(format.parse(format.format(new Date())))) {
                throw CoreRoutes.refusal("The date has passed");
            }
        } catch (ParseException e) {
            throw CoreRoutes.refusal("The date " + untilDate + " is not a date");
        }
        current.put("UntilDate", untilDate);
        current.put("IsActive", "1");
        current.put("IsSendPush", "1".equals(r.get("isSendPush")) ? "1" : "0");
        return AbsenceRoutes.ok("The bulletin is published");
    }
}
