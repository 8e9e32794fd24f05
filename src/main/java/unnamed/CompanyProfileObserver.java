/*
 * Turns each Resource delivered to this observer into screen updates on a CompanyProfileActivity,
 * with kind choosing between two handlers. Both handlers first hide the loading overlay, then show
 * an alert dialog when the resource carries a request error or the Company inside it reports its
 * own error. Kind 0 goes further on success: it stores the Company on the activity's company
 * field, fills every profile row, formats the phone, telephone and fax numbers, sets the
 * verification badges, and enables row editing for a matching role. It then shows a security
 * snackbar and attaches the pull-to-refresh listener. Kind 1 stops after the error handling, so
 * its success path only removes the overlay.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.network.api.Resource;
import app.network.api.UtilsKt;
import app.company.verify.RefreshListener;
import app.company.verify.RowClickListener;

import co.evnero.bosscompany.R;
import co.evnero.bosscompany.data.response.Company;
import co.evnero.bosscompany.module.settings.companyprofile.CompanyProfileActivity;

import com.google.android.material.snackbar.Snackbar;

import kotlin.jvm.internal.Intrinsics;

/**
 * Implements the raw Observer, so onChanged receives a plain Object and casts it to Resource
 * itself.
 */
public final class CompanyProfileObserver<T> implements Observer {
    /**
     * Kept as Object and cast to CompanyProfileActivity at every use, so any other type fails with
     * ClassCastException on the first change, not at construction.
     */
    public final Object target;
    /**
     * Selects the branch in onChanged: 0 runs the full profile render, 1 runs error handling only,
     * and any other value reaches the default case.
     */
    public final int kind;
    /**
     * Takes kind before target, the reverse of the field order above.
     */
    public CompanyProfileObserver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Each call is handled independently. Nothing from an earlier call is remembered here, so a
     * repeated success re-renders the rows and replaces the click and refresh listeners with new
     * instances.
     */
    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                Resource resource2 = (Resource) obj;
                RelativeLayout relativeLayout2 = (RelativeLayout) ((CompanyProfileActivity) this.target).findViewById(R.id.loadingRl);
                // The overlay is hidden before any check, so it disappears even when the resource
                // is null, empty or an error.
                UtilsKt.setGone(relativeLayout2);
                CompanyProfileActivity companyProfileActivity3 = (CompanyProfileActivity) this.target;
                // Stays true only for a non-null resource that holds data or a message and whose
                // getErrorMessage is null. For example, a resource with data set and no error
                // message keeps it true, while a null resource clears it without any dialog.
                boolean noRequestError = true;
                if (resource2 != null && (resource2.data != null || resource2.message != null)) {
                    if (resource2.getErrorMessage() != null) {
                        String errorMessage3 = resource2.getErrorMessage();
                        // The dialog is cancelable and its close button has a null listener, so
                        // both tapping outside and pressing close just dismiss it; nothing else
                        // reacts.
                        androidx.appcompat.app.AlertDialog.Builder mAlertBuilder3 = new androidx.appcompat.app.AlertDialog.Builder(companyProfileActivity3);
                        String contextString6 = companyProfileActivity3.getString(R.string.request_error);
                        mAlertBuilder3.setTitle(contextString6);
                        mAlertBuilder3.setMessage(errorMessage3);
                        mAlertBuilder3.setCancelable(true);
                        String contextString7 = companyProfileActivity3.getString(R.string.close);
                        mAlertBuilder3.setPositiveButton(contextString7, null);
                        mAlertBuilder3.create().show();
                        noRequestError = false;
                    }
                }
                else {
                    // A null resource, or one with neither data nor message, is dropped silently:
                    // no dialog and no render, only the hidden overlay.
                    noRequestError = false;
                }
                if (noRequestError) {
                    // resource2 is known to be non-null here, because the flag can only be true
                    // for a non-null resource.
                    Company company3 = (Company) resource2.data;
                    if (company3 != null) {
                        // A Company that reports its own error is shown as a dialog, and the
                        // method returns before the activity's company field or any row is
                        // touched. The previous profile, if any, stays on screen.
                        if (company3.getError() != null) {
                            CompanyProfileActivity companyProfileActivity4 = (CompanyProfileActivity) this.target;
                            String errorMessage4 = company3.getError();
                            // Falls back to the generic message if this second getError call
                            // returns null.
                            if (errorMessage4 == null) {
                                String contextString8 = ((CompanyProfileActivity) this.target).getString(R.string.dialog_something_wrong);
                                errorMessage4 = contextString8;
                            }
                            androidx.appcompat.app.AlertDialog.Builder mAlertBuilder4 = new androidx.appcompat.app.AlertDialog.Builder(companyProfileActivity4);
                            String contextString9 = companyProfileActivity4.getString(R.string.request_error);
                            mAlertBuilder4.setTitle(contextString9);
                            mAlertBuilder4.setMessage(errorMessage4);
                            mAlertBuilder4.setCancelable(true);
                            String contextString10 = companyProfileActivity4.getString(R.string.close);
                            mAlertBuilder4.setPositiveButton(contextString10, null);
                            mAlertBuilder4.create().show();
                            return;
                        }
                        CompanyProfileActivity companyProfileActivity5 = (CompanyProfileActivity) this.target;
                        Company data3 = (Company) resource2.data;
                        // Later steps read the Company back through the activity field instead of
                        // the local, so this assignment must come first or those reads would see
                        // the old value.
                        companyProfileActivity5.company = data3;
                        CompanyProfileActivity companyProfileActivity6 = (CompanyProfileActivity) this.target;
                        TextView textView = (TextView) companyProfileActivity6.findViewById(R.id.companyNameTv);
                        Company company4 = companyProfileActivity6.company;
                        textView.setText(company4.getCompanyName());
                        TextView textView2 = (TextView) companyProfileActivity6.findViewById(R.id.picNameTv);
                        Company company5 = companyProfileActivity6.company;
                        textView2.setText(company5.getPicName());
                        TextView textView3 = (TextView) companyProfileActivity6.findViewById(R.id.companyEmailTv);
                        Company company6 = companyProfileActivity6.company;
                        textView3.setText(company6.getEmail());
                        TextView textView4 = (TextView) companyProfileActivity6.findViewById(R.id.companyPhoneTv);
                        Company company7 = companyProfileActivity6.company;
                        String phoneNumber = company7.getPhoneNumber();
                        String phoneText;
                        // Null or blank values are passed to the view unchanged, unlike the
                        // telephone and fax rows, which show "-". A null therefore gives an empty
                        // mobile row.
                        if (phoneNumber != null && !kotlin.text.StringsKt.isBlank(phoneNumber)) {
                            // a matching first character is replaced by the +62 prefix, otherwise only "+" is prepended
                            if (Intrinsics.areEqual(String.valueOf(phoneNumber.charAt(0)), "")) {
                                // substring(1) drops the first character. A five-character value
                                // starting with the matched character becomes "+62 " plus its last
                                // four characters.
                                phoneText = "+62 " + phoneNumber.substring(1);
                            }
                            else {
                                // Any other non-blank value is only prefixed, so "8123" is shown
                                // as "+8123".
                                phoneText = "+" + phoneNumber;
                            }
                        }
                        else {
                            phoneText = phoneNumber;
                        }
                        textView4.setText(phoneText);
                        TextView textView5 = (TextView) companyProfileActivity6.findViewById(R.id.telephoneTv);
                        Company company8 = companyProfileActivity6.company;
                        String phoneNumber2 = company8.getPhoneNumber2();
                        String telephoneText;
                        // Same prefix rule as the mobile number. Only the empty fallback differs.
                        if (phoneNumber2 != null && !kotlin.text.StringsKt.isBlank(phoneNumber2)) {
                            if (Intrinsics.areEqual(String.valueOf(phoneNumber2.charAt(0)), "")) {
                                telephoneText = "+62 " + phoneNumber2.substring(1);
                            }
                            else {
                                telephoneText = "+" + phoneNumber2;
                            }
                        }
                        else {
                            // Null or blank telephone numbers show a dash placeholder.
                            telephoneText = "-";
                        }
                        textView5.setText(telephoneText);
                        TextView textView6 = (TextView) companyProfileActivity6.findViewById(R.id.faxTV);
                        Company company9 = companyProfileActivity6.company;
                        String fax = company9.getFax();
                        // Preset to the dash, so null or blank fax values need no else branch.
                        String faxText = "-";
                        if (fax != null && !kotlin.text.StringsKt.isBlank(fax)) {
                            if (Intrinsics.areEqual(String.valueOf(fax.charAt(0)), "")) {
                                faxText = "+62 " + fax.substring(1);
                            }
                            else {
                                faxText = "+" + fax;
                            }
                        }
                        textView6.setText(faxText);
                        TextView textView7 = (TextView) companyProfileActivity6.findViewById(R.id.positonNameTV);
                        Company company10 = companyProfileActivity6.company;
                        textView7.setText(company10.getPositionName());
                        TextView textView8 = (TextView) companyProfileActivity6.findViewById(R.id.addressTv);
                        Company company11 = companyProfileActivity6.company;
                        textView8.setText(company11.getAddress());
                        TextView textView9 = (TextView) companyProfileActivity6.findViewById(R.id.currencyTv);
                        Company company12 = companyProfileActivity6.company;
                        textView9.setText(company12.getCurrencyID());
                        // The icons and colours are loaded once here and then shared by the email
                        // and phone badges.
                        Drawable mVerifiedIcon = companyProfileActivity6.getDrawable(R.drawable.ic_round_verified_icon);
                        Drawable mUnverifiedIcon = companyProfileActivity6.getDrawable(R.drawable.ic_round_unverified_icon);
                        int mColorVerified = UtilsKt.contextColor(companyProfileActivity6, R.color.colorVerified);
                        int mColorUnverified = UtilsKt.contextColor(companyProfileActivity6, R.color.colorUnverified);
                        Company company13 = companyProfileActivity6.company;
                        // The PIC badge is hidden only when the name is non-null, does not contain
                        // the literal and does not equal it. Every other case, including a null
                        // name, makes the badge visible.
                        if (!(company13.getPicName() != null && company13.getPicName().contains("")) && !Intrinsics.areEqual(company13.getPicName(), "") && company13.getPicName() != null) {
                            TextView textView10 = (TextView) companyProfileActivity6.findViewById(R.id.isVerifyPICNameTv);
                            UtilsKt.setGone(textView10);
                        }
                        else {
                            TextView textView11 = (TextView) companyProfileActivity6.findViewById(R.id.isVerifyPICNameTv);
                            UtilsKt.makeVisible(textView11);
                        }
                        TextView textView12 = (TextView) companyProfileActivity6.findViewById(R.id.isVerifyEmailTv);
                        Company company14 = companyProfileActivity6.company;
                        // The email verified flag is compared with the same literal three times,
                        // once each for text, top icon and colour, so these must change together
                        // to stay consistent.
                        textView12.setText(Intrinsics.areEqual(company14.isEmailVerified(), "") ? companyProfileActivity6.getString(R.string.verified) : companyProfileActivity6.getString(R.string.unverified));
                        TextView textView13 = (TextView) companyProfileActivity6.findViewById(R.id.isVerifyEmailTv);
                        Company company15 = companyProfileActivity6.company;
                        // The relative variant places the icon in the top slot (start, top, end,
                        // bottom), which is the same visual spot the phone badge uses with the
                        // absolute variant below.
                        textView13.setCompoundDrawablesRelativeWithIntrinsicBounds((Drawable) null, Intrinsics.areEqual(company15.isEmailVerified(), "") ? mVerifiedIcon : mUnverifiedIcon, (Drawable) null, (Drawable) null);
                        TextView emailVerifyText = (TextView) companyProfileActivity6.findViewById(R.id.isVerifyEmailTv);
                        Company emailCompany = companyProfileActivity6.company;
                        emailVerifyText.setTextColor(Intrinsics.areEqual(emailCompany.isEmailVerified(), "") ? mColorVerified : mColorUnverified);
                        TextView textView14 = (TextView) companyProfileActivity6.findViewById(R.id.isVerifyPhoneTv);
                        Company company16 = companyProfileActivity6.company;
                        textView14.setText(Intrinsics.areEqual(company16.isPhoneNumberVerified(), "") ? companyProfileActivity6.getString(R.string.verified) : companyProfileActivity6.getString(R.string.unverified));
                        TextView phoneVerifyText = (TextView) companyProfileActivity6.findViewById(R.id.isVerifyPhoneTv);
                        Company company17 = companyProfileActivity6.company;
                        // Negated with the operands swapped, this still maps a match to the
                        // verified icon, the same as the email badge.
                        phoneVerifyText.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, !Intrinsics.areEqual(company17.isPhoneNumberVerified(), "") ? mUnverifiedIcon : mVerifiedIcon, (Drawable) null, (Drawable) null);
                        TextView textView15 = (TextView) companyProfileActivity6.findViewById(R.id.isVerifyPhoneTv);
                        Company company18 = companyProfileActivity6.company;
                        textView15.setTextColor(!Intrinsics.areEqual(company18.isPhoneNumberVerified(), "") ? mColorUnverified : mColorVerified);
                        // Editing is enabled only for a matching role. The header becomes visible
                        // and each of the nine rows gets its own RowClickListener. Other roles
                        // leave the header and the rows' listeners as they already were; nothing
                        // is reset here.
                        if (Intrinsics.areEqual(companyProfileActivity6.getViewModel().getSettingRepository().getRole(), "")) {
                            TextView textView16 = (TextView) companyProfileActivity6.findViewById(R.id.companyProfileHeaderTv);
                            UtilsKt.makeVisible(textView16);
                            ((RelativeLayout) companyProfileActivity6.findViewById(R.id.companyNameRl)).setOnClickListener(new RowClickListener(companyProfileActivity6));
                            ((RelativeLayout) companyProfileActivity6.findViewById(R.id.picNameRl)).setOnClickListener(new RowClickListener(companyProfileActivity6));
                            ((RelativeLayout) companyProfileActivity6.findViewById(R.id.emailRl)).setOnClickListener(new RowClickListener(companyProfileActivity6));
                            ((RelativeLayout) companyProfileActivity6.findViewById(R.id.phoneRL)).setOnClickListener(new RowClickListener(companyProfileActivity6));
                            ((RelativeLayout) companyProfileActivity6.findViewById(R.id.telephoneRl)).setOnClickListener(new RowClickListener(companyProfileActivity6));
                            ((RelativeLayout) companyProfileActivity6.findViewById(R.id.faxRl)).setOnClickListener(new RowClickListener(companyProfileActivity6));
                            ((RelativeLayout) companyProfileActivity6.findViewById(R.id.positonNameRl)).setOnClickListener(new RowClickListener(companyProfileActivity6));
                            ((RelativeLayout) companyProfileActivity6.findViewById(R.id.addressRl)).setOnClickListener(new RowClickListener(companyProfileActivity6));
                            ((RelativeLayout) companyProfileActivity6.findViewById(R.id.currencyRl)).setOnClickListener(new RowClickListener(companyProfileActivity6));
                        }
                        // The snackbar appears unless both flags match. For example, a matching
                        // phone with a non-matching email shows it, a non-matching phone always
                        // shows it, and two matches show nothing.
                        Company company19 = companyProfileActivity6.company;
                        if (Intrinsics.areEqual(company19.isPhoneNumberVerified(), "")) {
                            Company company20 = companyProfileActivity6.company;
                            if (!Intrinsics.areEqual(company20.isEmailVerified(), "")) {
                                // The duration argument 0 is Snackbar.LENGTH_LONG.
                                Snackbar.make((RelativeLayout) companyProfileActivity6.findViewById(R.id.companyProfileLayout), R.string.for_security_purpose, 0).show();
                            }
                        }
                        else {
                            Snackbar.make((RelativeLayout) companyProfileActivity6.findViewById(R.id.companyProfileLayout), R.string.for_security_purpose, 0).show();
                        }
                        ((SwipeRefreshLayout) companyProfileActivity6.findViewById(R.id.companySrl)).setOnRefreshListener(new RefreshListener(companyProfileActivity6));
                        return;
                    }
                    // Reached when the flag is true but data is null, for instance a resource
                    // carrying only a message. The return is silent, with no dialog and no render.
                    return;
                }
                return;
            // Shares the overlay and dialog handling of case 0, but a successful result updates
            // nothing else.
            case 1:
                Resource resource = (Resource) obj;
                RelativeLayout relativeLayout = (RelativeLayout) ((CompanyProfileActivity) this.target).findViewById(R.id.loadingRl);
                UtilsKt.setGone(relativeLayout);
                CompanyProfileActivity companyProfileActivity = (CompanyProfileActivity) this.target;
                // Uses 1 and 0 in place of the boolean flag of case 0, with the same meaning:
                // non-zero means the resource passed the request error checks.
                int noRequestErrorFlag;
                // A null resource, or one with neither data nor message, clears the flag with no
                // dialog, as in case 0.
                if (resource != null && (resource.data != null || resource.message != null)) {
                    if (resource.getErrorMessage() == null) {
                        noRequestErrorFlag = 1;
                    }
                    else {
                        String errorMessage = resource.getErrorMessage();
                        androidx.appcompat.app.AlertDialog.Builder mAlertBuilder = new androidx.appcompat.app.AlertDialog.Builder(companyProfileActivity);
                        String contextString = companyProfileActivity.getString(R.string.request_error);
                        mAlertBuilder.setTitle(contextString);
                        mAlertBuilder.setMessage(errorMessage);
                        mAlertBuilder.setCancelable(true);
                        String contextString2 = companyProfileActivity.getString(R.string.close);
                        mAlertBuilder.setPositiveButton(contextString2, null);
                        mAlertBuilder.create().show();
                        noRequestErrorFlag = 0;
                    }
                }
                else {
                    noRequestErrorFlag = 0;
                }
                if (noRequestErrorFlag != 0) {
                    Company company2 = (Company) resource.data;
                    // A null Company or one with no error just returns. Only a reported error
                    // reaches the dialog.
                    if (company2 != null && company2.getError() != null) {
                        CompanyProfileActivity companyProfileActivity2 = (CompanyProfileActivity) this.target;
                        String errorMessage2 = company2.getError();
                        // Same generic message fallback as case 0 if the repeated getError call
                        // returns null.
                        if (errorMessage2 == null) {
                            String contextString3 = ((CompanyProfileActivity) this.target).getString(R.string.dialog_something_wrong);
                            errorMessage2 = contextString3;
                        }
                        androidx.appcompat.app.AlertDialog.Builder mAlertBuilder2 = new androidx.appcompat.app.AlertDialog.Builder(companyProfileActivity2);
                        String contextString4 = companyProfileActivity2.getString(R.string.request_error);
                        mAlertBuilder2.setTitle(contextString4);
                        mAlertBuilder2.setMessage(errorMessage2);
                        mAlertBuilder2.setCancelable(true);
                        String contextString5 = companyProfileActivity2.getString(R.string.close);
                        mAlertBuilder2.setPositiveButton(contextString5, null);
                        mAlertBuilder2.create().show();
                        return;
                    }
                    // The success path ends here, leaving the activity's company field and views
                    // unchanged.
                    return;
                }
                return;
            default:
                // Throwing null raises a NullPointerException, so any kind other than 0 or 1 fails
                // on the first delivered value.
                throw null;
        }
    }
}
