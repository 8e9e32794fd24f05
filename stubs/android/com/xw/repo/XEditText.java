// Stand-in for com.xw.repo XEditText (not served here): an EditText whose text can be read without
// separators and trimmed; only the members the app calls (no separator patterns are set anywhere).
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

    /** The text as typed. */
    public String getTextEx() {
        return getText() == null ? "" : getText().toString();
    }

    /** The text without leading and trailing blanks. */
    public String getTextTrimmed() {
        return getTextEx().trim();
    }

    public void setTextEx(CharSequence text) {
        setText(text);
    }
}
