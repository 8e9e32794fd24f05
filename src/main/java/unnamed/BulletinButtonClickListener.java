/*
 * Routes three BulletinActivity buttons through one click listener chosen by mode: 0 opens the
 * editor flagged for editing, 1 opens the preview and 2 opens the editor for a new bulletin. Each
 * click logs which button fired, prefixed with the activity's log tag; any other mode throws.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import co.evnero.bosscompany.module.bulletin.BulletinActivity;
import co.evnero.bosscompany.module.bulletin.BulletinEditorActivity;
import co.evnero.bosscompany.module.bulletin.PreviewBulletinActivity;

import java.util.Collection;

public final class BulletinButtonClickListener implements View.OnClickListener {
    public final int mode;
    /**
     * Cast to BulletinActivity on every click, so another owner type fails at the first click.
     */
    public final Object activity;

    public BulletinButtonClickListener(int i, Object obj) {
        this.mode = i;
        this.activity = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.mode;
        if (i == 0) {
            Intent intent = new Intent((BulletinActivity) this.activity, BulletinEditorActivity.class);
            // The "isEdit" extra is the only difference from mode 2, which starts the same editor
            // without it.
            intent.putExtra("isEdit", true);
            ((BulletinActivity) this.activity).startActivity(intent);
            com.orhanobut.logger.Logger.d(((BulletinActivity) this.activity).getLogTag() + " editBulletinButton.setOnClickListener()");
        } else if (i == 1) {
            Intent intent2 = new Intent((BulletinActivity) this.activity, PreviewBulletinActivity.class);
            Collection<?> collection = ((BulletinActivity) this.activity).getBulletins();
            // With no bulletins, whether the collection is null or empty, the preview is asked to
            // show a sample; otherwise no extra is added.
            if (collection == null || collection.isEmpty()) {
                intent2.putExtra("showSample", true);
            }
            ((BulletinActivity) this.activity).startActivity(intent2);
            com.orhanobut.logger.Logger.d(((BulletinActivity) this.activity).getLogTag() + " previewButton.setOnClickListener()");
        } else if (i == 2) {
            ((BulletinActivity) this.activity).startActivity(new Intent((BulletinActivity) this.activity, BulletinEditorActivity.class));
            com.orhanobut.logger.Logger.d(((BulletinActivity) this.activity).getLogTag() + " newBulletinButton.setOnClickListener()");
        } else {
            throw null;
        }
    }
}
