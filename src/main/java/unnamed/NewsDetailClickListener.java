/*
 * Handles the two buttons of the news detail screen: mode 0 opens the news editor and mode 1 opens
 * the preview. Both serialize the activity's current news response to JSON with Gson and pass it
 * as the NEWS_DATA extra. The target screen therefore receives a snapshot taken at the moment of
 * the tap.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import co.evnero.bosscompany.R;
import co.evnero.bosscompany.module.news.NewsDetailActivity;
import co.evnero.bosscompany.module.news.NewsManageActivity;
import co.evnero.bosscompany.module.news.NewsPreviewActivity;

import com.google.gson.Gson;
import kotlin.jvm.internal.Intrinsics;

public final class NewsDetailClickListener implements View.OnClickListener {
    public final Object activity;
    // 0: edit the news, 1: preview the news
    public final int mode;

    public NewsDetailClickListener(int mode, Object activity) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        if (i != 0) {
            if (i == 1) {
                Intent intent = new Intent((NewsDetailActivity) this.activity, NewsPreviewActivity.class);
                intent.putExtra("NEWS_DATA", new Gson().toJson(((NewsDetailActivity) this.activity).getNewsResponse()));
                ((NewsDetailActivity) this.activity).startActivity(intent);
                return;
            }
            // Modes other than 0 and 1 throw a NullPointerException.
            throw null;
        } else if (!((NewsDetailActivity) this.activity).getRolePermission().getCanEdit()) {
            NewsDetailActivity newsDetailActivity = (NewsDetailActivity) this.activity;
            Intrinsics.checkNotNullParameter(newsDetailActivity, "context");
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(newsDetailActivity);
            alertDialogBuilder.setTitle(newsDetailActivity.getString(R.string.request_error));
            alertDialogBuilder.setMessage(R.string.you_have_no_permission_to_perform_this_action);
            alertDialogBuilder.setCancelable(true);
            alertDialogBuilder.setPositiveButton(newsDetailActivity.getString(R.string.close), null);
            alertDialogBuilder.create().show();
        } else {
            // The editor is started for a result with request code 101, so Android delivers its
            // outcome to NewsDetailActivity's onActivityResult with that code.
            Intent intent2 = new Intent((NewsDetailActivity) this.activity, NewsManageActivity.class);
            intent2.putExtra("isEdit", true);
            intent2.putExtra("NEWS_DATA", new Gson().toJson(((NewsDetailActivity) this.activity).getNewsResponse()));
            ((NewsDetailActivity) this.activity).startActivityForResult(intent2, 101);
        }
    }
}
