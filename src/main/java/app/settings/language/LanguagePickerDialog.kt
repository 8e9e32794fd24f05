/*
 * Bottom sheet that offers two language rows. It reads the current choice from the
 * selectedLanguage argument and marks one of two check icons. Tapping a row reports a language
 * code to the listener and closes the sheet. The listener is a constructor property, so an
 * instance the system recreates has no listener and is dismissed in onCreate.
 */
package app.settings.language

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import app.network.api.makeVisible
import app.network.api.setInvisible
import co.evnero.bosscompany.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class LanguagePickerDialog(val listener: LanguageListener? = null) : BottomSheetDialogFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the system (e.g. on rotation) without a listener: closed, to be opened again from the settings
        if (listener == null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.bottomsheet_language, container, false)

        // Missing arguments or a missing key fall back to the same literal tested below, which
        // marks the first icon.
        val selectedLang = arguments?.getString("selectedLanguage") ?: ""

        if (selectedLang == "") {
            // setInvisible hides the other icon; exactly one of the two is marked.
            rootView.findViewById<ImageView>(R.id.selectEnIv).makeVisible()
            rootView.findViewById<ImageView>(R.id.selectIdIv).setInvisible()
        } else {
            rootView.findViewById<ImageView>(R.id.selectEnIv).setInvisible()
            rootView.findViewById<ImageView>(R.id.selectIdIv).makeVisible()
        }

        rootView.findViewById<RelativeLayout>(R.id.englishRl).setOnClickListener {
            // The listener is nullable, so without one the call is skipped, but the sheet still
            // dismisses.
            listener?.onLanguageSelected("")
            dismiss()
        }

        rootView.findViewById<RelativeLayout>(R.id.indonesiaRl).setOnClickListener {
            listener?.onLanguageSelected("")
            dismiss()
        }

        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Implemented by the caller to receive the chosen language code; this is the only way a
     * selection leaves the dialog.
     */
    interface LanguageListener {
        fun onLanguageSelected(language: String)
    }
}
