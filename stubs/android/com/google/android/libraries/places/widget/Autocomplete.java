// Stand-in for Google Places' Autocomplete (not served here, and Places can't run under
// Robolectric): builds the search intent and reads the place (or the error status) from its answer.
package com.google.android.libraries.places.widget;

import android.content.Context;
import android.content.Intent;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import java.util.List;

public final class Autocomplete {
    public static final String EXTRA_ID = "places.id";
    public static final String EXTRA_NAME = "places.name";
    public static final String EXTRA_LAT = "places.lat";
    public static final String EXTRA_LNG = "places.lng";
    public static final String EXTRA_STATUS = "places.status";

    private Autocomplete() {}

    public static Place getPlaceFromIntent(Intent intent) {
        return new Place(intent.getStringExtra(EXTRA_ID), intent.getStringExtra(EXTRA_NAME),
                new LatLng(intent.getDoubleExtra(EXTRA_LAT, 0.0), intent.getDoubleExtra(EXTRA_LNG, 0.0)));
    }

    public static Status getStatusFromIntent(Intent intent) {
        // Always gives code RESULT_ERROR here, whatever the intent holds; the library reads the
        // whole status from the intent.
        return new Status(AutocompleteActivity.RESULT_ERROR, intent.getStringExtra(EXTRA_STATUS));
    }

    public static final class IntentBuilder {
        private final AutocompleteActivityMode mode;

        /**
         * The fields are ignored here; the library's search asks for just these fields.
         */
        public IntentBuilder(AutocompleteActivityMode mode, List<Place.Field> fields) {
            this.mode = mode;
        }

        public Intent build(Context context) {
            return new Intent(context, AutocompleteActivity.class).putExtra("mode", mode.name());
        }
    }
}
