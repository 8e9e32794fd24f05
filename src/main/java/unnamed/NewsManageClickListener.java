/*
 * Opens the news management screen from the news screen when a view is tapped. Modes 0 and 1 both
 * start the same NewsManageActivity, and any other mode throws a NullPointerException.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import co.evnero.bosscompany.module.news.NewsActivity;
import co.evnero.bosscompany.module.news.NewsManageActivity;

public final class NewsManageClickListener implements View.OnClickListener {
    public final int mode;
    public final Object activity;

    @Override
    public final void onClick(View view) {
        if (mode != 0) {
            if (mode != 1) {
                throw null;
            }
            ((NewsActivity) activity).startActivity(new Intent((NewsActivity) activity, NewsManageActivity.class));
        } else {
            ((NewsActivity) activity).startActivity(new Intent((NewsActivity) activity, NewsManageActivity.class));
        }
    }

    public NewsManageClickListener(int i, Object obj) {
        this.mode = i;
        this.activity = obj;
    }
}
