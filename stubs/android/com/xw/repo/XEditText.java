// Stand-in for the XEditText library (com.xw.repo), which isn't served here: an EditText with the
// one member the project calls, its text without surrounding blanks.
package com.xw.repo;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatEditText;

public class XEditText extends AppCompatEditText {
    public XEditText(Context context) {
        super(context);
    }

    public XEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The text with leading and trailing blanks removed. */
    public String getTextTrimmed() {
        return getText() == null ? "" : getText().toString().trim();
    }
}
