/*
 * Handles clicks on a KpiTemplateActivity, with mode selecting the control. Mode 0 opens the
 * indicator chooser with the current selectedItems as JSON. Mode 1 toggles the info2Rl panel and
 * its arrow icon, and mode 3 opens the industry template screen. Mode 2 saves the template: it
 * rebuilds four parallel string lists from selectedItems, shows the loading view, and calls
 * addKpiTemplate or updateKpiTemplate according to the activity's action. Those lists live on the
 * activity and are cleared and refilled on every save, so index k in each list describes the same
 * selected item.
 */
package unnamed;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.network.api.UtilsKt;
import kpi.viewmodel.KpiViewModel;
import co.evnero.bosscompany.R;
import co.evnero.bosscompany.data.response.KpiTemplateDetailsItem;
import co.evnero.bosscompany.module.kpi.kpimaster.kpitemplate.ChooseIndicatorActivity;
import co.evnero.bosscompany.module.kpi.kpimaster.kpitemplate.KpiTemplateActivity;
import co.evnero.bosscompany.module.kpi.kpimaster.kpitemplate.template.KpiTemplateIndustryActivity;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Click handler for the views of {@link KpiTemplateActivity}; {@code mode} selects the clicked view.
 */
public final class KpiTemplateClickListener implements View.OnClickListener {
    /**
     * 0 to 3. Any other value reaches throw null and raises NullPointerException.
     */
    public final int mode;
    /**
     * Cast to KpiTemplateActivity on each use. All state read and written here, including
     * sortExpanded and the four lists, lives on it.
     */
    public final Object host;

