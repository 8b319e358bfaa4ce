/*
 * Reports a camera switch result: the new facing, or an error text.
 */
package ralritix.janusclientapi.helper;

public interface IJanusVideoCallbacks {
    public void onCameraSwitchDone(boolean isFrontFacing);

    void onCameraSwitchError(String errorDescription);
}
