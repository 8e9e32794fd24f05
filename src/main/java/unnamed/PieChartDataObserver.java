/*
 * Delivers lead status statistics to the pie chart details screen, chosen by kind. Both kinds hide
 * the loading overlay. They then show an error dialog when the resource has an error message, and
 * otherwise hand the data to the activity and ask it to draw. Kind 1 passes the resource's list
 * through unchanged. Kind 0 first reorders and filters that list against the lead statuses held by
 * the activity's view model. A null resource only hides the overlay.
 */
package unnamed;

import android.content.Context;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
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

public final class PieChartDataObserver implements Observer {
   // 0 = lead status statistics, 1 = lead status change statistics
   public final int kind;
   /**
    * Cast to PieChartDetailsActivity on each change, and also used as the dialog Context.
    */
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
            // Kinds other than 0 and 1 throw NullPointerException.
            throw null;
         }
         Resource resource = (Resource) value;
         RelativeLayout loadingLayout = (RelativeLayout) ((PieChartDetailsActivity) this.activity).findViewById(R.id.loadingRl);
         // The overlay is hidden before any null check, so it disappears even when no result
         // arrives.
         UtilsKt.setGone(loadingLayout);
         if (resource != null) {
            if (resource.getErrorMessage() != null) {
               Context context = (PieChartDetailsActivity) this.activity;
               String message = resource.getErrorMessage();
               Objects.requireNonNull(message);
               AlertDialog.Builder builder = new AlertDialog.Builder(context);
               String title = context.getString(R.string.request_error);
               builder.setTitle(title);
               builder.setMessage(message);
               builder.setCancelable(true);
               builder.setPositiveButton(context.getString(R.string.close), null);
               builder.create().show();
            } else {
               PieChartDetailsActivity chartActivity = (PieChartDetailsActivity) this.activity;
               // The list is stored as given, which means null is stored when the resource has no
               // data.
               chartActivity.setLeadStatusChangeStatistics((List) resource.data);
               chartActivity.showLeadStatusChangeStatistic();
            }
         }
         return;
      }
      Resource resource = (Resource) value;
      RelativeLayout loadingLayout = (RelativeLayout) ((PieChartDetailsActivity) this.activity).findViewById(R.id.loadingRl);
      UtilsKt.setGone(loadingLayout);
      if (resource != null) {
         if (resource.getErrorMessage() != null) {
            Context context = (PieChartDetailsActivity) this.activity;
            String message = resource.getErrorMessage();
            Objects.requireNonNull(message);
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            String title = context.getString(R.string.request_error);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setCancelable(true);
            builder.setPositiveButton(context.getString(R.string.close), null);
            builder.create().show();
         } else {
            // Built in the order of the view model's lead statuses, not the order the response
            // returned. Example: statuses [A, B, C] and data [C-stat, A-stat] give [A-stat,
            // C-stat]; B has no statistic and is skipped.
            ArrayList<LeadStatusStatistic> list = new ArrayList<>();
            Iterable statuses = ((PieChartDetailsActivity) this.activity).getViewModel().getLeadStatuses();
            // With no lead statuses loaded, an empty list is passed on and nothing from the
            // response is used.
            if (statuses != null) {
               for (LeadStatus status : (Iterable<LeadStatus>) statuses) {
                  // The response list is searched again for each status, so the cost grows with
                  // the number of statuses times the number of statistics.
                  Iterable statistics = (List) resource.data;
                  LeadStatusStatistic statistic;
                  if (statistics != null) {
                     // first statistic with the same lead status, or null
                     Iterator iterator = statistics.iterator();
                     while (true) {
                        Object item;
                        if (iterator.hasNext()) {
                           item = iterator.next();
                           // areEqual compares the numbers null-safely, so a statistic and a
                           // status that both lack a number match each other.
                           if (!Intrinsics.areEqual(((LeadStatusStatistic) item).getLeadStatusNo(), status.getLeadStatusNo())) {
                              continue;
                           }
                        } else {
                           item = null;
                        }
                        // Only the first match is kept, so later statistics with the same number
                        // are dropped; a status listed twice adds its statistic twice.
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
            chartActivity.setLeadStatusStatistics(list);
            chartActivity.showLeadStatusStatistic();
         }
      }
   }
}
