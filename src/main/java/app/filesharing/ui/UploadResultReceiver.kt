package app.filesharing.ui

import android.content.Context
import android.net.Uri
import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.LifecycleOwner
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.StatusResponse
import co.evnero.bosscompany.module.filesharing.FileActivity
import com.google.gson.Gson
import kotlin.jvm.internal.Ref

class UploadResultReceiver(
    name: String,
    private val activity: FileActivity,
    objectRef: Ref.ObjectRef<String>,
    imageUri: Uri?,
    context: Context?,
    private val lifecycleOwner: LifecycleOwner,
) : r4.a.a.n.a.g {
    override fun a(context: Context, uploadInfo: r4.a.a.i.g) {}

    override fun c(context: Context, uploadInfo: r4.a.a.i.g, exception: Throwable) {
        if (exception is r4.a.a.j.b) {
            Log.e("RECEIVER", "Error, user cancelled upload: $uploadInfo")
        } else if (exception is r4.a.a.j.a) {
            Log.e("RECEIVER", "Error, upload error: ${exception.e}")
        } else {
            Log.e("RECEIVER", "Error: $uploadInfo", exception)
        }
    }

    override fun d() {}

    override fun b(context: Context, uploadInfo: r4.a.a.i.g) {}

    override fun e(
        context: Context,
        uploadInfo: r4.a.a.i.g,
        serverResponse: r4.a.a.m.d,
    ) {
        try {
            val response =
                Gson().fromJson(serverResponse.b(), StatusResponse::class.java)
            if (response.error != null && response.error != "") {
                val msg = response.error!!
                val error = activity.getString(R.string.request_error);
                AlertDialog.Builder(activity)
                    .run {
                        setTitle(error)
                        setMessage(msg)
                        setCancelable(true)
                        setPositiveButton(
                            activity.getString(R.string.close),
                            null
                        )
                        create()
                    }.show()
                return
            } else {
                Toast.makeText(activity, R.string.upload_success, Toast.LENGTH_SHORT).show()
                activity.refreshList()
                activity.viewModel.fileRepository.refresh()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            val msg = e.localizedMessage
            val error = activity.getString(R.string.request_error);
            AlertDialog.Builder(activity)
                .run {
                    setTitle(error)
                    setMessage(msg)
                    setCancelable(true)
                    setPositiveButton(
                        activity.getString(R.string.close),
                        null
                    )
                    create()
                }.show()
        }
    }
}
