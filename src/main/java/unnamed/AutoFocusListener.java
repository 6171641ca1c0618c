/*
 * Autofocus callback that asks the controller to take a photo once focusing finishes, using the
 * shared host activity, whether or not focus succeeded.
 */
package unnamed;

import android.hardware.Camera;

final class AutoFocusListener implements Camera.AutoFocusCallback
{
    private CameraController controller;
    
    AutoFocusListener(final CameraController controller)
    {
        this.controller = controller;
    }
    
    @Override
    public final void onAutoFocus( final boolean success,final Camera camera )
    {
         controller.takePhoto(CameraController.hostActivity);
    }
}
