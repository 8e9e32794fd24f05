/*
 * Moves the period pager's navigator on a tap: id 0 steps to the previous period, id 1 to the
 * next, and any other id throws a NullPointerException.
 */
package unnamed;

import android.view.View;

import app.base.main.module.kpi.dashboard.period.PeriodPagerAdapter;

public final class NavigationClickListener implements View.OnClickListener {
    public final int id;
    /**
     * Cast to PeriodPagerAdapter on each click; a target of another type fails with
     * ClassCastException.
     */
    public final Object target;

    public NavigationClickListener(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.id) {
            case 0:
                ((PeriodPagerAdapter) this.target).navigator.previous();
                return;
            case 1:
                ((PeriodPagerAdapter) this.target).navigator.next();
                return;
            default:
                throw null;
        }
    }
}
