package unnamed;

/** Compose Modifier.Companion under another name. */
public final class Dimens extends EmptyModifier {
    public static final Dimens EMPTY = new Dimens();
}
