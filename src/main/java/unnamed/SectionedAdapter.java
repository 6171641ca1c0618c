/*
 * Flattens sections into a single list for a pinned-header list view, where each section takes one
 * header row followed by its items. Subclasses supply the section count, item counts, views, items
 * and ids by section and position, and the final ListAdapter methods map a flat position onto
 * those calls. Section count, item counts, total count and position lookups are memoized. Both
 * notify methods clear every cache, so subclasses must call them after the data changes.
 */
package unnamed;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.garrevik.pregnant_doctor.ui.view.PinnedHeaderListView;

public abstract class SectionedAdapter extends BaseAdapter implements PinnedHeaderListView.PinnedSectionedHeaderAdapter {
    private static int headerViewType = 0;
    private static int itemViewType = 0;
    private SparseArray<Integer> sectionCache = new SparseArray<Integer>();
    private SparseArray<Integer> itemCache = new SparseArray<Integer>();
    private SparseArray<Integer> itemCountCache = new SparseArray<Integer>();
    /**
     * -1 means not computed yet; sectionCount uses the same rule.
     */
    private int cachedCount = -1;
    private int sectionCount = -1;

    public abstract int getItemCountForSection(int section);

    public abstract View getItemView(int section, int position, View convertView, ViewGroup parent);

    @Override
    public int getSectionHeaderViewType(int section) {
        return headerViewType;
    }

    @Override
    public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);

    public abstract int computeSectionCount();

    public abstract Object getItem(int section, int position);

    public abstract long getItemId(int section, int position);

    public int getItemViewTypeForItem(int section, int position) {
        return itemViewType;
    }

    public int getItemTypeCount() {
        return 1;
    }

    @Override
    public void notifyDataSetChanged() {
        // Caches are cleared before super notifies observers, so a list that re-reads counts in
        // response already sees the new data.
        sectionCache.clear();
        itemCache.clear();
        itemCountCache.clear();
        cachedCount = -1;
        sectionCount = -1;

        super.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetInvalidated() {
        sectionCache.clear();
        itemCache.clear();
        itemCountCache.clear();
        cachedCount = -1;
        sectionCount = -1;

        super.notifyDataSetInvalidated();
    }

    public int getHeaderTypeCount() {
        return 1;
    }

    @Override
    public final int getCount() {
        if (cachedCount < 0) {
            int count = 0;

            for (int s = 0; s < getSectionCount(); s++) {
                // Each section adds its items plus one header row, so item counts 2 and 0 give 3 +
                // 1 = 4.
                count += cachedItemCount(s) + 1;
            }

            cachedCount = count;
            return count;
        } else {
            return cachedCount;
        }
    }

    @Override
    public final Object getItem(int position) {
        int s = getSectionForPosition(position);
        // For a header row p is -1, and that value is passed straight to the subclass's getItem.
        int p = getPositionInSection(position);
        return getItem(s, p);
    }

    @Override
    public final long getItemId(int position) {
        int s = getSectionForPosition(position);
        int p = getPositionInSection(position);
        return getItemId(s, p);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (isSectionHeader(position)) {
            return getSectionHeaderView(getSectionForPosition(position), convertView, parent);
        } else {
            return getItemView(getSectionForPosition(position), getPositionInSection(position), convertView, parent);
        }
    }

    @Override
    public final int getItemViewType(int position) {
        if (isSectionHeader(position)) {
            // Header types come after item types. With the defaults, items use type 0, headers use
            // 1 + 0 = 1, and getViewTypeCount returns 2. Overrides must keep item types below
            // getItemTypeCount and header types below getHeaderTypeCount.
            return getItemTypeCount() + getSectionHeaderViewType(getSectionForPosition(position));
        } else {
            return getItemViewTypeForItem(getSectionForPosition(position), getPositionInSection(position));
        }
    }

    @Override
    public final int getViewTypeCount() {
        return getItemTypeCount() + getHeaderTypeCount();
    }

    @Override
    public final int getSectionForPosition(int position) {
        Integer cached = sectionCache.get(position);

        if (cached == null) {
            int p = 0;

            for (int s = 0; s < getSectionCount(); s++) {
                int items = cachedItemCount(s);
                int sectionEnd = p + items + 1;

                // Section s covers positions p through p + items; with counts 2 and 3, section 0
                // spans 0 to 2 and section 1 spans 3 to 6, so position 4 gives 1.
                if (position >= p && position < sectionEnd) {
                    // this section corresponds to our index!
                    sectionCache.put(position, s);
                    return s;
                }

                p = sectionEnd;
            }

            // Positions past the last section fall through to 0 and are not cached.
            return 0;  // invalid value
        } else {
            return cached;
        }
    }

    public int getPositionInSection(int position) {
        Integer cachedItemPosition = itemCache.get(position);
        if (cachedItemPosition == null) {
            int p = 0;

            for (int s = 0; s < getSectionCount(); s++) {
                int items = cachedItemCount(s);
                int sectionEnd = p + items + 1;

                if (position >= p && position < sectionEnd) {
                    // Subtracting one skips the header: position 4 in the example above gives 4 -
                    // 3 - 1 = 0, and a header position gives -1.
                    int i = position - p - 1;
                    itemCache.put(position, i);
                    return i;
                }

                p = sectionEnd;
            }

            return 0;  // invalid value
        } else {
            return cachedItemPosition;
        }
    }

    @Override
    public final boolean isSectionHeader(int position) {
        // Not cached; walks the section starts until it reaches or passes the position.
        int p = 0;

        for (int s = 0; s < getSectionCount(); s++) {
            if (position == p) {
                return true;
            } else if (position < p) {
                break;
            }

            int sizeOfSection = cachedItemCount(s) + 1;
            p += sizeOfSection;
        }

        return false;
    }

    /**
     * Memoizes getItemCountForSection per section index until the next notify.
     */
    private int cachedItemCount(int s) {
        Integer cachedCount = itemCountCache.get(s);

        if (cachedCount != null) {
            return cachedCount;
        } else {
            int c = getItemCountForSection(s);
            itemCountCache.put(s, c);
            return c;
        }
    }

    private int getSectionCount() {
        if (sectionCount >= 0) {
            return sectionCount;
        } else {
            sectionCount = computeSectionCount();
            return sectionCount;
        }
    }
}
