// Stand-in routes of the news part: the calling company's bulletin (saved from the editor's items,
// the newest one current; published until a date, with or without a push, or stopped).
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
        List<String> formats = r.list("bulletinContentTypeNo");
        List<String> messages = r.list("message");
        List<String> mediaIds = r.list("mediaID");
        if (formats.isEmpty() || formats.size() != messages.size() || formats.size() != mediaIds.size()) {
            throw CoreRoutes.refusal("Each item of the bulletin needs its format, message and media");
        }
        List<Map<String, Object>> content = new ArrayList<>();
        for (int i = 0; i < formats.size(); i++) {
            if (!FORMATS.contains(formats.get(i))) throw CoreRoutes.refusal("Unknown format " + formats.get(i));
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("BulletinContentTypeNo", formats.get(i));
            item.put("Message", messages.get(i));
            if (IMAGE.equals(formats.get(i))) {
                Map<String, Object> media = s.db.find("media", "MediaID", mediaIds.get(i));
                if (media == null) throw CoreRoutes.refusal("The image of item " + (i + 1) + " was not uploaded");
                item.put("MediaID", mediaIds.get(i));
                item.put("FullMediaPath", s.url() + "media/" + mediaIds.get(i));
            }
            content.add(item);
        }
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
