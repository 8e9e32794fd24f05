/*
 * Handles the clicks of the lead chooser screen. Codes 0 to 2 call the activity's applyFilter with
 * the all, lead-contact or company-contact filter. Code 3 sends to the contacts in the activity's
 * selectedContacts, and the path depends on its isSms flag and on how many contacts are selected.
 * SMS puts every phone number into one sms URI. Email with more than one recipient first launches
 * the Play services account picker with request code 1. Email with one or no recipients opens a
 * mail app chooser. Unknown codes throw a NullPointerException.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import app.ui.model.LeadItem;
import co.evnero.bosscompany.R;
import co.evnero.bosscompany.helper.enums.LeadBroadcastFilter;
import co.evnero.bosscompany.module.crm.leadsbook.ChooseLeadsActivity;

import java.io.Serializable;
import java.util.Iterator;

public final class ChooseLeadsClickListener implements View.OnClickListener {
    private final int action;
    private final Object activity;

    public ChooseLeadsClickListener(int action, Object activity) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        switch (action){
            case 0:
                ((ChooseLeadsActivity)activity).applyFilter(LeadBroadcastFilter.ALL);
                break;

            case 1:
                ((ChooseLeadsActivity)activity).applyFilter(LeadBroadcastFilter.LEAD_CONTACT);
                break;

            case 2:
                ((ChooseLeadsActivity)activity).applyFilter(LeadBroadcastFilter.COMPANY_CONTACT);
                break;

            case 3:

                // SMS path: each selected contact's phone number is appended followed by a
                // semicolon, so contacts A and B give "A;B;". This string becomes the recipient
                // part of the sms URI.
                if ((((ChooseLeadsActivity)activity)).isSms) {
                    StringBuilder to = new StringBuilder();
                    Iterator<LeadItem> iterator = (((ChooseLeadsActivity)activity)).selectedContacts.iterator();

                    while(iterator.hasNext()) {
                        to.append(iterator.next().getPhone()).append(";");
                    }

                    // Uri.fromParts treats the joined numbers as the scheme-specific part, and
                    // ACTION_VIEW on an sms URI opens a messaging app with the recipients filled
                    // in; it does not send anything.
                    Intent sendToIntent = new Intent("android.intent.action.VIEW", Uri.fromParts("sms", to.toString(), null));
                    (((ChooseLeadsActivity)activity)).startActivity(sendToIntent);
                } else if ((((ChooseLeadsActivity)activity)).selectedContacts.size() > 1) {
                    // Several recipients: open the Google account picker first
                    String[] accountTypesAllowed = new String[]{"com.google"};
                    Intent intent = new Intent();
                    com.google.android.gms.common.internal.Preconditions.checkArgument(true, "We only support hostedDomain filter for account chip styled account picker");
                    // The action and the explicit package target the Play services account
                    // chooser, so the intent only resolves when that package is installed.
                    // Otherwise startActivityForResult throws ActivityNotFoundException.
                    intent.setAction("com.google.android.gms.common.account.CHOOSE_ACCOUNT");
                    intent.setPackage("com.google.android.gms");
                    intent.putExtra("allowableAccounts", (Serializable) null);
                    // Only accounts of the Google type are offered in the picker.
                    intent.putExtra("allowableAccountTypes", accountTypesAllowed);
                    intent.putExtra("addAccountOptions", (Bundle) null);
                    intent.putExtra("selectedAccount", (Parcelable) null);
                    // With false here the picker need not prompt if it can settle on an account
                    // without asking.
                    intent.putExtra("alwaysPromptForAccount", false);
                    intent.putExtra("descriptionTextOverride", (String) null);
                    intent.putExtra("authTokenType", (String) null);
                    intent.putExtra("addAccountRequiredFeatures", (String[]) null);
                    intent.putExtra("setGmsCoreAccount", false);
                    intent.putExtra("overrideTheme", 0);
                    intent.putExtra("overrideCustomTheme", 0);
                    intent.putExtra("hostedDomainFilter", (String) null);
                    (((ChooseLeadsActivity)activity)).startActivityForResult(intent, 1);
                } else {
                    // The array has one slot per selected contact. Each slot is pre-filled, so no
                    // slot is left null even before the loop below writes it.
                    String[] email = new String[(((ChooseLeadsActivity)activity)).selectedContacts.size()];

                    for (int index = 0; index < email.length; ++index) {
                        email[index] = "";
                    }

                    int position = 0;
                    Iterator<LeadItem> contactIterator = (((ChooseLeadsActivity)activity)).selectedContacts.iterator();

                    while(contactIterator.hasNext()) {
                        String emails = contactIterator.next().getEmail();
                        // A contact without an email makes checkNotNull throw a
                        // NullPointerException, which aborts the whole send rather than skipping
                        // that contact.
                        kotlin.jvm.internal.Intrinsics.checkNotNull(emails);
                        email[position] = emails;
                        position++;
                    }

                    Intent sendToIntent = new Intent("android.intent.action.SEND");
                    // The message/rfc822 type narrows the chooser to apps that handle email.
                    sendToIntent.setType("message/rfc822");
                    // Every collected address goes into the EMAIL extra, so all recipients share a
                    // single message.
                    sendToIntent.putExtra("android.intent.extra.EMAIL", (String[])email);
                    (((ChooseLeadsActivity)activity)).startActivity(Intent.createChooser(sendToIntent, ((ChooseLeadsActivity)activity).getString(R.string.send_mail)));
                }

                break;

            default:
                throw null;
        }

    }

}
