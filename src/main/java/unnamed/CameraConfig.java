package unnamed;

/**
 * Sizes and positions shared by the camera screen, its overlay and the analysis, in screen
 * pixels unless noted.
 */
public class CameraConfig {
	public static int screenWidth;
	public static int screenHeight;
	public static int previewWidth;
	public static int previewHeight;
	public static int pictureWidth;
	public static int pictureHeight;
	// Camera sizes are landscape: 640x480.
	public static int targetWidth = 640;
	public static int targetHeight = 480;
	public static float scale;

	// The strip window: drawn by DrawImageView and cropped from the picture.
	public static int boxLeft;
	public static int boxTop;
	public static int boxRight;
	public static int boxBottom;
	// The guide band above the strip window.
	public static int bandTop;
	public static int bandHeight;

	// Size of the bitmap being analysed.
	public static int analysisWidth;
	public static int analysisHeight;
}
