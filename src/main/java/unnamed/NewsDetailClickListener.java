package unnamed;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertController;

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
                intent.putExtra("NEWS_DATA", new Gson().toJson(((NewsDetailActivity) this.activity).newsResponse));
                ((NewsDetailActivity) this.activity).startActivity(intent);
                return;
            }
            throw null;
        } else if (!((NewsDetailActivity) this.activity).getRolePermission().canManage) {
            NewsDetailActivity newsDetailActivity = (NewsDetailActivity) this.activity;
            Intrinsics.checkNotNullParameter(newsDetailActivity, "context");
            i4.b.c.j.a alertDialogBuilder = new i4.b.c.j.a(newsDetailActivity);
            alertDialogBuilder.a.e = newsDetailActivity.getString(R.string.request_error);
            AlertController.b params = alertDialogBuilder.a;
            params.g = params.a.getText(R.string.you_have_no_permission_to_perform_this_action);
            alertDialogBuilder.a.n = true;
            alertDialogBuilder.j(newsDetailActivity.getString(R.string.close), null);
            alertDialogBuilder.a().show();
        } else {
            Intent intent2 = new Intent((NewsDetailActivity) this.activity, NewsManageActivity.class);
            intent2.putExtra("isEdit", true);
            intent2.putExtra("NEWS_DATA", new Gson().toJson(((NewsDetailActivity) this.activity).newsResponse));
            ((NewsDetailActivity) this.activity).startActivityForResult(intent2, 101);
        }
    }
}
