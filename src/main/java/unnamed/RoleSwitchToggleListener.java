/*
 * Flips one role switch in the manage-role activity when a view is clicked. Each instance is bound
 * by kind, 0 through 8, to one switch, and the activity is stored as a plain Object and cast on
 * every click. On each click the switch is fetched by id through the activity's findCachedView,
 * its current state is read and the opposite state is set. Repeated clicks therefore alternate:
 * checked becomes unchecked, then checked again.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import co.evnero.bosscompany.R;
import co.evnero.bosscompany.module.role.ManageRoleActivity;
import kotlin.jvm.internal.Intrinsics;

public final class RoleSwitchToggleListener implements View.OnClickListener {
    // Selects which role switch gets toggled.
    public final int kind;
    /**
     * The activity that owns the switches. It must return a switch for every id used below,
     * otherwise the matching case throws NullPointerException from its null check.
     */
    public final Object owner;

    public RoleSwitchToggleListener(int i, Object obj) {
        this.kind = i;
        this.owner = obj;
    }

    @Override
    public final void onClick(View view) {
        // Any kind outside 0 to 8 reaches default and throws NullPointerException.
        switch (this.kind) {
            // Kind 0 toggles rolePackageSw. The first lookup is the switch that gets set, and the
            // second only supplies the state being inverted.
            case 0:
                SwitchCompat switchCompat = (SwitchCompat) ((ManageRoleActivity) this.owner).findCachedView(R.id.rolePackageSw);
                Intrinsics.checkNotNullExpressionValue(switchCompat, "rolePackageSw");
                SwitchCompat switchCompat2 = (SwitchCompat) ((ManageRoleActivity) this.owner).findCachedView(R.id.rolePackageSw);
                Intrinsics.checkNotNullExpressionValue(switchCompat2, "rolePackageSw");
                // setChecked with the inverted state always changes the switch, and that change
                // also notifies any checked-change listener attached to it.
                switchCompat.setChecked(!switchCompat2.isChecked());
                return;
            // Kind 1 toggles roleInsertLogSw with the same read-then-invert step.
            case 1:
                SwitchCompat switchCompat3 = (SwitchCompat) ((ManageRoleActivity) this.owner).findCachedView(R.id.roleInsertLogSw);
                Intrinsics.checkNotNullExpressionValue(switchCompat3, "roleInsertLogSw");
                SwitchCompat switchCompat4 = (SwitchCompat) ((ManageRoleActivity) this.owner).findCachedView(R.id.roleInsertLogSw);
                Intrinsics.checkNotNullExpressionValue(switchCompat4, "roleInsertLogSw");
                switchCompat3.setChecked(!switchCompat4.isChecked());
                return;
            // Kind 2 toggles roleViewHistorySw; for example, an unchecked switch becomes checked.
            case 2:
                SwitchCompat switchCompat5 = (SwitchCompat) ((ManageRoleActivity) this.owner).findCachedView(R.id.roleViewHistorySw);
                Intrinsics.checkNotNullExpressionValue(switchCompat5, "roleViewHistorySw");
                SwitchCompat switchCompat6 = (SwitchCompat) ((ManageRoleActivity) this.owner).findCachedView(R.id.roleViewHistorySw);
                Intrinsics.checkNotNullExpressionValue(switchCompat6, "roleViewHistorySw");
                switchCompat5.setChecked(!switchCompat6.isChecked());
                return;
            // Kind 3 toggles roleViewMibeRenSw; its state is read from the second lookup and
            // inverted.
            case 3:
                SwitchCompat switchCompat7 = (SwitchCompat) ((ManageRoleActivity) this.owner).findCachedView(R.id.roleViewMibeRenSw);
                Intrinsics.checkNotNullExpressionValue(switchCompat7, "roleViewMibeRenSw");
                SwitchCompat switchCompat8 = (SwitchCompat) ((ManageRoleActivity) this.owner).findCachedView(R.id.roleViewMibeRenSw);
                Intrinsics.checkNotNullExpressionValue(switchCompat8, "roleViewMibeRenSw");
                switchCompat7.setChecked(!switchCompat8.isChecked());
                return;
            // Kind 4 toggles roleCancelTripSw.
            case 4:
                SwitchCompat switchCompat9 = (SwitchCompat) ((ManageRoleActivity) this.owner).findCachedView(R.id.roleCancelTripSw);
                Intrinsics.checkNotNullExpressionValue(switchCompat9, "roleCancelTripSw");
                SwitchCompat switchCompat10 = (SwitchCompat) ((ManageRoleActivity) this.owner).findCachedView(R.id.roleCancelTripSw);
                Intrinsics.checkNotNullExpressionValue(switchCompat10, "roleCancelTripSw");
                switchCompat9.setChecked(!switchCompat10.isChecked());
                return;
            // Kind 5 toggles roleAbortTripSw, separate from the cancel switch in kind 4.
            case 5:
                SwitchCompat switchCompat11 = (SwitchCompat) ((ManageRoleActivity) this.owner).findCachedView(R.id.roleAbortTripSw);
                Intrinsics.checkNotNullExpressionValue(switchCompat11, "roleAbortTripSw");
                SwitchCompat switchCompat12 = (SwitchCompat) ((ManageRoleActivity) this.owner).findCachedView(R.id.roleAbortTripSw);
                Intrinsics.checkNotNullExpressionValue(switchCompat12, "roleAbortTripSw");
                switchCompat11.setChecked(!switchCompat12.isChecked());
                return;
            // Kind 6 toggles roleManageBulletinSw.
            case 6:
                SwitchCompat switchCompat13 = (SwitchCompat) ((ManageRoleActivity) this.owner).findCachedView(R.id.roleManageBulletinSw);
                Intrinsics.checkNotNullExpressionValue(switchCompat13, "roleManageBulletinSw");
                SwitchCompat switchCompat14 = (SwitchCompat) ((ManageRoleActivity) this.owner).findCachedView(R.id.roleManageBulletinSw);
                Intrinsics.checkNotNullExpressionValue(switchCompat14, "roleManageBulletinSw");
                switchCompat13.setChecked(!switchCompat14.isChecked());
                return;
            // Kind 7 toggles roleManageSettlementSw.
            case 7:
                SwitchCompat switchCompat15 = (SwitchCompat) ((ManageRoleActivity) this.owner).findCachedView(R.id.roleManageSettlementSw);
                Intrinsics.checkNotNullExpressionValue(switchCompat15, "roleManageSettlementSw");
                SwitchCompat switchCompat16 = (SwitchCompat) ((ManageRoleActivity) this.owner).findCachedView(R.id.roleManageSettlementSw);
                Intrinsics.checkNotNullExpressionValue(switchCompat16, "roleManageSettlementSw");
                switchCompat15.setChecked(!switchCompat16.isChecked());
                return;
            // Kind 8 toggles roleManageClaimTypeSw, the last id this listener handles.
            case 8:
                SwitchCompat switchCompat17 = (SwitchCompat) ((ManageRoleActivity) this.owner).findCachedView(R.id.roleManageClaimTypeSw);
                Intrinsics.checkNotNullExpressionValue(switchCompat17, "roleManageClaimTypeSw");
                SwitchCompat switchCompat18 = (SwitchCompat) ((ManageRoleActivity) this.owner).findCachedView(R.id.roleManageClaimTypeSw);
                Intrinsics.checkNotNullExpressionValue(switchCompat18, "roleManageClaimTypeSw");
                switchCompat17.setChecked(!switchCompat18.isChecked());
                return;
            default:
                throw null;
        }
    }
}
