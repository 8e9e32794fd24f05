package unnamed;

import android.content.Context;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertController;
import androidx.lifecycle.Observer;

import app.network.api.ApiService;
import app.network.api.Resource;
import co.evnero.bosscompany.R;
import co.evnero.bosscompany.data.response.LeadsCreatedStatistic;
import co.evnero.bosscompany.module.crm.statistic.linechart.LineChartDetailsActivity;
import kotlin.jvm.internal.Intrinsics;

public final class LineChartLoadObserver<T> implements Observer {
    // Selects which statistic this observer loads.
    public final int type;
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
            ApiService.UtilsKt.setGone(relativeLayout);
            if (result != null) {
                if (result.getErrorMessage() != null) {
                    Context context = (LineChartDetailsActivity) this.owner;
                    String message = result.getErrorMessage();
                    Intrinsics.checkNotNull(message);
                    i4.b.c.j.a builder = new i4.b.c.j.a(context);
                    String title = context.getString(R.string.request_error);
                    AlertController.b params = builder.a;
                    params.e = title;
                    params.g = message;
                    params.n = true;
                    builder.j(context.getString(R.string.close), null);
                    builder.a().show();
                    return;
                }
                LineChartDetailsActivity lineChartDetailsActivity = (LineChartDetailsActivity) this.owner;
                lineChartDetailsActivity.firstStatistic = (LeadsCreatedStatistic) result.data;
                lineChartDetailsActivity.setupFirstChart();
            }
        } else if (type == 1) {
            Resource<? extends LeadsCreatedStatistic> result = (Resource<? extends LeadsCreatedStatistic>) o;
            RelativeLayout relativeLayout = (RelativeLayout) ((LineChartDetailsActivity) this.owner)._$_findCachedViewById(R.id.loadingRl);
            ApiService.UtilsKt.setGone(relativeLayout);
            if (result != null) {
                if (result.getErrorMessage() != null) {
                    Context context = (LineChartDetailsActivity) this.owner;
                    String message = result.getErrorMessage();
                    Intrinsics.checkNotNull(message);
                    i4.b.c.j.a builder = new i4.b.c.j.a(context);
                    String title = context.getString(R.string.request_error);
                    AlertController.b params = builder.a;
                    params.e = title;
                    params.g = message;
                    params.n = true;
                    builder.j(context.getString(R.string.close), null);
                    builder.a().show();
                    return;
                }
                LineChartDetailsActivity lineChartDetailsActivity = (LineChartDetailsActivity) this.owner;
                lineChartDetailsActivity.secondStatistic = (LeadsCreatedStatistic) result.data;
                lineChartDetailsActivity.setupSecondChart();
            }
        } else {
            throw null;
        }
    }
}
