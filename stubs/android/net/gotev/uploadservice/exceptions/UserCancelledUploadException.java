// Stand-in for gotev uploadservice 4.x (not served): the user cancelled the upload.
package net.gotev.uploadservice.exceptions;

public class UserCancelledUploadException extends Throwable {
    public UserCancelledUploadException() { super("User cancelled upload"); }
}
