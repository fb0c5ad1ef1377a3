package unnamed;

/** Holder of the Filled.RepeatOne icon cache and Icons.Outlined.FavoriteBorder (the class is also a decoder base type). */
public abstract class rh0 {
    public static VectorIcon n;
    public static VectorIcon v() { return VectorIcon.named("FavoriteBorder"); }
}
