/*
 * Static helpers that screens call to cut down repeated UI and string work: showing AlertDialogs
 * from a builder the caller has already set up, joining strings and numbers with StringBuilder or
 * +, inflating and finding views, and reading required values through Kotlin's Intrinsics null
 * checks. The class holds no fields. Several methods change what they are given: they append to a
 * passed builder, put into a passed map, or set a view's text, color or visibility. Many take a
 * message string, which Intrinsics uses to name the value in the exception it throws when that
 * value is null. In the registerAndGetMapValue family, the menu call runs before the map lookup,
 * so it has already happened even when the lookup then throws.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.company.verify.EditCompanyProfileDialog;
import app.core.ui.DialogCallback;
import app.core.ui.ExportUtils;
import app.core.ui.ResourceDialogListener;
import app.core.ui.SuccessDialogListener;
import app.core.ui.TitledDialogListener;
import app.core.ui.ResultLiveData;
import app.crm.leadform.ManageLeadClickListener;
import app.dashboard.home.ToolsFragment;
import app.filesharing.ui.FileBrowserFragment;
import app.home.HomeFragment;
import app.network.api.Resource;
import app.network.api.UtilsKt;
import app.landanix.viewmodel.LandaNixViewModel;
import app.task.ui.AddCardDialog;

import co.evnero.bosscompany.data.response.ActivatePackage;
import co.evnero.bosscompany.data.response.Employee;
import co.evnero.bosscompany.data.response.StatusResponse;
import co.evnero.bosscompany.data.response.StorageLeft;
import co.evnero.bosscompany.data.response.SystemFilesDetails;
import co.evnero.bosscompany.helper.enums.CashFlowTransactionType;
import co.evnero.bosscompany.module.absence.AbsenceAddActivity;
import co.evnero.bosscompany.module.absence.AbsenceDetailActivity;
import co.evnero.bosscompany.module.claim.ClaimAddActivity;
import co.evnero.bosscompany.module.claim.ClaimDetailActivity;
import co.evnero.bosscompany.module.claim.ClaimTypeActivity;
import co.evnero.bosscompany.module.crm.leadcompany.LeadCompanyDetailsActivity;
import co.evnero.bosscompany.module.crm.leaddetails.basicinfo.LeadInfoActivity;
import co.evnero.bosscompany.module.crm.manageleads.ManageLeadActivity;
import co.evnero.bosscompany.module.department.DepartmentActivity;
import co.evnero.bosscompany.module.division.DivisionActivity;
import co.evnero.bosscompany.module.employee.EmployeeAddActivity;
import co.evnero.bosscompany.module.filesharing.FileInfoActivity;
import co.evnero.bosscompany.module.history.filter.ClockingFilterComponentActivity;
import co.evnero.bosscompany.module.inventory.InventoryCreateActivity;
import co.evnero.bosscompany.module.invoice.InvoiceActivity;
import co.evnero.bosscompany.module.invoice.InvoiceManageActivity;
import co.evnero.bosscompany.module.news.NewsDetailActivity;
import co.evnero.bosscompany.module.packages.purchase.BuyCrmPackageActivity;
import co.evnero.bosscompany.module.packages.purchase.BuyEmpPackageActivity;
import co.evnero.bosscompany.module.packages.purchase.BuyInvPackageActivity;
import co.evnero.bosscompany.module.packages.purchase.BuyKpiPackageActivity;
import co.evnero.bosscompany.module.packages.purchase.BuyStrPackageActivity;
import co.evnero.bosscompany.module.position.PositionActivity;
import co.evnero.bosscompany.module.settings.companyprofile.CompanyProfileActivity;
import co.evnero.bosscompany.module.settings.companysettings.CompanySettingsActivity;
import co.evnero.bosscompany.module.started.StartedActivity;

import co.evnero.bosscompany.R;

import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.xw.repo.XEditText;

import java.io.File;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.xmlpull.v1.XmlPullParser;

import unnamed.ConfirmDialogClickListener;
import unnamed.DialogButtonListener;
import unnamed.LeadCompanyLinkClickListener;

/**
 * Shared helpers for dialogs, string building, view lookups and null checks.
 */
public class UiHelpers {
    /**
     * Sets the text and listener on the builder's negative button, then builds and shows the
     * dialog. The title, message and other buttons must already be on the builder, because
     * create() reads the builder's settings at that moment. Calling it twice with the same builder
     * replaces the negative button and shows a second dialog.
     */
    public static void showDialogWithListenerV(AlertDialog.Builder builder, String text, DialogButtonListener listener) {
        builder.setNegativeButton(text, listener);
        builder.create().show();
    }

    /**
     * Follows the same negative-button flow as showDialogWithListenerV, but for a
     * ConfirmDialogClickListener. The builder must be fully set up before the call.
     */
    public static void showDialogWithListenerS0(AlertDialog.Builder builder, String text, ConfirmDialogClickListener listener) {
        builder.setNegativeButton(text, listener);
        builder.create().show();
    }

    /**
     * Puts the text and listener on the positive button and shows a new dialog from the builder. A
     * positive button already on the builder is replaced.
     */
    public static void showDialogWithItemE(AlertDialog.Builder builder, String text, SuccessDialogListener listener) {
        builder.setPositiveButton(text, listener);
        builder.create().show();
    }

    /**
     * Positive-button form for a ResourceDialogListener. It builds and shows the dialog at once.
     */
    public static void showDialogWithItemG(AlertDialog.Builder builder, String text, ResourceDialogListener listener) {
        builder.setPositiveButton(text, listener);
        builder.create().show();
    }

    /**
     * Positive-button form for a TitledDialogListener.
     */
    public static void showDialogWithItemH(AlertDialog.Builder builder, String text, TitledDialogListener listener) {
        builder.setPositiveButton(text, listener);
        builder.create().show();
    }

    /**
     * Resolves the button label from a string resource through the activity, so the label follows
     * the activity's current configuration. It then sets that label as the positive button and
     * shows the dialog. getString throws Resources.NotFoundException when textRes is not a string
     * id.
     */
    public static void showClaimTypeButtonDialog(ClaimTypeActivity activity, int textRes, AlertDialog.Builder builder, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(activity.getString(textRes), listener);
        AlertDialog create = builder.create();
        create.show();
    }

    /**
     * Calls fragment.enableMenu(card) first, then reads key from the map. A missing key, or a key
     * mapped to null, makes Intrinsics.checkNotNull throw, but enableMenu has already run by then.
     */
    public static Object registerAndGetMapValue(ToolsFragment fragment, ToolsFragment.ModuleCard card, HashMap hashMap, String key, String message) {
        fragment.enableMenu(card);
        Object v = hashMap.get(key);
        Intrinsics.checkNotNull(v);
        Intrinsics.checkNotNullExpressionValue(v, message);
        return v;
    }

    /**
     * Appends prefix, separator and the error's localized message to the caller's builder, which
     * keeps the added text. For example, "Load", ": " and an error with message "timeout" add
     * "Load: timeout". A Throwable with no message appends "null".
     */
    public static String appendErrorMessage(StringBuilder builder, String prefix, String separator, Throwable error) {
        builder.append(prefix);
        builder.append(separator);
        builder.append(error.getLocalizedMessage());
        return builder.toString();
    }

    /**
     * Same button-dialog flow as showClaimTypeButtonDialog, with the label read through a
     * DepartmentActivity.
     */
    public static void showDepartmentButtonDialog(DepartmentActivity activity, int textRes, AlertDialog.Builder builder, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(activity.getString(textRes), listener);
        AlertDialog create = builder.create();
        create.show();
    }

