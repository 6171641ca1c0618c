package unnamed;

/**
 * Told by CustomRelativeLayout of the soft keyboard: -3 when it shows, -2 when it hides.
 */
public interface OnKeyboardStateListener {
	void onPanelState(int state);
}
