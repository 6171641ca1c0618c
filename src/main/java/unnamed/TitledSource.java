package unnamed;

/**
 * Titled items addressed by position, and the length of the longest title.
 */
public interface TitledSource {
	public int getCount();

	public int getMaximumLength();

	public String getTitle(int i);
}
