/*
 * Opens one of twelve history screens from a HistoryFragment, chosen by variant. Most cases first
 * pass the fragment's activity and its maintenanceData to UtilsKt.checkMaintenance with the key
 * "20" and start the target activity only when that call returns false; cases 1 and 2 start their
 * screens without the check. Each case starts at most one activity and then returns.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.history.HistoryFragment;
import app.network.api.UtilsKt;
import co.evnero.bosscompany.module.history.absence.AbsenceHistoryActivity;
import co.evnero.bosscompany.module.history.budget.BudgetHistoryActivity;
import co.evnero.bosscompany.module.history.claim.ClaimHistoryActivity;
import co.evnero.bosscompany.module.history.clocking.ClockingHistoryActivity;
import co.evnero.bosscompany.module.history.raldaria.RaldaRiaHistoryActivity;
import co.evnero.bosscompany.module.history.daily.LorneToActivity;
import co.evnero.bosscompany.module.history.landanix.LandaNixActivity;
import co.evnero.bosscompany.module.history.task.TaskHistoryActivity;
import co.evnero.bosscompany.module.history.trip.TripHistoryActivity;
import co.evnero.bosscompany.module.history.visited.VisitedHistoryActivity;
import co.evnero.bosscompany.module.history.visiting.VisitingHistoryActivity;
import co.evnero.bosscompany.module.history.working.SybeRoActivity;

public final class HistoryNavClickListener implements View.OnClickListener {
    // Selects which history screen is opened.
    public final int variant;
    /**
     * Must be a HistoryFragment; requireActivity and requireContext throw IllegalStateException
     * when the fragment is not attached, so clicks must arrive while it is.
     */
    public final Object owner;

    public HistoryNavClickListener(int variant, Object owner) {
        this.variant = variant;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // Mapping: 0 LorneToActivity, 1 VisitedHistoryActivity, 2 VisitingHistoryActivity, 3
        // ClockingHistoryActivity, 4 TripHistoryActivity, 5 SybeRoActivity, 6 TaskHistoryActivity,
        // 7 AbsenceHistoryActivity, 8 ClaimHistoryActivity, 9 BudgetHistoryActivity, 10
        // RaldaRiaHistoryActivity, 11 LandaNixActivity; any other value raises a
        // NullPointerException.
        switch (this.variant) {
            case 0:
                FragmentActivity requireActivity = ((HistoryFragment) this.owner).requireActivity();
                // A true result from checkMaintenance blocks navigation; both outcomes return, so
                // nothing else runs after the check.
                if (!UtilsKt.checkMaintenance(requireActivity, ((HistoryFragment) this.owner).maintenanceData, "20")) {
                    ((HistoryFragment) this.owner).startActivity(new Intent(((HistoryFragment) this.owner).requireContext(), LorneToActivity.class));
                    return;
                }
                return;
            // Cases 1 and 2 skip the maintenance check and navigate on every click.
            case 1:
                ((HistoryFragment) this.owner).startActivity(new Intent(((HistoryFragment) this.owner).requireContext(), VisitedHistoryActivity.class));
                return;
            case 2:
                ((HistoryFragment) this.owner).startActivity(new Intent(((HistoryFragment) this.owner).requireContext(), VisitingHistoryActivity.class));
                return;
            case 3:
                FragmentActivity requireActivity2 = ((HistoryFragment) this.owner).requireActivity();
                // From this case on the Intent is built with getContext, but requireActivity just
                // above has already thrown if the fragment was detached, so the context is present
                // here.
                if (!UtilsKt.checkMaintenance(requireActivity2, ((HistoryFragment) this.owner).maintenanceData, "20")) {
                    ((HistoryFragment) this.owner).startActivity(new Intent(((HistoryFragment) this.owner).getContext(), ClockingHistoryActivity.class));
                    return;
                }
                return;
            case 4:
                FragmentActivity requireActivity3 = ((HistoryFragment) this.owner).requireActivity();
                // Same check-then-open pattern with the same "20" key; only the target activity
                // changes.
                if (!UtilsKt.checkMaintenance(requireActivity3, ((HistoryFragment) this.owner).maintenanceData, "20")) {
                    ((HistoryFragment) this.owner).startActivity(new Intent(((HistoryFragment) this.owner).getContext(), TripHistoryActivity.class));
                    return;
                }
                return;
            case 5:
                FragmentActivity requireActivity4 = ((HistoryFragment) this.owner).requireActivity();
                if (!UtilsKt.checkMaintenance(requireActivity4, ((HistoryFragment) this.owner).maintenanceData, "20")) {
                    ((HistoryFragment) this.owner).startActivity(new Intent(((HistoryFragment) this.owner).getContext(), SybeRoActivity.class));
                    return;
                }
                return;
            case 6:
                FragmentActivity requireActivity5 = ((HistoryFragment) this.owner).requireActivity();
                if (!UtilsKt.checkMaintenance(requireActivity5, ((HistoryFragment) this.owner).maintenanceData, "20")) {
                    ((HistoryFragment) this.owner).startActivity(new Intent(((HistoryFragment) this.owner).getContext(), TaskHistoryActivity.class));
                    return;
                }
                return;
            case 7:
                FragmentActivity requireActivity6 = ((HistoryFragment) this.owner).requireActivity();
                // Every remaining case passes the same key, so one maintenance state gates all of
                // them together.
                if (!UtilsKt.checkMaintenance(requireActivity6, ((HistoryFragment) this.owner).maintenanceData, "20")) {
                    ((HistoryFragment) this.owner).startActivity(new Intent(((HistoryFragment) this.owner).getContext(), AbsenceHistoryActivity.class));
                    return;
                }
                return;
            case 8:
                FragmentActivity requireActivity7 = ((HistoryFragment) this.owner).requireActivity();
                if (!UtilsKt.checkMaintenance(requireActivity7, ((HistoryFragment) this.owner).maintenanceData, "20")) {
                    ((HistoryFragment) this.owner).startActivity(new Intent(((HistoryFragment) this.owner).getContext(), ClaimHistoryActivity.class));
                    return;
                }
                return;
            case 9:
                FragmentActivity requireActivity8 = ((HistoryFragment) this.owner).requireActivity();
                if (!UtilsKt.checkMaintenance(requireActivity8, ((HistoryFragment) this.owner).maintenanceData, "20")) {
                    ((HistoryFragment) this.owner).startActivity(new Intent(((HistoryFragment) this.owner).getContext(), BudgetHistoryActivity.class));
                    return;
                }
                return;
            case 10:
                FragmentActivity requireActivity9 = ((HistoryFragment) this.owner).requireActivity();
                if (!UtilsKt.checkMaintenance(requireActivity9, ((HistoryFragment) this.owner).maintenanceData, "20")) {
                    ((HistoryFragment) this.owner).startActivity(new Intent(((HistoryFragment) this.owner).getContext(), RaldaRiaHistoryActivity.class));
                    return;
                }
                return;
            case 11:
                FragmentActivity requireActivity10 = ((HistoryFragment) this.owner).requireActivity();
                // Case 11 builds its Intent with requireContext, as case 0 does.
                if (!UtilsKt.checkMaintenance(requireActivity10, ((HistoryFragment) this.owner).maintenanceData, "20")) {
                    ((HistoryFragment) this.owner).startActivity(new Intent(((HistoryFragment) this.owner).requireContext(), LandaNixActivity.class));
                    return;
                }
                return;
            default:
                // Reached for any variant outside 0 to 11, raising a NullPointerException.
                throw null;
        }
    }
}
