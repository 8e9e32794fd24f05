// Stand-in for gotev uploadservice 4.x (not served): a multipart upload that really goes out
// (OkHttp, on a worker thread) when subscribed, and tells its observer on the main thread how it
// went. Only the members the app calls.
package net.gotev.uploadservice.protocols.multipart;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import androidx.lifecycle.LifecycleOwner;
import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.gotev.uploadservice.data.UploadInfo;
import net.gotev.uploadservice.exceptions.UploadError;
import net.gotev.uploadservice.network.ServerResponse;
import net.gotev.uploadservice.observer.request.RequestObserverDelegate;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class MultipartUploadRequest {
    private final Context context;
    private final String serverUrl;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final List<String[]> files = new ArrayList<>();
    private String method = "POST";

    public MultipartUploadRequest(Context context, String serverUrl) {
        this.context = context;
        this.serverUrl = serverUrl;
    }

    public MultipartUploadRequest addHeader(String name, String value) {
        headers.put(name, value);
        return this;
    }

    public MultipartUploadRequest setMethod(String method) {
        this.method = method;
        return this;
    }

    public MultipartUploadRequest addFileToUpload(String filePath, String parameterName) {
        files.add(new String[]{filePath, parameterName});
        return this;
    }

    /** Starts the upload and reports to the delegate; returns the upload's id. */
    public String subscribe(Context context, LifecycleOwner lifecycleOwner, RequestObserverDelegate delegate) {
        final String uploadId = UUID.randomUUID().toString();
        final Handler main = new Handler(Looper.getMainLooper());
        // Unlike the library's foreground service, with its notification and retry policy, this
        // sends once on a plain thread and ignores lifecycleOwner, so the delegate is never
        // detached.
        new Thread(() -> {
            MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
            long total = 0;
            for (String[] f : files) {
                if (f[0].startsWith("content://") || f[0].startsWith("file://")) {
                    // a picked document's uri: its bytes come through the content resolver
                    android.net.Uri uri = android.net.Uri.parse(f[0]);
                    try (java.io.InputStream in = this.context.getContentResolver().openInputStream(uri)) {
                        // A picked document is read whole into memory first, where the library
                        // streams it.
                        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
                        byte[] chunk = new byte[8192];
                        for (int n; (n = in.read(chunk)) > 0; ) out.write(chunk, 0, n);
                        byte[] bytes = out.toByteArray();
                        total += bytes.length;
                        body.addFormDataPart(f[1], uri.getLastPathSegment(), RequestBody.create(bytes, MediaType.get("application/octet-stream")));
                    } catch (java.io.IOException e) {
                        main.post(() -> delegate.onError(context, new UploadInfo(uploadId, 0, 0), e));
                        return;
                    }
                    continue;
                }
                File file = new File(f[0]);
                total += file.length();
                body.addFormDataPart(f[1], file.getName(), RequestBody.create(file, MediaType.get("application/octet-stream")));
            }
            final UploadInfo info = new UploadInfo(uploadId, total, total);
            Request.Builder request = new Request.Builder().url(serverUrl).method(method, body.build());
            for (Map.Entry<String, String> h : headers.entrySet()) request.addHeader(h.getKey(), h.getValue());
            try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
                final ServerResponse reply = new ServerResponse(response.code(), response.body() == null ? new byte[0] : response.body().bytes());
                main.post(() -> {
                    // Progress comes once, after the reply, with uploaded equal to total, where
                    // the library reports it as bytes go out.
                    delegate.onProgress(context, info);
                    if (reply.isSuccessful()) delegate.onSuccess(context, info, reply);
                    else delegate.onError(context, info, new UploadError(reply));
                    delegate.onCompleted(context, info);
                });
            } catch (Exception e) {
                main.post(() -> {
                    delegate.onError(context, info, e);
                    delegate.onCompleted(context, info);
                });
            }
        }).start();
        return uploadId;
    }
}
