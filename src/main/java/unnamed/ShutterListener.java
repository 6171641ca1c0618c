/*
 * Shutter callback with an empty body, so the shutter moment triggers no action.
 */
package unnamed;

import android.hardware.Camera;

final class ShutterListener implements Camera.ShutterCallback
{
    @Override
    public final void onShutter()
    {
    }
}
