/*
 * Shows a branch's clocking QR code, which a socket server pushes live. onCreate reads the company
 * and branch ids from the intent, opens a Socket.IO connection, registers as a watcher for that
 * pair and redraws the image each time a QRCode event arrives. onStop drops the connection and
 * onRestart reconnects and registers again, so the image is only updated while the screen is
 * visible.
 */
package co.evnero.bosscompany.module.settings.clocking

import android.graphics.Bitmap
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.base.BaseActivity
import app.branch.CompanySettingsViewModel
import app.core.ui.DialogListener
import app.core.ui.ResourceDialogListener
import com.google.zxing.BarcodeFormat
import com.journeyapps.barcodescanner.BarcodeEncoder
import io.socket.client.IO
import io.socket.client.Socket
import kotlinx.android.synthetic.main.activity_qr_clocking.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class QRClockingActivity : BaseActivity() {

    private val viewModel: CompanySettingsViewModel by viewModel()

    private lateinit var socket: Socket
    private var companyId: String = ""
    private var branchId: String = ""
    private var branchName: String = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_qr_clocking)
        setSupportActionBar(toolbarTb)
        supportActionBar?.apply {
            title = getString(R.string.qr_for_clocking)
            setDisplayHomeAsUpEnabled(true)
        }

        companyId = intent.getStringExtra("INTENT_COMPANY_ID") ?: ""
        branchId = intent.getStringExtra("INTENT_BRANCH_ID") ?: ""
        branchName = intent.getStringExtra("INTENT_BRANCH_NAME") ?: ""

        branchNameTv.text = branchName

        // Without both ids there is no branch to watch, so a non-cancelable dialog asks the user
        // to choose a branch again. Its Close button gets a ResourceDialogListener wrapping a
        // listener whose onConfirm finishes the activity.
        if (companyId.isEmpty() || branchId.isEmpty()) {
            val dialogListener = object : DialogListener {
                override fun onConfirm() {
                    finish()
                }
            }
            val builder = AlertDialog.Builder(this)
            builder.setTitle(getString(R.string.sorry))
            builder.setMessage(getString(R.string.choose_branch_again))
            builder.setCancelable(false)
            builder.setPositiveButton(
                getString(R.string.close),
                ResourceDialogListener(
                    this,
                    titleResId = R.string.sorry,
                    messageResId = R.string.choose_branch_again,
                    listener = dialogListener
                )
            )
            builder.show()
        }


        val barcodeEncoder = BarcodeEncoder()
        // The server URL comes from the bosscompany.socket.url system property, with a built-in
        // fallback when that property is unset.
        socket = IO.socket(System.getProperty("bosscompany.socket.url") ?: "http://203.0.113.10:3000/")
        socket.on(Socket.EVENT_CONNECT){
            println("boss boss connected")
        }
        socket.connect()
        // The watcher key joins the two ids with an underscore, so company c1 and branch b7 give
        // c1_b7.
        socket.emit("registerWatcher", "${companyId}_${branchId}")
        // The server pushes the QR payload for this branch; render it as a bitmap
        socket.on("QRCode"){ args ->
            if(args[0]!=null){
                // Socket callbacks are not delivered on the main thread, so the bitmap is built
                // and set on the UI thread.
                runOnUiThread {
                    // Encodes the text of the first event argument as a 512 by 512 pixel QR
                    // bitmap, replacing whatever code was shown before.
                    val bm: Bitmap = barcodeEncoder.encodeBitmap(args[0].toString(),
                        BarcodeFormat.QR_CODE,
                        512,
                        512
                    )
                    qrImage.setImageBitmap(bm)
                    println("qr_code : ${args[0]}")
                }
            }
        }
    }

    override fun onRestart() {
        super.onRestart()
        // onStop disconnected the socket, so the screen reconnects and repeats the registration
        // from onCreate to resume receiving QR codes.
        socket.connect()
        socket.emit("registerWatcher", "${companyId}_${branchId}")
    }

    override fun onStop() {
        super.onStop()
        socket?.let { socket ->
            socket?.disconnect()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

}
