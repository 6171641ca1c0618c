/*
 * Orders IndexedItem objects by ascending index; any other argument type fails with
 * ClassCastException in compare.
 */
package unnamed;

import java.util.Comparator;

public class IndexComparator implements Comparator {

    @Override
    public int compare(Object left, Object right) {
        return compareItems((IndexedItem) left, (IndexedItem) right);
    }

    public int compareItems(IndexedItem left, IndexedItem right) {
        return left.index - right.index;
    }
}
