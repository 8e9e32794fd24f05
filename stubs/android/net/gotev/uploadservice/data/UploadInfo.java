// Stand-in for gotev uploadservice 4.x (not served): what an upload is, as its observers see it.
package net.gotev.uploadservice.data;

public class UploadInfo {
    private final String uploadId;
    private final long uploadedBytes;
    private final long totalBytes;

    public UploadInfo(String uploadId, long uploadedBytes, long totalBytes) {
        this.uploadId = uploadId;
        this.uploadedBytes = uploadedBytes;
        this.totalBytes = totalBytes;
    }

    public String getUploadId() { return uploadId; }
    public long getUploadedBytes() { return uploadedBytes; }
    public long getTotalBytes() { return totalBytes; }

    @Override
    public String toString() {
        return "UploadInfo(uploadId=" + uploadId + ", uploadedBytes=" + uploadedBytes + ", totalBytes=" + totalBytes + ")";
    }
}
