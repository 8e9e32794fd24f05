package app.settings

import android.content.Context
import android.util.Log
import android.widget.Toast
import co.evnero.bosscompany.data.response.StatusResponse
import com.google.gson.Gson
import java.io.File

class ImportLogUploadReceiver : r4.a.a.n.a.g {
    override fun a(context: Context, uploadInfo: r4.a.a.i.g) {
    }

    override fun b(context: Context, uploadInfo: r4.a.a.i.g) {
    }

    override fun c(context: Context,
                   uploadInfo: r4.a.a.i.g, exception: Throwable) {
        val message = "Error: $uploadInfo"
        when (exception) {
            is r4.a.a.j.b -> {
                Log.e("RECEIVER", "Error, user cancelled upload: $uploadInfo")
            }

            is r4.a.a.j.a -> {
                Log.e("RECEIVER", "Error, upload error: ${exception.e}")
            }

            else -> {
                Log.e("RECEIVER", message, exception)
            }
        }
    }

    override fun e(context: Context, uploadInfo: r4.a.a.i.g, serverResponse: r4.a.a.m.d) {
        try {
            val response = Gson().fromJson(serverResponse.b(), StatusResponse::class.java)

            if (response.error != "") {
                Log.d("error", response.error ?: "Failed import product")
                Toast.makeText(context, response.error ?: "Failed import log", Toast.LENGTH_SHORT).show()

            } else {
                Toast.makeText(context, response.success ?: "Success import log", Toast.LENGTH_SHORT).show()

                // The uploaded log is no longer needed once the server accepted it
                val succeededImportedFile = File(context.getExternalFilesDir("logger"), "log/log_0.csv")
                if (succeededImportedFile.exists())
                    succeededImportedFile.delete()
            }

        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("error", e.localizedMessage ?: "")
        }
    }

    override fun d() {
    }

}
