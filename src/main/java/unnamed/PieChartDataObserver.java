package unnamed;

import android.content.Context;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertController;
import androidx.lifecycle.Observer;

import app.network.api.Resource;
import app.network.api.UtilsKt;
import co.evnero.bosscompany.R;
import co.evnero.bosscompany.data.response.LeadStatus;
import co.evnero.bosscompany.data.response.LeadStatusStatistic;
import co.evnero.bosscompany.module.crm.statistic.piechart.PieChartDetailsActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class PieChartDataObserver<T> implements Observer {
   // 0 = lead status statistics, 1 = lead status change statistics
   public final int kind;
   public final Object activity;

   public PieChartDataObserver(int kind, Object activity) {
      this.kind = kind;
      this.activity = activity;
   }

   @Override
   public final void onChanged(Object value) {
      int kind = this.kind;
      if (kind != 0) {
         if (kind != 1) {
            throw null;
         }
         Resource resource = (Resource) value;
         RelativeLayout loadingLayout = (RelativeLayout) ((PieChartDetailsActivity) this.activity).findViewCached(R.id.loadingRl);
         UtilsKt.setGone(loadingLayout);
         if (resource != null) {
            if (resource.getErrorMessage() != null) {
               Context context = (PieChartDetailsActivity) this.activity;
               String message = resource.getErrorMessage();
               Objects.requireNonNull(message);
               i4.b.c.j.a builder = new i4.b.c.j.a(context);
               String title = context.getString(R.string.request_error);
               AlertController.b params = builder.a;
               params.e = title;
               params.g = message;
               params.n = true;
               builder.j(context.getString(R.string.close), null);
               builder.a().show();
            } else {
               PieChartDetailsActivity chartActivity = (PieChartDetailsActivity) this.activity;
               chartActivity.leadStatusChangeStatistics = (List) resource.data;
               chartActivity.showLeadStatusChangeStatistic();
            }
         }
         return;
      }
      Resource resource = (Resource) value;
      RelativeLayout loadingLayout = (RelativeLayout) ((PieChartDetailsActivity) this.activity).findViewCached(R.id.loadingRl);
      UtilsKt.setGone(loadingLayout);
      if (resource != null) {
         if (resource.getErrorMessage() != null) {
            Context context = (PieChartDetailsActivity) this.activity;
            String message = resource.getErrorMessage();
            Objects.requireNonNull(message);
            i4.b.c.j.a builder = new i4.b.c.j.a(context);
            String title = context.getString(R.string.request_error);
            AlertController.b params = builder.a;
            params.e = title;
            params.g = message;
            params.n = true;
            builder.j(context.getString(R.string.close), null);
            builder.a().show();
         } else {
            ArrayList<LeadStatusStatistic> list = new ArrayList<>();
            Iterable statuses = ((PieChartDetailsActivity) this.activity).getViewModel().getAllStatus();
            if (statuses != null) {
               for (LeadStatus status : (Iterable<LeadStatus>) statuses) {
                  Iterable statistics = (List) resource.data;
                  LeadStatusStatistic statistic;
                  if (statistics != null) {
                     // first statistic with the same lead status, or null
                     Iterator iterator = statistics.iterator();
                     while (true) {
                        Object item;
                        if (iterator.hasNext()) {
                           item = iterator.next();
                           if (!Intrinsics.areEqual(((LeadStatusStatistic) item).getLeadStatusNo(), status.getLeadStatusNo())) {
                              continue;
                           }
                        } else {
                           item = null;
                        }
                        statistic = (LeadStatusStatistic) item;
                        break;
                     }
                  } else {
                     statistic = null;
                  }

                  if (statistic != null) {
                     list.add(statistic);
                  }
               }
            }

            PieChartDetailsActivity chartActivity = (PieChartDetailsActivity) this.activity;
            chartActivity.statistics = list;
            chartActivity.showLeadStatusStatistic();
         }
      }
   }
}
