/*
 * Orders SystemFilesDetails entries for sorting. Six shared instances cover ascending and
 * descending order by icon name, by update-time string and by extension. Every mode compares
 * strings ignoring case, and the descending modes swap the two arguments. The extension modes take
 * the text after the last dot of the icon name. A name with no dot gives an empty extension, so in
 * ascending order it sorts before any name that has an extension.
 */
package unnamed;

import co.evnero.bosscompany.data.response.SystemFilesDetails;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.Comparator;

public final class SystemFileComparator<T> implements Comparator<T> {
    /**
     * Each instance holds nothing but its mode, so these constants can be shared across any number
     * of sorts.
     */
    public static final SystemFileComparator byIconName = new SystemFileComparator(0);
    public static final SystemFileComparator byIconNameDesc = new SystemFileComparator(1);
    public static final SystemFileComparator byUpdateOn = new SystemFileComparator(2);
    public static final SystemFileComparator byUpdateOnDesc = new SystemFileComparator(3);
    public static final SystemFileComparator byExtension = new SystemFileComparator(4);
    public static final SystemFileComparator byExtensionDesc = new SystemFileComparator(5);
    public final int mode;

    // mode values:
    // 0: byIconName
    // 1: byIconNameDesc
    // 2: byUpdateOn
    // 3: byUpdateOnDesc
    // 4: byExtension
    // 5: byExtensionDesc

