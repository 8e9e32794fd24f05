// Stand-in for gotev uploadservice 4.x (not served): what an upload's observer is told.
package net.gotev.uploadservice.observer.request;

import android.content.Context;
import net.gotev.uploadservice.data.UploadInfo;
import net.gotev.uploadservice.network.ServerResponse;

public interface RequestObserverDelegate {
    void onProgress(Context context, UploadInfo uploadInfo);
    void onSuccess(Context context, UploadInfo uploadInfo, ServerResponse serverResponse);
    void onError(Context context, UploadInfo uploadInfo, Throwable exception);
    void onCompleted(Context context, UploadInfo uploadInfo);
    void onCompletedWhileNotObserving();
}
