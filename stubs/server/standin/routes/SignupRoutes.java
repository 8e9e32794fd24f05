// Stand-in routes of sign-up and password reset: phone one-time codes (no SMS gateway here, so the
// code is written to the stand-in's log), company registration, email verification links and
// password-reset requests (both written to the log as well, there being no mail server).
package standin.routes;

import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import standin.StandInServer;

public final class SignupRoutes {
    private static final SecureRandom RANDOM = new SecureRandom();

    public static void install(StandInServer s) {
        // Step 1 (and resend): a phone and user name not yet in use get a new one-time code.
        s.route("checkPhoneNumber", request -> {
            String username = request.require("username");
            String phone = request.require("phoneNumber");
            if (s.db.find("companies", "UserName", username) != null) {
                return error("The user name " + username + " is already in use");
            }
            if (s.db.find("companies", "PhoneNumber", phone) != null) {
                return error("The phone number +" + phone + " is already in use");
            }
            String code = String.format("%06d", RANDOM.nextInt(1_000_000));
            s.db.delete("phone_codes", "phoneNumber", phone);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("phoneNumber", phone);
            row.put("username", username);
            row.put("referralUsername", request.get("uuid"));
            row.put("code", code);
            row.put("verified", false);
            s.db.insert("phone_codes", null, row);
            System.out.println("[stand-in] SMS to +" + phone + ": your verification code is " + code);
            return ok("success", "A verification code was sent to +" + phone);
        });

        // Step 2: the code last sent to the phone marks it verified; any other is refused.
        s.route("verifyPhoneCode", request -> {
            String phone = request.require("phoneNumber");
            String code = request.require("verificationCode");
            Map<String, Object> row = s.db.find("phone_codes", "phoneNumber", phone);
            if (row == null || !code.equals(row.get("code"))) {
                return error("The verification code is wrong");
            }
            row.put("verified", true);
            return ok("success", "Your phone number +" + phone + " is verified");
        });

        // Step 3: a verified phone registers the company; it can log in from now on.
        s.route("registerCompany", request -> {
            String username = request.require("username");
            request.require("password");
            request.require("companyName");
            request.require("email");
            String phone = request.require("phoneNumber");
            request.require("address");
            request.require("picName");
            Map<String, Object> code = s.db.find("phone_codes", "phoneNumber", phone);
            if (code == null || !Boolean.TRUE.equals(code.get("verified")) || !username.equals(code.get("username"))) {
                return status(0, "The phone number +" + phone + " has not been verified");
            }
            if (s.db.find("companies", "UserName", username) != null) {
                return status(0, "The user name " + username + " is already in use");
            }
            Map<String, Object> company = CoreRoutes.createCompany(s, request.fields);
            company.put("ReferralUserName", code.get("referralUsername"));
            company.put("IsPhoneNumberVerified", "");   // verified: the app reads "" as verified
            s.db.delete("phone_codes", "phoneNumber", phone);
            sendVerificationLink(s, company);
            return status(1, "Successfully registered");
        });

        // Step 4: a new verification link for the company's email.
        s.route("sendEmailVerification", request -> {
            String username = request.require("userName");
            String email = request.require("email");
            Map<String, Object> company = s.db.find("companies", "UserName", username);
            if (company == null || !email.equalsIgnoreCase(String.valueOf(company.get("Email")))) {
                return error("No company " + username + " with the email " + email);
            }
            sendVerificationLink(s, company);
            return ok("message", "A verification link was sent to " + email);
        });

        // The link of the verification email: marks the email verified.
        s.route("verifyEmail", request -> {
            String token = request.require("token");
            Map<String, Object> link = s.db.find("email_links", "token", token);
            Map<String, Object> company = link == null ? null : s.db.find("companies", "UserName", link.get("username"));
            if (company == null) {
                return error("This verification link is not valid");
            }
            company.put("IsEmailVerified", "");   // the app reads "" as verified
            s.db.delete("email_links", "token", token);
            return ok("success", "The email " + company.get("Email") + " is verified");
        });

        // Password reset: a known user name with its email gets a reset link; others are refused.
        s.route("forgotPassword", request -> {
            String username = request.require("username");
            String email = request.require("email");
            Map<String, Object> company = s.db.find("companies", "UserName", username);
            if (company == null || !email.equalsIgnoreCase(String.valueOf(company.get("Email")))) {
                return status(0, "No account " + username + " with the email " + email);
            }
            String token = UUID.randomUUID().toString();
            System.out.println("[stand-in] email to " + email + ": reset your password at " + s.url() + "api/resetPassword?token=" + token);
            return status(1, "A link to reset the password was sent to " + email);
        });
    }

    private static void sendVerificationLink(StandInServer s, Map<String, Object> company) {
        String token = UUID.randomUUID().toString();
        Map<String, Object> link = new LinkedHashMap<>();
        link.put("token", token);
        link.put("username", company.get("UserName"));
        s.db.insert("email_links", null, link);
        System.out.println("[stand-in] email to " + company.get("Email") + ": verify your email at " + s.url() + "api/verifyEmail?token=" + token);
    }

    /** The success reply of the sign-up observers: an empty error and the message under key. */
    private static Map<String, Object> ok(String key, String message) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("error", "");
        reply.put(key, message);
        return reply;
    }

    private static Map<String, Object> error(String message) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("error", message);
        return reply;
    }

    /** The reply of the calls whose observers read "status" (1 = done) and "message". */
    private static Map<String, Object> status(int status, String message) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("status", status);
        reply.put("message", message);
        return reply;
    }
}
