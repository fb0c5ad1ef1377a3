package unnamed;

/** Material icons Favorite and PlaylistAdd. */
public final class LibraryIcons {
    private LibraryIcons() {
    }

    public static VectorIcon favorite() {
        return VectorIcon.named("Favorite");
    }

    public static VectorIcon playlistAdd() {
        return VectorIcon.named("PlaylistAdd");
    }
}
