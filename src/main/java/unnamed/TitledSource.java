package unnamed;

/**
 * Titled items addressed by position, with one selected index.
 */
public interface TitledSource {
	public int getCount();

	public int getSelectedIndex();

	public String getTitle(int i);
}
