package unnamed;

import android.hardware.Camera;

final class AutoFocusListener implements Camera.AutoFocusCallback
{
    private CameraController activity;
    
    AutoFocusListener(final CameraController activity)
    {
        this.activity = activity;
    }
    
    /**
     * Captures whether or not focusing succeeded.
     */
    @Override
    public final void onAutoFocus( final boolean success,final Camera camera )
    {
         activity.takePhoto(CameraController.hostActivity);
    }
}
