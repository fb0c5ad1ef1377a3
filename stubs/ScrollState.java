package unnamed;

/** Compose ScrollState: the scroll position. */
public final class ScrollState {
    public int value;
}
