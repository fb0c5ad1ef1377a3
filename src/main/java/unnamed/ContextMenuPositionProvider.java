/*
 * Places a context menu at a fixed offset from the anchor coordinates held in a ContextMenuState.
 * The offset is taken from anchor space to root space and then into the caller's coordinates.
 */
package unnamed;

public final class ContextMenuPositionProvider implements ContextMenuAnchor {
    public final ContextMenuState anchorState;
    public final long offset;

    public ContextMenuPositionProvider(
            ContextMenuState anchorState,
            long offset
    ) {
        this.anchorState = anchorState;
        this.offset = offset;
    }

    @Override
    public final PopupPositioner getPositionProvider() {
        return AnchorProviders.forState(anchorState);
    }

    @Override
    public final long calculatePosition(LayoutCoords coordinates) {
        LayoutCoords anchorRef = (LayoutCoords) anchorState.anchorCoordinates.getValue();
        if (anchorRef != null) {
            // A detached anchor gives position 0, and no conversion runs on its coordinates.
            if (!anchorRef.isAttached()) {
                return 0;
            }

            return coordinates.rootToLocal(anchorRef.localToRoot(offset));
        } else {
            // A missing anchor is reported and then treated as unreachable.
            ErrorLog.report("Tried to open context menu before the anchor was placed.");
            Failures.unreachable();
            return 0;
        }
    }

    @Override
    public final RectValue calculateContextMenuOffset(LayoutCoords coordinates) {
        long pos = calculatePosition(coordinates);
        // The menu rectangle has zero size and sits at the computed position.
        return RectValues.fromOffsetSize(pos, 0L);
    }
}
