package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertController;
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

public final class CompanySettingsClickListener implements View.OnClickListener {
    public final int kind;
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
                int staticInit = CompanySettingsActivity.STATIC_INIT;
                Objects.requireNonNull(companySettingsActivity);
                OutsideBranchDialog outsideBranchDialog = new OutsideBranchDialog(new OutsideBranchSelectionListener(companySettingsActivity));
                Bundle bundle = new Bundle();
                bundle.putString("deviceID", companySettingsActivity.outsideBranchDeviceID);
                outsideBranchDialog.setArguments(bundle);
                outsideBranchDialog.show(companySettingsActivity.getSupportFragmentManager(), (String) null);
                return;
            }
            throw null;
        }
        CompanySettingsActivity companySettingsActivity2 = (CompanySettingsActivity) this.owner;
        int staticInit2 = CompanySettingsActivity.STATIC_INIT;
        SwitchCompat switchCompat = (SwitchCompat) companySettingsActivity2.findViewCached(R.id.isSubadminSc);
        Intrinsics.d(switchCompat, "isSubadminSc");
        if (switchCompat.isChecked()) {
            TextView textView = (TextView) companySettingsActivity2.findViewCached(R.id.subAdminRoleTv);
            Intrinsics.d(textView, "subAdminRoleTv");
            CharSequence text = textView.getText();
            Intrinsics.d(text, "subAdminRoleTv.text");
            if (StringsKt.q(text)) {
                Intrinsics.e(companySettingsActivity2, "context");
                AlertDialog.Builder builder = new AlertDialog.Builder(companySettingsActivity2);
                String title = companySettingsActivity2.getString(R.string.request_error);
                AlertController.AlertParams params = builder.a;
                params.e = title;
                CharSequence text2 = params.a.getText(R.string.select_subadmin_role);
                AlertController.AlertParams params2 = builder.a;
                params2.g = text2;
                params2.n = true;
                builder.j(companySettingsActivity2.getString(R.string.close), null);
                builder.a().show();
                return;
            }
        }
        RadioButton radioButton = (RadioButton) companySettingsActivity2.findViewCached(R.id.isAllowClockingInBranchRb);
        Intrinsics.d(radioButton, "isAllowClockingInBranchRb");
        if (radioButton.isChecked()) {
            TextView textView2 = (TextView) companySettingsActivity2.findViewCached(R.id.branchesAllowClockingTv);
            Intrinsics.d(textView2, "branchesAllowClockingTv");
            CharSequence text3 = textView2.getText();
            Intrinsics.d(text3, "branchesAllowClockingTv.text");
            if (StringsKt.q(text3)) {
                Intrinsics.e(companySettingsActivity2, "context");
                AlertDialog.Builder builder2 = new AlertDialog.Builder(companySettingsActivity2);
                String title2 = companySettingsActivity2.getString(R.string.request_error);
                AlertController.AlertParams params3 = builder2.a;
                params3.e = title2;
                CharSequence text4 = params3.a.getText(R.string.select_branch);
                AlertController.AlertParams params4 = builder2.a;
                params4.g = text4;
                params4.n = true;
                builder2.j(companySettingsActivity2.getString(R.string.close), null);
                builder2.a().show();
                return;
            }
        }
        RadioButton radioButton2 = (RadioButton) companySettingsActivity2.findViewCached(R.id.isDontAllowClockingInBranchRb);
        Intrinsics.d(radioButton2, "isDontAllowClockingInBranchRb");
        if (radioButton2.isChecked()) {
            TextView textView3 = (TextView) companySettingsActivity2.findViewCached(R.id.branchesDontAllowClockingTv);
            Intrinsics.d(textView3, "branchesDontAllowClockingTv");
            CharSequence text5 = textView3.getText();
            Intrinsics.d(text5, "branchesDontAllowClockingTv.text");
            if (StringsKt.q(text5)) {
                Intrinsics.e(companySettingsActivity2, "context");
                AlertDialog.Builder builder3 = new AlertDialog.Builder(companySettingsActivity2);
                String title3 = companySettingsActivity2.getString(R.string.request_error);
                AlertController.AlertParams params5 = builder3.a;
                params5.e = title3;
                CharSequence text6 = params5.a.getText(R.string.select_branch);
                AlertController.AlertParams params6 = builder3.a;
                params6.g = text6;
                params6.n = true;
                builder3.j(companySettingsActivity2.getString(R.string.close), null);
                builder3.a().show();
                return;
            }
        }
        SwitchCompat switchCompat2 = (SwitchCompat) companySettingsActivity2.findViewCached(R.id.isAllowMultiClockSc);
        Intrinsics.d(switchCompat2, "isAllowMultiClockSc");
        if (switchCompat2.isChecked()) {
            isAllowMultiClock = "1";
        } else {
            isAllowMultiClock = "0";
        }
        SwitchCompat switchCompat3 = (SwitchCompat) companySettingsActivity2.findViewCached(R.id.isSameBranchSc);
        Intrinsics.d(switchCompat3, "isSameBranchSc");
        String isSameBranch = switchCompat3.isChecked() ? "1" : "0";
        SwitchCompat switchCompat4 = (SwitchCompat) companySettingsActivity2.findViewCached(R.id.isShowPhoneSc);
        Intrinsics.d(switchCompat4, "isShowPhoneSc");
        String isShowPhone = switchCompat4.isChecked() ? "1" : "0";
        SwitchCompat switchCompat5 = (SwitchCompat) companySettingsActivity2.findViewCached(R.id.isAllowViewSystemFolderSc);
        Intrinsics.d(switchCompat5, "isAllowViewSystemFolderSc");
        String isAllowViewSystemFolder = switchCompat5.isChecked() ? "1" : "0";
        SwitchCompat switchCompat6 = (SwitchCompat) companySettingsActivity2.findViewCached(R.id.autoApproveBudgetSc);
        Intrinsics.d(switchCompat6, "autoApproveBudgetSc");
        String autoApproveBudget = switchCompat6.isChecked() ? "1" : "0";
        RelativeLayout relativeLayout = (RelativeLayout) companySettingsActivity2.findViewCached(R.id.loadingRl);
        Intrinsics.d(relativeLayout, "loadingRl");
        UtilsKt.makeVisible(relativeLayout);
        companySettingsActivity2.actionType = "save";
        CompanySettingsViewModel viewModel = companySettingsActivity2.getViewModel();
        Company company = companySettingsActivity2.company;
        if (company != null) {
            String companyName = company.getCompanyName();
            if (companyName == null) {
                companyName = "";
            }
            Company company2 = companySettingsActivity2.company;
            if (company2 != null) {
                String phoneNumber2 = company2.getPhoneNumber2();
                if (phoneNumber2 != null && !StringsKt.q(phoneNumber2)) {
                    Company company3 = companySettingsActivity2.company;
                    if (company3 != null) {
                        String phoneNumber22 = company3.getPhoneNumber2();
                        phoneNumber2 = phoneNumber22 != null ? phoneNumber22 : "";
                    } else {
                        Intrinsics.l("company");
                        throw null;
                    }
                } else {
                    phoneNumber2 = "";
                }
                Company company4 = companySettingsActivity2.company;
                if (company4 != null) {
                    String fax = company4.getFax();
                    if (fax != null && !StringsKt.q(fax)) {
                        Company company5 = companySettingsActivity2.company;
                        if (company5 != null) {
                            String fax2 = company5.getFax();
                            fax = fax2 != null ? fax2 : "";
                        } else {
                            Intrinsics.l("company");
                            throw null;
                        }
                    } else {
                        fax = "";
                    }
                    Company company6 = companySettingsActivity2.company;
                    if (company6 != null) {
                        String address = company6.getAddress();
                        if (address != null && !StringsKt.q(address)) {
                            Company company7 = companySettingsActivity2.company;
                            if (company7 != null) {
                                String address2 = company7.getAddress();
                                address = address2 != null ? address2 : "";
                            } else {
                                Intrinsics.l("company");
                                throw null;
                            }
                        } else {
                            address = "";
                        }
                        Company company8 = companySettingsActivity2.company;
                        if (company8 != null) {
                            String currencyID = company8.getCurrencyID();
                            if (currencyID == null) {
                                currencyID = "";
                            }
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
                                    Objects.requireNonNull(viewModel);
                                    Intrinsics.e(companyName, "companyName");
                                    Intrinsics.e(phoneNumber2, "phoneNumber2");
                                    Intrinsics.e(fax, "");
                                    Intrinsics.e(address, "address");
                                    Intrinsics.e(isAllowMultiClock, "isAllowMultiClock");
                                    Intrinsics.e(isSameBranch, "isSameBranch");
                                    Intrinsics.e(isShowPhone, "isShowPhone");
                                    Intrinsics.e(isAllowViewSystemFolder, "isAllowViewSystemFolder");
                                    Intrinsics.e(autoApproveBudget, "autoApproveBudget");
                                    Intrinsics.e(currencyID, "currencyId");
                                    Intrinsics.e(outsideBranchDeviceID, "outsideBranchDeviceID");
                                    Intrinsics.e(picName, "");
                                    Intrinsics.e(positionName, "positionName");
                                    viewModel.repository.updateCompany(companyName, phoneNumber2, fax, address, isAllowMultiClock, isSameBranch, isShowPhone, isAllowViewSystemFolder, autoApproveBudget, currencyID, outsideBranchDeviceID, picName, positionName);
                                    RelativeLayout relativeLayout2 = (RelativeLayout) companySettingsActivity2.findViewCached(R.id.loadingRl);
                                    Intrinsics.d(relativeLayout2, "loadingRl");
                                    UtilsKt.makeVisible(relativeLayout2);
                                    CompanySettingsViewModel viewModel2 = companySettingsActivity2.getViewModel();
                                    SwitchCompat switchCompat7 = (SwitchCompat) companySettingsActivity2.findViewCached(R.id.isPhotoRequiredSc);
                                    Intrinsics.d(switchCompat7, "isPhotoRequiredSc");
                                    String isPhotoRequired = switchCompat7.isChecked() ? "1" : "0";
                                    SwitchCompat switchCompat8 = (SwitchCompat) companySettingsActivity2.findViewCached(R.id.isSubadminSc);
                                    Intrinsics.d(switchCompat8, "isSubadminSc");
                                    String isSubAdmin = switchCompat8.isChecked() ? "1" : "0";
                                    RadioButton radioButton3 = (RadioButton) companySettingsActivity2.findViewCached(R.id.isAllowMultiClockRb);
                                    Intrinsics.d(radioButton3, "isAllowMultiClockRb");
                                    String isClockingAllBranch = radioButton3.isChecked() ? "1" : "0";
                                    SwitchCompat switchCompat9 = (SwitchCompat) companySettingsActivity2.findViewCached(R.id.isNotifClockingSc);
                                    Intrinsics.d(switchCompat9, "isNotifClockingSc");
                                    String isNotifyClocking = switchCompat9.isChecked() ? "1" : "0";
                                    SwitchCompat switchCompat10 = (SwitchCompat) companySettingsActivity2.findViewCached(R.id.isNotifTripSc);
                                    Intrinsics.d(switchCompat10, "isNotifTripSc");
                                    String isNotifyTrip = switchCompat10.isChecked() ? "1" : "0";
                                    SwitchCompat switchCompat11 = (SwitchCompat) companySettingsActivity2.findViewCached(R.id.isSubadminSc);
                                    Intrinsics.d(switchCompat11, "isSubadminSc");
                                    String companyRoleID = switchCompat11.isChecked() ? companySettingsActivity2.companyRoleID : "";
                                    RadioButton radioButton4 = (RadioButton) companySettingsActivity2.findViewCached(R.id.isAllowClockingInBranchRb);
                                    Intrinsics.d(radioButton4, "isAllowClockingInBranchRb");
                                    List clockBranches;
                                    if (radioButton4.isChecked()) {
                                        Iterable allowBranches = companySettingsActivity2.allowClockingBranches;
                                        ArrayList allowBranchNos = new ArrayList<>(j4.z.a.a.n(allowBranches, 10));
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
                                    RadioButton radioButton5 = (RadioButton) companySettingsActivity2.findViewCached(R.id.isAllowClockingInBranchRb);
                                    Intrinsics.d(radioButton5, "isAllowClockingInBranchRb");
                                    String isAllowSelectedBranches = radioButton5.isChecked() ? "1" : "0";
                                    RadioButton radioButton6 = (RadioButton) companySettingsActivity2.findViewCached(R.id.isDontAllowClockingInBranchRb);
                                    Intrinsics.d(radioButton6, "isDontAllowClockingInBranchRb");
                                    List notAllowClockBranches;
                                    if (radioButton6.isChecked()) {
                                        Iterable notAllowBranches = companySettingsActivity2.notAllowClockingBranches;
                                        ArrayList notAllowBranchNos = new ArrayList<>(j4.z.a.a.n(notAllowBranches, 10));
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
                                    SwitchCompat switchCompat12 = (SwitchCompat) companySettingsActivity2.findViewCached(R.id.isClockingOutsideBranchSc);
                                    Intrinsics.d(switchCompat12, "isClockingOutsideBranchSc");
                                    String isAllowClockingOutsideBranch = switchCompat12.isChecked() ? "1" : "0";
                                    SwitchCompat switchCompat13 = (SwitchCompat) companySettingsActivity2.findViewCached(R.id.isAutoApproveReqSc);
                                    Intrinsics.d(switchCompat13, "isAutoApproveReqSc");
                                    String isAutoApproveClockingReq = switchCompat13.isChecked() ? "1" : "0";
                                    Objects.requireNonNull(viewModel2);
                                    Intrinsics.e(isPhotoRequired, "isPhotoRequired");
                                    Intrinsics.e(isSubAdmin, "isSubAdmin");
                                    Intrinsics.e(isClockingAllBranch, "isClockingAllBranch");
                                    Intrinsics.e(isNotifyClocking, "isNotifyClocking");
                                    Intrinsics.e(isNotifyTrip, "isNotifyTrip");
                                    Intrinsics.e(companyRoleID, "companyRoleID");
                                    Intrinsics.e(clockBranches, "clockBranches");
                                    Intrinsics.e(isAllowSelectedBranches, "isAllowSelectedBranches");
                                    Intrinsics.e(notAllowClockBranches, "notAllowClockBranches");
                                    Intrinsics.e(isAllowClockingOutsideBranch, "isAllowClockingOutsideBranch");
                                    Intrinsics.e(isAutoApproveClockingReq, "isAutoApproveClockingReq");
                                    viewModel2.repository.updateCompanySettings(isPhotoRequired, isSubAdmin, isClockingAllBranch, isNotifyClocking, isNotifyTrip, companyRoleID, clockBranches, isAllowSelectedBranches, notAllowClockBranches, isAllowClockingOutsideBranch, isAutoApproveClockingReq);
                                    return;
                                }
                                Intrinsics.l("company");
                                throw null;
                            }
                            Intrinsics.l("company");
                            throw null;
                        }
                        Intrinsics.l("company");
                        throw null;
                    }
                    Intrinsics.l("company");
                    throw null;
                }
                Intrinsics.l("company");
                throw null;
            }
            Intrinsics.l("company");
            throw null;
        }
        Intrinsics.l("company");
        throw null;
    }
}
