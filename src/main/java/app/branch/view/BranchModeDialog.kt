/*
 * Shows a map mode picker as a dialog fragment anchored to the top end of the screen.
 * onCreateDialog inflates the layout, reads the starting mode from the "isDefaultMode" argument,
 * styles the views and wires the two option rows. Each tap updates isDefaultMode and restyles the
 * views, and dismissing the dialog reports the final mode to listener. The listener must be
 * assigned before the dialog is dismissed, since onDismiss reads it.
 */
package app.branch.view

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment

import app.branch.callback.FlagChangeListener

import co.evnero.bosscompany.R

import com.airbnb.lottie.LottieAnimationView

class BranchModeDialog : DialogFragment() {
    /**
     * This is lateinit, so reading it in onDismiss before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var listener: FlagChangeListener
    private lateinit var dialogView : View
    /**
     * Holds the current selection, which stays true until the arguments or a tap change it.
     */
    private var isDefaultMode = true

    // Position 0 selects the default map mode, position 1 the custom one
    class ModeClickListener(private val position: Int, private val dialog: BranchModeDialog) :
        View.OnClickListener {
        override fun onClick(view: View?) {
            // Any position other than 0 or 1 throws, so only those two values may be passed.
            when (position) {
                0 -> {
                    dialog.isDefaultMode = true
                    dialog.updateModeViews(true)
                }
                1 -> {
                    dialog.isDefaultMode = false
                    dialog.updateModeViews(false)
                }
                else ->
                    throw NullPointerException()
                }
            }
        }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Every branch sets all views: it highlights the chosen option with the border and blue text
     * and resets the other to no background and black. The result therefore does not depend on the
     * previous call.
     */
    private fun updateModeViews(defaultMode: Boolean) {
        if (defaultMode) {
            dialogView.findViewById<TextView>(R.id.mapModeDescriptionTv)
                .text = getString(R.string.select_branch_default_description)
            dialogView.findViewById<ImageView>(R.id.defaultIv).background =
                requireContext().getDrawable(R.drawable.border_image_view)
            dialogView.findViewById<TextView>(R.id.defaultTv).setTextColor(ContextCompat.getColor(requireContext(), R.color.colorBlue))
            dialogView.findViewById<ImageView>(R.id.customIv).background = null
            dialogView.findViewById<TextView>(R.id.customModeTv).setTextColor(Color.BLACK)
            // The animation is loaded from assets, with its images looked up in the images folder,
            // and restarted on each switch.
            dialogView.findViewById<LottieAnimationView>(R.id.animation_view).setImageAssetsFolder("images/")
            dialogView.findViewById<LottieAnimationView>(R.id.animation_view).setAnimation("octagon_animation.json")
            dialogView.findViewById<LottieAnimationView>(R.id.animation_view).playAnimation()
        } else {
            dialogView.findViewById<TextView>(R.id.mapModeDescriptionTv)
                .text = getString(R.string.select_branch_custom_description)
            dialogView.findViewById<ImageView>(R.id.defaultIv).background = null
            dialogView.findViewById<TextView>(R.id.defaultTv).setTextColor(Color.BLACK)
            dialogView.findViewById<ImageView>(R.id.customIv).background =
                requireContext().getDrawable(R.drawable.border_image_view)
            dialogView.findViewById<TextView>(R.id.customModeTv).setTextColor(ContextCompat.getColor(requireContext(), R.color.colorBlue))
            dialogView.findViewById<LottieAnimationView>(R.id.animation_view).setImageAssetsFolder("images/")
            dialogView.findViewById<LottieAnimationView>(R.id.animation_view).setAnimation("custom_animation.json")
            dialogView.findViewById<LottieAnimationView>(R.id.animation_view).playAnimation()
        }
    }

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext())
        val inflater = requireActivity().layoutInflater
        dialogView = inflater.inflate(R.layout.layout_select_map_mode, null)
        builder.setView(dialogView)
        // A missing argument bundle or key starts in default mode.
        isDefaultMode = arguments?.getBoolean("isDefaultMode", true) ?: true
        updateModeViews(isDefaultMode)

        dialogView.findViewById<LinearLayout>(R.id.defaultLl)
            .setOnClickListener(ModeClickListener(0, this))
        dialogView.findViewById<LinearLayout>(R.id.customLl)
            .setOnClickListener(ModeClickListener(1, this))

        val dialog: AlertDialog = builder.create()
        dialog.window!!.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        val wlp = dialog.window!!.attributes
        // Anchored top end and pushed down 56 dp, which is 112 pixels at a display density of 2.0.
        wlp.gravity = Gravity.TOP or Gravity.END
        wlp.y = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56f, Resources.getSystem().displayMetrics).toInt()
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The final mode is reported before the fragment's own dismiss handling runs.
        listener.onFlagChanged(isDefaultMode)
        super.onDismiss(dialog)
    }

    override fun onResume() {
        super.onResume()
        // Set on each resume, after the dialog window exists. At a density of 2.0 the window
        // becomes 564 by 1000 pixels.
        dialog!!.window!!.apply {
            var lp = attributes
            // Sizes use the system display metrics, not the activity's resources.
            lp.width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 282f, Resources.getSystem().displayMetrics).toInt()
            lp.height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 500f, Resources.getSystem().displayMetrics).toInt()
            attributes = lp
        }
    }
}
