/*
 * Passes the stored KpiEvaluatorList to the owning KpiEvaluatorFragment's listener on click:
 * variant 1 calls onEvaluatorsLoaded and variant 0 calls onEvaluatorsFiltered.
 */
package unnamed;

import android.view.View;

import app.kpi.dashboard.evaluator.KpiEvaluatorFragment;
import co.evnero.bosscompany.data.response.KpiEvaluatorList;

public final class KpiEvaluatorClickListener implements View.OnClickListener {
    // Selects the handler: 0 secondary action, 1 primary action.
    public final int variant;
    public final Object owner;
    /**
     * Cast to KpiEvaluatorList on each click; the listener receives the object given at
     * construction.
     */
    public final Object evaluator;

    public KpiEvaluatorClickListener(int variant, Object owner, Object evaluator) {
        this.variant = variant;
        this.owner = owner;
        this.evaluator = evaluator;
    }

    @Override
    public final void onClick(View view) {
        if (this.variant != 0) {
            if (this.variant != 1) {
                // Any variant other than 0 or 1 raises a NullPointerException.
                throw null;
            }
            ((KpiEvaluatorFragment) this.owner).listener.onEvaluatorsLoaded((KpiEvaluatorList) this.evaluator);
        } else {
            ((KpiEvaluatorFragment) this.owner).listener.onEvaluatorsFiltered((KpiEvaluatorList) this.evaluator);
        }
    }
}
