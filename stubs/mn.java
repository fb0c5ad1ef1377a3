package unnamed;

/** Compose Box(modifier) without content (a) and the Box measure policy (c). */
public final class mn {
    private mn() {
    }

    /** A drawBehind block that draws a drawable makes the box an image. */
    public static void a(ex1 modifier, Composer c, int changed) {
        ModifierElement draw = ModifierBase.find(modifier, "drawBehind");
        LayoutTreeNode n = c.startLeaf(draw != null && draw.payload instanceof dc3 ? "image" : "box");
        n.modifier = modifier;
        if (draw != null && draw.payload instanceof dc3) n.drawable = ((dc3) draw.payload).drawable;
        c.endLeaf();
    }

    public static gn1 c(Object alignment, boolean propagateMinConstraints) {
        return BoxLayouts.measurePolicy(alignment, propagateMinConstraints);
    }
}