    public KpiTemplateClickListener(int i, Object obj) {
        this.mode = i;
        this.host = obj;
    }

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        if (i != 0) {
            if (i == 1) {
                ((KpiTemplateActivity) this.host).sortExpanded = !((KpiTemplateActivity) this.host).sortExpanded;
                // sortExpanded was flipped just above, so true here means the panel is opening:
                // show info2Rl and switch to the up arrow.
                if (((KpiTemplateActivity) this.host).sortExpanded) {
                    RelativeLayout relativeLayout = (RelativeLayout) ((KpiTemplateActivity) this.host).findViewById(R.id.info2Rl);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(relativeLayout, "");
                    relativeLayout.setVisibility(View.VISIBLE);
                    ((ImageView) ((KpiTemplateActivity) this.host).findViewById(R.id.sortIv)).setImageDrawable(((KpiTemplateActivity) this.host).getDrawable(R.drawable.ic_keyboard_arrow_up_24dp));
                    ImageView imageView = (ImageView) ((KpiTemplateActivity) this.host).findViewById(R.id.sortIv);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(imageView, "sortIv");
                    // The tint is white in both states, so only the drawable tells open from
                    // closed.
                    imageView.setImageTintList(ColorStateList.valueOf(androidx.core.content.ContextCompat.getColor((KpiTemplateActivity) this.host, R.color.colorWhite)));
                    return;
                }
                RelativeLayout relativeLayout2 = (RelativeLayout) ((KpiTemplateActivity) this.host).findViewById(R.id.info2Rl);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(relativeLayout2, "");
                // Collapsing uses GONE, so the panel takes no layout space, and the down arrow is
                // restored.
                relativeLayout2.setVisibility(View.GONE);
                ((ImageView) ((KpiTemplateActivity) this.host).findViewById(R.id.sortIv)).setImageDrawable(((KpiTemplateActivity) this.host).getDrawable(R.drawable.ic_keyboard_arrow_down_24dp));
                ImageView imageView2 = (ImageView) ((KpiTemplateActivity) this.host).findViewById(R.id.sortIv);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(imageView2, "sortIv");
                imageView2.setImageTintList(ColorStateList.valueOf(androidx.core.content.ContextCompat.getColor((KpiTemplateActivity) this.host, R.color.colorWhite)));
            } else if (i == 2) {
                ((KpiTemplateActivity) this.host).indicators.clear();
                ((KpiTemplateActivity) this.host).weights.clear();
                ((KpiTemplateActivity) this.host).targets.clear();
                ((KpiTemplateActivity) this.host).directlyProportionals.clear();
                // The lists were cleared before this check, so with no selected items they stay
                // empty. No request is sent and the loading view stays hidden.
                if (!((KpiTemplateActivity) this.host).selectedItems.isEmpty()) {
                    // i2 only counts iterations for the overflow guard. It is never used to index
                    // the lists.
                    int i2 = 0;
                    for (Object next : ((KpiTemplateActivity) this.host).selectedItems) {
                        int i3 = i2 + 1;
                        // i2 turns negative only after Integer.MAX_VALUE items, and then
                        // throwIndexOverflow raises an exception.
                        if (i2 >= 0) {
                            KpiTemplateDetailsItem kpiTemplateDetailsItem = (KpiTemplateDetailsItem) next;
                            ArrayList<String> indicators = ((KpiTemplateActivity) this.host).indicators;
                            String kpiIndicatorNo = kpiTemplateDetailsItem.getKpiIndicatorNo();
                            // Each of the four fields must be non-null. A null one throws
                            // NullPointerException and stops the loop after the lists for that
                            // item have been partly appended.
                            kotlin.jvm.internal.Intrinsics.checkNotNull(kpiIndicatorNo);
                            // For two selected items A and B, indicators ends as [A.no, B.no] and
                            // weights as [A.weight, B.weight]. targets and directlyProportionals
                            // follow the same order.
                            indicators.add(kpiIndicatorNo);
                            ArrayList<String> weights = ((KpiTemplateActivity) this.host).weights;
                            String weight = kpiTemplateDetailsItem.getWeight();
                            kotlin.jvm.internal.Intrinsics.checkNotNull(weight);
                            weights.add(weight);
                            ArrayList<String> targets = ((KpiTemplateActivity) this.host).targets;
                            String target = kpiTemplateDetailsItem.getTarget();
                            kotlin.jvm.internal.Intrinsics.checkNotNull(target);
                            targets.add(target);
                            ArrayList<String> directlyProportionals = ((KpiTemplateActivity) this.host).directlyProportionals;
                            String directlyProportional = kpiTemplateDetailsItem.getDirectlyProportional();
                            kotlin.jvm.internal.Intrinsics.checkNotNull(directlyProportional);
                            directlyProportionals.add(directlyProportional);
                            i2 = i3;
                        } else {
                            kotlin.collections.CollectionsKt.throwIndexOverflow();
                            throw null;
                        }
                    }
                    RelativeLayout relativeLayout3 = (RelativeLayout) ((KpiTemplateActivity) this.host).findViewById(R.id.loadingRl);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(relativeLayout3, "loadingRl");
                    // Made visible only on this save path, which requires at least one selected
                    // item.
                    UtilsKt.makeVisible(relativeLayout3);
                    String action = ((KpiTemplateActivity) this.host).action;
                    // action must be assigned on the activity before a save click. Otherwise
                    // UninitializedPropertyAccessException is thrown after the lists were already
                    // rebuilt.
                    if (action == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("action");
                        throw null;
                    }
                    // 96417 is the hash of "add", 3108362 the hash of "edit"
                    int hashCode = action.hashCode();
                    // The hash picks the branch and equals confirms it, so a different string with
                    // the same hash sends nothing. Any action other than add or edit sends no
                    // request.
                    if (hashCode != 96417) {
                        if (hashCode == 3108362 && action.equals("edit")) {
                            // Edit sends templateNo together with the name and the four lists,
                            // identifying the template to update.
                            KpiViewModel viewModel = ((KpiTemplateActivity) this.host).getViewModel();
                            String templateNo = ((KpiTemplateActivity) this.host).templateNo;
                            String templateName = ((KpiTemplateActivity) this.host).templateName;
                            ArrayList<String> indicators = ((KpiTemplateActivity) this.host).indicators;
                            ArrayList<String> weights = ((KpiTemplateActivity) this.host).weights;
                            ArrayList<String> targets = ((KpiTemplateActivity) this.host).targets;
                            ArrayList<String> directlyProportionals = ((KpiTemplateActivity) this.host).directlyProportionals;
                            // The checkNotNullParameter calls throw NullPointerException if
                            // templateNo, templateName or any list is null, before the repository
                            // is reached.
                            Objects.requireNonNull(viewModel);
                            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(templateNo, "kpiTemplateNo");
                            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(templateName, "kpiTemplateName");
                            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(indicators, "kpiIndicatorNo");
                            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(weights, "weight");
                            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(targets, "target");
                            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(directlyProportionals, "directlyProportional");
                            viewModel.getRepository().updateKpiTemplate(templateNo, templateName, indicators, weights, targets, directlyProportionals);
                        }
                    } else if (action.equals("add")) {
                        // Add sends no templateNo: only the name and the four lists go to
                        // addKpiTemplate.
                        KpiViewModel viewModel = ((KpiTemplateActivity) this.host).getViewModel();
                        String templateName = ((KpiTemplateActivity) this.host).templateName;
                        ArrayList<String> indicators = ((KpiTemplateActivity) this.host).indicators;
                        ArrayList<String> weights = ((KpiTemplateActivity) this.host).weights;
                        ArrayList<String> targets = ((KpiTemplateActivity) this.host).targets;
                        ArrayList<String> directlyProportionals = ((KpiTemplateActivity) this.host).directlyProportionals;
                        Objects.requireNonNull(viewModel);
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(templateName, "kpiTemplateName");
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(indicators, "kpiIndicatorNo");
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(weights, "weight");
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(targets, "target");
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(directlyProportionals, "directlyProportional");
                        viewModel.getRepository().addKpiTemplate(templateName, indicators, weights, targets, directlyProportionals);
                    }
                }
            } else if (i == 3) {
                ((KpiTemplateActivity) this.host).startActivityForResult(new Intent((KpiTemplateActivity) this.host, KpiTemplateIndustryActivity.class), 2);
            } else {
                throw null;
            }
        } else {
            // Request code 1 marks the chooser's result. The current selection is serialised with
            // the activity's Gson instance under selectedIndicator.
            Intent intent = new Intent((KpiTemplateActivity) this.host, ChooseIndicatorActivity.class);
            intent.putExtra("selectedIndicator", ((KpiTemplateActivity) this.host).getGson().toJson(((KpiTemplateActivity) this.host).selectedItems));
            ((KpiTemplateActivity) this.host).startActivityForResult(intent, 1);
        }
    }
}
