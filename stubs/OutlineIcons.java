package unnamed;

/** Material icon Outlined.FavoriteBorder. */
public final class OutlineIcons {
    private OutlineIcons() {
    }

    public static VectorIcon favoriteBorder() {
        return VectorIcon.named("FavoriteBorder");
    }
}
