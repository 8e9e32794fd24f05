/*
 * Handles two clicks on the branch editing screen, chosen by kind. Case 0 saves the branch when a
 * map area has been picked, meaning both coordinate lists are non-empty: it shows a loading
 * overlay and then either updates the selected branch or creates a new one from the trimmed form
 * fields. Without a map area it shows an error dialog instead. Case 1 opens the map screen for a
 * result and passes the current coordinates when both lists have entries. Both cases read the
 * activity's latitudes, longitudes, isEditMode and selectedBranch fields, so these must be set
 * before the click.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;

import co.evnero.bosscompany.R;
import co.evnero.bosscompany.data.response.Branch;
import co.evnero.bosscompany.module.branch.BranchManageActivity;
import co.evnero.bosscompany.module.branch.BranchMapActivity;

import com.xw.repo.XEditText;

import app.network.api.UtilsKt;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Collection;

public final class BranchSaveClickListener implements View.OnClickListener {
    // Selects which of the handlers below this instance runs.
    public final int kind;
    /**
     * The screen this listener acts on. Each case casts it to BranchManageActivity, so an object
     * of any other type makes onClick throw ClassCastException.
     */
    public final Object activity;

    public BranchSaveClickListener(int i, Object obj) {
        this.kind = i;
        this.activity = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            // Save path. isEmpty is recomputed for each list, so the request runs only when
            // latitudes and longitudes are both non-null and non-empty. For example, 3 latitudes
            // with 0 longitudes falls through to the dialog below.
            case 0:
                BranchManageActivity branchManageActivity = (BranchManageActivity) this.activity;
                Collection collection = branchManageActivity.latitudes;
                boolean isEmpty = true;
                if (collection != null && !collection.isEmpty()) {
                    isEmpty = false;
                }
                if (!isEmpty) {
                    Collection collection2 = branchManageActivity.longitudes;
                    isEmpty = true;
                    if (collection2 != null && !collection2.isEmpty()) {
                        isEmpty = false;
                    }
                    if (!isEmpty) {
                        // The overlay is shown before the repository call, and nothing in this
                        // method hides it again.
                        RelativeLayout relativeLayout = branchManageActivity.findViewById(R.id.loadingRl);
                        UtilsKt.makeVisible(relativeLayout);
                        Logger.d("BranchManageActivity saveBranch() isEdit = " + branchManageActivity.isEditMode);
                        // Edit mode updates the existing branch. If no branch is selected, the
                        // click stops here with the overlay already visible.
                        if (branchManageActivity.isEditMode) {
                            Branch branch = branchManageActivity.selectedBranch;
                            if (branch != null) {
                                String branchNo = branch.getBranchNo();
                                // A missing branch number is sent as an empty string rather than
                                // null.
                                if (branchNo == null) {
                                    branchNo = "";
                                }
                                // Arguments go in a fixed order: branch number, then the name,
                                // address, Hp, Tlp and device id texts, then the two coordinate
                                // lists. Each text is read trimmed at click time.
                                branchManageActivity.getViewModel().repository.updateBranch(branchNo, ((XEditText) branchManageActivity.findViewById(R.id.branchNameXEt)).getTextTrimmed(), ((XEditText) branchManageActivity.findViewById(R.id.branchAddressXEt)).getTextTrimmed(), ((XEditText) branchManageActivity.findViewById(R.id.branchHpXEt)).getTextTrimmed(), ((XEditText) branchManageActivity.findViewById(R.id.branchTlpXEt)).getTextTrimmed(), ((XEditText) branchManageActivity.findViewById(R.id.branchDeviceIdXEt)).getTextTrimmed(), branchManageActivity.latitudes, branchManageActivity.longitudes);
                                return;
                            }
                            return;
                        }
                        // Create mode sends the same field values as the update call, without the
                        // branch number.
                        branchManageActivity.getViewModel().repository.createBranch(((XEditText) branchManageActivity.findViewById(R.id.branchNameXEt)).getTextTrimmed(), ((XEditText) branchManageActivity.findViewById(R.id.branchAddressXEt)).getTextTrimmed(), ((XEditText) branchManageActivity.findViewById(R.id.branchHpXEt)).getTextTrimmed(), ((XEditText) branchManageActivity.findViewById(R.id.branchTlpXEt)).getTextTrimmed(), ((XEditText) branchManageActivity.findViewById(R.id.branchDeviceIdXEt)).getTextTrimmed(), branchManageActivity.latitudes, branchManageActivity.longitudes);
                        return;
                    }
                }
                // Reached when either coordinate list is null or empty. The cancelable dialog only
                // informs the user and leaves the form untouched.
                AlertDialog.Builder builder = new AlertDialog.Builder(branchManageActivity);
                String string = branchManageActivity.getString(R.string.request_error);
                builder.setTitle(string);
                builder.setMessage(branchManageActivity.getText(R.string.please_select_the_area_on_the_map));
                builder.setCancelable(true);
                builder.setPositiveButton(branchManageActivity.getString(R.string.close), null);
                builder.create().show();
                return;
            // Open-map path. Both lists must be non-null here, because isEmpty is called on them
            // directly without a null check.
            case 1:
                // The map screen is started with request code 101, which identifies its result
                // when it returns to the activity.
                Intent intent = new Intent((BranchManageActivity) this.activity, BranchMapActivity.class);
                // Coordinates are attached only when both lists have entries; otherwise the map
                // screen starts without them.
                if (!((BranchManageActivity) this.activity).latitudes.isEmpty() && !((BranchManageActivity) this.activity).longitudes.isEmpty()) {
                    String str = "lats";
                    ArrayList<String> lats = ((BranchManageActivity) this.activity).latitudes;
                    ArrayList<String> lngs = ((BranchManageActivity) this.activity).longitudes;
                    intent.putExtra(str, lats);
                    intent.putExtra("", lngs);
                }
                ((BranchManageActivity) this.activity).startActivityForResult(intent, 101);
                return;
            // Any kind other than 0 or 1 reaches throw null, which throws NullPointerException.
            default:
                throw null;
        }
    }
}
