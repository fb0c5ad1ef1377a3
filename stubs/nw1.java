package unnamed;

/** Compose MinimumInteractiveModifier (kept, ignored by the renderer). */
public final class nw1 extends ModifierBase {
    public static final nw1 a = new nw1();
}
