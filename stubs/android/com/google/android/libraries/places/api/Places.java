// Stand-in for Google Places (com.google.android.libraries.places), which is not served here and
// can't run under Robolectric: only the members the app calls. Initialising keeps the key given.
package com.google.android.libraries.places.api;

import android.content.Context;

public final class Places {
    private static String apiKey;

    private Places() {}

    public static boolean isInitialized() {
        return apiKey != null;
    }

    public static void initialize(Context context, String key) {
        apiKey = key;
    }
}
