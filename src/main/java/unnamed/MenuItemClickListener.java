/*
 * Handles three menu item clicks from a HomeFragment, picked by the kind given at construction: 0
 * opens the location view, 1 opens notifications and 2 opens the package purchase screen. Each
 * first calls UtilsKt.checkMaintenance with the fragment's modules and a fixed module code, and
 * when that returns true the click returns false without navigating. Kind 0 also needs fine
 * location permission and requests it instead of navigating when it is missing.
 */
package unnamed;

import android.content.Intent;
import android.view.MenuItem;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import app.network.api.UtilsKt;
import app.home.HomeFragment;

import co.evnero.bosscompany.module.location.LocationViewActivity;
import co.evnero.bosscompany.module.notifications.NotificationActivity;
import co.evnero.bosscompany.module.packages.purchase.PurchasePackageActivity;

public final class MenuItemClickListener implements MenuItem.OnMenuItemClickListener {
    public final int kind;
    public final Object target;

    @Override
    public final boolean onMenuItemClick(MenuItem it) {
        int kind = this.kind;
        boolean permissionGranted = true;
        if (kind != 0) {
            if (kind != 1) {
                if (kind != 2) {
                    throw null;
                }
                FragmentActivity requireActivity = ((HomeFragment) this.target).requireActivity();
                // Returning false reports the click as not consumed, so normal menu handling
                // continues.
                if (UtilsKt.checkMaintenance(requireActivity, ((HomeFragment) this.target).getModules(), "1")) {
                    return false;
                }
                ((HomeFragment) this.target).startActivity(new Intent(((HomeFragment) this.target).requireActivity(), PurchasePackageActivity.class));
                return true;
            }
            FragmentActivity requireActivity2 = ((HomeFragment) this.target).requireActivity();
            if (UtilsKt.checkMaintenance(requireActivity2, ((HomeFragment) this.target).getModules(), "31")) {
                return false;
            }
            ((HomeFragment) this.target).startActivity(new Intent(((HomeFragment) this.target).requireActivity(), NotificationActivity.class));
            return true;
        }
        FragmentActivity requireActivity3 = ((HomeFragment) this.target).requireActivity();
        if (UtilsKt.checkMaintenance(requireActivity3, ((HomeFragment) this.target).getModules(), "27")) {
            return false;
        }
        FragmentActivity requireActivity4 = ((HomeFragment) this.target).requireActivity();
        // checkSelfPermission returns 0 (PERMISSION_GRANTED) when the permission is held, and any
        // other value clears permissionGranted.
        if (ContextCompat.checkSelfPermission(requireActivity4, "android.permission.ACCESS_FINE_LOCATION") != 0) {
            permissionGranted = false;
        }
        if (permissionGranted) {
            ((HomeFragment) this.target).startActivity(new Intent(((HomeFragment) this.target).requireActivity(), LocationViewActivity.class));
        } else {
            FragmentActivity requireActivity5 = ((HomeFragment) this.target).requireActivity();
            // Without the permission the location screen is not opened, and the result arrives
            // through the activity's permission callback with request code 100.
            ActivityCompat.requestPermissions(requireActivity5, new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 100);
        }
        // Returns true in both cases, because the click was acted on either by navigating or by
        // requesting the permission.
        return true;
    }

    public MenuItemClickListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }
}
