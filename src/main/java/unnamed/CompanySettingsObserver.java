package unnamed;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.widget.SwitchCompat;

import app.network.api.Resource;
import app.main.core.data.helper.ext.ViewUtils;
import co.evnero.bosscompany.R;
import co.evnero.bosscompany.data.response.Branch;
import co.evnero.bosscompany.data.response.EmployeeTemplateResponse;
import co.evnero.bosscompany.data.response.Role;
import co.evnero.bosscompany.data.response.StatusResponse;
import co.evnero.bosscompany.module.settings.companysettings.CompanySettingsActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CompanySettingsObserver<T> implements i4.q.p {
    private final Object activity;
    private final int action;

    public CompanySettingsObserver(int action, Object activity) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object r) {
        boolean retVal, retVal2, retVal3;
        Resource it;
        switch (action){
            case 0:
                it = (Resource)r;
                ViewUtils.setGone((RelativeLayout)((CompanySettingsActivity)activity).findCachedView(R.id.loadingRl));
                retVal = false;
                if (it != null && (it.data != null || it.error != null)) {
                    if (it.getErrorMessage() == null) {
                        retVal = true;
                    } else {
                        Context context = (CompanySettingsActivity) activity;
                        String errorText = it.getErrorMessage();
                        q4.p.c.i.c(errorText);
                        q4.p.c.i.e(context, "context");
                        q4.p.c.i.e(errorText, "message");
                        i4.b.c.j.a builder = new i4.b.c.j.a(context);

                        String string = context.getString(R.string.request_error);
                        AlertController.b bVar = builder.a;
                        bVar.e = string;
                        bVar.g = errorText;
                        bVar.n = true;
                        builder.j(context.getString(R.string.close), null);
                        builder.a().show();
                    }
                }

                if (retVal) {
                    StatusResponse statusResponse = (StatusResponse) it.data;
                    if (statusResponse == null) {
                        return;
                    }

                    if (!q4.p.c.i.a(statusResponse.getError(), "")) {
                        String errorText;
                        Context context = (CompanySettingsActivity) activity;
                        String error = statusResponse.getError();
                        if (error != null) {
                            errorText = error;
                        } else {
                            errorText = "Failed to retrieve data";
                        }
                        q4.p.c.i.e(context, "context");
                        q4.p.c.i.e(errorText, "message");
                        i4.b.c.j.a builder = new i4.b.c.j.a(context);

                        String string = context.getString(R.string.request_error);
                        AlertController.b bVar = builder.a;
                        bVar.e = string;
                        bVar.g = errorText;
                        bVar.n = true;
                        builder.j(context.getString(R.string.close), null);
                        builder.a().show();
                        return;
                    }

                    if (statusResponse.getData() == null) {
                        return;
                    }

                    ((CompanySettingsActivity) activity).employeeTemplate = new j4.k.c.j().b(String.valueOf(statusResponse.getData()), EmployeeTemplateResponse.class);
                    EmployeeTemplateResponse employeeTemplate = ((CompanySettingsActivity) activity).employeeTemplate;

                    ((CompanySettingsActivity) activity).allowClocking.clear();
                    ((CompanySettingsActivity) activity).denyClocking.clear();


                    if (employeeTemplate != null) {
                        CompanySettingsActivity companySettingsActivity = ((CompanySettingsActivity) activity);
                        String companyRoleID = employeeTemplate.getCompanyRoleID();
                        if (companyRoleID == null) {
                            companyRoleID = "";
                        }
                        companySettingsActivity.companyRoleId = companyRoleID;

                        SwitchCompat isPhotoRequiredSc = (SwitchCompat) ((CompanySettingsActivity) activity).findCachedView(R.id.isPhotoRequiredSc);
                        q4.p.c.i.d(isPhotoRequiredSc, "isPhotoRequiredSc");
                        isPhotoRequiredSc.setChecked(q4.p.c.i.a(employeeTemplate.isPhotoRequired(), ""));

                        SwitchCompat isNotifClockingSc = (SwitchCompat) ((CompanySettingsActivity) activity).findCachedView(R.id.isNotifClockingSc);
                        q4.p.c.i.d(isNotifClockingSc, "isNotifClockingSc");
                        isNotifClockingSc.setChecked(q4.p.c.i.a(employeeTemplate.isNotifyClocking(), ""));

                        SwitchCompat isClockingOutsideBranchSc = (SwitchCompat) ((CompanySettingsActivity) activity).findCachedView(R.id.isClockingOutsideBranchSc);
                        q4.p.c.i.d(isClockingOutsideBranchSc, "isClockingOutsideBranchSc");
                        isClockingOutsideBranchSc.setChecked(q4.p.c.i.a(employeeTemplate.isAllowClockingOutsideBranch(), ""));

                        SwitchCompat isAutoApproveReqSc = (SwitchCompat) ((CompanySettingsActivity) activity).findCachedView(R.id.isAutoApproveReqSc);
                        q4.p.c.i.d(isAutoApproveReqSc, "isAutoApproveReqSc");
                        isAutoApproveReqSc.setChecked(q4.p.c.i.a(employeeTemplate.isAutoApproveClockingReq(), ""));

                        SwitchCompat isNotifTripSc = (SwitchCompat) ((CompanySettingsActivity) activity).findCachedView(R.id.isNotifTripSc);
                        q4.p.c.i.d(isNotifTripSc, "isNotifTripSc");
                        isNotifTripSc.setChecked(q4.p.c.i.a(employeeTemplate.isNotifyTrip(), ""));

                        SwitchCompat isSubadminSc = (SwitchCompat) ((CompanySettingsActivity) activity).findCachedView(R.id.isSubadminSc);
                        q4.p.c.i.d(isSubadminSc, "isSubadminSc");
                        isSubadminSc.setChecked(q4.p.c.i.a(employeeTemplate.isSubAdmin(), ""));

                        LinearLayout isAutoApproveReqLl = (LinearLayout) ((CompanySettingsActivity) activity).findCachedView(R.id.isAutoApproveReqLl);
                        retVal2 = q4.p.c.i.a(employeeTemplate.isAllowClockingOutsideBranch(), "");
                        if (retVal2) {
                            ViewUtils.makeVisible(isAutoApproveReqLl);
                        } else {
                            ViewUtils.setGone(isAutoApproveReqLl);
                        }

                        LinearLayout subAdminLl = (LinearLayout) ((CompanySettingsActivity) activity).findCachedView(R.id.subAdminLl);
                        retVal2 = q4.p.c.i.a(employeeTemplate.isSubAdmin(), "");
                        if (retVal2) {
                            ViewUtils.makeVisible(subAdminLl);
                        } else {
                            ViewUtils.setGone(subAdminLl);
                        }

                        RadioButton isAllowMultiClockRb = (RadioButton) ((CompanySettingsActivity) activity).findCachedView(R.id.isAllowMultiClockRb);
                        q4.p.c.i.d(isAllowMultiClockRb, "isAllowMultiClockRb");
                        isAllowMultiClockRb.setChecked(q4.p.c.i.a(employeeTemplate.isClockingAllBranch(), ""));

                        RadioButton isAllowClockingInBranchRb = (RadioButton) ((CompanySettingsActivity) activity).findCachedView(R.id.isAllowClockingInBranchRb);
                        q4.p.c.i.d(isAllowClockingInBranchRb, "isAllowClockingInBranchRb");
                        retVal3 = q4.p.c.i.a(employeeTemplate.isClockingAllBranch(), "");
                        retVal2 = retVal3 && q4.p.c.i.a(employeeTemplate.isAllowSelectedBranches(), "");
                        isAllowClockingInBranchRb.setChecked(retVal2);

                        RadioButton isDontAllowClockingInBranchRb = (RadioButton) ((CompanySettingsActivity) activity).findCachedView(R.id.isDontAllowClockingInBranchRb);
                        q4.p.c.i.d(isDontAllowClockingInBranchRb, "isDontAllowClockingInBranchRb");
                        retVal3 = q4.p.c.i.a(employeeTemplate.isClockingAllBranch(), "");
                        retVal2 = retVal3 && q4.p.c.i.a(employeeTemplate.isAllowSelectedBranches(), "");
                        isDontAllowClockingInBranchRb.setChecked(retVal2);

                        LinearLayout branchesAllowClockingLl = (LinearLayout) ((CompanySettingsActivity) activity).findCachedView(R.id.branchesAllowClockingLl);
                        retVal = q4.p.c.i.a(employeeTemplate.isClockingAllBranch(), "");
                        if (retVal) {
                            retVal = q4.p.c.i.a(employeeTemplate.isAllowSelectedBranches(), "");
                            if (retVal) {
                                ViewUtils.makeVisible(branchesAllowClockingLl);
                            } else {
                                ViewUtils.setGone(branchesAllowClockingLl);
                            }
                        } else {
                            ViewUtils.setGone(branchesAllowClockingLl);
                        }

                        LinearLayout branchesDontAllowClockingLl = (LinearLayout) ((CompanySettingsActivity) activity).findCachedView(R.id.branchesDontAllowClockingLl);
                        retVal = q4.p.c.i.a(employeeTemplate.isClockingAllBranch(), "");
                        if (retVal) {
                            retVal = q4.p.c.i.a(employeeTemplate.isAllowSelectedBranches(), "");
                            if (retVal) {
                                ViewUtils.makeVisible(branchesDontAllowClockingLl);
                            } else {
                                ViewUtils.setGone(branchesDontAllowClockingLl);
                            }
                        } else {
                            ViewUtils.setGone(branchesDontAllowClockingLl);
                        }

                        retVal = q4.p.c.i.a(employeeTemplate.isClockingAllBranch(), "");
                        if (retVal) {
                            retVal = q4.p.c.i.a(employeeTemplate.isAllowSelectedBranches(), "");
                            if (retVal) {
                                Iterable branches = employeeTemplate.getBranches();
                                if (branches != null) {
                                    for (String branchNo : (Iterable<String>) branches) {
                                        List<Branch> allowClocking = companySettingsActivity.allowClocking;

                                        // Look up the branch with this number among all branches
                                        Branch found = null;
                                        Iterator<Branch> branchIterator = companySettingsActivity.allBranches.iterator();
                                        while (branchIterator.hasNext()) {
                                            Branch candidate = branchIterator.next();
                                            if (q4.p.c.i.a(candidate.getBranchNo(), branchNo)) {
                                                found = candidate;
                                                break;
                                            }
                                        }

                                        if (found != null) {
                                            allowClocking.add(found);
                                        }
                                    }
                                }

                                TextView branchesAllowClockingTv = (TextView) ((CompanySettingsActivity) activity).findCachedView(R.id.branchesAllowClockingTv);
                                q4.p.c.i.d(branchesAllowClockingTv, "branchesAllowClockingTv");
                                List<Branch> allowedBranches = companySettingsActivity.allowClocking;
                                ArrayList<String> branchNames = new ArrayList<>(j4.z.a.a.n(allowedBranches, 10));
                                for (Branch branch : allowedBranches) {
                                    String branchName = branch.getBranchName();
                                    if (branchName == null) {
                                        branchName = "";
                                    }
                                    branchNames.add(branchName);
                                }

                                companySettingsActivity.setBranchesText(branchesAllowClockingTv, branchNames);
                            }
                        }

                        retVal = q4.p.c.i.a(employeeTemplate.isClockingAllBranch(), "");
                        if (retVal) {
                            retVal = q4.p.c.i.a(employeeTemplate.isAllowSelectedBranches(), "");
                            if (retVal) {
                                Iterable branchesNotAllowClocking = employeeTemplate.getBranchesNotAllowClocking();
                                if (branchesNotAllowClocking != null) {
                                    for (String branchNo : (Iterable<String>) branchesNotAllowClocking) {
                                        List<Branch> denyClocking = companySettingsActivity.denyClocking;

                                        // Look up the branch with this number among all branches
                                        Branch found = null;
                                        Iterator<Branch> branchIterator = companySettingsActivity.allBranches.iterator();
                                        while (branchIterator.hasNext()) {
                                            Branch candidate = branchIterator.next();
                                            if (q4.p.c.i.a(candidate.getBranchNo(), branchNo)) {
                                                found = candidate;
                                                break;
                                            }
                                        }

                                        if (found != null) {
                                            denyClocking.add(found);
                                        }
                                    }
                                }

                                TextView branchesDontAllowClockingTv = (TextView) ((CompanySettingsActivity) activity).findCachedView(R.id.branchesDontAllowClockingTv);
                                q4.p.c.i.d(branchesDontAllowClockingTv, "branchesDontAllowClockingTv");
                                List<Branch> deniedBranches = companySettingsActivity.denyClocking;
                                ArrayList<String> branchNames = new ArrayList<>(j4.z.a.a.n(deniedBranches, 10));
                                for (Branch branch : deniedBranches) {
                                    String branchName = branch.getBranchName();
                                    if (branchName == null) {
                                        branchName = "";
                                    }
                                    branchNames.add(branchName);
                                }

                                companySettingsActivity.setBranchesText(branchesDontAllowClockingTv, branchNames);
                            }
                        }

                        retVal = q4.p.c.i.a(employeeTemplate.isSubAdmin(), "");
                        if (retVal) {
                            TextView subAdminRoleTv = (TextView) ((CompanySettingsActivity) activity).findCachedView(R.id.subAdminRoleTv);
                            q4.p.c.i.d(subAdminRoleTv, "subAdminRoleTv");

                            Role selectedRole = null;
                            Iterator<Role> roleIterator = companySettingsActivity.roles.iterator();
                            while (roleIterator.hasNext()) {
                                Role role = roleIterator.next();
                                if (q4.p.c.i.a(role.getCompanyRoleID(), employeeTemplate.getCompanyRoleID())) {
                                    selectedRole = role;
                                    break;
                                }
                            }

                            subAdminRoleTv.setText(selectedRole != null ? selectedRole.getCompanyRoleName() : null);
                        }
                    }
                }

                ((SwitchCompat) ((CompanySettingsActivity) activity).findCachedView(R.id.isSubadminSc)).setOnCheckedChangeListener(new CompanySettingsSwitchListener(0, (CompanySettingsActivity) activity));
                ((SwitchCompat) ((CompanySettingsActivity) activity).findCachedView(R.id.isClockingOutsideBranchSc)).setOnCheckedChangeListener(new CompanySettingsSwitchListener(1, (CompanySettingsActivity) activity));
                break;
            case 1:
                it = (Resource)r;
                ViewUtils.setGone((RelativeLayout) ((CompanySettingsActivity) activity).findCachedView(R.id.loadingRl));
                retVal3 = false;
                if (it != null && (it.data != null || it.error != null)) {
                    if (it.getErrorMessage() != null) {
                        Context context = (CompanySettingsActivity) activity;
                        String errorText = it.getErrorMessage();
                        q4.p.c.i.c(errorText);
                        q4.p.c.i.e(context, "context");
                        q4.p.c.i.e(errorText, "message");
                        i4.b.c.j.a builder = new i4.b.c.j.a(context);

                        String string = context.getString(R.string.request_error);
                        AlertController.b bVar = builder.a;
                        bVar.e = string;
                        bVar.g = errorText;
                        bVar.n = true;
                        builder.j(context.getString(R.string.close), null);
                        builder.a().show();
                    } else {
                        retVal3 = true;
                    }
                }

                if (retVal3) {
                    StatusResponse response = (StatusResponse) it.data;
                    if (!q4.p.c.i.a(response != null ? response.getError() : null, "")) {
                        Context context = (CompanySettingsActivity) activity;
                        String errorText;
                        if (response == null || (errorText = response.getError()) == null) {
                            errorText = "Failed Save Employee Template";
                        }

                        q4.p.c.i.e(context, "context");
                        q4.p.c.i.e(errorText, "message");
                        i4.b.c.j.a builder = new i4.b.c.j.a(context);

                        String string = context.getString(R.string.request_error);
                        AlertController.b bVar = builder.a;
                        bVar.e = string;
                        bVar.g = errorText;
                        bVar.n = true;
                        builder.j(context.getString(R.string.close), null);
                        builder.a().show();
                    } else {
                        ViewUtils.showToast((CompanySettingsActivity) activity, R.string.success);
                    }
                }
                break;
            default:
                throw null;
        }
    }


}
