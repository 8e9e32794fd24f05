package app.ui.model

import android.graphics.drawable.Drawable

/** One page of the packages banner: a package type, what is left of it, an icon or a used percentage. */
class PackageItem(
    val title: String,
    val leftText: String,
    val icon: Drawable?,
    val progress: String?
)
