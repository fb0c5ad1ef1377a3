package unnamed;

/** Material icon PlaylistPlay and the Filled.Replay cache. */
public final class PlaybackIcons {
    public static VectorIcon replay;

    private PlaybackIcons() {
    }

    public static VectorIcon playNext() {
        return VectorIcon.named("PlaylistPlay");
    }
}
