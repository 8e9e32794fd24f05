/*
 * Handles clicks on the three extended FABs of KpiMasterActivity: one for indicators, one for
 * periods and one for templates. Each button has two roles, chosen by activity.isSearchOpen, which
 * KpiMasterViewUpdater.setEditMode sets. When the flag is false, the button opens the create flow
 * for its page. When it is true, the button asks for confirmation before deleting. The three
 * delete branches share one pattern: a DialogCallback whose onDismissed calls the matching
 * KpiRepository delete method with activity.tabTitles, shown through a non-cancelable AlertDialog
 * whose yes and no buttons both get a ConfirmDialogClickListener holding that callback.
 */
package app.kpi.master

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.core.ui.DialogCallback
import app.kpi.indicator.KpiIndicatorDialog
import app.norsatec.view.NorsaTecDialogFragment
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.kpi.kpimaster.KpiMasterActivity
import co.evnero.bosscompany.module.kpi.kpimaster.kpitemplate.KpiTemplateActivity
import unnamed.ConfirmDialogClickListener

/**
 * Holds the activity to reach its view model, fragment manager, mode flag and tab titles. A single
 * instance can serve all three FABs because onClick branches on the clicked view's id.
 */
class FabClickListener(private val activity: KpiMasterActivity) : View.OnClickListener{
    override fun onClick(v: View?) {
        // A null view or any id other than the three FABs falls through the when and does nothing.
        when(v?.id) {
            R.id.newIndicatorFab -> {
                // In create mode, a cancelable KpiIndicatorDialog is shown with no fragment tag.
                if(!activity.isSearchOpen) {
                    val kpiIndicatorDialog = KpiIndicatorDialog()
                    kpiIndicatorDialog.isCancelable = true
                    kpiIndicatorDialog.show(activity.supportFragmentManager, null)
                }else {
                    // Only onDismissed does any work, since onConfirmed is empty, so whether a
                    // button deletes depends on which of the two methods
                    // ConfirmDialogClickListener calls for it.
                    val deleteCallback = object : DialogCallback {
                        override fun onDismissed() {
                            // activity.tabTitles holds the list last copied in by
                            // KpiMasterViewUpdater.setKpiNumbers.
                            activity.viewModel.kpiRepository.deleteIndicators(
                                activity.tabTitles
                            )
                        }

                        override fun onConfirmed() {
                            //ignore
                        }

                    }

                    AlertDialog.Builder(activity).apply {
                        setTitle(activity.getString(R.string.delete_indicator))
                        setMessage(activity.getString(R.string.this_action_cannot_be_undone))
                        // With cancelable turned off, back presses and outside touches don't close
                        // the dialog, so it ends only through the yes or no button.
                        setCancelable(false)
                        // The yes and no buttons share the same callback and strings and differ
                        // only in the leading 0 or 1 passed to ConfirmDialogClickListener.
                        setPositiveButton(
                            activity.getString(R.string.yes),
                            ConfirmDialogClickListener(
                                0,
                                R.string.delete_indicator,
                                R.string.this_action_cannot_be_undone,
                                activity,
                                deleteCallback
                            )
                        )
                        setNegativeButton(
                            activity.getString(R.string.no),
                            ConfirmDialogClickListener(
                                1,
                                R.string.delete_indicator,
                                R.string.this_action_cannot_be_undone,
                                activity,
                                deleteCallback
                            )
                        )
                    }.show()
                }
            }

            R.id.newPeriodFab -> {
                // In create mode on the period page, a cancelable NorsaTecDialogFragment is shown
                // with no tag.
                if(!activity.isSearchOpen) {
                    NorsaTecDialogFragment().apply {
                        isCancelable = true

                    }.show(
                        activity.supportFragmentManager, null)
                }else{
                    // This uses the same confirmation pattern as the indicator page, with
                    // deletePeriods and the delete_periode title.
                    val deleteCallback = object : DialogCallback {
                        override fun onDismissed() {
                            activity.viewModel.kpiRepository.deletePeriods(
                                activity.tabTitles)
                        }


                        override fun onConfirmed() {
                            //ignore
                        }

                    }

                    AlertDialog.Builder(activity).apply {
                        setTitle(activity.getString(R.string.delete_periode))
                        setMessage(activity.getString(R.string.this_action_cannot_be_undone))
                        setCancelable(false)
                        setPositiveButton(
                            activity.getString(R.string.yes),
                            ConfirmDialogClickListener(
                                0,
                                R.string.delete_periode,
                                R.string.this_action_cannot_be_undone,
                                activity,
                                deleteCallback
                            )
                        )
                        setNegativeButton(
                            activity.getString(R.string.no),
                            ConfirmDialogClickListener(
                                1,
                                R.string.delete_periode,
                                R.string.this_action_cannot_be_undone,
                                activity,
                                deleteCallback
                            )
                        )
                    }.show()
                }
            }

            R.id.newTemplateFab -> {
                if(!activity.isSearchOpen) {
                    // Templates are created in a separate KpiTemplateActivity, which is told
                    // through the "action" extra with the value "add"; no result is awaited.
                    activity.startActivity(Intent(activity, KpiTemplateActivity::class.java).apply {
                        this.putExtra("action", "add")
                    })
                }else{
                    // This uses the same confirmation pattern again, ending in deleteTemplates
                    // with the delete_template title.
                    val deleteCallback = object : DialogCallback {
                        override fun onDismissed() {
                            activity.viewModel.kpiRepository.deleteTemplates(
                                activity.tabTitles
                            )
                        }

                        override fun onConfirmed() {
                            //ignore
                        }

                    }

                    AlertDialog.Builder(activity).apply {
                        setTitle(activity.getString(R.string.delete_template))
                        setMessage(activity.getString(R.string.this_action_cannot_be_undone))
                        setCancelable(false)
                        setPositiveButton(
                            activity.getString(R.string.yes),
                            ConfirmDialogClickListener(
                                0,
                                R.string.delete_template,
                                R.string.this_action_cannot_be_undone,
                                activity,
                                deleteCallback
                            )
                        )
                        setNegativeButton(
                            activity.getString(R.string.no),
                            ConfirmDialogClickListener(
                                1,
                                R.string.delete_template,
                                R.string.this_action_cannot_be_undone,
                                activity,
                                deleteCallback
                            )
                        )
                    }.show()

                }
            }
        }
    }

}
