// Stand-in for MPAndroidChart (not served here): only the members the app calls.
package com.github.mikephil.charting.formatter;

/** Axis values as whole numbers, large ones shortened (1.5k, 2m). */
public class LargeValueFormatter extends ValueFormatter {
    @Override
    public String getFormattedValue(float value) {
        float abs = Math.abs(value);
        if (abs >= 1_000_000f) return trim(value / 1_000_000f) + "m";
        if (abs >= 1_000f) return trim(value / 1_000f) + "k";
        return trim(value);
    }

    private static String trim(float value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.format(java.util.Locale.US, "%.1f", value);
    }
}
