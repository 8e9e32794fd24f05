/*
 * Receives the result of a leads statistic request for LineChartDetailsActivity. Type 0 handles
 * the data stored through setLeadsCreatedStatistic, type 1 the data stored through
 * setLeadsYearlyCreatedStatistic. Each change first passes the loading overlay to UtilsKt.setGone,
 * then either shows the errorMessage in an alert dialog or hands the data to the activity and
 * calls the matching show method.
 */
package unnamed;

import android.content.Context;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;

import app.network.api.UtilsKt;
import app.network.api.Resource;
import co.evnero.bosscompany.R;
import co.evnero.bosscompany.data.response.LeadsCreatedStatistic;
import co.evnero.bosscompany.module.crm.statistic.linechart.LineChartDetailsActivity;
import kotlin.jvm.internal.Intrinsics;

public final class LineChartLoadObserver implements Observer {
    // Selects which statistic this observer loads.
    public final int type;
    /**
     * Cast to LineChartDetailsActivity at every use; it provides the cached view lookup, the
     * Context for the dialog, and the setters that receive the data.
     */
    public final Object owner;

    public LineChartLoadObserver(int type, Object owner) {
        this.type = type;
        this.owner = owner;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object o) {
        int type = this.type;
        if (type == 0) {
            Resource<? extends LeadsCreatedStatistic> result = (Resource<? extends LeadsCreatedStatistic>) o;
            RelativeLayout relativeLayout = (RelativeLayout) ((LineChartDetailsActivity) this.owner)._$_findCachedViewById(R.id.loadingRl);
            UtilsKt.setGone(relativeLayout);
            // A null Resource does nothing beyond the setGone call above: no dialog and no chart
            // update.
            if (result != null) {
                // Only errorMessage decides failure here; unlike the StatusResponse observers, the
                // body is not checked for its own error text.
                if (result.getErrorMessage() != null) {
                    Context context = (LineChartDetailsActivity) this.owner;
                    String message = result.getErrorMessage();
                    Intrinsics.checkNotNull(message);
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    String title = context.getString(R.string.request_error);
                    builder.setTitle(title);
                    builder.setMessage(message);
                    builder.setCancelable(true);
                    builder.setPositiveButton(context.getString(R.string.close), null);
                    builder.create().show();
                    return;
                }
                LineChartDetailsActivity lineChartDetailsActivity = (LineChartDetailsActivity) this.owner;
                // The value is stored first and the show call follows; data is passed as-is, even
                // when null.
                lineChartDetailsActivity.setLeadsCreatedStatistic((LeadsCreatedStatistic) result.data);
                lineChartDetailsActivity.showLeadsCreatedStatistic();
            }
        } else if (type == 1) {
            Resource<? extends LeadsCreatedStatistic> result = (Resource<? extends LeadsCreatedStatistic>) o;
            RelativeLayout relativeLayout = (RelativeLayout) ((LineChartDetailsActivity) this.owner)._$_findCachedViewById(R.id.loadingRl);
            UtilsKt.setGone(relativeLayout);
            if (result != null) {
                if (result.getErrorMessage() != null) {
                    Context context = (LineChartDetailsActivity) this.owner;
                    String message = result.getErrorMessage();
                    Intrinsics.checkNotNull(message);
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    String title = context.getString(R.string.request_error);
                    builder.setTitle(title);
                    builder.setMessage(message);
                    builder.setCancelable(true);
                    builder.setPositiveButton(context.getString(R.string.close), null);
                    builder.create().show();
                    return;
                }
                LineChartDetailsActivity lineChartDetailsActivity = (LineChartDetailsActivity) this.owner;
                // Same steps as type 0, using the Yearly setter and show method.
                lineChartDetailsActivity.setLeadsYearlyCreatedStatistic((LeadsCreatedStatistic) result.data);
                lineChartDetailsActivity.showLeadsYearlyCreatedStatistic();
            }
        } else {
            // Any type other than 0 or 1 throws a NullPointerException here.
            throw null;
        }
    }
}
