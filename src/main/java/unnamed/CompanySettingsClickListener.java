/*
 * Handles one of two clicks on the company settings screen, chosen by kind. Kind 1 opens a dialog
 * for picking an outside-branch device and passes it the activity's current device ID. Kind 0
 * checks the form and saves it. First it makes sure that a sub-admin role and the chosen branch
 * lists are filled in when their controls are on. It stops at the first blank one and shows an
 * error dialog. It then turns switches and radio buttons into "1"/"0" strings, shows the loading
 * overlay, sets the activity's pending action to "save", and sends two repository updates: one for
 * company profile fields and one for clocking and notification settings. The activity's company
 * field must be set before a kind 0 click, or an uninitialized-property exception is thrown.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import app.network.api.UtilsKt;
import app.branch.CompanySettingsViewModel;
import app.branch.OutsideBranchDialog;
import app.branch.OutsideBranchSelectionListener;
import co.evnero.bosscompany.R;
import co.evnero.bosscompany.data.response.Branch;
import co.evnero.bosscompany.data.response.Company;
import co.evnero.bosscompany.module.settings.companysettings.CompanySettingsActivity;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * One class serves two buttons; the kind passed at construction decides the behavior, so a new
 * listener must be created for each button with the right kind.
 */
public final class CompanySettingsClickListener implements View.OnClickListener {
    /**
     * 0 runs validation and save, 1 opens the outside-branch dialog; any other value makes onClick
     * throw a NullPointerException.
     */
    public final int kind;
    /**
     * Cast to CompanySettingsActivity on both paths, so it must be that activity's instance or
     * onClick throws a ClassCastException.
     */
    public final Object owner;

