/*
 * Drives the single device camera through one shared controller. getInstance hands it out, and
 * startPreview opens the camera and picks the preview and picture sizes, focus mode and flash
 * mode. focusOrCapture then either takes a picture at once or asks for autofocus first, depending
 * on the mode startPreview chose, and releaseCamera frees the camera and drops the shared
 * instance. The host Activity sits in a static field that every getInstance call replaces. The
 * reading and bitmap fields hold one capture's results until resetCaptureState clears them.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * 相机控制，包括初始化相机、预览、对焦和拍照
 */
public class CameraController {
    /**
     * Shared instance; releaseCamera sets it back to null, so the next getInstance builds a fresh
     * controller with default focus mode and cleared size flags.
     */
    private static CameraController instance = null;
    static Activity hostActivity = null;
    /**
     * 1 means focusOrCapture captures directly, 2 means it runs autofocus first; startPreview sets
     * it from the focus modes the camera reports.
     */
    private int focusMode = 1;
    Camera camera = null;
    boolean previewing = false;
    /**
     * Set when a supported size equals the target exactly; nothing on this instance clears them,
     * so they carry over to later startPreview calls.
     */
    private boolean hasMatchingPreviewSize = false;
    private boolean hasMatchingPictureSize = false;
    Bitmap frameBitmap = null;

    Bitmap wideBitmap = null;
    Bitmap resultBitmap = null;

    float lastReading = 0.0f;
    float lastVariation = 0.0f;
    float lastScore = 0.0f;

    private Camera.AutoFocusCallback autoFocusCallback = new AutoFocusListener(this);

    /**
     * 获取实例
     */
    public static CameraController getInstance(Activity activity) {
        if (instance == null) {
            instance = new CameraController();
        }
        // The activity is swapped even when the instance already exists, so the latest caller's
        // activity is the one used for the toast and for captures.
        CameraController.hostActivity = activity;
        return instance;
    }