    @Override
    public final int compare(final T t , final T t2) {
        String substring3;
        String substring4;
        String substring;
        String substring2;
        // Each entry is cast to SystemFilesDetails, so a list of any other type fails with a
        // ClassCastException.
        switch (this.mode) {
            case 0: {
                final SystemFilesDetails systemFilesDetails = (SystemFilesDetails) t;
                final SystemFilesDetails systemFilesDetails2 = (SystemFilesDetails) t2;
                final String iconName4 = systemFilesDetails.getIconName();
                // A null icon name on either entry makes the comparison fail instead of placing
                // that entry anywhere.
                Intrinsics.checkNotNull(iconName4);
                final String iconName5 = systemFilesDetails2.getIconName();
                Intrinsics.checkNotNull(iconName5);
                // Case-insensitive: "b.pdf" and "B.PDF" compare equal, and "a.txt" comes before
                // "B.doc".
                return StringsKt.compareTo(iconName4 , iconName5 , true);
            }
            case 1: {
                final SystemFilesDetails systemFilesDetails3 = (SystemFilesDetails) t;
                final SystemFilesDetails systemFilesDetails4 = (SystemFilesDetails) t2;
                final String iconName6 = systemFilesDetails3.getIconName();
                Intrinsics.checkNotNull(iconName6);
                final String iconName7 = systemFilesDetails4.getIconName();
                Intrinsics.checkNotNull(iconName7);
                // The arguments are swapped to reverse the ascending order.
                return StringsKt.compareTo(iconName7 , iconName6 , true);
            }
            case 2: {
                final SystemFilesDetails systemFilesDetails5 = (SystemFilesDetails) t;
                final SystemFilesDetails systemFilesDetails6 = (SystemFilesDetails) t2;
                final String updateOn2 = systemFilesDetails5.getUpdateOn();
                Intrinsics.checkNotNull(updateOn2);
                final String updateOn3 = systemFilesDetails6.getUpdateOn();
                Intrinsics.checkNotNull(updateOn3);
                // updateOn is compared as text, so the result is chronological only when every
                // value uses the same fixed-width, most-significant-first layout.
                return StringsKt.compareTo(updateOn2 , updateOn3 , true);
            }
            case 3: {
                final SystemFilesDetails systemFilesDetails7 = (SystemFilesDetails) t;
                final SystemFilesDetails systemFilesDetails8 = (SystemFilesDetails) t2;
                final String updateOn4 = systemFilesDetails7.getUpdateOn();
                Intrinsics.checkNotNull(updateOn4);
                final String updateOn5 = systemFilesDetails8.getUpdateOn();
                Intrinsics.checkNotNull(updateOn5);
                // The reversed argument order gives the latest update string first.
                return StringsKt.compareTo(updateOn5 , updateOn4 , true);
            }
            case 4: {
                final SystemFilesDetails systemFilesDetails9 = (SystemFilesDetails) t;
                final SystemFilesDetails systemFilesDetails10 = (SystemFilesDetails) t2;
                final String iconName8 = systemFilesDetails9.getIconName();
                Intrinsics.checkNotNull(iconName8);
                // The extension is the text after the last dot, or empty without a dot
                if (iconName8.contains(".")) {
                    final String iconName9 = systemFilesDetails9.getIconName();
                    Intrinsics.checkNotNull(iconName9);
                    final String iconName10 = systemFilesDetails9.getIconName();
                    Intrinsics.checkNotNull(iconName10);
                    // Example: "report.final.pdf" has its last dot at index 12, so the substring
                    // starts at 13 and gives "pdf". A trailing dot gives an empty extension, the
                    // same as having no dot.
                    substring = iconName9.substring(iconName10.lastIndexOf(".") + 1);
                    Intrinsics.checkNotNullExpressionValue(substring , "(this as java.lang.String).substring(startIndex)");
                } else {
                    substring = "";
                }
                final String iconName11 = systemFilesDetails10.getIconName();
                Intrinsics.checkNotNull(iconName11);
                if (iconName11.contains(".")) {
                    final String iconName12 = systemFilesDetails10.getIconName();
                    Intrinsics.checkNotNull(iconName12);
                    final String iconName13 = systemFilesDetails10.getIconName();
                    Intrinsics.checkNotNull(iconName13);
                    substring2 = iconName12.substring(iconName13.lastIndexOf(".") + 1);
                    Intrinsics.checkNotNullExpressionValue(substring2 , "(this as java.lang.String).substring(startIndex)");
                } else {
                    substring2 = "";
                }
                // Equal extensions return 0; the icon names do not break the tie.
                return StringsKt.compareTo(substring , substring2, true);
            }
            case 5: {
                final SystemFilesDetails systemFilesDetails11 = (SystemFilesDetails) t;
                final SystemFilesDetails systemFilesDetails12 = (SystemFilesDetails) t2;
                final String iconName14 = systemFilesDetails11.getIconName();
                Intrinsics.checkNotNull(iconName14);
                if (iconName14.contains(".")) {
                    final String iconName15 = systemFilesDetails11.getIconName();
                    Intrinsics.checkNotNull(iconName15);
                    final String iconName16 = systemFilesDetails11.getIconName();
                    Intrinsics.checkNotNull(iconName16);
                    substring3 = iconName15.substring(iconName16.lastIndexOf(".") + 1);
                    Intrinsics.checkNotNullExpressionValue(substring3 , "(this as java.lang.String).substring(startIndex)");
                } else {
                    substring3 = "";
                }
                final String iconName17 = systemFilesDetails12.getIconName();
                Intrinsics.checkNotNull(iconName17);
                if (iconName17.contains(".")) {
                    final String iconName18 = systemFilesDetails12.getIconName();
                    Intrinsics.checkNotNull(iconName18);
                    final String iconName19 = systemFilesDetails12.getIconName();
                    Intrinsics.checkNotNull(iconName19);
                    // Same extraction as in ascending mode, here for the second entry.
                    substring4 = iconName18.substring(iconName19.lastIndexOf(".") + 1);
                    Intrinsics.checkNotNullExpressionValue(substring4 , "(this as java.lang.String).substring(startIndex)");
                } else {
                    substring4 = "";
                }
                // Descending: the second entry's extension is compared against the first.
                return StringsKt.compareTo(substring4 , substring3, true);
            }
            default: {
                // A mode outside 0 to 5 throws a NullPointerException.
                throw null;
            }
        }
    }

    public SystemFileComparator(final int mode) {
        this.mode = mode;
    }
}