    /**
     * Map lookup that throws instead of returning null, both for a missing key and for a key
     * mapped to null. Nothing else is changed.
     */
    public static Object getRequiredMapValue(HashMap hashMap, String key, String message) {
        Object v = hashMap.get(key);
        Intrinsics.checkNotNull(v);
        Intrinsics.checkNotNullExpressionValue(v, message);
        return v;
    }

    /**
     * Formats the current moment, taken when the method runs, using the caller's pattern and the
     * format's own time zone. SimpleDateFormat is not thread-safe, so a shared instance must not
     * be used from several threads at once.
     */
    public static String formatCurrentDate(SimpleDateFormat format, String message) {
        Date date = new Date();
        String s2 = format.format(date);
        Intrinsics.checkNotNullExpressionValue(s2, message);
        return s2;
    }

    /**
     * Button-dialog flow with the label read through a DivisionActivity.
     */
    public static void showDivisionButtonDialog(DivisionActivity activity, int textRes, AlertDialog.Builder builder, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(activity.getString(textRes), listener);
        AlertDialog create = builder.create();
        create.show();
    }

    /**
     * Throws if the list is null. list.get then throws IndexOutOfBoundsException when index is
     * below zero or at least the size. A null element at a valid index fails the expression check.
     */
    public static Object getRequiredListItem(List list, int index, String message) {
        Intrinsics.checkNotNull(list);
        Object item;
        Intrinsics.checkNotNullExpressionValue(item = list.get(index), message);
        return item;
    }

