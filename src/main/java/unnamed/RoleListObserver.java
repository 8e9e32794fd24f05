/*
 * Feeds lists from observed data into the role management screen. Each kind passes a changed list
 * to one of the activity's setters: positions, employees, branches, divisions or departments. It
 * then calls onListsUpdated. Null values are ignored and trigger neither call.
 */
package unnamed;

import co.evnero.bosscompany.module.role.ManageRoleActivity;

import androidx.lifecycle.Observer;

import java.util.ArrayList;

public final class RoleListObserver implements Observer {
    // Selects which list of the activity this instance updates.
    public final int kind;
    /**
     * Cast to ManageRoleActivity on each change. The observed list instance itself is handed over,
     * and no copy is made here.
     */
    public final Object activity;

    public RoleListObserver(int i, Object obj) {
        this.kind = i;
        this.activity = obj;
    }

    @Override
    public final void onChanged(Object t) {
        switch (this.kind) {
            case 0:
                // The raw cast accepts an ArrayList of any element type; a value that is not an
                // ArrayList throws ClassCastException.
                ArrayList it = (ArrayList) t;
                // A null value skips both calls. Otherwise the setter runs before onListsUpdated,
                // so the refresh sees the new list. The same order holds in every case below.
                if (it != null) {
                    ((ManageRoleActivity) this.activity).setPositionIndexes(it);
                    ((ManageRoleActivity) this.activity).onListsUpdated();
                    return;
                }
                return;
            case 1:
                ArrayList it2 = (ArrayList) t;
                if (it2 != null) {
                    ((ManageRoleActivity) this.activity).setEmployeeIndexes(it2);
                    ((ManageRoleActivity) this.activity).onListsUpdated();
                    return;
                }
                return;
            case 2:
                ArrayList it3 = (ArrayList) t;
                if (it3 != null) {
                    ((ManageRoleActivity) this.activity).setBranchIndexes(it3);
                    ((ManageRoleActivity) this.activity).onListsUpdated();
                    return;
                }
                return;
            case 3:
                ArrayList it4 = (ArrayList) t;
                if (it4 != null) {
                    ((ManageRoleActivity) this.activity).setDivisionIndexes(it4);
                    ((ManageRoleActivity) this.activity).onListsUpdated();
                    return;
                }
                return;
            case 4:
                ArrayList it5 = (ArrayList) t;
                if (it5 != null) {
                    ((ManageRoleActivity) this.activity).setDepartmentIndexes(it5);
                    ((ManageRoleActivity) this.activity).onListsUpdated();
                    return;
                }
                return;
            // Any kind outside 0 to 4 throws NullPointerException.
            default:
                throw null;
        }
    }
}
