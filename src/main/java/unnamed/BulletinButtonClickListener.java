package unnamed;

import android.content.Intent;
import android.view.View;

import co.evnero.bosscompany.module.bulletin.BulletinActivity;
import co.evnero.bosscompany.module.bulletin.BulletinEditorActivity;
import co.evnero.bosscompany.module.bulletin.PreviewBulletinActivity;

import java.util.Collection;

public final class BulletinButtonClickListener implements View.OnClickListener {
    public final int mode;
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
            intent.putExtra("isEdit", true);
            ((BulletinActivity) this.activity).startActivity(intent);
            j4.r.a.i.b(((BulletinActivity) this.activity).logTag + " editBulletinButton.setOnClickListener()");
        } else if (i == 1) {
            Intent intent2 = new Intent((BulletinActivity) this.activity, PreviewBulletinActivity.class);
            Collection<?> collection = ((BulletinActivity) this.activity).bulletins;
            if (collection == null || collection.isEmpty()) {
                intent2.putExtra("showSample", true);
            }
            ((BulletinActivity) this.activity).startActivity(intent2);
            j4.r.a.i.b(((BulletinActivity) this.activity).logTag + " previewButton.setOnClickListener()");
        } else if (i == 2) {
            ((BulletinActivity) this.activity).startActivity(new Intent((BulletinActivity) this.activity, BulletinEditorActivity.class));
            j4.r.a.i.b(((BulletinActivity) this.activity).logTag + " newBulletinButton.setOnClickListener()");
        } else {
            throw null;
        }
    }
}
