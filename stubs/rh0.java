package unnamed;

/** Holder of the Filled.RepeatOne icon cache and Icons.Outlined.FavoriteBorder (the class is also a decoder base type). */
public abstract class rh0 {
    public static d11 n;
    public static d11 v() { return VectorIcon.named("FavoriteBorder"); }
}
