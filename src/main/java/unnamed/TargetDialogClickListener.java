/*
 * Routes clicks from the views of a NewsPublishDialog by mode. Modes 0 and 1 open the source
 * picker, 2 and 3 publish through the dialog's listener with "1" or "0" as the first argument, 4
 * dismisses, and 5 toggles the show-announcement checkbox. Publishing reads the dialog's current
 * state: the radio group selection, showAnnouncement, sourceIndex, specificValue and
 * selectedEmployees. It passes either specificValue or selectedEmployees depending on whether
 * sourceIndex is 4. The custom target path checks two text views first and keeps the dialog open
 * if either is blank.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;

import app.news.detail.NewsPublishDialog;

import co.evnero.bosscompany.R;

import kotlin.text.StringsKt;

/**
 * Click handler shared by the views of the announcement target dialog; the mode selects the action.
 */
public final class TargetDialogClickListener implements View.OnClickListener {
    /**
     * Fixed at construction; chooses the action in onClick.
     */
    public final int mode;
    /**
     * Held as Object and cast to NewsPublishDialog on every access, so the dialog's fields are
     * read at click time, not at construction.
     */
    public final Object dialog;

    @Override
    public final void onClick(View view) {
        // Int flag for the custom-target checks: 1 means a required text is blank and publishing
        // must stop.
        int proceed;
        switch (mode){
            case 0:
                ((NewsPublishDialog) dialog).showSourcePicker(10);
                break;
            case 1:
                ((NewsPublishDialog) dialog).showSourcePicker(((NewsPublishDialog)dialog).sourceIndex);
                break;
            case 2:

                // getCheckedRadioButtonId returns -1 when nothing is checked. Then neither inner
                // case matches, nothing is published, and the dialog is still dismissed below.
                int selectedPublish = ((RadioGroup)((NewsPublishDialog) dialog).getRootView().findViewById(R.id.isAllEmployeeRg)).getCheckedRadioButtonId();
                switch (selectedPublish) {
                    case R.id.allEmployeeRb:
                        ((NewsPublishDialog)dialog).listener.onPublish("1", ((NewsPublishDialog)dialog).showAnnouncement, ((NewsPublishDialog)dialog).sourceIndex, ((NewsPublishDialog)dialog).sourceIndex != 4 ? ((NewsPublishDialog)dialog).specificValue : null, ((NewsPublishDialog)dialog).sourceIndex == 4 ? ((NewsPublishDialog)dialog).selectedEmployees : null);
                        break;
                    case R.id.customRb:
                    {
                        CharSequence sourceValue = ((TextView)((NewsPublishDialog) dialog).getRootView().findViewById(R.id.sourceTv)).getText();
                        // A null or whitespace-only source text gives 1.
                        proceed = sourceValue != null && !StringsKt.isBlank(sourceValue) ? 0 : 1;
                        if (proceed != 0) {
                            Context context = ((NewsPublishDialog)dialog).requireContext();
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setTitle(context.getString(R.string.request_error));
                            builder.setMessage(R.string.please_select_a_specific_target);
                            builder.setCancelable(true);
                            builder.setPositiveButton(context.getString(R.string.close), null);
                            builder.create().show();
                            // Returning here skips the dismiss, so the dialog stays open for a
                            // source to be chosen.
                            return;
                        }

                        CharSequence specificValues = ((TextView)((NewsPublishDialog) dialog).getRootView().findViewById(R.id.specificTv)).getText();
                        // Same test written the other way round; 1 still means blank.
                        proceed = specificValues == null || StringsKt.isBlank(specificValues) ? 1 : 0;
                        if (proceed != 0) {
                            Context context = ((NewsPublishDialog)dialog).requireContext();
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setTitle(context.getString(R.string.request_error));
                            builder.setMessage(R.string.please_select_a_specific_target);
                            builder.setCancelable(true);
                            builder.setPositiveButton(context.getString(R.string.close), null);
                            builder.create().show();
                            // Also keeps the dialog open until a specific target is shown.
                            return;
                        }

                        ((NewsPublishDialog)dialog).listener.onPublish("1", ((NewsPublishDialog)dialog).showAnnouncement, ((NewsPublishDialog)dialog).sourceIndex, ((NewsPublishDialog)dialog).sourceIndex != 4 ? ((NewsPublishDialog)dialog).specificValue : null, ((NewsPublishDialog)dialog).sourceIndex == 4 ? ((NewsPublishDialog)dialog).selectedEmployees : null);
                        break;
                    }
                }

                ((NewsPublishDialog)dialog).dismiss();
                break;
            // Mirrors mode 2 step for step, but sends "0" as the first argument to onPublish.
            case 3:

                selectedPublish = ((RadioGroup)((NewsPublishDialog) dialog).getRootView().findViewById(R.id.isAllEmployeeRg)).getCheckedRadioButtonId();
                switch (selectedPublish) {
                    case R.id.allEmployeeRb:
                        ((NewsPublishDialog)dialog).listener.onPublish("0", ((NewsPublishDialog)dialog).showAnnouncement, ((NewsPublishDialog)dialog).sourceIndex, ((NewsPublishDialog)dialog).sourceIndex != 4 ? ((NewsPublishDialog)dialog).specificValue : null, ((NewsPublishDialog)dialog).sourceIndex == 4 ? ((NewsPublishDialog)dialog).selectedEmployees : null);
                        break;
                    case R.id.customRb:
                    {
                        CharSequence sourceValue = ((TextView)((NewsPublishDialog) dialog).getRootView().findViewById(R.id.sourceTv)).getText();
                        // Blank source text stops publishing with the same error dialog as mode 2.
                        proceed = sourceValue != null && !StringsKt.isBlank(sourceValue) ? 0 : 1;
                        if (proceed != 0) {
                            Context context = ((NewsPublishDialog)dialog).requireContext();
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setTitle(context.getString(R.string.request_error));
                            builder.setMessage(R.string.please_select_a_specific_target);
                            builder.setCancelable(true);
                            builder.setPositiveButton(context.getString(R.string.close), null);
                            builder.create().show();
                            return;
                        }

                        CharSequence specificValues = ((TextView)((NewsPublishDialog) dialog).getRootView().findViewById(R.id.specificTv)).getText();
                        // Blank specific text also stops publishing and leaves the dialog open.
                        proceed = specificValues == null || StringsKt.isBlank(specificValues) ? 1 : 0;
                        if (proceed != 0) {
                            Context context = ((NewsPublishDialog)dialog).requireContext();
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setTitle(context.getString(R.string.request_error));
                            builder.setMessage(R.string.please_select_a_specific_target);
                            builder.setCancelable(true);
                            builder.setPositiveButton(context.getString(R.string.close), null);
                            builder.create().show();
                            return;
                        }

                        ((NewsPublishDialog)dialog).listener.onPublish("0", ((NewsPublishDialog)dialog).showAnnouncement, ((NewsPublishDialog)dialog).sourceIndex, ((NewsPublishDialog)dialog).sourceIndex != 4 ? ((NewsPublishDialog)dialog).specificValue : null, ((NewsPublishDialog)dialog).sourceIndex == 4 ? ((NewsPublishDialog)dialog).selectedEmployees : null);
                        break;
                    }
                }

                ((NewsPublishDialog)dialog).dismiss();
                break;
            case 4:
                ((NewsPublishDialog)dialog).dismiss();
                break;
            case 5:
                ((AppCompatCheckBox)((NewsPublishDialog) dialog).getRootView().findViewById(R.id.showAnnouncementCb)).setChecked(!((AppCompatCheckBox)((NewsPublishDialog) dialog).getRootView().findViewById(R.id.showAnnouncementCb)).isChecked());
                break;
            default:
                // Any mode outside 0 to 5 throws NullPointerException, because null is thrown.
                throw null;
        }
    }

    /**
     * The first argument is the mode and the second the dialog.
     */
    public TargetDialogClickListener(int y, Object x) {
        mode = y;
        dialog = x;
    }
}
