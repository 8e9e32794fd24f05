/*
 * Observes LiveData results for the company settings screen, and the action code picks which
 * result it handles. Code 0 receives the loaded employee template. It hides the loading overlay,
 * reports errors in a dialog and parses the template JSON into the activity's employeeTemplate. It
 * then refills the allowed and disallowed branch lists from allBranches and sets the switches,
 * radio buttons, panels and texts from the template. Code 1 receives the save result and shows
 * either an error dialog or a success toast. The activity's allBranches and roles lists must be
 * loaded before a code 0 result arrives, because the lookups only find entries already present
 * there.
 */
package unnamed;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import app.network.api.Resource;
import app.network.api.UtilsKt;
import co.evnero.bosscompany.R;
import co.evnero.bosscompany.data.response.Branch;
import co.evnero.bosscompany.data.response.EmployeeTemplateResponse;
import co.evnero.bosscompany.data.response.Role;
import co.evnero.bosscompany.data.response.StatusResponse;
import co.evnero.bosscompany.module.settings.companysettings.CompanySettingsActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CompanySettingsObserver<T> implements androidx.lifecycle.Observer<Object> {
    /**
     * Held as Object and cast to CompanySettingsActivity on every use, so passing any other type
     * fails with ClassCastException at the first callback.
     */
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
                // A null result is allowed: it skips both the dialog and the update, and still
                // reaches the listener setup at the end of this case.
                it = (Resource)r;
                // The loading overlay is hidden before any check, so it disappears on errors and
                // on empty results as well as on success.
                UtilsKt.setGone((RelativeLayout)((CompanySettingsActivity)activity).findViewById(R.id.loadingRl));
                retVal = false;
                // A result is acted on only when it carries data or a message. A Resource with
                // neither is ignored without any dialog.
                if (it != null && (it.data != null || it.message != null)) {
                    // A non-null error message shows a dialog titled request_error with a Close
                    // button that only dismisses it. Only results without an error message go on
                    // to the data path.
                    if (it.getErrorMessage() == null) {
                        retVal = true;
                    } else {
                        Context context = (CompanySettingsActivity) activity;
                        String errorText = it.getErrorMessage();
                        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);

                        String string = context.getString(R.string.request_error);
                        builder.setTitle(string);
                        builder.setMessage(errorText);
                        builder.setCancelable(true);
                        builder.setPositiveButton(context.getString(R.string.close), null);
                        builder.create().show();
                    }
                }

                if (retVal) {
                    // The payload is cast to StatusResponse, so any other payload type throws
                    // ClassCastException here.
                    StatusResponse statusResponse = (StatusResponse) it.data;
                    if (statusResponse == null) {
                        // This return and the two below leave onChanged before the switch
                        // listeners at the end of the case are installed.
                        return;
                    }

                    // The server error must match the literal compared here for processing to
                    // continue. A null error also fails the check and falls back to the text
                    // "Failed to retrieve data" in the dialog.
                    if (!kotlin.jvm.internal.Intrinsics.areEqual(statusResponse.getError(), "")) {
                        String errorText;
                        Context context = (CompanySettingsActivity) activity;
                        String error = statusResponse.getError();
                        if (error != null) {
                            errorText = error;
                        } else {
                            errorText = "Failed to retrieve data";
                        }
                        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);

                        String string = context.getString(R.string.request_error);
                        builder.setTitle(string);
                        builder.setMessage(errorText);
                        builder.setCancelable(true);
                        builder.setPositiveButton(context.getString(R.string.close), null);
                        builder.create().show();
                        return;
                    }

                    // A status with no data field ends the update here, leaving the previous
                    // template and branch lists untouched.
                    if (statusResponse.getData() == null) {
                        return;
                    }

                    ((CompanySettingsActivity) activity).employeeTemplate = new com.google.gson.Gson().fromJson(String.valueOf(statusResponse.getData()), EmployeeTemplateResponse.class);
                    // The data is turned into text with String.valueOf and parsed by Gson, so its
                    // string form must be the JSON of an EmployeeTemplateResponse. Malformed text
                    // throws JsonSyntaxException, and a parse that yields null skips the whole UI
                    // update below.
                    EmployeeTemplateResponse employeeTemplate = ((CompanySettingsActivity) activity).employeeTemplate;

                    ((CompanySettingsActivity) activity).allowClockingBranches.clear();
                    ((CompanySettingsActivity) activity).dontAllowClockingBranches.clear();


                    // The two branch lists have just been cleared, so each result rebuilds them
                    // from scratch instead of appending duplicates. If the template is null they
                    // are left empty.
                    if (employeeTemplate != null) {
                        CompanySettingsActivity companySettingsActivity = ((CompanySettingsActivity) activity);
                        String companyRoleID = employeeTemplate.getCompanyRoleID();
                        // A missing role ID is stored as an empty string, so companyRoleID on the
                        // activity is never null after a template loads.
                        if (companyRoleID == null) {
                            companyRoleID = "";
                        }
                        companySettingsActivity.companyRoleID = companyRoleID;

                        SwitchCompat isPhotoRequiredSc = (SwitchCompat) ((CompanySettingsActivity) activity).findViewById(R.id.isPhotoRequiredSc);
                        // Each switch is checked exactly when its template flag matches the
                        // compared literal. A null flag fails areEqual and leaves the switch
                        // unchecked.
                        isPhotoRequiredSc.setChecked(kotlin.jvm.internal.Intrinsics.areEqual(employeeTemplate.isPhotoRequired(), ""));

                        SwitchCompat isNotifClockingSc = (SwitchCompat) ((CompanySettingsActivity) activity).findViewById(R.id.isNotifClockingSc);
                        isNotifClockingSc.setChecked(kotlin.jvm.internal.Intrinsics.areEqual(employeeTemplate.isNotifyClocking(), ""));

                        SwitchCompat isClockingOutsideBranchSc = (SwitchCompat) ((CompanySettingsActivity) activity).findViewById(R.id.isClockingOutsideBranchSc);
                        isClockingOutsideBranchSc.setChecked(kotlin.jvm.internal.Intrinsics.areEqual(employeeTemplate.isAllowClockingOutsideBranch(), ""));

                        SwitchCompat isAutoApproveReqSc = (SwitchCompat) ((CompanySettingsActivity) activity).findViewById(R.id.isAutoApproveReqSc);
                        isAutoApproveReqSc.setChecked(kotlin.jvm.internal.Intrinsics.areEqual(employeeTemplate.isAutoApproveClockingReq(), ""));

                        SwitchCompat isNotifTripSc = (SwitchCompat) ((CompanySettingsActivity) activity).findViewById(R.id.isNotifTripSc);
                        isNotifTripSc.setChecked(kotlin.jvm.internal.Intrinsics.areEqual(employeeTemplate.isNotifyTrip(), ""));

                        SwitchCompat isSubadminSc = (SwitchCompat) ((CompanySettingsActivity) activity).findViewById(R.id.isSubadminSc);
                        isSubadminSc.setChecked(kotlin.jvm.internal.Intrinsics.areEqual(employeeTemplate.isSubAdmin(), ""));

                        LinearLayout isAutoApproveReqLl = (LinearLayout) ((CompanySettingsActivity) activity).findViewById(R.id.isAutoApproveReqLl);
                        // The auto-approval panel uses the same test as the outside-branch switch,
                        // so the panel and that switch always agree after a load.
                        retVal2 = kotlin.jvm.internal.Intrinsics.areEqual(employeeTemplate.isAllowClockingOutsideBranch(), "");
                        if (retVal2) {
                            UtilsKt.makeVisible(isAutoApproveReqLl);
                        } else {
                            UtilsKt.setGone(isAutoApproveReqLl);
                        }

                        LinearLayout subAdminLl = (LinearLayout) ((CompanySettingsActivity) activity).findViewById(R.id.subAdminLl);
                        // The sub-admin panel follows the sub-admin flag, matching the
                        // isSubadminSc switch set just above.
                        retVal2 = kotlin.jvm.internal.Intrinsics.areEqual(employeeTemplate.isSubAdmin(), "");
                        if (retVal2) {
                            UtilsKt.makeVisible(subAdminLl);
                        } else {
                            UtilsKt.setGone(subAdminLl);
                        }

                        RadioButton isAllowMultiClockRb = (RadioButton) ((CompanySettingsActivity) activity).findViewById(R.id.isAllowMultiClockRb);
                        // The multi-clock radio depends only on the all-branches flag.
                        isAllowMultiClockRb.setChecked(kotlin.jvm.internal.Intrinsics.areEqual(employeeTemplate.isClockingAllBranch(), ""));

                        RadioButton isAllowClockingInBranchRb = (RadioButton) ((CompanySettingsActivity) activity).findViewById(R.id.isAllowClockingInBranchRb);
                        retVal3 = kotlin.jvm.internal.Intrinsics.areEqual(employeeTemplate.isClockingAllBranch(), "");
                        // This radio needs both the all-branches and the selected-branches flags
                        // to match. The && does not call isAllowSelectedBranches when the first
                        // test already failed.
                        retVal2 = retVal3 && kotlin.jvm.internal.Intrinsics.areEqual(employeeTemplate.isAllowSelectedBranches(), "");
                        isAllowClockingInBranchRb.setChecked(retVal2);

                        RadioButton isDontAllowClockingInBranchRb = (RadioButton) ((CompanySettingsActivity) activity).findViewById(R.id.isDontAllowClockingInBranchRb);
                        // The same two-flag condition as the radio above decides this radio's
                        // checked state.
                        retVal3 = kotlin.jvm.internal.Intrinsics.areEqual(employeeTemplate.isClockingAllBranch(), "");
                        retVal2 = retVal3 && kotlin.jvm.internal.Intrinsics.areEqual(employeeTemplate.isAllowSelectedBranches(), "");
                        isDontAllowClockingInBranchRb.setChecked(retVal2);

                        LinearLayout branchesAllowClockingLl = (LinearLayout) ((CompanySettingsActivity) activity).findViewById(R.id.branchesAllowClockingLl);
                        // The panel is shown only when both flags match. Every failing path calls
                        // setGone, so a panel left visible by an earlier result is hidden again.
                        retVal = kotlin.jvm.internal.Intrinsics.areEqual(employeeTemplate.isClockingAllBranch(), "");
                        if (retVal) {
                            retVal = kotlin.jvm.internal.Intrinsics.areEqual(employeeTemplate.isAllowSelectedBranches(), "");
                            if (retVal) {
                                UtilsKt.makeVisible(branchesAllowClockingLl);
                            } else {
                                UtilsKt.setGone(branchesAllowClockingLl);
                            }
                        } else {
                            UtilsKt.setGone(branchesAllowClockingLl);
                        }

                        // Visibility of the disallowed-branches panel is decided by the same
                        // nested pair of flag tests.
                        LinearLayout branchesDontAllowClockingLl = (LinearLayout) ((CompanySettingsActivity) activity).findViewById(R.id.branchesDontAllowClockingLl);
                        retVal = kotlin.jvm.internal.Intrinsics.areEqual(employeeTemplate.isClockingAllBranch(), "");
                        if (retVal) {
                            retVal = kotlin.jvm.internal.Intrinsics.areEqual(employeeTemplate.isAllowSelectedBranches(), "");
                            if (retVal) {
                                UtilsKt.makeVisible(branchesDontAllowClockingLl);
                            } else {
                                UtilsKt.setGone(branchesDontAllowClockingLl);
                            }
                        } else {
                            UtilsKt.setGone(branchesDontAllowClockingLl);
                        }

                        // Refills allowClockingBranches by mapping each branch number in the
                        // template to the first Branch in allBranches with that number. Numbers
                        // with no match are dropped: template numbers "3" and "9" with only branch
                        // 3 in allBranches give a single entry.
                        retVal = kotlin.jvm.internal.Intrinsics.areEqual(employeeTemplate.isClockingAllBranch(), "");
                        if (retVal) {
                            retVal = kotlin.jvm.internal.Intrinsics.areEqual(employeeTemplate.isAllowSelectedBranches(), "");
                            if (retVal) {
                                Iterable branches = employeeTemplate.getBranches();
                                if (branches != null) {
                                    for (String branchNo : (Iterable<String>) branches) {
                                        List<Branch> allowClocking = companySettingsActivity.allowClockingBranches;

                                        // Look up the branch with this number among all branches
                                        Branch found = null;
                                        // A linear scan for each template entry, so the work grows
                                        // with template branches times allBranches.
                                        Iterator<Branch> branchIterator = companySettingsActivity.allBranches.iterator();
                                        while (branchIterator.hasNext()) {
                                            Branch candidate = branchIterator.next();
                                            if (kotlin.jvm.internal.Intrinsics.areEqual(candidate.getBranchNo(), branchNo)) {
                                                found = candidate;
                                                break;
                                            }
                                        }

                                        if (found != null) {
                                            allowClocking.add(found);
                                        }
                                    }
                                }

                                TextView branchesAllowClockingTv = (TextView) ((CompanySettingsActivity) activity).findViewById(R.id.branchesAllowClockingTv);
                                List<Branch> allowedBranches = companySettingsActivity.allowClockingBranches;
                                // collectionSizeOrDefault returns the list's size as the initial
                                // capacity, using 10 only for a non-Collection iterable.
                                ArrayList<String> branchNames = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(allowedBranches, 10));
                                for (Branch branch : allowedBranches) {
                                    String branchName = branch.getBranchName();
                                    // A null branch name is replaced by an empty string, so
                                    // showBranchNames receives one non-null name per matched
                                    // branch, in template order.
                                    if (branchName == null) {
                                        branchName = "";
                                    }
                                    branchNames.add(branchName);
                                }

                                companySettingsActivity.showBranchNames(branchesAllowClockingTv, branchNames);
                            }
                        }

                        // The disallowed list is rebuilt under the same condition and in the same
                        // way, but from getBranchesNotAllowClocking into
                        // dontAllowClockingBranches.
                        retVal = kotlin.jvm.internal.Intrinsics.areEqual(employeeTemplate.isClockingAllBranch(), "");
                        if (retVal) {
                            retVal = kotlin.jvm.internal.Intrinsics.areEqual(employeeTemplate.isAllowSelectedBranches(), "");
                            if (retVal) {
                                // A null list of disallowed numbers leaves the list empty, but its
                                // text view is still refreshed with no names.
                                Iterable branchesNotAllowClocking = employeeTemplate.getBranchesNotAllowClocking();
                                if (branchesNotAllowClocking != null) {
                                    for (String branchNo : (Iterable<String>) branchesNotAllowClocking) {
                                        List<Branch> denyClocking = companySettingsActivity.dontAllowClockingBranches;

                                        // Look up the branch with this number among all branches
                                        Branch found = null;
                                        Iterator<Branch> branchIterator = companySettingsActivity.allBranches.iterator();
                                        while (branchIterator.hasNext()) {
                                            Branch candidate = branchIterator.next();
                                            if (kotlin.jvm.internal.Intrinsics.areEqual(candidate.getBranchNo(), branchNo)) {
                                                found = candidate;
                                                break;
                                            }
                                        }

                                        if (found != null) {
                                            denyClocking.add(found);
                                        }
                                    }
                                }

                                TextView branchesDontAllowClockingTv = (TextView) ((CompanySettingsActivity) activity).findViewById(R.id.branchesDontAllowClockingTv);
                                List<Branch> deniedBranches = companySettingsActivity.dontAllowClockingBranches;
                                ArrayList<String> branchNames = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(deniedBranches, 10));
                                for (Branch branch : deniedBranches) {
                                    String branchName = branch.getBranchName();
                                    if (branchName == null) {
                                        branchName = "";
                                    }
                                    branchNames.add(branchName);
                                }

                                companySettingsActivity.showBranchNames(branchesDontAllowClockingTv, branchNames);
                            }
                        }

                        // The role text is filled only when the sub-admin flag matches. It uses
                        // the first role in the activity's roles whose ID equals the template's
                        // role ID.
                        retVal = kotlin.jvm.internal.Intrinsics.areEqual(employeeTemplate.isSubAdmin(), "");
                        if (retVal) {
                            TextView subAdminRoleTv = (TextView) ((CompanySettingsActivity) activity).findViewById(R.id.subAdminRoleTv);

                            Role selectedRole = null;
                            Iterator<Role> roleIterator = companySettingsActivity.roles.iterator();
                            while (roleIterator.hasNext()) {
                                Role role = roleIterator.next();
                                if (kotlin.jvm.internal.Intrinsics.areEqual(role.getCompanyRoleID(), employeeTemplate.getCompanyRoleID())) {
                                    selectedRole = role;
                                    break;
                                }
                            }

                            // With no matching role the text is set to null, which a TextView
                            // shows as empty.
                            subAdminRoleTv.setText(selectedRole != null ? selectedRole.getCompanyRoleName() : null);
                        }
                    }
                }

                ((SwitchCompat) ((CompanySettingsActivity) activity).findViewById(R.id.isSubadminSc)).setOnCheckedChangeListener(new CompanySettingsSwitchListener(0, (CompanySettingsActivity) activity));
                ((SwitchCompat) ((CompanySettingsActivity) activity).findViewById(R.id.isClockingOutsideBranchSc)).setOnCheckedChangeListener(new CompanySettingsSwitchListener(1, (CompanySettingsActivity) activity));
                // The two listeners just above are attached after every setChecked call, so
                // loading the template does not fire them. The early returns for null data, a
                // server error or a missing payload leave before this point, and in those cases no
                // listeners are attached during this callback.
                break;
            case 1:
                // Code 1 handles the result of saving the employee template, with the same overlay
                // hiding and Resource gating as code 0.
                it = (Resource)r;
                UtilsKt.setGone((RelativeLayout) ((CompanySettingsActivity) activity).findViewById(R.id.loadingRl));
                retVal3 = false;
                if (it != null && (it.data != null || it.message != null)) {
                    if (it.getErrorMessage() != null) {
                        Context context = (CompanySettingsActivity) activity;
                        String errorText = it.getErrorMessage();
                        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);

                        String string = context.getString(R.string.request_error);
                        builder.setTitle(string);
                        builder.setMessage(errorText);
                        builder.setCancelable(true);
                        builder.setPositiveButton(context.getString(R.string.close), null);
                        builder.create().show();
                    } else {
                        retVal3 = true;
                    }
                }

                if (retVal3) {
                    StatusResponse response = (StatusResponse) it.data;
                    // A null response also takes the error branch, because its error is treated as
                    // null and areEqual(null, literal) is false. The dialog then shows "Failed
                    // Save Employee Template".
                    if (!kotlin.jvm.internal.Intrinsics.areEqual(response != null ? response.getError() : null, "")) {
                        Context context = (CompanySettingsActivity) activity;
                        String errorText;
                        if (response == null || (errorText = response.getError()) == null) {
                            errorText = "Failed Save Employee Template";
                        }

                        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);

                        String string = context.getString(R.string.request_error);
                        builder.setTitle(string);
                        builder.setMessage(errorText);
                        builder.setCancelable(true);
                        builder.setPositiveButton(context.getString(R.string.close), null);
                        builder.create().show();
                    } else {
                        // Only a response whose error matches the literal gets the success toast.
                        UtilsKt.showToast((CompanySettingsActivity) activity, R.string.success);
                    }
                }
                break;
            default:
                // Any action code other than 0 or 1 throws a NullPointerException.
                throw null;
        }
    }


}
