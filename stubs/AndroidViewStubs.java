package unnamed;

import android.content.Context;
import android.view.View;
import android.view.WindowInsets;
import android.widget.FrameLayout;
import java.util.HashMap;
import java.util.Map;

/*
 * Stand-ins for the Compose UI Android-view interop (AndroidViewHolder, AndroidComposeView's views handler) that
 * the bundled copies AndroidViewAttachAction and AndroidViewHolderFactory use.
 */

/** Compose AndroidViewHolder: the holder view around an Android view, with its owner and last position. */
abstract class ViewHolderLayout extends FrameLayout {
    public Object owner;
    public final int[] locationOnScreen = new int[2];
    public View view;
    public long lastPosition;
    public InsetsValue lastInsets;
    ViewHolderLayout(Context context) { super(context); }

    /** The insets to send to the view (the stand-in sends them as they are). */
    public InsetsValue insetsFor(InsetsValue insets) { return insets; }
}
/** Compose ViewFactoryHolder: the holder made by AndroidView's factory. */
final class ViewHostHolder extends ViewHolderLayout {
    public final CompositionParent parent;
    public final StateRegistry registry;
    public final OwnerHandle ownerHandle;

    ViewHostHolder(CompositionParent parent, Context context, StateRegistry registry, OwnerHandle ownerHandle) {
        super(context);
        this.parent = parent;
        this.registry = registry;
        this.ownerHandle = ownerHandle;
        this.owner = ownerHandle == null ? null : ownerHandle.owner;
    }
}
/** Compose CompositionContext (the parent composition of the holder). */
final class CompositionParent {}
/** Compose Owner handle given to the holder. */
final class OwnerHandle {
    public final Object owner;
    OwnerHandle(Object owner) { this.owner = owner; }
}
/** Compose WindowInsetsCompat. */
final class InsetsValue {
    final WindowInsets insets;
    InsetsValue(WindowInsets insets) { this.insets = insets; }
    public WindowInsets toWindowInsets() { return insets; }
}
/** Compose Owner. */
interface NodeOwner {}
/** Compose AndroidComposeView: the owner with the views handler holding the interop holders. */
final class AndroidOwner implements NodeOwner {
    public boolean layoutRequested;
    private final ViewsHandler handler;
    AndroidOwner(Context context) { handler = new ViewsHandler(context); }
    public ViewsHandler getAndroidViewsHandler$ui() { return handler; }

    /** Compose AndroidViewsHandler. */
    static final class ViewsHandler extends FrameLayout {
        private final HashMap<Object, Object> holderToLayoutNode = new HashMap<>();
        private final HashMap<Object, Object> layoutNodeToHolder = new HashMap<>();
        ViewsHandler(Context context) { super(context); }
        public Map getHolderToLayoutNode() { return holderToLayoutNode; }
        public Map getLayoutNodeToHolder() { return layoutNodeToHolder; }
    }
}
final class HolderLayouts {

    /** Lays the holder out again at its current size. */
    public static void layoutAccordingTo(ViewHolderLayout holder, LayoutTreeNode node) {
        int w = holder.getWidth(), h = holder.getHeight();
        holder.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        holder.layout(holder.getLeft(), holder.getTop(), holder.getLeft() + w, holder.getTop() + h);
    }
}
final class IntOffsets { public static boolean equal(long a, long b) { return a == b; } }
final class AccessibilityHelper {

    public static void setDelegate(View view, Object delegate) {
        view.setAccessibilityDelegate((View.AccessibilityDelegate) delegate);
    }
}
/** The accessibility delegate of an interop holder (the view's own nodes, nothing added). */
final class HolderAccessibilityDelegate extends View.AccessibilityDelegate {
    final AndroidOwner owner;
    final LayoutTreeNode node;

    HolderAccessibilityDelegate(AndroidOwner owner, LayoutTreeNode node, AndroidOwner view) {
        this.owner = owner;
        this.node = node;
    }
}
