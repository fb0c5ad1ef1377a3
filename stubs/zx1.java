package unnamed;

/** Compose Material3 MotionSchemeKeyTokens-like holder. */
public final class zx1 {
    public static final zx1 FastEffects = new zx1();
}
