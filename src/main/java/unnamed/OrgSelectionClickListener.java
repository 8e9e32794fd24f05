/*
 * Handles choices in the target pickers of a news publish dialog. For kinds 0 to 3, the clicked
 * index selects a branch, department, division or position from the dialog's matching list. The
 * choice is stored in the dialog's selected field, its name is shown in the specificTv text view,
 * and its number is copied into specificValue, with an empty string when there is no number. Kind
 * 4 ignores the index and only redraws specificTv with a short summary of the dialog's
 * selectedEmployees. All state lives on the dialog held in type.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.TextView;

import co.evnero.bosscompany.R;
import co.evnero.bosscompany.data.response.Branch;
import co.evnero.bosscompany.data.response.Department;
import co.evnero.bosscompany.data.response.Division;
import co.evnero.bosscompany.data.response.Position;
import app.news.detail.NewsPublishDialog;
import kotlin.jvm.internal.Intrinsics;

public final class OrgSelectionClickListener implements DialogInterface.OnClickListener {
    /**
     * Case values: 0 branch, 1 department, 2 division, 3 position, 4 employee summary.
     */
    public final int kind;
    public final int slot;
    /**
     * The NewsPublishDialog that every branch casts to and updates.
     */
    public final Object type;

    @Override
    public final void onClick(DialogInterface dialog , int which) {
        String n;
        // Fallback for specificValue when the selection or its number is null, so these branches
        // never store null there.
        String str = "";
        switch (this.kind) {
            case 0: {
                final NewsPublishDialog publishDialog = (NewsPublishDialog) this.type;
                // which must be a valid index into branches; an out-of-range index throws before
                // any field or view changes.
                publishDialog.selectedBranch = publishDialog.branches.get(which);
                final TextView specificTv = (TextView) publishDialog.getRootView().findViewById(R.id.specificTv);
                Intrinsics.checkNotNullExpressionValue(specificTv , "v.specificTv");
                final Branch selectedBranch = publishDialog.selectedBranch;
                // The name is read back from the stored field; a null branch leaves the text view
                // empty.
                specificTv.setText((selectedBranch != null) ?
                        selectedBranch.getBranchName() :
                        null);
                final NewsPublishDialog newsPublishDialog = publishDialog;
                final Branch selectedBranch2 = newsPublishDialog.selectedBranch;
                if (selectedBranch2 != null) {
                    final String branchNo = selectedBranch2.getBranchNo();
                    if (branchNo != null) {
                        str = branchNo;
                    }
                }
                // Example: a branch whose number is null gives specificValue "" while its name is
                // still shown.
                newsPublishDialog.specificValue = str;
                return;
            }
            case 1: {
                final NewsPublishDialog publishDialog = (NewsPublishDialog) this.type;
                // Same flow as the branch case, using the departments list and fields.
                publishDialog.selectedDepartment = publishDialog.departments.get(which);
                final TextView specificTv2 = (TextView) publishDialog.getRootView().findViewById(R.id.specificTv);
                Intrinsics.checkNotNullExpressionValue(specificTv2 , "v.specificTv");
                final Department selectedDepartment = publishDialog.selectedDepartment;
                specificTv2.setText((selectedDepartment != null) ?
                        selectedDepartment.getDepartmentName() :
                        null);
                final NewsPublishDialog newsPublishDialog2 = publishDialog;
                final Department selectedDepartment2 = newsPublishDialog2.selectedDepartment;
                if (selectedDepartment2 != null) {
                    final String departmentNo = selectedDepartment2.getDepartmentNo();
                    if (departmentNo != null) {
                        str = departmentNo;
                    }
                }
                // Department number, or "" when it is missing.
                newsPublishDialog2.specificValue = str;
                return;
            }
            case 3: {
                final NewsPublishDialog publishDialog = (NewsPublishDialog) this.type;
                // Kind 3 handles positions even though it sits before case 2; the kind values
                // decide the branch, not the source order.
                publishDialog.selectedPosition = publishDialog.positions.get(which);
                final TextView specificTv3 = (TextView) publishDialog.getRootView().findViewById(R.id.specificTv);
                Intrinsics.checkNotNullExpressionValue(specificTv3 , "v.specificTv");
                final Position selectedPosition = publishDialog.selectedPosition;
                specificTv3.setText((selectedPosition != null) ?
                        selectedPosition.getPositionName() :
                        null);
                final NewsPublishDialog newsPublishDialog3 = publishDialog;
                final Position selectedPosition2 = newsPublishDialog3.selectedPosition;
                if (selectedPosition2 != null) {
                    final String positionNo = selectedPosition2.getPositionNo();
                    if (positionNo != null) {
                        str = positionNo;
                    }
                }
                // Position number, or "" when it is missing.
                newsPublishDialog3.specificValue = str;
                return;
            }
            case 2: {
                final NewsPublishDialog publishDialog = (NewsPublishDialog) this.type;
                // Divisions follow the same flow as branches.
                publishDialog.selectedDivision = publishDialog.divisions.get(which);
                final TextView specificTv4 = (TextView) publishDialog.getRootView().findViewById(R.id.specificTv);
                Intrinsics.checkNotNullExpressionValue(specificTv4 , "v.specificTv");
                final Division selectedDivision = publishDialog.selectedDivision;
                specificTv4.setText((selectedDivision != null) ?
                        selectedDivision.getDivisionName() :
                        null);
                final NewsPublishDialog newsPublishDialog4 = publishDialog;
                final Division selectedDivision2 = newsPublishDialog4.selectedDivision;
                if (selectedDivision2 != null) {
                    final String divisionNo = selectedDivision2.getDivisionNo();
                    if (divisionNo != null) {
                        str = divisionNo;
                    }
                }
                // Division number, or "" when it is missing.
                newsPublishDialog4.specificValue = str;
                return;
            }
            case 4: {
                final NewsPublishDialog newsPublishDialog5 = (NewsPublishDialog) this.type;
                // Kind 4 does not read which and does not touch specificValue; it only redraws the
                // label from selectedEmployees as it stands.
                final TextView specificTv5 = (TextView) newsPublishDialog5.getRootView().findViewById(R.id.specificTv);
                Intrinsics.checkNotNullExpressionValue(specificTv5 , "v.specificTv");
                // Shows up to two employee names, followed by the count of the remaining ones
                switch (newsPublishDialog5.selectedEmployees.size()) {
                    // No employees leaves the label empty.
                    case 0: {
                        n = "";
                        break;
                    }
                    case 1: {
                        n = newsPublishDialog5.selectedEmployees.get(0).getEmployeeName();
                        break;
                    }
                    // Exactly two employees: both names joined by a comma.
                    case 2: {
                        final StringBuilder sb = new StringBuilder();
                        sb.append(newsPublishDialog5.selectedEmployees.get(0).getEmployeeName());
                        sb.append(", ");
                        sb.append(newsPublishDialog5.selectedEmployees.get(1).getEmployeeName());
                        n = sb.toString();
                        break;
                    }
                    // Three or more employees: the first two names, then the count of the rest,
                    // then the localized "more" string. For five employees A to E, the text is "A,
                    // B, 3 " followed by that string.
                    default: {
                        final StringBuilder sb2 = new StringBuilder();
                        sb2.append(newsPublishDialog5.selectedEmployees.get(0).getEmployeeName());
                        sb2.append(", ");
                        sb2.append(newsPublishDialog5.selectedEmployees.get(1).getEmployeeName());
                        sb2.append(", ");
                        sb2.append(newsPublishDialog5.selectedEmployees.size() - 2);
                        sb2.append(' ');
                        sb2.append(newsPublishDialog5.getString(R.string.more));
                        n = sb2.toString();
                    }
                }
                // The label is updated even when the summary is empty, which clears any earlier
                // text.
                specificTv5.setText(n);
                return;
            }
            default: {
                // Kinds outside 0 to 4 throw a NullPointerException.
                throw null;
            }
        }
    }

    public OrgSelectionClickListener(final int kind , final int slot , final Object type) {
        this.kind = kind;
        this.slot = slot;
        this.type = type;
    }
}
