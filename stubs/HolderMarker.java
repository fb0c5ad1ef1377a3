package unnamed;

/** A holder marker. */
public interface HolderMarker {
}
