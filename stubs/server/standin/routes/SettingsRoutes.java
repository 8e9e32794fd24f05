// Stand-in routes of the settings tab: the company's profile and settings, its QR code, password,
// email and phone verification, referrals and the app's log files. Everything is read from and
// written to the server's tables (companies: CoreRoutes).
package standin.routes;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import javax.imageio.ImageIO;
import standin.StandInServer;

public final class SettingsRoutes {
    private static final Random RANDOM = new Random();

    public static void install(StandInServer s) {
        s.route("getCompanyInformation", r -> CoreRoutes.publicCompany(CoreRoutes.company(s, r)));
        s.route("updateCompanyProfile", r -> updateCompanyProfile(s, r));
        s.route("changePassword", r -> changePassword(s, r));
        s.route("processLogout", r -> processLogout(s, r));
        s.route("getReferralList", r -> getReferralList(s, r));
        s.route("getQrCode", r -> getQrCode(s, r));
        s.route("qrImage", r -> qrImage(s, r));
        s.route("getEmployeeTemplate", r -> getEmployeeTemplate(s, r));
        s.route("editEmployeeTemplate", r -> editEmployeeTemplate(s, r));
        s.route("updateEmail", r -> updateEmail(s, r));
        s.route("checkPhoneNumber2", r -> checkPhoneNumber2(s, r));
        s.route("verifyPhoneCodeWithApiKey", r -> verifyPhoneCodeWithApiKey(s, r));
        s.route("uploadlogfile", r -> uploadLogFile(s, r));
        s.route("getCompanyRoles", r -> getCompanyRoles(s, r));
    }

    /** A success reply as the app's observers read it: an empty error, the message, the data. */
    static Map<String, Object> ok(String message, Object data) {
        Map<String, Object> body = HomeRoutes.ok(message);
        body.put("data", data);
        return body;
    }

    /** Saves the profile fields sent and answers with the company as stored. */
    private static Object updateCompanyProfile(StandInServer s, StandInServer.Request r) {
        Map<String, Object> row = CoreRoutes.company(s, r);
        String name = r.require("companyName");
        synchronized (s.db) {
            row.put("CompanyName", name);
            String[][] columns = {{"phoneNumber2", "PhoneNumber2"}, {"fax", "Fax"}, {"address", "Address"},
                {"isAllowMultiClock", "IsAllowMultiClock"}, {"isSameBranch", "IsSameBranch"}, {"isShowPhone", "IsShowPhone"},
                {"isAllowViewSystemFolder", "IsAllowViewSystemFolder"}, {"autoApproveBudget", "AutoApproveBudget"},
                {"currencyId", "CurrencyID"}, {"outsideBranchDeviceID", "OutsideBranchDeviceID"},
                {"picName", "PICName"}, {"positionName", "PositionName"}};
            for (String[] c : columns) {
                if (r.get(c[0]) != null) row.put(c[1], r.get(c[0]));
            }
        }
        return CoreRoutes.publicCompany(row);
    }

    /** The old password must match; the new one, typed twice alike, must have 6 characters. */
    private static Object changePassword(StandInServer s, StandInServer.Request r) {
        Map<String, Object> row = CoreRoutes.company(s, r);
        String old = r.require("oldPassword");
        String password = r.require("password");
        if (!old.equals(row.get("password"))) throw CoreRoutes.refusal("The old password is wrong.");
        if (!password.equals(r.get("password2"))) throw CoreRoutes.refusal("The passwords do not match.");
        if (password.length() < 6) throw CoreRoutes.refusal("The password must have at least 6 characters.");
        synchronized (s.db) {
            row.put("password", password);
        }
        return ok("Password changed.", null);
    }

    /** Ends the session: the key the app held no longer opens anything. */
    private static Object processLogout(StandInServer s, StandInServer.Request r) {
        Map<String, Object> row = CoreRoutes.company(s, r);
        synchronized (s.db) {
            row.put("apiKey", UUID.randomUUID().toString());
        }
        return ok("Logged out.", null);
    }

