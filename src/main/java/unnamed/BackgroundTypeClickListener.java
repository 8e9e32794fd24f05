/*
 * Handles a tap on one item in a row of selectable backgrounds. Every check icon in the shared
 * list is hidden, then the one at this listener's index is shown. The chosen index is written into
 * a shared IntRef, and a design number computed from it is loaded through Glide, with 8 dp rounded
 * corners, into the walletBackgroundIv view found under rootView. The two modes compute that
 * number differently and read offsetRef and itemCount as opposite types, so the constructor
 * arguments must match the mode.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import co.evnero.bosscompany.R;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.RequestBuilder;
import app.cashflow.wallet.BackgroundHolder;
import app.network.api.UtilsKt;
import app.core.ui.ExportUtils;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class BackgroundTypeClickListener implements View.OnClickListener {
    /**
     * Picks the numbering scheme, 0 or 1; any other value makes onClick throw a
     * NullPointerException through throw null.
     */
    public final int mode;
    public final int index;
    public final Object holder;
    public final Object checkList;
    /**
     * A Ref.IntRef shared by reference, so the index written here is seen by anything else holding
     * the same ref.
     */
    public final Object selection;
    /**
     * An IntRef whose element is read in mode 1, but a list whose size is read in mode 0.
     */
    public final Object offsetRef;
    /**
     * A list whose size is read in mode 1, but an IntRef whose element is read in mode 0.
     */
    public final Object itemCount;
    public final Object rootView;

    @Override
    public final void onClick(View view) {
        if (mode != 0) {
            if (mode != 1) {
                throw null;
            }
            Iterator it = ((ArrayList) checkList).iterator();

            // Hiding every check before showing the one at index leaves exactly one check visible
            // in the list after each tap.
            while (it.hasNext()) {
                ImageView it1 = (ImageView) it.next();
                Intrinsics.checkNotNullExpressionValue(it1, "check");
                UtilsKt.setGone(it1);
            }

            Object accentCheck = ((ArrayList) checkList).get(index);
            Intrinsics.checkNotNullExpressionValue(accentCheck, "accentLayoutCheckList[index]");
            // Kotlin's checkNotNullExpressionValue throws if the list holds null at index, before
            // anything is made visible or loaded.
            UtilsKt.makeVisible((View) accentCheck);

            ((Ref.IntRef) selection).element = index + 1;

            RequestManager requestManager = UtilsKt.getPresenterOf(((BackgroundHolder) holder).context);

            int i = ((Ref.IntRef) selection).element;

            int size = ((ArrayList) itemCount).size();

            int amount = ((Ref.IntRef) offsetRef).element;

            // Example: index 2 gives selection 3; with itemCount holding 4 entries and offsetRef
            // at 1, the number is 3 + 4 * 1 = 7, passed on as "7".
            int designVersion = i + size * amount;
            String position = String.valueOf(designVersion);

            RequestBuilder imageRequestBuilder = requestManager.load(ExportUtils.getCardDesignRes(position));
            RequestBuilder transform = (RequestBuilder) imageRequestBuilder.transform(new RoundedCorners(ExportUtils.dpToPx(8)));
            ImageView into = (ImageView) ((View) rootView).findViewById(R.id.walletBackgroundIv);

            transform.into(into);
        } else {
            Iterator it = ((ArrayList) checkList).iterator();

            while (it.hasNext()) {
                ImageView it1 = (ImageView) it.next();
                Intrinsics.checkNotNullExpressionValue(it1, "check");
                UtilsKt.setGone(it1);
            }

            Object backgroundCheck = ((ArrayList) checkList).get(index);
            Intrinsics.checkNotNullExpressionValue(backgroundCheck, "backgroundTypeCheckList[index]");
            UtilsKt.makeVisible((View) backgroundCheck);

            ((Ref.IntRef) selection).element = index;

            RequestManager requestManager = UtilsKt.getPresenterOf(((BackgroundHolder) holder).context);

            int designVersion = ((Ref.IntRef) selection).element;

            int amount = ((ArrayList) offsetRef).size();

            int i = ((Ref.IntRef) itemCount).element;

            // Example: index 1, an offsetRef list of 5 entries and itemCount at 2 give 1 * 5 + 2 =
            // 7, the same string a different mode-1 tap could produce.
            int backgroundDesignNo = designVersion * amount + i;
            String position = String.valueOf(backgroundDesignNo);

            RequestBuilder imageRequestBuilder = requestManager.load(ExportUtils.getCardDesignRes(position));
            RequestBuilder transform = (RequestBuilder) imageRequestBuilder.transform(new RoundedCorners(ExportUtils.dpToPx(8)));
            ImageView into = (ImageView) ((View) rootView).findViewById(R.id.walletBackgroundIv);

            transform.into(into);
        }
    }

    public BackgroundTypeClickListener(int i, int i2, Object obj, Object obj2, Object obj3, Object obj4, Object obj5, Object obj6) {
        this.mode = i;
        this.index = i2;
        this.holder = obj;
        this.checkList = obj2;
        this.selection = obj3;
        this.offsetRef = obj4;
        this.itemCount = obj5;
        this.rootView = obj6;
    }
}
