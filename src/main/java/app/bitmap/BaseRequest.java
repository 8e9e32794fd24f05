/*
 * Abstract base whose public active flag starts true for every new instance.
 */
package app.bitmap;

public abstract class BaseRequest {
    public boolean active;

    public BaseRequest() {
        active = true;
    }
}
