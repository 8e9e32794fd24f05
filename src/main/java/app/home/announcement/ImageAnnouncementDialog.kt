/*
 * Builds a dialog with a transparent background whose content comes from its arguments. An image,
 * a JSON animation and a referral help picture are each shown only when their argument is present.
 * Taps go through AnnouncementClickListener with codes 0, 1 and 2. listener must be assigned
 * before any image tap reaches it.
 */
package app.home.announcement

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.network.api.glide
import app.network.api.makeVisible
import co.evnero.bosscompany.R
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import kotlinx.android.synthetic.main.dialog_announcement_image.view.*

class ImageAnnouncementDialog : DialogFragment() {

    // lateinit: an image or animation tap with a non-blank imageUrl before assignment throws
    // UninitializedPropertyAccessException.
    lateinit var listener: AnnouncementListener

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext())
        val inflater = requireActivity().layoutInflater
        val view = inflater.inflate(R.layout.dialog_announcement_image, null)

        // Runs only when imageUrl is present, but loads the picture from the imageLink argument;
        // corners are rounded by 14 pixels.
        if (arguments?.getString("imageUrl") != null) {
            val imageLink = arguments?.getString("imageLink")

            requireContext()
                .glide
                .load(imageLink)
                .apply(RequestOptions.bitmapTransform(RoundedCorners(14)))
                .into(view.announcementImage)

            view.announcementImage.makeVisible()
            view.announcementImage.setOnClickListener(
                AnnouncementClickListener(
                    0,
                    this
                )
            )
        }

        if (arguments?.getString("animationJson") != null) {
            val animationUrl = arguments?.getString("animationJson")

            // The animationJson argument is passed straight to setAnimationFromJson and played at
            // once.
            view.announcementAnimation.setAnimationFromJson(animationUrl)
            view.announcementAnimation.playAnimation()

            view.announcementAnimation.makeVisible()
            view.announcementAnimation.setOnClickListener(
                AnnouncementClickListener(
                    1,
                    this
                )
            )
        }

        // Checked after the image branch, so with isReferral true the referral picture replaces
        // any announcement image in the same view, though that view's click listener stays.
        if (arguments != null && arguments!!.getBoolean("isReferral", false)) {
            requireContext()
                .glide
                .load(R.drawable.referral_help)
                .apply(RequestOptions.bitmapTransform(RoundedCorners(14)))
                .into(view.announcementImage)

            view.announcementImage.makeVisible()
        }

        view.closeAnnouncementIcon.setOnClickListener(AnnouncementClickListener(2, this))

        builder.setView(view)

        val dialog = builder.create()
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
