// Stand-in for Google Places' search screen (not served here, and Places can't run under
// Robolectric): the screen that the search intent names; its answer comes back as Autocomplete's
// extras, so a caller (or a test) hands the chosen place in.
package com.google.android.libraries.places.widget;

import android.app.Activity;

public class AutocompleteActivity extends Activity {
    public static final int RESULT_ERROR = 2;
}