    public CompanySettingsClickListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        String isAllowMultiClock;
        int kind = this.kind;
        if (kind != 0) {
            if (kind == 1) {
                CompanySettingsActivity companySettingsActivity = (CompanySettingsActivity) this.owner;
                int staticInit = CompanySettingsActivity.defaultCode;
                Objects.requireNonNull(companySettingsActivity);
                OutsideBranchDialog outsideBranchDialog = new OutsideBranchDialog(new OutsideBranchSelectionListener(companySettingsActivity));
                Bundle bundle = new Bundle();
                // The bundle key "deviceID" hands the dialog the device currently held by the
                // activity, so it can start from the present choice.
                bundle.putString("deviceID", companySettingsActivity.outsideBranchDeviceID);
                outsideBranchDialog.setArguments(bundle);
                // A null tag adds the fragment without a tag, so it cannot later be found by tag
                // through the fragment manager.
                outsideBranchDialog.show(companySettingsActivity.getSupportFragmentManager(), (String) null);
                return;
            }
            // throw null raises a NullPointerException for any kind other than 0 or 1.
            throw null;
        }
        CompanySettingsActivity companySettingsActivity2 = (CompanySettingsActivity) this.owner;
        int staticInit2 = CompanySettingsActivity.defaultCode;
        // Checks run in a fixed order (sub-admin role, allowed branches, disallowed branches).
        // Each returns after its dialog, so a click shows at most one error and sends nothing when
        // any check fails.
        SwitchCompat switchCompat = (SwitchCompat) companySettingsActivity2.findViewById(R.id.isSubadminSc);
        if (switchCompat.isChecked()) {
            TextView textView = (TextView) companySettingsActivity2.findViewById(R.id.subAdminRoleTv);
            CharSequence text = textView.getText();
            // isBlank treats empty text and whitespace-only text alike, so a label holding only
            // spaces fails the check just as an empty one does.
            if (StringsKt.isBlank(text)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(companySettingsActivity2);
                String title = companySettingsActivity2.getString(R.string.request_error);
                builder.setTitle(title);
                builder.setMessage(R.string.select_subadmin_role);
                builder.setCancelable(true);
                // With a null click listener, the close button only dismisses the dialog. The user
                // stays on the form with their inputs intact.
                builder.setPositiveButton(companySettingsActivity2.getString(R.string.close), null);
                builder.create().show();
                return;
            }
        }
        // The visible branch label decides whether this check passes, not the
        // allowClockingBranches list; that list is read only later, when the request is built.
        RadioButton radioButton = (RadioButton) companySettingsActivity2.findViewById(R.id.isAllowClockingInBranchRb);
        if (radioButton.isChecked()) {
            TextView textView2 = (TextView) companySettingsActivity2.findViewById(R.id.branchesAllowClockingTv);
            CharSequence text3 = textView2.getText();
            if (StringsKt.isBlank(text3)) {
                AlertDialog.Builder builder2 = new AlertDialog.Builder(companySettingsActivity2);
                String title2 = companySettingsActivity2.getString(R.string.request_error);
                builder2.setTitle(title2);
                builder2.setMessage(R.string.select_branch);
                builder2.setCancelable(true);
                builder2.setPositiveButton(companySettingsActivity2.getString(R.string.close), null);
                builder2.create().show();
                return;
            }
        }
        // Same check for the disallowed-branches mode, against its own label. Each radio button is
        // tested on its own, so each is checked only when it is selected.
        RadioButton radioButton2 = (RadioButton) companySettingsActivity2.findViewById(R.id.isDontAllowClockingInBranchRb);
        if (radioButton2.isChecked()) {
            TextView textView3 = (TextView) companySettingsActivity2.findViewById(R.id.branchesDontAllowClockingTv);
            CharSequence text5 = textView3.getText();
            if (StringsKt.isBlank(text5)) {
                AlertDialog.Builder builder3 = new AlertDialog.Builder(companySettingsActivity2);
                String title3 = companySettingsActivity2.getString(R.string.request_error);
                builder3.setTitle(title3);
                builder3.setMessage(R.string.select_branch);
                builder3.setCancelable(true);
                builder3.setPositiveButton(companySettingsActivity2.getString(R.string.close), null);
                builder3.create().show();
                return;
            }
        }
        // Flags go to the repository as strings, "1" for on and "0" for off; every switch and
        // radio below follows the same encoding.
        SwitchCompat switchCompat2 = (SwitchCompat) companySettingsActivity2.findViewById(R.id.isAllowMultiClockSc);
        if (switchCompat2.isChecked()) {
            isAllowMultiClock = "1";
        } else {
            isAllowMultiClock = "0";
        }
        SwitchCompat switchCompat3 = (SwitchCompat) companySettingsActivity2.findViewById(R.id.isSameBranchSc);
        String isSameBranch = switchCompat3.isChecked() ? "1" : "0";
        SwitchCompat switchCompat4 = (SwitchCompat) companySettingsActivity2.findViewById(R.id.isShowPhoneSc);
        String isShowPhone = switchCompat4.isChecked() ? "1" : "0";
        SwitchCompat switchCompat5 = (SwitchCompat) companySettingsActivity2.findViewById(R.id.isAllowViewSystemFolderSc);
        String isAllowViewSystemFolder = switchCompat5.isChecked() ? "1" : "0";
        SwitchCompat switchCompat6 = (SwitchCompat) companySettingsActivity2.findViewById(R.id.autoApproveBudgetSc);
        String autoApproveBudget = switchCompat6.isChecked() ? "1" : "0";
        // The overlay is shown before any request goes out, and this listener does not hide it
        // again.
        RelativeLayout relativeLayout = (RelativeLayout) companySettingsActivity2.findViewById(R.id.loadingRl);
        UtilsKt.makeVisible(relativeLayout);
        // Set before either update call, so any code that checks pendingAction during or after
        // those calls sees "save".
        companySettingsActivity2.pendingAction = "save";
        CompanySettingsViewModel viewModel = companySettingsActivity2.getViewModel();
        Company company = companySettingsActivity2.company;
        // Every read of company below is guarded. If the field is unset, the matching else branch
        // throws UninitializedPropertyAccessException naming "company". Null company fields are
        // sent as empty strings.
        if (company != null) {
            String companyName = company.getCompanyName();
            if (companyName == null) {
                companyName = "";
            }
            Company company2 = companySettingsActivity2.company;
            if (company2 != null) {
                String phoneNumber2 = company2.getPhoneNumber2();
                // A null or blank phoneNumber2 becomes "". A non-blank one is read again and sent
                // unchanged. For example, "   " is sent as "" while "021" is sent as "021".
                if (phoneNumber2 != null && !StringsKt.isBlank(phoneNumber2)) {
                    Company company3 = companySettingsActivity2.company;
                    if (company3 != null) {
                        String phoneNumber22 = company3.getPhoneNumber2();
                        phoneNumber2 = phoneNumber22 != null ? phoneNumber22 : "";
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("company");
                        throw null;
                    }
                } else {
                    phoneNumber2 = "";
                }
                Company company4 = companySettingsActivity2.company;
                if (company4 != null) {
                    String fax = company4.getFax();
                    // Fax follows the same rule: null or blank becomes "", otherwise the stored
                    // value is sent.
                    if (fax != null && !StringsKt.isBlank(fax)) {
                        Company company5 = companySettingsActivity2.company;
                        if (company5 != null) {
                            String fax2 = company5.getFax();
                            fax = fax2 != null ? fax2 : "";
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("company");
                            throw null;
                        }
                    } else {
                        fax = "";
                    }
                    Company company6 = companySettingsActivity2.company;
                    if (company6 != null) {
                        String address = company6.getAddress();
                        // Address follows the same rule as phone and fax.
                        if (address != null && !StringsKt.isBlank(address)) {
                            Company company7 = companySettingsActivity2.company;
                            if (company7 != null) {
                                String address2 = company7.getAddress();
                                address = address2 != null ? address2 : "";
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("company");
                                throw null;
                            }
                        } else {
                            address = "";
                        }
                        Company company8 = companySettingsActivity2.company;
                        if (company8 != null) {
                            // Unlike phone, fax and address, currencyID is replaced only when
                            // null. A blank currency string is passed through as it is.
                            String currencyID = company8.getCurrencyID();
                            if (currencyID == null) {
                                currencyID = "";
                            }
                            // Passed as the activity holds it, without the empty-string
                            // replacement used for the company fields.
                            String outsideBranchDeviceID = companySettingsActivity2.outsideBranchDeviceID;
                            Company company9 = companySettingsActivity2.company;
                            if (company9 != null) {
                                String picName = company9.getPicName();
                                if (picName == null) {
                                    picName = "";
                                }
                                Company company10 = companySettingsActivity2.company;
                                if (company10 != null) {
                                    String positionName = company10.getPositionName();
                                    if (positionName == null) {
                                        positionName = "";
                                    }
                                    // Throws a NullPointerException before the repository call if
                                    // getViewModel returned null.
                                    Objects.requireNonNull(viewModel);
                                    // The first request mixes profile fields with five switch
                                    // flags. Positional order must match the repository method's
                                    // parameters, because every argument is a String and a swap
                                    // would not be caught at compile time.
                                    viewModel.getSettingRepository().updateCompany(companyName, phoneNumber2, fax, address, isAllowMultiClock, isSameBranch, isShowPhone, isAllowViewSystemFolder, autoApproveBudget, currencyID, outsideBranchDeviceID, picName, positionName);
                                    RelativeLayout relativeLayout2 = (RelativeLayout) companySettingsActivity2.findViewById(R.id.loadingRl);
                                    UtilsKt.makeVisible(relativeLayout2);
                                    CompanySettingsViewModel viewModel2 = companySettingsActivity2.getViewModel();
                                    SwitchCompat switchCompat7 = (SwitchCompat) companySettingsActivity2.findViewById(R.id.isPhotoRequiredSc);
                                    String isPhotoRequired = switchCompat7.isChecked() ? "1" : "0";
                                    // This is the same sub-admin switch checked during validation,
                                    // so a role is present whenever this flag is "1".
                                    SwitchCompat switchCompat8 = (SwitchCompat) companySettingsActivity2.findViewById(R.id.isSubadminSc);
                                    String isSubAdmin = switchCompat8.isChecked() ? "1" : "0";
                                    // isClockingAllBranch comes from the isAllowMultiClockRb radio
                                    // button, which is a different view from the
                                    // isAllowMultiClockSc switch used for the first request.
                                    RadioButton radioButton3 = (RadioButton) companySettingsActivity2.findViewById(R.id.isAllowMultiClockRb);
                                    String isClockingAllBranch = radioButton3.isChecked() ? "1" : "0";
                                    SwitchCompat switchCompat9 = (SwitchCompat) companySettingsActivity2.findViewById(R.id.isNotifClockingSc);
                                    String isNotifyClocking = switchCompat9.isChecked() ? "1" : "0";
                                    SwitchCompat switchCompat10 = (SwitchCompat) companySettingsActivity2.findViewById(R.id.isNotifTripSc);
                                    String isNotifyTrip = switchCompat10.isChecked() ? "1" : "0";
                                    SwitchCompat switchCompat11 = (SwitchCompat) companySettingsActivity2.findViewById(R.id.isSubadminSc);
                                    // The role ID is sent only when sub-admin is on; otherwise an
                                    // empty string goes in its place.
                                    String companyRoleID = switchCompat11.isChecked() ? companySettingsActivity2.companyRoleID : "";
                                    RadioButton radioButton4 = (RadioButton) companySettingsActivity2.findViewById(R.id.isAllowClockingInBranchRb);
                                    List clockBranches;
                                    // In allow-selected mode, each Branch is mapped to its branch
                                    // number, with null numbers becoming "". For example, branches
                                    // numbered "B1" and null give ["B1", ""]. In any other mode,
                                    // an empty list is sent.
                                    if (radioButton4.isChecked()) {
                                        Iterable allowBranches = companySettingsActivity2.allowClockingBranches;
                                        // collectionSizeOrDefault presizes the list to the
                                        // collection's size, or to 10 when the iterable is not a
                                        // Collection.
                                        ArrayList allowBranchNos = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(allowBranches, 10));
                                        clockBranches = allowBranchNos;
                                        for (Branch branch : (Iterable<Branch>) allowBranches) {
                                            String branchNo = branch.getBranchNo();
                                            if (branchNo == null) {
                                                branchNo = "";
                                            }
                                            allowBranchNos.add(branchNo);
                                        }
                                    } else {
                                        clockBranches = EmptyList.INSTANCE;
                                    }
                                    RadioButton radioButton5 = (RadioButton) companySettingsActivity2.findViewById(R.id.isAllowClockingInBranchRb);
                                    // The same radio button decides both the list and this flag,
                                    // so the flag is "1" exactly when clockBranches was built from
                                    // allowClockingBranches.
                                    String isAllowSelectedBranches = radioButton5.isChecked() ? "1" : "0";
                                    RadioButton radioButton6 = (RadioButton) companySettingsActivity2.findViewById(R.id.isDontAllowClockingInBranchRb);
                                    List notAllowClockBranches;
                                    // Disallowed branch numbers are collected the same way from
                                    // dontAllowClockingBranches, again with null numbers becoming
                                    // "".
                                    if (radioButton6.isChecked()) {
                                        Iterable notAllowBranches = companySettingsActivity2.dontAllowClockingBranches;
                                        ArrayList notAllowBranchNos = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(notAllowBranches, 10));
                                        notAllowClockBranches = notAllowBranchNos;
                                        for (Branch branch : (Iterable<Branch>) notAllowBranches) {
                                            String branchNo = branch.getBranchNo();
                                            if (branchNo == null) {
                                                branchNo = "";
                                            }
                                            notAllowBranchNos.add(branchNo);
                                        }
                                    } else {
                                        notAllowClockBranches = EmptyList.INSTANCE;
                                    }
                                    SwitchCompat switchCompat12 = (SwitchCompat) companySettingsActivity2.findViewById(R.id.isClockingOutsideBranchSc);
                                    String isAllowClockingOutsideBranch = switchCompat12.isChecked() ? "1" : "0";
                                    SwitchCompat switchCompat13 = (SwitchCompat) companySettingsActivity2.findViewById(R.id.isAutoApproveReqSc);
                                    String isAutoApproveClockingReq = switchCompat13.isChecked() ? "1" : "0";
                                    Objects.requireNonNull(viewModel2);
                                    // The second request is issued right after the first, within
                                    // the same click, with nothing in this code waiting for the
                                    // first to finish.
                                    viewModel2.getSettingRepository().updateCompanySettings(isPhotoRequired, isSubAdmin, isClockingAllBranch, isNotifyClocking, isNotifyTrip, companyRoleID, clockBranches, isAllowSelectedBranches, notAllowClockBranches, isAllowClockingOutsideBranch, isAutoApproveClockingReq);
                                    return;
                                }
                                // These throw pairs are the else branches of the nested company
                                // checks above, from the innermost outward; each fires only when
                                // company is unset at that read.
                                Intrinsics.throwUninitializedPropertyAccessException("company");
                                throw null;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("company");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("company");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("company");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("company");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("company");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("company");
        throw null;
    }
}
