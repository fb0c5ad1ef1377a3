/*
 * One line of grid items. The constructor finds the largest main-axis size and the line size
 * including the gap. layoutItems places each item at a shared main-axis offset and at the
 * cross-axis position of its starting column.
 */
package unnamed;

import java.util.List;

public final class GridItemsLayout {

    public final int count;
    public final GridItem[] items;
    public final TypedHolder arrangement;
    public final List sizes;
    public final int gap;
    public final int maxSize;
    public final int totalSize;

    public GridItemsLayout(int count, GridItem[] items, TypedHolder arrangement, List sizes, int gap) {
        this.count = count;
        this.items = items;
        this.arrangement = arrangement;
        this.sizes = sizes;
        this.gap = gap;
        int largest = 0;
        for (GridItem item : items) {
            largest = Math.max(largest, item.mainAxisSize);
        }
        this.maxSize = largest;
        int withGap = this.maxSize + this.gap;
        // A negative sum, for example a negative gap bigger than the largest item, is clamped to
        // 0.
        this.totalSize = withGap >= 0 ? withGap : 0;
    }

    public final GridItem[] layoutItems(int mainAxisOffset, int layoutWidth, int layoutHeight) {
        GridItem[] items = this.items;
        int length = items.length;
        int column = 0;
        for (int index = 0; index < length; index++) {
            GridItem item = items[index];
            // Spans move the column forward: with spans 1, 2, 1 the items start at columns 0, 1
            // and 3.
            int span = (int) ((ItemSpan) this.sizes.get(index)).packedValue;
            // arrangement.secondary is read as an int array of cross-axis positions indexed by
            // column.
            item.place(mainAxisOffset, ((int[]) this.arrangement.secondary)[column], layoutWidth, layoutHeight, this.count, column);
            column += span;
        }
        return items;
    }
}
