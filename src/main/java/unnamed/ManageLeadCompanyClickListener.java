/*
 * One listener class serves five form buttons, chosen by mode. The industry button sends the
 * repository's industries and the current choice as JSON to LeadCompanyIndustryActivity, started
 * for a result with request code 2. Modes 1 and 2 both open the activity's location picker, while
 * 3 clears the location and refreshes the location buttons. Save reads every field through text
 * and phone, so blank fields become null and phone numbers carry their country code. A new company
 * is created at once; an existing one is edited only after a non-cancelable confirmation whose
 * buttons share a LeadCompanySaveHandler built from those values.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

import app.crm.leadcompany.picker.LeadCompanySaveHandler;
import co.evnero.bosscompany.R;
import co.evnero.bosscompany.data.response.LeadIndustry;
import co.evnero.bosscompany.module.crm.leadcompany.manage.LeadCompanyIndustryActivity;
import co.evnero.bosscompany.module.crm.leadcompany.manage.ManageLeadCompanyActivity;

import com.google.gson.Gson;
import com.hbb20.CountryCodePicker;
import com.xw.repo.XEditText;

/**
 * The lead company form's buttons; {@code mode} selects the button: 0 industry picker, 1 drop pin,
 * 2 edit location, 3 delete location, 4 save (create, or edit after confirming).
 */
public final class ManageLeadCompanyClickListener implements View.OnClickListener {
    public final int mode;
    public final ManageLeadCompanyActivity activity;

    public ManageLeadCompanyClickListener(int mode, ManageLeadCompanyActivity activity) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                List<LeadIndustry> industries = activity.getViewModel().getCrmRepository().getLeadIndustries();
                Intent intent = new Intent(activity, LeadCompanyIndustryActivity.class);
                // A null industry list is sent as an empty JSON array, so the picker always gets a
                // list.
                intent.putExtra("leadIndustry", new Gson().toJson(industries != null ? industries : new ArrayList<LeadIndustry>()));
                intent.putExtra("selectedIndustry", activity.getIndustry());
                // The picked industry comes back to the activity with request code 2.
                activity.startActivityForResult(intent, 2);
                return;
            case 1:
            case 2:
                activity.openLocationPicker();
                return;
            case 3:
                // The buttons are refreshed after the location is cleared, so they show the
                // no-location state.
                activity.setLocation(null);
                activity.updateLocationButtons();
                return;
            case 4:
                save();
                return;
            default:
                throw null;
        }
    }

    /** The trimmed text of the form's field [id], or null when it is blank. */
    private String text(int id) {
        // For example, "  Acme " gives "Acme", and a field holding only spaces gives null.
        String text = ((XEditText) activity.findViewById(id)).getTextTrimmed();
        return text.isEmpty() ? null : text;
    }

    /** A number with the country code picked beside it, as "code number"; null when blank. */
    private String phone(int codeId, int numberId) {
        String number = text(numberId);
        // For example, code 62 and number "811" give "62 811"; when the number is blank, the code
        // is dropped and null is returned.
        return number == null ? null : ((CountryCodePicker) activity.findViewById(codeId)).getSelectedCountryCode() + " " + number;
    }

    private void save() {
        // The name is only trimmed, not turned into null, so a blank name is sent as it is.
        String name = ((XEditText) activity.findViewById(R.id.leadCompanyNameXet)).getTextTrimmed();
        // Latitude and longitude are both null when no location is set; otherwise each is sent as
        // decimal text, such as -6.2 becoming "-6.2".
        String latitude = activity.getLocation() == null ? null : String.valueOf(activity.getLocation().latitude);
        String longitude = activity.getLocation() == null ? null : String.valueOf(activity.getLocation().longitude);
        String isPublic = ((CheckBox) activity.findViewById(R.id.leadPublicCompanyCheckBox)).isChecked() ? "" : null;
        // A form with no company loaded is in create mode.
        if (activity.getLeadCompany() == null) {
            // The overlay is shown before the create call starts.
            activity.findViewById(R.id.loadingRl).setVisibility(View.VISIBLE);
            activity.getViewModel().getCrmRepository().createLeadCompany(name, activity.getIndustry(),
                    phone(R.id.phoneCpp, R.id.leadPhoneNumberXet), phone(R.id.faxCpp, R.id.leadFaxXet),
                    text(R.id.leadEmailXet), text(R.id.leadAddressXet), latitude, longitude,
                    text(R.id.leadDomainNameXet), text(R.id.leadNumberOfEmployeeXet), text(R.id.leadYearFoundedXet),
                    text(R.id.leadAnnualRevenueXet), isPublic, text(R.id.leadCityXet), text(R.id.leadStateXet),
                    text(R.id.leadCountryXet), text(R.id.leadPostalCodeXet), text(R.id.leadAboutCompanyXet),
                    text(R.id.leadFacebookXet), text(R.id.leadTwitterXet), text(R.id.leadInstagramXet),
                    text(R.id.leadLinkedInXet), text(R.id.leadWebsiteXet));
            return;
        }
        // The handler captures every value now, when Save is tapped, so what is saved is what the
        // form held before the confirmation appeared.
        LeadCompanySaveHandler handler = new LeadCompanySaveHandler(activity, name, activity.getIndustry(),
                phone(R.id.phoneCpp, R.id.leadPhoneNumberXet), phone(R.id.faxCpp, R.id.leadFaxXet),
                text(R.id.leadEmailXet), text(R.id.leadAddressXet), latitude, longitude,
                text(R.id.leadDomainNameXet), text(R.id.leadNumberOfEmployeeXet), text(R.id.leadYearFoundedXet),
                text(R.id.leadAnnualRevenueXet), isPublic, text(R.id.leadCityXet), text(R.id.leadStateXet),
                text(R.id.leadCountryXet), text(R.id.leadPostalCodeXet), text(R.id.leadAboutCompanyXet),
                text(R.id.leadFacebookXet), text(R.id.leadTwitterXet), text(R.id.leadInstagramXet),
                text(R.id.leadLinkedInXet), text(R.id.leadWebsiteXet));
        // The dialog cannot be cancelled, so the user must answer Yes or No; both buttons get a
        // listener, told apart by kinds 0 and 1, that shares the handler and the same title and
        // message.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.edit_company)
                .setMessage(R.string.are_you_sure_you_want_to_edit_this_company)
                .setCancelable(false)
                .setPositiveButton(activity.getString(R.string.yes),
                        new ConfirmDialogClickListener(0, R.string.edit_company, R.string.are_you_sure_you_want_to_edit_this_company, activity, handler))
                .setNegativeButton(activity.getString(R.string.no),
                        new ConfirmDialogClickListener(1, R.string.edit_company, R.string.are_you_sure_you_want_to_edit_this_company, activity, handler))
                .create()
                .show();
    }
}
