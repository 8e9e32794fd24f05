/*
 * Shows the publish choice as a DialogFragment wrapping an AlertDialog, with a looping animation
 * view and two buttons. Each button gets a PublishOptionListener that carries its position. The
 * listener reports the choice to the caller's TitleListener as the string "1" or "0" and then
 * dismisses the dialog.
 */
package app.bulletin.editor

import android.os.Bundle
import android.app.Dialog
import android.view.View
import android.widget.Button
import bulletin.listener.TitleListener
import co.evnero.bosscompany.R
import com.airbnb.lottie.LottieAnimationView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

class PublishBulletinDialog : DialogFragment() {
    /**
     * Any index other than 0 or 1 throws. onCreateDialog only ever passes 0 and 1.
     */
    class PublishOptionListener(private val index: Int, private val dialog: PublishBulletinDialog) : View.OnClickListener {
        override fun onClick(view: View?) {
            // index 0 publishes with a push notification ("1"), index 1 without ("0")
            when(index) {
                0 -> {
                    dialog.listener.onTitle("1")
                    dialog.dismiss()
                }
                1 -> {
                    dialog.listener.onTitle("0")
                    dialog.dismiss()
                }
                else -> throw NullPointerException()
            }

        }

    }

    /**
     * Must be assigned before a button is clicked. Because it is lateinit, a click with no
     * listener set throws when the property is read.
     */
    lateinit var listener : TitleListener
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext())
        // Inflated with no parent because the AlertDialog supplies the container once setView is
        // called.
        val view: View = requireActivity().layoutInflater.inflate(R.layout.dialog_publish_bulletin, null)
        builder.setTitle(R.string.publish_bulletin)

        val bulletinAnimation = view.findViewById<LottieAnimationView>(R.id.bulletinAnimation)
        bulletinAnimation.playAnimation()

        val publishWithPushBt = view.findViewById<Button>(R.id.publishWithPushBt)
        val publishWithoutPushBt = view.findViewById<Button>(R.id.publishWithoutPushBt)
        // The positions passed here decide the push flag: the push button sends "1" and the other
        // sends "0".
        publishWithPushBt.setOnClickListener(PublishOptionListener(0, this))
        publishWithoutPushBt.setOnClickListener(PublishOptionListener(1, this))
        builder.setView(view)
        return builder.create()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
