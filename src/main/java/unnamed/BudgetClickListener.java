/*
 * Handles clicks on the budget screen, and the action code picks the behaviour. Code 0 opens the
 * budget request screen. Code 1 opens the detail screen for the budget on the current page of the
 * category banner pager. bannerItems arrives as a plain Object and must be an ArrayList of
 * BudgetList whose indexes line up with the pager pages.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import co.evnero.bosscompany.data.response.BudgetList;
import co.evnero.bosscompany.R;
import co.evnero.bosscompany.module.budget.BudgetActivity;
import co.evnero.bosscompany.module.budget.BudgetDetailActivity;
import co.evnero.bosscompany.module.budget.BudgetRequestActivity;

import java.util.ArrayList;

public final class BudgetClickListener implements View.OnClickListener {

    private final int action;
    private final Object activity;
    private final Object bannerItems;

    public BudgetClickListener(int action, Object activity, Object bannerItems) {
        this.action = action;
        this.activity = activity;
        this.bannerItems = bannerItems;
    }

    @Override
    public final void onClick(View it) {
        switch (action){
            case 0:
                ((BudgetActivity)activity).startActivity(new Intent(((BudgetActivity)activity), BudgetRequestActivity.class));
                break;
            case 1:
                // The current pager page is capped at 4, so page 5 and every later page map to the
                // fifth banner item: page 7 gives index 4, and page 2 stays 2. The list must hold
                // at least position + 1 items, or get throws IndexOutOfBoundsException.
                int position = ((ViewPager)((BudgetActivity)activity).findViewById(R.id.categoryBannerVp)).getCurrentItem() >= 5 ? 4 : ((ViewPager)((BudgetActivity)activity).findViewById(R.id.categoryBannerVp)).getCurrentItem();
                Intent intent = new Intent(((BudgetActivity)activity), BudgetDetailActivity.class);
                // Only the budget number is handed over, under the BUDGET_NO extra key, so the
                // receiving screen has to read that same key.
                intent.putExtra("BUDGET_NO", ((BudgetList)((ArrayList)bannerItems).get(position)).getBudgetNo());
                ((BudgetActivity)activity).startActivity(intent);
                break;
            default:
                // Action codes other than 0 and 1 end in a NullPointerException.
                throw null;
        }
    }
}