    /** The companies that signed up with this company's username as their referral. */
    private static Object getReferralList(StandInServer s, StandInServer.Request r) {
        Object username = CoreRoutes.company(s, r).get("UserName");
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> c : s.db.where("companies", c -> username.equals(c.get("ReferralUserName")))) {
            out.add(CoreRoutes.publicCompany(c));
        }
        return out;
    }

    /** The company's QR code: the address of its image (served by qrImage). */
    private static Object getQrCode(StandInServer s, StandInServer.Request r) {
        Map<String, Object> row = CoreRoutes.company(s, r);
        return ok("", "http://" + r.header("Host") + "/api/qrImage?companyId=" + row.get("CompanyID"));
    }

    /** The QR code of a company as a PNG: it encodes the company's id and username. */
    private static Object qrImage(StandInServer s, StandInServer.Request r) {
        Map<String, Object> row = s.db.find("companies", "CompanyID", r.require("companyId"));
        if (row == null) throw CoreRoutes.refusal("No such company.");
        return png(row.get("CompanyID") + "_" + row.get("UserName"));
    }

    static byte[] png(String text) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 256, 256);
            BufferedImage image = new BufferedImage(256, 256, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 256; x++)
                for (int y = 0; y < 256; y++) image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** The company's employee template (defaults for new employees) as JSON text in data. */
    private static Object getEmployeeTemplate(StandInServer s, StandInServer.Request r) {
        Map<String, Object> row = CoreRoutes.company(s, r);
        Map<String, Object> template = s.db.find("employee_templates", "CompanyID", row.get("CompanyID"));
        if (template == null) {
            template = new LinkedHashMap<>();
            template.put("CompanyID", row.get("CompanyID"));
            template = s.db.insert("employee_templates", null, template);
        }
        Map<String, Object> out = new LinkedHashMap<>(template);
        out.remove("id");
        return ok("", s.gson.toJson(out));
    }

    private static Object editEmployeeTemplate(StandInServer s, StandInServer.Request r) {
        Map<String, Object> row = CoreRoutes.company(s, r);
        getEmployeeTemplate(s, r);
        Map<String, Object> template = s.db.find("employee_templates", "CompanyID", row.get("CompanyID"));
        synchronized (s.db) {
            String[][] columns = {{"isPhotoRequired", "IsPhotoRequired"}, {"isSubAdmin", "IsSubAdmin"},
                {"isClockingAllBranch", "IsClockingAllBranch"}, {"isNotifyClocking", "IsNotifyClocking"},
                {"isNotifyTrip", "IsNotifyTrip"}, {"companyRoleID", "CompanyRoleID"},
                {"isAllowSelectedBranches", "IsAllowSelectedBranches"},
                {"isAllowClockingOutsideBranch", "IsAllowClockingOutsideBranch"},
                {"isAutoApproveClockingReq", "IsAutoApproveClockingReq"}};
            for (String[] c : columns) template.put(c[1], r.get(c[0]) == null ? "" : r.get(c[0]));
            template.put("Branches", r.list("clockBranches"));
            template.put("BranchesNotAllowClocking", r.list("notAllowClockBranches"));
        }
        return ok("Settings saved.", null);
    }

    /** A new email address: kept, and unverified until its link is opened. */
    private static Object updateEmail(StandInServer s, StandInServer.Request r) {
        Map<String, Object> row = CoreRoutes.company(s, r);
        String email = r.require("email");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw CoreRoutes.refusal("The email address is not valid.");
        synchronized (s.db) {
            row.put("Email", email);
            row.put("IsEmailVerified", "0");
        }
        return ok("Email updated.", null);
    }

    /** Sends a one-time code to the phone number (here: logged) and keeps it until verified. */
    private static Object checkPhoneNumber2(StandInServer s, StandInServer.Request r) {
        Map<String, Object> row = CoreRoutes.company(s, r);
        String phone = r.require("phoneNumber");
        String code = String.format("%04d", RANDOM.nextInt(10000));
        synchronized (s.db) {
            s.db.delete("phone_codes", "CompanyID", row.get("CompanyID"));
            Map<String, Object> pending = new LinkedHashMap<>();
            pending.put("CompanyID", row.get("CompanyID"));
            pending.put("PhoneNumber", phone);
            pending.put("Code", code);
            s.db.insert("phone_codes", null, pending);
        }
        System.out.println("[stand-in] verification code for " + phone + ": " + code);
        return ok("A verification code was sent to " + phone + ".", null);
    }

    /** The code sent last to this number verifies it; the number becomes the company's. */
    private static Object verifyPhoneCodeWithApiKey(StandInServer s, StandInServer.Request r) {
        Map<String, Object> row = CoreRoutes.company(s, r);
        String phone = r.require("phoneNumber");
        String code = r.require("verificationCode");
        Map<String, Object> pending = s.db.find("phone_codes", "CompanyID", row.get("CompanyID"));
        if (pending == null || !phone.equals(pending.get("PhoneNumber")) || !code.equals(pending.get("Code"))) {
            throw CoreRoutes.refusal("The verification code is wrong.");
        }
        synchronized (s.db) {
            s.db.delete("phone_codes", "CompanyID", row.get("CompanyID"));
            row.put("PhoneNumber", phone);
            row.put("IsPhoneNumberVerified", "");
        }
        return ok("Phone number verified.", null);
    }

    /** The company's roles (table company_roles, as the role screens store them). */
    private static Object getCompanyRoles(StandInServer s, StandInServer.Request r) {
        Object companyId = CoreRoutes.company(s, r).get("CompanyID");
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> role : s.db.where("company_roles", row -> companyId.equals(row.get("CompanyID")))) {
            Map<String, Object> copy = new LinkedHashMap<>(role);
            copy.remove("id");
            out.add(copy);
        }
        return out;
    }

    /** The app's log file, sent as a multipart upload with the key in the APIKEY header. */
    private static Object uploadLogFile(StandInServer s, StandInServer.Request r) {
        Map<String, Object> row = CoreRoutes.company(s, r.header("APIKEY"));
        byte[] file = r.files.get("filepath");
        if (file == null) throw CoreRoutes.refusal("filepath is required");
        Map<String, Object> log = new LinkedHashMap<>();
        log.put("CompanyID", row.get("CompanyID"));
        log.put("FileName", r.header("FileName"));
        log.put("Description", r.header("Description"));
        log.put("Content", new String(file, java.nio.charset.StandardCharsets.UTF_8));
        s.db.insert("log_files", null, log);
        return ok("Log file received.", null);
    }
}
