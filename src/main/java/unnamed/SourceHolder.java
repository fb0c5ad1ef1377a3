/*
 * Wraps one ContentSource as a HolderMarker.
 */
package unnamed;

public final class SourceHolder implements HolderMarker {
    public final ContentSource source;

    public SourceHolder(ContentSource source) {
        this.source = source;
    }
}
