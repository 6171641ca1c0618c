package unnamed;

/**
 * Resource ids of the host app for the camera screen and its dialogs. The host fills them in
 * before it starts ZalnenexActivity.
 */
public class ResourceIds {
	public static int mainLayout;
	public static int exitDialogLayout;
	public static int promptDialogLayout;
	public static int dialogTheme;

	public static int surfaceView;
	public static int actionImage;
	public static int frameImage;
	public static int backButton;
	public static int hintText;
	public static int containerView;
	public static int zalnenexTvAttention2;

	public static int exitTitleText;
	public static int exitMessageText;
	public static int leftButton;
	public static int rightButton;
	public static int promptTitleText;
	public static int promptMessageText;
	public static int promptOkButton;

	public static int captureButtonDrawable;
	public static int captureButtonPressedDrawable;
	public static int backButtonDrawable;
	public static int backButtonPressedDrawable;
}
