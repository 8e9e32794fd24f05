/*
 * Handles clicks on the announcement screen, and the action code fixed at construction picks what
 * a click does. Code 0 opens the packages screen and closes the announcement. Code 1 asks the
 * presenter's repository to select a company with a date one week ahead, then closes the screen.
 * Any other code reaches `throw null`, which raises a NullPointerException.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import app.viewmodel.HomeRepository2;
import app.home.announcement.AnnouncementViewModel;
import co.evnero.bosscompany.module.home.announcement.AnnouncementActivity;
import co.evnero.bosscompany.module.packages.PackagesActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public final class AnnouncementClickListener implements View.OnClickListener {
    private final int action;
    private final Object activity;

    public AnnouncementClickListener(int action, Object activity) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        switch (action){
            case 0:
                ((AnnouncementActivity)activity).startActivity(new Intent(((AnnouncementActivity)activity), PackagesActivity.class));
                ((AnnouncementActivity)activity).finish();
                break;
            case 1:
                HomeRepository2 repo = ((AnnouncementActivity)activity).getLazyPresenter().getRepository();
                Calendar calendar = Calendar.getInstance();
                // Adding 7 to DATE rolls over month and year ends by itself, so the result is
                // always exactly seven calendar days from the current local time.
                calendar.add(Calendar.DATE, 7);
                // The fixed locale makes the yyyy-MM-dd text the same whatever language the device
                // is set to.
                repo.selectCompany(new SimpleDateFormat("yyyy-MM-dd", Locale.UK).format(Long.valueOf(calendar.getTimeInMillis())));
                ((AnnouncementActivity)activity).finish();
                break;
            default:
                throw null;
        }
    }
}
