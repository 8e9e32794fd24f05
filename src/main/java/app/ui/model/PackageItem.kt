package app.ui.model

import android.graphics.drawable.Drawable

/** One page of the packages banner: a package type, what is left of it, an icon or a used percentage. */
class PackageItem(
    val title: String,
    val leftText: String,
    val icon: Drawable?,
    val progress: String?
) {
    val name: String get() = title
}

/** The expired packages' banner: a package type by its name, with an icon. */
fun PackageItem(name: String, type: String?, icon: Drawable?, description: String?) =
    PackageItem(title = name, leftText = type.orEmpty(), icon = icon, progress = description)
