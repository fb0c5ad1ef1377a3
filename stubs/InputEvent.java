package unnamed;

/** Stands in for Compose DragAndDropEvent: the pointer position, packed as Offset float bits (x high, y low). */
public final class InputEvent {
    public final long position;
    public InputEvent(long position) { this.position = position; }
    public static InputEvent at(float x, float y) { return new InputEvent(PackedSize.of(x, y)); }
}
