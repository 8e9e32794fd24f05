package unnamed;

import androidx.lifecycle.Observer;

import app.network.api.Resource;
import co.evnero.bosscompany.module.crm.leadstatus.LeadStatusActivity;

/** Hands each answer of one of the lead status screen's write streams (index) to the screen. */
public final class IndexedObserver implements Observer<Resource<?>> {
    public final int index;
    public final LeadStatusActivity activity;

    public IndexedObserver(int index, LeadStatusActivity activity) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public void onChanged(Resource<?> resource) {
        LeadStatusActivity.Companion.handleStatusResponse(activity, resource);
    }
}
