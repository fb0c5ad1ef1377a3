package unnamed;

/** Compose Modifier.Companion (R8 name). */
public final class bx1 extends EmptyModifier {
    public static final bx1 a = new bx1();
}