    /**
     * requireContext throws IllegalStateException when the fragment is not attached, so call this
     * only while it is attached. Each of the two messages labels the value in its own check.
     */
    public static Context getRequiredContext(FileBrowserFragment fragment, String expressionMessage, String parameterMessage) {
        Context requireContext = fragment.requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, expressionMessage);
        Intrinsics.checkNotNullParameter(requireContext, parameterMessage);
        return requireContext;
    }

    /**
     * Button-dialog flow with the label read through an EmployeeAddActivity.
     */
    public static void showEmployeeAddButtonDialog(EmployeeAddActivity activity, int textRes, AlertDialog.Builder builder, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(activity.getString(textRes), listener);
        AlertDialog create = builder.create();
        create.show();
    }

    /**
     * Kotlin's substring(IntRange) includes both ends, so end is inclusive: start 1 and end 3 on
     * "abcdef" return "bcd". end must be below the length and start at most end + 1, or an index
     * exception is thrown.
     */
    public static String sliceStringByRange(int start, int end, String text) {
        IntRange intRange = new IntRange(start, end);
        String s = StringsKt.substring(text, intRange);
        return s;
    }

    /**
     * Checks the calendar against calendarMessage, then formats its time with format. The result
     * reflects any fields the caller set on the calendar.
     */
    public static String formatCalendarDate(Calendar calendar, String calendarMessage, SimpleDateFormat format, String message) {
        Intrinsics.checkNotNullExpressionValue(calendar, calendarMessage);
        String s = format.format(calendar.getTime());
        Intrinsics.checkNotNullExpressionValue(s, message);
        return s;
    }

    /**
     * Button-dialog flow with the label read through an InventoryCreateActivity.
     */
    public static void showInventoryButtonDialog(InventoryCreateActivity activity, int textRes, AlertDialog.Builder builder, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(activity.getString(textRes), listener);
        AlertDialog create = builder.create();
        create.show();
    }

    /**
     * gson.toJson on the boxed int gives its plain digits, so code 7, separator ' ' and an error
     * with message "fail" append "7 fail". The whole builder content is returned, including
     * anything it held before.
     */
    public static String appendErrorWithCode(int code, Gson gson, StringBuilder builder, char separator, Exception error) {
        builder.append(gson.toJson(code));
        builder.append(separator);
        builder.append(error.getLocalizedMessage());
        return builder.toString();
    }

    /**
     * Like formatCalendarDate, but takes any DateFormat and does not check the calendar. A null
     * calendar therefore fails at getTime with a NullPointerException.
     */
    public static String formatCalendarTime(Calendar calendar, DateFormat format, String message) {
        String s = format.format(calendar.getTime());
        Intrinsics.checkNotNullExpressionValue(s, message);
        return s;
    }

    /**
     * Button-dialog flow with the label read through an InvoiceActivity.
     */
    public static void showInvoiceButtonDialog(InvoiceActivity activity, int textRes, AlertDialog.Builder builder, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(activity.getString(textRes), listener);
        AlertDialog create = builder.create();
        create.show();
    }

    /**
     * Same as appendErrorWithCode, but with a String separator in place of a char.
     */
    public static String appendErrorWithLabel(int code, Gson gson, StringBuilder builder, String separator, Exception error) {
        builder.append(gson.toJson(code));
        builder.append(separator);
        builder.append(error.getLocalizedMessage());
        return builder.toString();
    }

    /**
     * Appends the parser's current position description, then suffix, and returns the builder's
     * full text. This lets a message point at where parsing stood.
     */
    public static String appendParserPosition(XmlPullParser parser, StringBuilder builder, String suffix) {
        builder.append(parser.getPositionDescription());
        builder.append(suffix);
        return builder.toString();
    }

    /**
     * Button-dialog flow with the label read through an InvoiceManageActivity.
     */
    public static void showInvoiceManageButtonDialog(InvoiceManageActivity activity, int textRes, AlertDialog.Builder builder, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(activity.getString(textRes), listener);
        AlertDialog create = builder.create();
        create.show();
    }

    /**
     * Concatenation writes the number as decimal digits: 3 and " items" give "3 items". A null
     * suffix gives "3null".
     */
    public static String concatIntString(int number, String suffix) {
        return number + suffix;
    }

    /**
     * Arrays.copyOf pads with null when count exceeds args.length and drops the tail when count is
     * smaller. So args of length 1 with count 2 formats the second %s as "null". A negative count
     * throws NegativeArraySizeException. String.format uses the default locale, which affects
     * digits and separators for numeric conversions.
     */
    public static String formatArgs(Object[] args, int count, String format, String message) {
        Object[] copy = Arrays.copyOf(args, count);
        String s = String.format(format, copy);
        Intrinsics.checkNotNullExpressionValue(s, message);
        return s;
    }

    /**
     * Button-dialog flow with the label read through a NewsDetailActivity.
     */
    public static void showNewsButtonDialog(NewsDetailActivity activity, int textRes, AlertDialog.Builder builder, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(activity.getString(textRes), listener);
        AlertDialog create = builder.create();
        create.show();
    }

    /**
     * capacity only sizes the builder's first buffer, which grows as needed; a negative value
     * throws NegativeArraySizeException. "n=" and 5 give "n=5".
     */
    public static String buildIntStringInt(int capacity, String text, int number) {
        StringBuilder stringBuilder = new StringBuilder(capacity);
        stringBuilder.append(text);
        stringBuilder.append(number);
        return stringBuilder.toString();
    }

    /**
     * Starts a builder holding one char, which the caller can keep appending to.
     */
    public static StringBuilder newBuilderWithChar(char c) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(c);
        return stringBuilder;
    }

    /**
     * Checks layout and hands target to UtilsKt.makeVisible. It then looks up viewId in the
     * activity's whole view hierarchy; findViewById returns null when no view has that id.
     */
    public static View getLeadInfoView(RelativeLayout layout, String message, RelativeLayout target, LeadInfoActivity activity, int viewId) {
        Intrinsics.checkNotNullExpressionValue(layout, message);
        UtilsKt.makeVisible(target);
        View findCachedView = activity.findViewById(viewId);
        return findCachedView;
    }

    /**
     * capacity is only a size hint. The other four arguments are appended in order: "w", 3, "h", 4
     * give "w3h4".
     */
    public static String buildFiveParts(int capacity, String first, int second, String third, int fourth) {
        StringBuilder stringBuilder = new StringBuilder(capacity);
        stringBuilder.append(first);
        stringBuilder.append(second);
        stringBuilder.append(third);
        stringBuilder.append(fourth);
        return stringBuilder.toString();
    }

    /**
     * Returns the builder itself, not a String, so the caller can keep appending after the four
     * strings.
     */
    public static StringBuilder buildFourStringParts(int capacity, String first, String second, String third, String fourth) {
        StringBuilder stringBuilder = new StringBuilder(capacity);
        stringBuilder.append(first);
        stringBuilder.append(second);
        stringBuilder.append(third);
        stringBuilder.append(fourth);
        return stringBuilder;
    }

    /**
     * Button-dialog flow with the label read through a BuyCrmPackageActivity.
     */
    public static void showBuyCrmPackageDialog(BuyCrmPackageActivity activity, int textRes, AlertDialog.Builder builder, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(activity.getString(textRes), listener);
        AlertDialog create = builder.create();
        create.show();
    }

    /**
     * Appends first, then second, to a builder sized by capacity and returns the joined String.
     */
    public static String buildThreeStrings(int capacity, String first, String second) {
        StringBuilder stringBuilder = new StringBuilder(capacity);
        stringBuilder.append(first);
        stringBuilder.append(second);
        return stringBuilder.toString();
    }

    /**
     * Checks layout and passes target to UtilsKt.setGone. It then returns a fresh builder holding
     * text, which has no tie to either layout.
     */
    public static StringBuilder appendToBuilderChecked(RelativeLayout layout, String message, RelativeLayout target, String text) {
        Intrinsics.checkNotNullExpressionValue(layout, message);
        UtilsKt.setGone(target);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(text);
        return stringBuilder;
    }

    /**
     * Button-dialog flow with the label read through a BuyEmpPackageActivity.
     */
    public static void showBuyEmpPackageDialog(BuyEmpPackageActivity activity, int textRes, AlertDialog.Builder builder, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(activity.getString(textRes), listener);
        AlertDialog create = builder.create();
        create.show();
    }

    /**
     * BigDecimal.compareTo ignores scale, so 2.00 against value 2 returns 0, 2.5 returns 1 and 1.9
     * returns -1. BigDecimal.equals would treat 2.00 and 2 as different.
     */
    public static int compareBigDecimalToLong(long value, String message, BigDecimal decimal) {
        BigDecimal volume = BigDecimal.valueOf(value);
        Intrinsics.checkNotNullExpressionValue(volume, message);
        int i = decimal.compareTo(volume);
        return i;
    }

    /**
     * Only the view check has an effect; the returned builder starts empty.
     */
    public static StringBuilder newEmptyBuilderChecked(TextView view, String message) {
        Intrinsics.checkNotNullExpressionValue(view, message);
        StringBuilder init = new StringBuilder();
        return init;
    }

    /**
     * Button-dialog flow with the label read through a BuyInvPackageActivity.
     */
    public static void showBuyInvPackageDialog(BuyInvPackageActivity activity, int textRes, AlertDialog.Builder builder, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(activity.getString(textRes), listener);
        AlertDialog create = builder.create();
        create.show();
    }

    /**
     * Appends the three strings in order and returns the joined text: "a", "b", "c" give "abc".
     */
    public static String buildFourStrings(int capacity, String first, String second, String third) {
        StringBuilder stringBuilder = new StringBuilder(capacity);
        stringBuilder.append(first);
        stringBuilder.append(second);
        stringBuilder.append(third);
        return stringBuilder.toString();
    }

    /**
     * Checks the view, then returns a new builder holding text. The view is neither read nor
     * changed.
     */
    public static StringBuilder appendStringChecked(TextView view, String message, String text) {
        Intrinsics.checkNotNullExpressionValue(view, message);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(text);
        return stringBuilder;
    }

    /**
     * Button-dialog flow with the label read through a BuyKpiPackageActivity.
     */
    public static void showBuyKpiPackageDialog(BuyKpiPackageActivity activity, int textRes, AlertDialog.Builder builder, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(activity.getString(textRes), listener);
        AlertDialog create = builder.create();
        create.show();
    }

    /**
     * Returns resource.getErrorMessage() and throws when it is null. context and paramContext are
     * only null-checked, not otherwise used.
     */
    public static String getRequiredUnitString(Context context, String contextMessage, Resource resource, Context paramContext, String contextParamMessage, String valueMessage) {
        Intrinsics.checkNotNullExpressionValue(context, contextMessage);
        String errorMessage = resource.getErrorMessage();
        Intrinsics.checkNotNull(errorMessage);
        Intrinsics.checkNotNullParameter(paramContext, contextParamMessage);
        Intrinsics.checkNotNullParameter(errorMessage, valueMessage);
        return errorMessage;
    }

    /**
     * Publishes resource through liveData.setValue before returning a fresh empty builder, so
     * observers are notified first.
     */
    public static StringBuilder applyLayoutUnit(ResultLiveData liveData, Resource resource) {
        liveData.setValue(resource);
        StringBuilder init = new StringBuilder();
        return init;
    }

    /**
     * Button-dialog flow with the label read through a BuyStrPackageActivity.
     */
    public static void showBuyStrPackageDialog(BuyStrPackageActivity activity, int textRes, AlertDialog.Builder builder, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(activity.getString(textRes), listener);
        AlertDialog create = builder.create();
        create.show();
    }

    /**
     * Appends the attribute set's position description, then first and second, and returns the
     * builder's full text.
     */
    public static String appendAttributePosition(AttributeSet attrs, StringBuilder builder, String first, String second) {
        builder.append(attrs.getPositionDescription());
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    /**
     * Inflates with the parent's context, so the new view picks up the parent's theme. When
     * attachToRoot is true and root is non-null, LayoutInflater returns root instead of the new
     * view.
     */
    public static View inflateLayoutChecked(ViewGroup parent, int layoutRes, ViewGroup root, boolean attachToRoot, String message) {
        Context context = parent.getContext();
        View inflate = LayoutInflater.from(context).inflate(layoutRes, root, attachToRoot);
        Intrinsics.checkNotNullExpressionValue(inflate, message);
        return inflate;
    }

    /**
     * Button-dialog flow with the label read through a PositionActivity.
     */
    public static void showPositionButtonDialog(PositionActivity activity, int textRes, AlertDialog.Builder builder, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(activity.getString(textRes), listener);
        AlertDialog create = builder.create();
        create.show();
    }

    /**
     * Checks layout and passes target to UtilsKt.setGone. It then returns the resource's error
     * message, which is not null-checked here and may be null.
     */
    public static String getTextFromUnit(RelativeLayout layout, String message, RelativeLayout target, Resource resource) {
        Intrinsics.checkNotNullExpressionValue(layout, message);
        UtilsKt.setGone(target);
        String errorMessage = resource.getErrorMessage();
        return errorMessage;
    }

    /**
     * Like applyLayoutUnit, but the returned builder already holds text.
     */
    public static StringBuilder applyLayoutUnitAppend(ResultLiveData liveData, Resource resource, String text) {
        liveData.setValue(resource);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(text);
        return stringBuilder;
    }

    /**
     * toString takes a snapshot of the current text, so later edits to the view do not change the
     * returned String.
     */
    public static String getTextViewText(TextView view, String message) {
        Intrinsics.checkNotNullExpressionValue(view, message);
        String obj = view.getText().toString();
        return obj;
    }

    /**
     * Builder holding one string; a null text becomes "null".
     */
    public static StringBuilder newBuilderWithString(String text) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(text);
        return stringBuilder;
    }

    /**
     * Button-dialog flow with the label read through a CompanyProfileActivity.
     */
    public static void showCompanyProfileButtonDialog(CompanyProfileActivity activity, int textRes, AlertDialog.Builder builder, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(activity.getString(textRes), listener);
        AlertDialog create = builder.create();
        create.show();
    }

    /**
     * getChildCount counts the child views currently laid out in the RecyclerView, not the
     * adapter's item count. Items scrolled off screen are not included.
     */
    public static String appendRecyclerCount(RecyclerView recyclerView, StringBuilder builder) {
        builder.append(recyclerView.getChildCount());
        return builder.toString();
    }

    /**
     * "page ", 2, " of" give a builder holding "page 2 of".
     */
    public static StringBuilder buildStringIntString(String first, int number, String last) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(first);
        stringBuilder.append(number);
        stringBuilder.append(last);
        return stringBuilder;
    }

    /**
     * Button-dialog flow with the label read through a CompanySettingsActivity.
     */
    public static void showCompanySettingsButtonDialog(CompanySettingsActivity activity, int textRes, AlertDialog.Builder builder, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(activity.getString(textRes), listener);
        AlertDialog create = builder.create();
        create.show();
    }

    /**
     * Button-dialog flow with the label read through a StartedActivity.
     */
    public static void showStartedButtonDialog(StartedActivity activity, int textRes, AlertDialog.Builder builder, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(activity.getString(textRes), listener);
        AlertDialog create = builder.create();
        create.show();
    }

    /**
     * Returns the resource's error message and throws when it is null. context is only checked.
     */
    public static String getUnitStringChecked(Resource resource, Context context, String contextMessage, String valueMessage) {
        String errorMessage = resource.getErrorMessage();
        Intrinsics.checkNotNull(errorMessage);
        Intrinsics.checkNotNullParameter(context, contextMessage);
        Intrinsics.checkNotNullParameter(errorMessage, valueMessage);
        return errorMessage;
    }

    /**
     * Appends the five parts in order: "x", 1, "y", 2, "z" give "x1y2z".
     */
    public static StringBuilder buildMixedParts(String first, int second, String third, int fourth, String fifth) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(first);
        stringBuilder.append(second);
        stringBuilder.append(third);
        stringBuilder.append(fourth);
        stringBuilder.append(fifth);
        return stringBuilder;
    }

    /**
     * Logs message followed by number at debug level under tag: "count=" and 4 log "count=4".
     */
    public static void logDebugInt(String message, int number, String tag) {
        Log.d(tag, message + number);
    }

    /**
     * Same as getUnitStringChecked, taking a FragmentActivity that is only null-checked.
     */
    public static String getUnitStringForActivity(Resource resource, FragmentActivity activity, String activityMessage, String valueMessage) {
        String errorMessage = resource.getErrorMessage();
        Intrinsics.checkNotNull(errorMessage);
        Intrinsics.checkNotNullParameter(activity, activityMessage);
        Intrinsics.checkNotNullParameter(errorMessage, valueMessage);
        return errorMessage;
    }

    /**
     * Builder holding first followed by second, left open for more appends.
     */
    public static StringBuilder concatTwoStrings(String first, String second) {
        StringBuilder init = new StringBuilder();
        init.append(first);
        init.append(second);
        return init;
    }

    /**
     * Checks the view and sets its text from the activity's string resource. It then returns the
     * view for viewId, or null when the activity has none with that id.
     */
    public static View setTextFromAbsenceDetail(TextView view, String message, AbsenceDetailActivity activity, int textRes, int viewId) {
        Intrinsics.checkNotNullExpressionValue(view, message);
        view.setText(activity.getString(textRes));
        View findCachedView = activity.findViewById(viewId);
        return findCachedView;
    }

    /**
     * Same as getUnitStringChecked, taking an EmployeeAddActivity that is only null-checked.
     */
    public static String getUnitStringFromEmployee(Resource resource, EmployeeAddActivity activity, String activityMessage, String valueMessage) {
        String errorMessage = resource.getErrorMessage();
        Intrinsics.checkNotNull(errorMessage);
        Intrinsics.checkNotNullParameter(activity, activityMessage);
        Intrinsics.checkNotNullParameter(errorMessage, valueMessage);
        return errorMessage;
    }

    /**
     * Builder holding the three strings in order.
     */
    public static StringBuilder concatThreeStrings(String first, String second, String third) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(first);
        stringBuilder.append(second);
        stringBuilder.append(third);
        return stringBuilder;
    }

    /**
     * Sends first and second, joined into one line, to logger.log.
     */
    public static void postConcatenatedMessage(String first, String second, FirebaseCrashlytics logger) {
        logger.log(first + second);
    }

    /**
     * Appends activatePackage.getError() and returns the whole builder text; a null error appends
     * "null".
     */
    public static String appendPackageError(ActivatePackage activatePackage, StringBuilder builder) {
        builder.append(activatePackage.getError());
        return builder.toString();
    }

    /**
     * Builder holding the five strings in order.
     */
    public static StringBuilder concatFiveStrings(String first, String second, String third, String fourth, String fifth) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(first);
        stringBuilder.append(second);
        stringBuilder.append(third);
        stringBuilder.append(fourth);
        stringBuilder.append(fifth);
        return stringBuilder;
    }

    /**
     * Checks three value/message pairs in order and stops at the first null value. That value's
     * message names it in the thrown exception.
     */
    public static void checkStringPairs3(String value1, String message1, String value2, String message2, String value3, String message3) {
        Intrinsics.checkNotNullParameter(value1, message1);
        Intrinsics.checkNotNullParameter(value2, message2);
        Intrinsics.checkNotNullParameter(value3, message3);
    }

    /**
     * Returns the character count of the view's current text, after null-checking both the view
     * and its text.
     */
    public static int getTextLength(TextView view, String viewMessage, String textMessage) {
        Intrinsics.checkNotNullExpressionValue(view, viewMessage);
        CharSequence text = view.getText();
        Intrinsics.checkNotNullExpressionValue(text, textMessage);
        return text.length();
    }

    /**
     * Appends text to the caller's builder and logs the full builder at debug level. It then
     * returns a separate new builder holding next; the caller's builder keeps the appended text.
     */
    public static StringBuilder logAndBuildSuffix(StringBuilder builder, String text, String tag, String next) {
        builder.append(text);
        Log.d(tag, builder.toString());
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(next);
        return stringBuilder;
    }

    /**
     * Four-pair form of checkStringPairs3; it throws at the first null value.
     */
    public static void checkStringPairs4(String value1, String message1, String value2, String message2, String value3, String message3, String value4, String message4) {
        Intrinsics.checkNotNullParameter(value1, message1);
        Intrinsics.checkNotNullParameter(value2, message2);
        Intrinsics.checkNotNullParameter(value3, message3);
        Intrinsics.checkNotNullParameter(value4, message4);
    }

    /**
     * Appends the employee's company name, then suffix; a null name appends "null".
     */
    public static String appendCompanyName(Employee employee, StringBuilder builder, String suffix) {
        builder.append(employee.getCompanyName());
        builder.append(suffix);
        return builder.toString();
    }

    /**
     * Only checked is null-checked; value is the string parsed. "1.50" keeps scale 2, and text
     * such as "1,5" makes new BigDecimal throw NumberFormatException.
     */
    public static BigDecimal parseBigDecimalChecked(String checked, String value) {
        Intrinsics.checkNotNull(checked);
        BigDecimal init = new BigDecimal(value);
        return init;
    }

    /**
     * Five-pair form of checkStringPairs3.
     */
    public static void checkStringPairs5(String value1, String message1, String value2, String message2, String value3, String message3, String value4, String message4, String value5, String message5) {
        Intrinsics.checkNotNullParameter(value1, message1);
        Intrinsics.checkNotNullParameter(value2, message2);
        Intrinsics.checkNotNullParameter(value3, message3);
        Intrinsics.checkNotNullParameter(value4, message4);
        Intrinsics.checkNotNullParameter(value5, message5);
    }

    /**
     * Appends the employee's name, then suffix, and returns the full builder text.
     */
    public static String appendEmployeeName(Employee employee, StringBuilder builder, String suffix) {
        builder.append(employee.getEmployeeName());
        builder.append(suffix);
        return builder.toString();
    }

    /**
     * Stores list under key, boxed to Integer, replacing any list already there. It then returns a
     * new list of the given capacity holding only first.
     */
    public static ArrayList putListAndCreateList(int key, HashMap map, ArrayList list, int capacity, String first) {
        map.put(key, list);
        ArrayList arrayList = new ArrayList(capacity);
        arrayList.add(first);
        return arrayList;
    }

    /**
     * Seven-pair form of checkStringPairs3; it stops at the first null value.
     */
    public static void checkStringPairs7(String value1, String message1, String value2, String message2, String value3, String message3, String value4, String message4, String value5, String message5, String value6, String message6, String value7, String message7) {
        Intrinsics.checkNotNullParameter(value1, message1);
        Intrinsics.checkNotNullParameter(value2, message2);
        Intrinsics.checkNotNullParameter(value3, message3);
        Intrinsics.checkNotNullParameter(value4, message4);
        Intrinsics.checkNotNullParameter(value5, message5);
        Intrinsics.checkNotNullParameter(value6, message6);
        Intrinsics.checkNotNullParameter(value7, message7);
    }

    /**
     * Appends the response's error and returns the whole builder text; null appends "null".
     */
    public static String appendStatusError(StatusResponse response, StringBuilder builder) {
        builder.append(response.getError());
        return builder.toString();
    }

    /**
     * toLowerCase() without a locale uses the default one, so under a Turkish locale "I" becomes a
     * dotless i. The lowered text is appended to builder, and the whole builder becomes the view's
     * text.
     */
    public static void setLowerCaseText(String text, String message, StringBuilder builder, TextView view) {
        String lowerCase = text.toLowerCase();
        Intrinsics.checkNotNullExpressionValue(lowerCase, message);
        builder.append(lowerCase);
        view.setText(builder.toString());
    }

    /**
     * Appends the details' icon name and returns the full builder text.
     */
    public static String appendIconName(SystemFilesDetails details, StringBuilder builder) {
        builder.append(details.getIconName());
        return builder.toString();
    }

    /**
     * A null available throws before parsing. Double.parseDouble skips leading and trailing
     * whitespace and throws NumberFormatException for text that is not a number; "12.5" gives
     * 12.5.
     */
    public static double parseAvailableStorage(StorageLeft storageLeft) {
        String available = storageLeft.getAvailable();
        Intrinsics.checkNotNull(available);
        double parseDouble = Double.parseDouble(available);
        return parseDouble;
    }

    /**
     * Takes the inclusive range from text and stores its integer value in the calendar field:
     * "ab12cd" with range 2..3 gives 12. The value is stored as parsed, so Calendar.MONTH would
     * treat it as zero-based. A parse failure throws NumberFormatException.
     */
    public static void setCalendarFieldParsed(String text, IntRange range, Calendar calendar, int field) {
        String substring = StringsKt.substring(text, range);
        calendar.set(field, Integer.parseInt(substring));
    }

    /**
     * Appends the string resource, then null-checks paramActivity and the resulting text before
     * returning it.
     */
    public static String appendActivityString(BuyStrPackageActivity activity, int textRes, StringBuilder builder, BuyStrPackageActivity paramActivity, String activityMessage, String valueMessage) {
        builder.append(activity.getString(textRes));
        String result = builder.toString();
        Intrinsics.checkNotNullParameter(paramActivity, activityMessage);
        Intrinsics.checkNotNullParameter(result, valueMessage);
        return result;
    }

    /**
     * Maps value from a range starting at start onto one starting at offset. Value 5, start 2,
     * scale 3 and offset 1 give (5-2)*3+1 = 10. Nothing is clamped, so inputs outside the source
     * range map outside the target.
     */
    public static float lerpFloat(float value, float start, float scale, float offset) {
        float result = (value - start) * scale + offset;
        return result;
    }

    /**
     * Appends the fragment's toString to the builder and logs the whole builder at debug level.
     */
    public static void logFragment(StringBuilder builder, Fragment fragment, String tag) {
        builder.append(fragment);
        Log.d(tag, builder.toString());
    }

    /**
     * getText may return null, and String.valueOf then yields the text "null" rather than
     * throwing. Kotlin's trim drops leading and trailing whitespace, so "  ab " gives "ab".
     */
    public static String getTrimmedInputText(TextInputEditText input, String message) {
        Intrinsics.checkNotNullExpressionValue(input, message);
        Object text = input.getText();
        String valueOf = String.valueOf(text);
        String s = StringsKt.trim((CharSequence) valueOf).toString();
        return s;
    }

    /**
     * Checks parent rather than the result, unlike inflateLayoutChecked. When attachToRoot is true
     * and root is non-null, the returned view is root.
     */
    public static View inflateChecked(ViewGroup parent, String message, int layoutRes, ViewGroup root, boolean attachToRoot) {
        Intrinsics.checkNotNullParameter(parent, message);
        Context context = parent.getContext();
        View inflate = LayoutInflater.from(context).inflate(layoutRes, root, attachToRoot);
        return inflate;
    }

    /**
     * The builder keeps the appended text, and the view shows the builder's whole content, not
     * just text.
     */
    public static void appendAndSetText(StringBuilder builder, String text, TextView view) {
        builder.append(text);
        view.setText(builder.toString());
    }

    /**
     * Gson writes a null value as null and a String with surrounding JSON quotes. The full builder
     * text is returned.
     */
    public static String appendJsonValue(Gson gson, Object value, StringBuilder builder) {
        builder.append(gson.toJson(value));
        return builder.toString();
    }

    /**
     * Adds item to list and maps key to value, replacing any earlier entry, then returns a new
     * empty list of the given capacity.
     */
    public static ArrayList addAndPutList(ArrayList list, String item, int key, HashMap map, ArrayList value, int capacity) {
        list.add(item);
        map.put(key, value);
        ArrayList arrayList = new ArrayList(capacity);
        return arrayList;
    }

    /**
     * Appends the four strings in order to the caller's builder and returns nothing.
     */
    public static void appendFourParts(StringBuilder builder, String first, String second, String third, String fourth) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        builder.append(fourth);
    }

    /**
     * Reads XEditText.getTextTrimmed and throws when it returns null.
     */
    public static String getTrimmedEditText(XEditText editText, String viewMessage, String textMessage) {
        Intrinsics.checkNotNullExpressionValue(editText, viewMessage);
        String textTrimmed = editText.getTextTrimmed();
        Intrinsics.checkNotNullExpressionValue(textTrimmed, textMessage);
        return textTrimmed;
    }

    /**
     * nextIndex is the index the next call to next() would return. So with nextIndex 2 and offset
     * 1, the first 3 items are returned. take returns the whole list when the count is at least
     * its size, and throws IllegalArgumentException when the count is negative.
     */
    public static List getListSliceAtNextIndex(ListIterator iterator, int offset, List list) {
        int nextIndex = iterator.nextIndex() + offset;
        List v = CollectionsKt.take(list, nextIndex);
        return v;
    }

    /**
     * Same as setTextFromAbsenceDetail, for a ClaimDetailActivity.
     */
    public static View setTextFromClaimDetail(TextView view, String message, ClaimDetailActivity activity, int textRes, int viewId) {
        Intrinsics.checkNotNullExpressionValue(view, message);
        view.setText(activity.getString(textRes));
        View findCachedView = activity.findViewById(viewId);
        return findCachedView;
    }

    /**
     * Checks the edit text, appends its trimmed text and returns the full builder content.
     */
    public static String appendTrimmedEditText(XEditText editText, String message, StringBuilder builder) {
        Intrinsics.checkNotNullExpressionValue(editText, message);
        builder.append(editText.getTextTrimmed());
        return builder.toString();
    }

    /**
     * file is only null-checked. The request body is built from bodyFile with the given content
     * type.
     */
    public static RequestBody createFileBody(File file, String message, File bodyFile, MediaType contentType) {
        Intrinsics.checkNotNullParameter(file, message);
        RequestBody fileRequestBody = RequestBody.create(bodyFile, contentType);
        return fileRequestBody;
    }

    /**
     * Appends the list's size, then suffix: three items and ')' append "3)".
     */
    public static void appendListSize(ArrayList list, StringBuilder builder, char suffix) {
        int size = list.size();
        builder.append(size);
        builder.append(suffix);
    }

    /**
     * Appends the simple name twice, around middle: String.class, " to " and "!" give "String to
     * String!".
     */
    public static String appendClassSimpleNames(Class type, StringBuilder builder, String middle, String suffix) {
        builder.append(type.getSimpleName());
        builder.append(middle);
        builder.append(type.getSimpleName());
        builder.append(suffix);
        return builder.toString();
    }

    /**
     * A view holds one click listener, so this replaces any listener set earlier on view.
     */
    public static void setClickListenerForId(int id, LeadCompanyDetailsActivity activity, ImageView view) {
        view.setOnClickListener(new LeadCompanyLinkClickListener(id, activity));
    }

    /**
     * Duplicates are ignored, so the set grows by at most four.
     */
    public static void addFourToSet(HashSet set, String first, String second, String third, String fourth) {
        set.add(first);
        set.add(second);
        set.add(third);
        set.add(fourth);
    }

    /**
     * Returns the length of the trimmed text; a null result throws NullPointerException at
     * length().
     */
    public static int getTrimmedLength(XEditText editText, String message) {
        Intrinsics.checkNotNullExpressionValue(editText, message);
        String textTrimmed = editText.getTextTrimmed();
        int length = textTrimmed.length();
        return length;
    }

    /**
     * Joins first and second in a builder sized by capacity and logs the result at warn level.
     */
    public static void logWarnBuilt(int capacity, String first, String second, String tag) {
        StringBuilder stringBuilder = new StringBuilder(capacity);
        stringBuilder.append(first);
        stringBuilder.append(second);
        Log.w(tag, stringBuilder.toString());
    }

    /**
     * Null-checks call and error, then prints the error's stack trace to standard error.
     */
    public static void printStackTraceChecked(Call call, String callMessage, Throwable error, String errorMessage) {
        Intrinsics.checkNotNullParameter(call, callMessage);
        Intrinsics.checkNotNullParameter(error, errorMessage);
        error.printStackTrace();
    }

    /**
     * new StringBuilder(text) throws NullPointerException for a null text, whereas
     * concatStringIntPlain would give "null".
     */
    public static String concatStringInt(String text, int number) {
        StringBuilder stringBuilder = new StringBuilder(text);
        stringBuilder.append(number);
        return stringBuilder.toString();
    }

    /**
     * Joins three parts in a builder sized by capacity and logs the result at warn level under
     * tag.
     */
    public static void logWarnFourParts(int capacity, String first, String second, String third, String tag) {
        StringBuilder stringBuilder = new StringBuilder(capacity);
        stringBuilder.append(first);
        stringBuilder.append(second);
        stringBuilder.append(third);
        Log.w(tag, stringBuilder.toString());
    }

    /**
     * isBlank is true for empty text and for text made only of whitespace, so "  " counts as
     * blank.
     */
    public static boolean isTextBlank(TextView view, String viewMessage, String textMessage) {
        Intrinsics.checkNotNullExpressionValue(view, viewMessage);
        CharSequence text = view.getText();
        Intrinsics.checkNotNullExpressionValue(text, textMessage);
        boolean blank = StringsKt.isBlank(text);
        return blank;
    }

    /**
     * Plain concatenation: a null text gives "null" followed by the number.
     */
    public static String concatStringIntPlain(String text, int number) {
        return text + number;
    }

    /**
     * Context form of the button dialog; the positive label comes from context.getString(textRes).
     */
    public static void showContextButtonDialog(Context context, int textRes, AlertDialog.Builder builder, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(context.getString(textRes), listener);
        AlertDialog create = builder.create();
        create.show();
    }

    /**
     * Compares value with the decimal text of type.getValue(), so "5" matches 5 but "05" and " 5"
     * do not. A null value gives false.
     */
    public static boolean isTransactionTypeValue(CashFlowTransactionType type, String value) {
        int typeValue = type.getValue();
        boolean z = Intrinsics.areEqual(value, String.valueOf(typeValue));
        return z;
    }

    /**
     * The char is appended as a character, not as its code: "v", 2 and '.' give "v2.".
     */
    public static String concatStringIntChar(String text, int number, char suffix) {
        return text + number + suffix;
    }

    /**
     * Appends the resource string, the separator and UtilsKt.formatDateLong(date), then shows the
     * whole builder in view.
     */
    public static void appendContextStringAndSet(Context context, int textRes, StringBuilder builder, char separator, String date, TextView view) {
        builder.append(context.getString(textRes));
        builder.append(separator);
        builder.append(UtilsKt.formatDateLong(date));
        view.setText(builder.toString());
    }

    /**
     * Same as isTextBlank, but reads XEditText.getTextTrimmed instead of the view's text.
     */
    public static boolean isTrimmedEditBlank(XEditText editText, String viewMessage, String textMessage) {
        Intrinsics.checkNotNullExpressionValue(editText, viewMessage);
        String textTrimmed = editText.getTextTrimmed();
        Intrinsics.checkNotNullExpressionValue(textTrimmed, textMessage);
        boolean blank = StringsKt.isBlank(textTrimmed);
        return blank;
    }

    /**
     * "id", 4 and "x" give "id4x"; null parts appear as "null".
     */
    public static String concatStringIntString(String text, int number, String suffix) {
        return text + number + suffix;
    }

    /**
     * Resolves the color through UtilsKt.contextColor with the view's own context and applies it
     * as the text color.
     */
    public static void setTextColorFromResource(TextView view, String message, int colorRes) {
        Context context = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, message);
        int color = UtilsKt.contextColor(context, colorRes);
        view.setTextColor(color);
    }

    /**
     * Same as setTextFromAbsenceDetail, for a FileInfoActivity.
     */
    public static View setTextFromFileInfo(TextView view, String message, FileInfoActivity activity, int textRes, int viewId) {
        Intrinsics.checkNotNullExpressionValue(view, message);
        view.setText(activity.getString(textRes));
        View findCachedView = activity.findViewById(viewId);
        return findCachedView;
    }

    /**
     * "w", 3, "h", 4 give "w3h4".
     */
    public static String concatStringIntStringInt(String text, int first, String middle, int second) {
        return text + first + middle + second;
    }

    /**
     * Color.parseColor accepts forms such as "#RRGGBB" and "#AARRGGBB" and throws
     * IllegalArgumentException for text it does not know. The text color is set before parsing, so
     * it stays changed when the tint fails.
     */
    public static void setTextColorAndTint(TextView view, String message, int colorRes, String tintColor) {
        Context context = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, message);
        int color = UtilsKt.contextColor(context, colorRes);
        view.setTextColor(color);
        ColorStateList colorStateList = ColorStateList.valueOf(Color.parseColor(tintColor));
        view.setBackgroundTintList(colorStateList);
    }

    /**
     * Passes target to activity.updateClockableSwitch after checking view, then returns the
     * activity's view for viewId or null.
     */
    public static View setSwitchAndGetView(SwitchCompat view, String message, CompanySettingsActivity activity, SwitchCompat target, int viewId) {
        Intrinsics.checkNotNullExpressionValue(view, message);
        activity.updateClockableSwitch(target);
        View findCachedView = activity.findViewById(viewId);
        return findCachedView;
    }

    /**
     * Appends the long's decimal digits to text.
     */
    public static String concatStringLong(String text, long number) {
        return text + number;
    }

    /**
     * visibility is expected to be View.VISIBLE, INVISIBLE or GONE. The lookup searches root, not
     * layout, and returns null when id is absent.
     */
    public static View setVisibilityAndFind(LinearLayout layout, String message, int visibility, View root, int id) {
        Intrinsics.checkNotNullExpressionValue(layout, message);
        layout.setVisibility(visibility);
        View findViewById = root.findViewById(id);
        return findViewById;
    }

    /**
     * Installs a ManageLeadClickListener on layout, replacing any earlier one, then looks up
     * viewId in the activity.
     */
    public static View setClickToManageLead(ManageLeadActivity activity, LinearLayout layout, int viewId) {
        layout.setOnClickListener(new ManageLeadClickListener(activity));
        View findCachedView = activity.findViewById(viewId);
        return findCachedView;
    }

    /**
     * The Uri is appended through its toString; a null uri appears as "null".
     */
    public static String concatStringUri(String text, Uri uri) {
        return text + uri;
    }

    /**
     * Checks the view, then sets its text from the activity's string resource.
     */
    public static void setTextFromFileResource(TextView view, String message, FileInfoActivity activity, int textRes) {
        Intrinsics.checkNotNullExpressionValue(view, message);
        view.setText(activity.getString(textRes));
    }

    /**
     * Multiplying before dividing keeps precision until the final integer division, which
     * truncates toward zero: 7, 3, 2, 1 give 21/2 = 10, plus 1 = 11. A zero denominator throws
     * ArithmeticException, and value * numerator wraps when it exceeds the int range.
     */
    public static int computeScaledValue(int value, int numerator, int denominator, int offset) {
        int i = value * numerator / denominator + offset;
        return i;
    }

    /**
     * The fragment is written through its toString, between prefix and suffix.
     */
    public static String concatFragment(String prefix, Fragment fragment, String suffix) {
        return prefix + fragment + suffix;
    }

    /**
     * getView returns null before the dialog's view is created or after it is destroyed, which
     * makes this throw. The lookup runs only inside the dialog's own view.
     */
    public static View findViewInFragment(AddCardDialog dialog, String message, int id) {
        View view = dialog.getView();
        Intrinsics.checkNotNull(view);
        Intrinsics.checkNotNullExpressionValue(view, message);
        View found = view.findViewById(id);
        return found;
    }

    /**
     * Plain concatenation; null parts become "null".
     */
    public static String concatTwo(String first, String second) {
        return first + second;
    }

    /**
     * activity and value are only null-checked; the new builder is created on context.
     */
    public static AlertDialog.Builder createClaimTypeDialogBuilder(ClaimTypeActivity activity, String activityMessage, String value, String valueMessage, ClaimTypeActivity context) {
        Intrinsics.checkNotNullParameter(activity, activityMessage);
        Intrinsics.checkNotNullParameter(value, valueMessage);
        AlertDialog.Builder init = new AlertDialog.Builder(context);
        return init;
    }

    /**
     * indexOf returns -1 when search is not found from startIndex on, and substring(from, -1) then
     * throws StringIndexOutOfBoundsException. With "key=val;", search ";", startIndex 0 and from
     * 4, the end is 7 and the result is "val".
     */
    public static String substringRange(String text, String search, int startIndex, boolean ignoreCase, int mask, int from, String message) {
        int end = StringsKt.indexOf(text, search, startIndex, ignoreCase);
        String substring = text.substring(from, end);
        Intrinsics.checkNotNullExpressionValue(substring, message);
        return substring;
    }

    /**
     * activity is only null-checked; the new builder is created on context.
     */
    public static AlertDialog.Builder createInvoiceDialogBuilder(InvoiceManageActivity activity, String message, InvoiceManageActivity context) {
        Intrinsics.checkNotNullParameter(activity, message);
        AlertDialog.Builder init = new AlertDialog.Builder(context);
        return init;
    }

    /**
     * String.valueOf turns a null text into "null", so the length used is 4 in that case. "abc"
     * and 2 give 5.
     */
    public static int lengthPlusInt(String text, int number) {
        int length = String.valueOf(text).length();
        return (length + number);
    }

    /**
     * requireActivity throws IllegalStateException when the fragment is not attached.
     */
    public static FragmentActivity getRequiredActivity(ToolsFragment fragment, String expressionMessage, String parameterMessage) {
        FragmentActivity init = fragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(init, expressionMessage);
        Intrinsics.checkNotNullParameter(init, parameterMessage);
        return init;
    }

    /**
     * Plain three-way concatenation; null parts become "null".
     */
    public static String concatThree(String first, String second, String third) {
        return first + second + third;
    }

    /**
     * Checks layout, passes target to UtilsKt.makeVisible, then returns activity.getViewModel().
     */
    public static LandaNixViewModel getClockingFilterResult(RelativeLayout layout, String message, RelativeLayout target, ClockingFilterComponentActivity activity) {
        Intrinsics.checkNotNullExpressionValue(layout, message);
        UtilsKt.makeVisible(target);
        return activity.getViewModel();
    }

    /**
     * A Class is written through its toString, so String.class gives "class java.lang.String"
     * after text.
     */
    public static String concatType(String text, Type type) {
        return text + type;
    }

    /**
     * Button-dialog flow with the label read through any FragmentActivity.
     */
    public static void showFragmentButtonDialog(FragmentActivity activity, int textRes, AlertDialog.Builder builder, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(activity.getString(textRes), listener);
        AlertDialog create = builder.create();
        create.show();
    }

    /**
     * getParentFile returns null when the path has no parent part: "a.txt" gives null and
     * "dir/a.txt" gives dir. The disk is not touched.
     */
    public static File getParentFile2(String path) {
        File init = new File(path);
        File parentFile = init.getParentFile();
        return parentFile;
    }

    /**
     * Calendar.getInstance reads the current time in the default time zone and locale. The result
     * is formatted in the format's own time zone.
     */
    public static String formatCurrentTime(String calendarMessage, SimpleDateFormat format, String message) {
        Calendar instance = Calendar.getInstance();
        Intrinsics.checkNotNullExpressionValue(instance, calendarMessage);
        String s = format.format(instance.getTime());
        Intrinsics.checkNotNullExpressionValue(s, message);
        return s;
    }

    /**
     * Checks activity and reads the string through the dialog's context; requireContext throws
     * IllegalStateException when the dialog is detached. It then shows the string with
     * UtilsKt.showToastMessage on target.
     */
    public static void setStringFromFragment(FragmentActivity activity, String activityMessage, EditCompanyProfileDialog dialog, int textRes, String stringMessage, FragmentActivity target) {
        Intrinsics.checkNotNullExpressionValue(activity, activityMessage);
        Context requireContext2 = dialog.requireContext();
        String string = requireContext2.getString(textRes);
        Intrinsics.checkNotNullExpressionValue(string, stringMessage);
        UtilsKt.showToastMessage(target, string);
    }

    /**
     * bundle.getString returns null for a missing key, and Gson.fromJson returns null for null
     * input, so a missing entry makes the final check throw. Malformed JSON makes Gson throw
     * JsonSyntaxException.
     */
    public static Object getBundleObject(Bundle bundle, String key, Gson gson, Class type, String message) {
        String string = bundle.getString(key);
        Object value = gson.fromJson(string, type);
        Intrinsics.checkNotNullExpressionValue(value, message);
        return value;
    }

    /**
     * Appends the result of ExportUtils.currentYearMonth() and returns the full builder text.
     */
    public static String appendAppVersion(StringBuilder builder) {
        String str = ExportUtils.currentYearMonth();
        builder.append(str);
        return builder.toString();
    }

    /**
     * Appends the resource's error message, or "null", then suffix. It returns nothing, so the
     * caller reads the builder afterwards.
     */
    public static void appendUnitString(Resource resource, StringBuilder builder, String suffix) {
        String str = resource.getErrorMessage();
        builder.append(str);
        builder.append(suffix);
    }

    /**
     * fragment.disableMenuItem(item) runs before the lookup, so it has run even when the key is
     * missing and the check throws.
     */
    public static Object registerAndGetMapValueE(HomeFragment fragment, HomeFragment.HomeMenuItem item, HashMap map, String key, String message) {
        fragment.disableMenuItem(item);
        Object v = map.get(key);
        Intrinsics.checkNotNull(v);
        Intrinsics.checkNotNullExpressionValue(v, message);
        return v;
    }

    /**
     * 12 and "px" append "12px" and return the whole builder text.
     */
    public static String appendIntAndString(StringBuilder builder, int number, String suffix) {
        builder.append(number);
        builder.append(suffix);
        return builder.toString();
    }

    /**
     * Same flow as getLeadInfoView, for a LeadCompanyDetailsActivity.
     */
    public static View getLeadCompanyView(RelativeLayout layout, String message, RelativeLayout target, LeadCompanyDetailsActivity activity, int viewId) {
        Intrinsics.checkNotNullExpressionValue(layout, message);
        UtilsKt.makeVisible(target);
        View findCachedView = activity.findViewById(viewId);
        return findCachedView;
    }

    /**
     * fragment.enableMenuItem(item) runs first; a missing or null entry then throws.
     */
    public static Object registerAndGetMapValueOpen(HomeFragment fragment, HomeFragment.HomeMenuItem item, HashMap hashMap, String key, String message) {
        fragment.enableMenuItem(item);
        Object v = hashMap.get(key);
        Intrinsics.checkNotNull(v);
        Intrinsics.checkNotNullExpressionValue(v, message);
        return v;
    }

    /**
     * Appends first and second and returns the whole builder text.
     */
    public static String appendTwoStrings(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    /**
     * Button-dialog flow with the label read through an AbsenceAddActivity.
     */
    public static void showAbsenceAddDialog(AbsenceAddActivity activity, int textRes, AlertDialog.Builder builder, DialogInterface.OnClickListener listener) {
        String s = activity.getString(textRes);
        builder.setPositiveButton(s, listener);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * fragment.disableMenu(card) runs first; a missing or null entry then throws.
     */
    public static Object registerAndGetMapValueInit(ToolsFragment fragment, ToolsFragment.ModuleCard card, HashMap map, String key, String message) {
        fragment.disableMenu(card);
        Object v = map.get(key);
        Intrinsics.checkNotNull(v);
        Intrinsics.checkNotNullExpressionValue(v, message);
        return v;
    }

    /**
     * Appends first, second and the resource's error message; a null message appends "null".
     */
    public static String appendUnitTail(StringBuilder builder, String first, String second, Resource resource) {
        builder.append(first);
        builder.append(second);
        builder.append(resource.getErrorMessage());
        return builder.toString();
    }

    /**
     * Button-dialog flow with the label read through a ClaimAddActivity.
     */
    public static void showClaimAddDialog(ClaimAddActivity activity, int textRes, AlertDialog.Builder builder, DialogInterface.OnClickListener listener) {
        String s = activity.getString(textRes);
        builder.setPositiveButton(s, listener);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Returns the sum as well as appending it: 2 and 3 with "%" append "5%" and return 5. int
     * overflow wraps silently.
     */
    public static int addAndAppendInt(int first, int second, StringBuilder builder, String suffix) {
        int i = (first + second);
        builder.append(i);
        builder.append(suffix);
        return i;
    }

    /**
     * Appends the three strings and returns the whole builder text.
     */
    public static String appendThreeStrings(StringBuilder builder, String first, String second, String third) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        return builder.toString();
    }

    // The forms below are the ones the callers use beside those above.

    /** Yes runs the callback's action (onDismissed), no its onConfirmed. */
    public static void showDialogWithListener(Activity activity, int titleRes, int messageRes, DialogCallback callback) {
        // Each button gets its own listener: index 0 for the positive and 1 for the negative, both
        // holding titleRes, the activity and callback. Cancelable true lets back or a tap outside
        // close the dialog without either listener being called.
        new AlertDialog.Builder(activity).setTitle(titleRes).setMessage(messageRes).setCancelable(true)
            .setPositiveButton(R.string.yes, new DialogButtonListener(0, titleRes, activity, null, callback))
            .setNegativeButton(R.string.no, new DialogButtonListener(1, titleRes, activity, null, callback))
            .show();
    }

    /** Yes runs the callback's action (onDismissed), no its onConfirmed, as the CRM's confirmations do. */
    public static void showConfirmDialogWithListener(Context context, int titleRes, int messageRes, DialogCallback callback) {
        // Cancelable false means only the two buttons close the dialog. Each listener gets its
        // index, 0 or 1, along with the title and message ids, context and callback.
        new AlertDialog.Builder(context).setTitle(titleRes).setMessage(messageRes).setCancelable(false)
            .setPositiveButton(R.string.yes, new ConfirmDialogClickListener(0, titleRes, messageRes, context, callback))
            .setNegativeButton(R.string.no, new ConfirmDialogClickListener(1, titleRes, messageRes, context, callback))
            .show();
    }

    /**
     * Builder.show() creates and shows the dialog in one step; the dialog is not returned to the
     * caller.
     */
    public static void setNegativeButtonAndShow(AlertDialog.Builder builder, String text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener).show();
    }

    /** A message with one button. */
    public static void showContextButtonDialog(Context context, int titleRes, String message, int buttonRes, DialogInterface.OnClickListener listener) {
        // Overload of showContextButtonDialog, chosen by its argument types. It builds its own
        // dialog with a title, a message and one positive button.
        new AlertDialog.Builder(context).setTitle(titleRes).setMessage(message).setPositiveButton(buttonRes, listener).show();
    }

    /**
     * Inside this method the type parameter R hides the generated resources class. The same layout
     * is both the value checked and the one passed to UtilsKt.setGone, so it is hidden.
     */
    public static <V extends RelativeLayout, R extends Resource> String getTextFromUnit(V layout, R resource) {
        return getTextFromUnit(layout, "", layout, resource);
    }

    /**
     * Delegates to UtilsKt.contextColorOf, which resolves colorRes against the given context.
     */
    public static int contextColor(Context context, int colorRes) {
        return UtilsKt.contextColorOf(context, colorRes);
    }

    /**
     * Delegates to UtilsKt.formatDateLongOf and returns its text.
     */
    public static String formatDateLong(String date) {
        return UtilsKt.formatDateLongOf(date);
    }

    /**
     * The input is a count of seconds, not milliseconds; it is passed unchanged to
     * UtilsKt.formatUnixTimeUtc.
     */
    public static String formatUnixTimeUtc(long seconds) {
        return UtilsKt.formatUnixTimeUtc(seconds);
    }
}
