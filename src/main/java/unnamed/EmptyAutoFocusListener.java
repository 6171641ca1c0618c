/*
 * Autofocus callback that does nothing with the result, whether focus succeeded or not.
 */
package unnamed;

import android.hardware.Camera;

final class EmptyAutoFocusListener implements Camera.AutoFocusCallback
{
    
    @Override
    public final void onAutoFocus( final boolean success,final Camera camera )
    {
        // do nothing
    }
}