    public float computeCalibratedValue(float ratio) {
        float calibratedValue;
        // Locale.US fixes the decimal separator to a point, so Float.parseFloat below can read the
        // formatted text whatever the device locale.
        DecimalFormat df = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US));

        // Ratios of 0.4 and above go through a fifth-degree polynomial, lower ones through a
        // straight line through zero; e.g. 0.2 gives 14.125 * 0.2 = 2.825.
        if (ratio >= 0.4) {
            calibratedValue = (float) (1372 * Math.pow(ratio, 5) - 3423
                    * Math.pow(ratio, 4) + 3117 * Math.pow(ratio, 3) - 1188
                    * Math.pow(ratio, 2) + 175 * ratio - 0.173);
        } else {
            calibratedValue = (float) (14.125 * ratio);
        }
        // The result is clamped to the range 0 to 40.
        if (calibratedValue > 40)
            calibratedValue = 40;
        if (calibratedValue < 0)
            calibratedValue = 0;
        // Rounds to two decimals by formatting and reparsing; the 2.825 from a ratio of 0.2 is
        // held as a float slightly above 2.825 and comes back as 2.83.
        return Float.parseFloat(df.format(calibratedValue));
    }


    /**
     * 相机对焦或拍照
     */
    public void focusOrCapture() {
        // With continuous focus (mode 1) the picture is taken right away; in mode 2 a focus pass
        // is requested through autoFocusCallback instead.
        if (focusMode == 1) {
            takePhoto(hostActivity);
        } else {
            // 对焦
            try {
                camera.autoFocus(autoFocusCallback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 启动相机的预览，如果相机没有初始化，则首先进行初始化
     * @param sh 预览所使用的SurfaceHolder
     */
    public void startPreview(SurfaceHolder sh) {
        // The camera is opened only when no preview is running; a call made while previewing skips
        // this block and returns at the guard below.
        if (!previewing) {
            try {
                camera = Camera.open();
            } catch (Exception e) {
                // Camera.open throws when the camera is busy or not permitted; the user sees the
                // toast and camera stays null.
                Toast.makeText(hostActivity,"对不起，相机不可用，请开启摄像头权限！", Toast.LENGTH_SHORT).show();
                camera=null;
                return;
            }
            try {
                // Turns the preview image by 90 degrees clockwise.
                camera.setDisplayOrientation(90);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        if (camera == null || previewing) {
            return;
        }
        Camera.Parameters camPars = camera.getParameters();
        StringBuffer sb = new StringBuffer();
        List<Camera.Size> previewSizes = camPars.getSupportedPreviewSizes();
        // Both size lists are sorted by width, narrowest first, so the fallback searches below
        // take the narrowest size that covers the target.
        Collections.sort(previewSizes, new SizeComparator());

        Iterator<Camera.Size> i = previewSizes.iterator();
        Iterator<Camera.Size> i2 = previewSizes.iterator();

        while (i.hasNext()) {
            Camera.Size s = i.next();
            // Only an exact height-and-width match sets the flag; the fallback searches run only
            // when no exact match was seen.
            if (s.height == CameraConfig.targetHeight && s.width == CameraConfig.targetWidth) {
                hasMatchingPreviewSize = true;
            }
            sb.append(s.height + "x" + s.width + ":");
        }
        StringBuffer sb2 = new StringBuffer();
        List<Camera.Size> pictureSizes = camPars.getSupportedPictureSizes();
        Collections.sort(pictureSizes, new SizeComparator());

        Iterator<Camera.Size> j = pictureSizes.iterator();
        Iterator<Camera.Size> j2 = pictureSizes.iterator();

        while (j.hasNext()) {
            Camera.Size s = j.next();

            if (s.height == CameraConfig.targetHeight && s.width == CameraConfig.targetWidth) {
                hasMatchingPictureSize = true;
            }
            sb2.append(s.height + "x" + s.width + ":");
        }

        // Without an exact preview match, the first sorted size at least as tall and as wide as
        // the target is written into CameraConfig; if none qualifies, the configured preview size
        // stays as it was.
        if (!hasMatchingPreviewSize) {
            while (i2.hasNext()) {
                Camera.Size s2 = i2.next();
                if (s2.height >= CameraConfig.targetHeight
                        && s2.width >= CameraConfig.targetWidth) {
                    CameraConfig.previewHeight = s2.height;
                    CameraConfig.previewWidth = s2.width;
                    break;
                }
            }
        }
        if (!hasMatchingPictureSize) {
            while (j2.hasNext()) {
                Camera.Size s2 = j2.next();
                if (s2.height >= CameraConfig.targetHeight
                        && s2.width >= CameraConfig.targetWidth) {
                    CameraConfig.pictureHeight = s2.height;
                    CameraConfig.pictureWidth = s2.width;
                    break;
                }
            }
        }

        // The picture size must scale the target by the same factor both ways; e.g. target height
        // 480 and width 640 against a picture of 960 by 1280 gives 2.0 on both sides. Any other
        // case falls back to 640 by 480.
        boolean matches = CameraConfig.pictureHeight
                / (float) (CameraConfig.targetHeight) == CameraConfig.pictureWidth
                / (float) (CameraConfig.targetWidth);
        if (matches) {
            // setPreviewSize and setPictureSize take width first, then height.
            camPars.setPreviewSize(CameraConfig.previewWidth,CameraConfig.previewHeight);
            camPars.setPictureSize(CameraConfig.pictureWidth, CameraConfig.pictureHeight);
        } else {

            camPars.setPreviewSize(640,480);
            camPars.setPictureSize(640,480);
        }


        // Pictures are delivered as JPEG at quality 80.
        camPars.setPictureFormat(ImageFormat.JPEG);
        camPars.setJpegQuality(80);


        List<String> supportedModes = camPars.getSupportedFocusModes();
        boolean requestedFocusAvailable = supportedModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);

        if (requestedFocusAvailable) {
            // use continuous focus if it's available
            camPars.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            focusMode = 1;
        } else {
            // otherwise, focus once now and focus on demand later
            try {
                camera.autoFocus(new EmptyAutoFocusListener());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Mode 2 makes focusOrCapture run autoFocus before each capture request.
            focusMode = 2;
        }
        List<String> flashModes = camPars.getSupportedFlashModes();
        // getSupportedFlashModes returns null when the camera offers no flash modes, hence the
        // null test.
        if (flashModes != null && flashModes.contains(Camera.Parameters.FLASH_MODE_AUTO)) {
            camPars.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
        }

        try {
            // Parameters are applied before the display is attached and the preview started; each
            // step catches its own exception, so one failing step does not stop the later ones.
            camera.setParameters(camPars);
        } catch (Exception e) {
        }
        try {
            camera.setPreviewDisplay(sh);
        } catch (Exception e) {
        }
        try {
            camera.startPreview();
        } catch (Exception e) {
        }
        try {
            camera.cancelAutoFocus();
        } catch (Exception e) {
        }
        // From here on, startPreview returns early until releaseCamera clears this flag.
        previewing = true;
    }
    /**
     * 当前程序结束前，调用此方法，释放相机
     */
    public void releaseCamera() {
        if (camera != null) {
            try {
                camera.setPreviewCallback(null);
            } catch (Exception e) {
            }
            if (previewing) {
                try {
                    camera.stopPreview();
                } catch (Exception e) {
                }

                previewing = false;
            }
            try {
                camera.release();
            } catch (Exception e) {
            }
            camera = null;
            // Dropping the shared instance makes the next getInstance create a new controller.
            instance=null;
        }
    }

    /**
     * 获取当前界面图像
     */
    public void takePhoto(Activity activity) {
        // Without an open camera the request is ignored; shutter and JPEG callbacks go to a
        // ShutterListener and a PictureTakenListener built with this controller, and no raw-image
        // callback is set.
        if (camera != null) {
            try {
                camera.takePicture(new ShutterListener(), null,
                        new PictureTakenListener(this));
            } catch (RuntimeException e) {
            } catch (Exception e) {
            }

        }
    }

    /**
     * 一次拍照处理完毕，清除读数和图像，准备下一次拍照
     */
    static void resetCaptureState(CameraController controller) {
        // Only the references are dropped; the bitmaps themselves are not recycled here.
        controller.lastReading = 0.0f;
        controller.lastVariation = 0.0f;
        controller.lastScore = 0.0f;
        controller.frameBitmap = null;
        controller.wideBitmap = null;
        controller.resultBitmap = null;
    }

}
