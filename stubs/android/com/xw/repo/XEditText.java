// Stand-in for com.xw.repo:xedittext (not served here): an AppCompatEditText with the members the
// app calls; the text without its surrounding blanks, and setting text.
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

    public String getTextTrimmed() {
        return getText() == null ? "" : getText().toString().trim();
    }

    public void setTextEx(CharSequence text) {
        setText(text);
    }
}
