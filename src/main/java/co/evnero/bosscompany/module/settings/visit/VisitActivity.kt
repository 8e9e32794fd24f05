/*
 * Shows a live QR code for visiting a branch. The branch ids arrive as intent extras, are joined
 * into one key and sent over a Socket.IO connection. Each value the server pushes on the
 * QRCodeVisit event is drawn as a 512 by 512 QR bitmap. The socket is created and first connected
 * in onCreate, disconnected in onStop, and reconnected with the key sent again in onRestart, so
 * mSocket must be set before either lifecycle method runs.
 */
package co.evnero.bosscompany.module.settings.visit

import android.graphics.Bitmap
import android.os.Bundle

import app.branch.CompanySettingsViewModel
import app.core.ui.DialogListener
import app.network.api.showDialogWithMessage

import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.base.BaseActivity

import com.google.zxing.BarcodeFormat
import com.journeyapps.barcodescanner.BarcodeEncoder

import io.socket.client.IO
import io.socket.client.Socket

import kotlinx.android.synthetic.main.activity_visit.*

import org.koin.androidx.viewmodel.ext.android.viewModel

class VisitActivity :
    BaseActivity() {

    private val viewModel: CompanySettingsViewModel by viewModel()

    private lateinit var mSocket: Socket
    /**
     * Filled from intent extras in onCreate; orEmpty turns a missing extra into an empty string,
     * which the check below catches.
     */
    private var companyId: String = ""
    private var branchId: String = ""
    private var branchName: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_visit)
        setSupportActionBar(toolbarTb)

        supportActionBar?.apply {
            title = getString(R.string.qr_for_visiting)
            setDisplayHomeAsUpEnabled(true)
        }

        companyId = intent.getStringExtra("INTENT_COMPANY_ID").orEmpty()
        branchId = intent.getStringExtra("INTENT_BRANCH_ID").orEmpty()
        branchName = intent.getStringExtra("INTENT_BRANCH_NAME").orEmpty()

        branchNameTv.text = branchName

        // If either id is empty, a dialog is shown that finishes the activity when it is closed.
        if (companyId.isEmpty() || branchId.isEmpty()) {
            showDialogWithMessage(
                this,
                R.string.sorry,
                R.string.choose_branch_again,
                object : DialogListener {
                    override fun onClose() {
                        finish()
                    }
                }
            )
        }

        val barcodeEncoder = BarcodeEncoder()

        // init socket
        mSocket = IO.socket(System.getProperty("bosscompany.socket.url") ?: "http://203.0.113.10:3000/")
        mSocket.on(Socket.EVENT_CONNECT, ConnectListener)
        mSocket.connect()

        // The key joins both ids with an underscore, so companyId 12 and branchId 7 send 12_7.
        mSocket.emit("registerWatcherLogVisit", "${companyId}_$branchId")
        // each received value is rendered as a QR code image
        mSocket.on("QRCodeVisit") { args ->
            if (args[0] != null) {
                // Socket callbacks arrive off the main thread, so the view update is posted to the
                // UI thread.
                runOnUiThread {
                    val qrValue: String = args[0].toString()
                    val bitmap: Bitmap = barcodeEncoder.encodeBitmap(qrValue, BarcodeFormat.QR_CODE, 512, 512)
                    qrImage.setImageBitmap(bitmap)

                    val message: String = "qr_code : ".plus(args[0])
                    println(message)
                }
            }
        }
    }

    override fun onRestart() {
        super.onRestart()
        mSocket.connect()
        // onStop dropped the connection, so the same key is sent again over the new one.
        mSocket.emit("registerWatcherLogVisit", "${companyId}_$branchId")
    }

    override fun onStop() {
        super.onStop()
        mSocket.disconnect()
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
}
