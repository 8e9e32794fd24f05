/*
 * Shows a short success toast whenever this receiver gets a broadcast, without reading the intent.
 */
package app.filesharing.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.widget.Toast
import co.evnero.bosscompany.R

class DownloadCompleteReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        Toast.makeText(context, R.string.download_success, Toast.LENGTH_SHORT).show()
    }
}
