/*
 * Runs one of three actions on a view holder and its layout node, chosen by the byte type. Type 0
 * is called with new coordinates: it lays the holder out, flags the owner for layout and sends the
 * last insets again when the view has moved. Type 1 is called with an owner: it registers the
 * holder in both maps of an AndroidOwner's views handler, adds the holder there, sets up
 * accessibility, and puts the wrapped view inside the holder. Any other type only lays the holder
 * out.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;
import kotlin.Unit;

public final class AndroidViewAttachAction implements Callback1 {

    public final byte type;
    public final ViewHolderLayout holder;
    public final LayoutTreeNode layoutNode;

    public AndroidViewAttachAction(ViewHolderLayout holder, LayoutTreeNode layoutNode, byte type) {
        this.type = type;
        this.holder = holder;
        this.layoutNode = layoutNode;
    }

    @Override
    public final Object invoke(Object obj) {
        byte type = this.type;
        Unit u = Unit.INSTANCE;
        LayoutTreeNode node = layoutNode;
        ViewHolderLayout viewHolder = holder;
        switch (type) {
            case 0: {
                LayoutCoords coordinates = (LayoutCoords) obj;
                HolderLayouts.layoutAccordingTo(viewHolder, node);
                ((AndroidOwner) viewHolder.owner).layoutRequested = true;
                // The holder's locationOnScreen array is reused as the output of
                // getLocationOnScreen, so the old x and y must be copied out before that call
                // overwrites them.
                int[] location = viewHolder.locationOnScreen;
                int oldX = location[0];
                int oldY = location[1];
                View view = viewHolder.view;
                view.getLocationOnScreen(location);
                long oldPosition = viewHolder.lastPosition;
                // The new window position is stored on the holder in the same statement, so the
                // comparison below still has the previous value in oldPosition.
                long newPosition = viewHolder.lastPosition = coordinates.positionInWindow();
                InsetsValue insets = viewHolder.lastInsets;
                // Insets are sent again when the view moved on screen or in the window.
                if (insets != null && (oldX != location[0] || oldY != location[1] || !IntOffsets.equal(oldPosition, newPosition))) {
                    WindowInsets windowInsets = viewHolder.insetsFor(insets).toWindowInsets();
                    // toWindowInsets can give null, and then nothing is dispatched.
                    if (windowInsets != null) {
                        view.dispatchApplyWindowInsets(windowInsets);
                    }
                }
                return u;
            }
            case 1: {
                View view = viewHolder.view;
                NodeOwner it = (NodeOwner) obj;
                // Only an AndroidOwner gets the holder registered; with any other owner this block
                // is skipped and only the view is added.
                AndroidOwner owner = it instanceof AndroidOwner ? (AndroidOwner) it : null;
                if (owner != null) {
                    owner.getAndroidViewsHandler$ui().getHolderToLayoutNode().put(viewHolder, node);
                    owner.getAndroidViewsHandler$ui().addView(viewHolder);
                    owner.getAndroidViewsHandler$ui().getLayoutNodeToHolder().put(node, viewHolder);
                    // Value 1 is View.IMPORTANT_FOR_ACCESSIBILITY_YES.
                    viewHolder.setImportantForAccessibility(1);
                    AccessibilityHelper.setDelegate(viewHolder, new HolderAccessibilityDelegate(owner, node, owner));
                }
                // Android throws when a view that already has a parent is added again, so the view
                // is added only if the holder is not already its parent.
                if (view.getParent() != viewHolder) {
                    viewHolder.addView(view);
                }
                return u;
            }
            default:
                HolderLayouts.layoutAccordingTo(viewHolder, node);
                return u;
        }
    }
}
