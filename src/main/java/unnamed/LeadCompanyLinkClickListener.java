/*
 * Click handler for LeadCompanyDetailsActivity; actionId picks one of eight actions on the lead
 * company shown there. The actions open a social address built from a string resource plus an
 * account value, open the company website, start the manage screen with the company serialized to
 * JSON, open the dialer, or offer a mail chooser. Any other actionId throws NullPointerException.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import co.evnero.bosscompany.R;
import co.evnero.bosscompany.module.crm.leadcompany.LeadCompanyDetailsActivity;
import co.evnero.bosscompany.module.crm.leadcompany.manage.ManageLeadCompanyActivity;

import com.google.gson.Gson;
import kotlin.jvm.internal.Intrinsics;

public final class LeadCompanyLinkClickListener implements View.OnClickListener {
    /**
     * Fixed at construction; values 0 through 7 are handled.
     */
    public final int actionId;
    public final Object host;

    public LeadCompanyLinkClickListener(int i, Object obj) {
        this.actionId = i;
        this.host = obj;
    }

    @Override
    public final void onClick(View v) {
        String str = "http://";
        Activity activity;
        Uri uri;
        Intent intent;
        switch (this.actionId) {
            case 0:
                activity = (LeadCompanyDetailsActivity) this.host;
                // Joins the resource string and the stored account with nothing between them, then
                // asks the system to view the result.
                uri = Uri.parse(((LeadCompanyDetailsActivity) this.host).getString(R.string.https_linkedin_com) + ((LeadCompanyDetailsActivity) this.host).getLeadCompany().getLinkedInAccount());
                activity.startActivity(new Intent("android.intent.action.VIEW", uri));
                return;
            case 1:
                activity = (LeadCompanyDetailsActivity) this.host;
                String websiteUrl = ((LeadCompanyDetailsActivity) this.host).getLeadCompany().getWebsiteUrl();
                // A null website address throws here, before any prefix check.
                Intrinsics.checkNotNull(websiteUrl);
                // Prefix "http://" unless the address already has an http or https scheme
                if (websiteUrl.startsWith(str)) {
                    websiteUrl = ((LeadCompanyDetailsActivity) this.host).getLeadCompany().getWebsiteUrl();
                } else {
                    websiteUrl = ((LeadCompanyDetailsActivity) this.host).getLeadCompany().getWebsiteUrl();
                    Intrinsics.checkNotNull(websiteUrl);
                    if (websiteUrl.startsWith("https://")) {
                        websiteUrl = ((LeadCompanyDetailsActivity) this.host).getLeadCompany().getWebsiteUrl();
                    } else {
                        websiteUrl = str + ((LeadCompanyDetailsActivity) this.host).getLeadCompany().getWebsiteUrl();
                    }
                }
                uri = Uri.parse(websiteUrl);
                activity.startActivity(new Intent("android.intent.action.VIEW", uri));
                return;
            case 2:
                Activity activity2 = (LeadCompanyDetailsActivity) this.host;
                intent = new Intent(activity2, ManageLeadCompanyActivity.class);
                // The whole company object is passed as a Gson JSON string under the extra key
                // "leadCompany".
                intent.putExtra("leadCompany", new Gson().toJson(((LeadCompanyDetailsActivity) this.host).getLeadCompany()));
                ((LeadCompanyDetailsActivity) this.host).startActivity(intent);
                return;
            case 3:
                activity = (LeadCompanyDetailsActivity) this.host;
                // The phone number goes into the URI's scheme-specific part and is handed to the
                // dial action, which opens the dialer rather than placing the call.
                uri = Uri.fromParts("", ((LeadCompanyDetailsActivity) this.host).getLeadCompany().getPhoneNumber(), null);
                activity.startActivity(new Intent("android.intent.action.DIAL", uri));
                return;
            case 4:
                Intent intent2 = new Intent("android.intent.action.SEND");
                intent2.setType("text/html");
                // EXTRA_EMAIL takes a string array, so the single address is wrapped in a
                // one-element array.
                intent2.putExtra("android.intent.extra.EMAIL", new String[]{((LeadCompanyDetailsActivity) this.host).getLeadCompany().getEmail()});
                Activity activity3 = (LeadCompanyDetailsActivity) this.host;
                // A chooser titled with send_mail lets the user pick which app sends the mail.
                activity3.startActivity(Intent.createChooser(intent2, activity3.getString(R.string.send_mail)));
                return;
            case 5:
                activity = (LeadCompanyDetailsActivity) this.host;
                // Cases 5 to 7 follow case 0: a resource string plus the matching account value,
                // opened with VIEW.
                uri = Uri.parse(((LeadCompanyDetailsActivity) this.host).getString(R.string.https_facebook_com) + ((LeadCompanyDetailsActivity) this.host).getLeadCompany().getFacebookAccount());
                activity.startActivity(new Intent("android.intent.action.VIEW", uri));
                return;
            case 6:
                activity = (LeadCompanyDetailsActivity) this.host;
                uri = Uri.parse(((LeadCompanyDetailsActivity) this.host).getString(R.string.https_twitter_com) + ((LeadCompanyDetailsActivity) this.host).getLeadCompany().getTwitterAccount());
                activity.startActivity(new Intent("android.intent.action.VIEW", uri));
                return;
            case 7:
                activity = (LeadCompanyDetailsActivity) this.host;
                uri = Uri.parse(((LeadCompanyDetailsActivity) this.host).getString(R.string.https_instagram_com) + ((LeadCompanyDetailsActivity) this.host).getLeadCompany().getInstagramAccount());
                activity.startActivity(new Intent("android.intent.action.VIEW", uri));
                return;
            // throw null raises NullPointerException for any unhandled actionId.
            default:
                throw null;
        }
    }
}
