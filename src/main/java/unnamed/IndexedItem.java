package unnamed;

/**
 * One page held by VerticalViewPager: the adapter's object for it and its position.
 */
public class IndexedItem {
	public Object object;
	public int index;
}
