package unnamed;

/** Stands in for the library's marker interface that the bundled SourceHolder implements; empty, as nothing of it is called. */
public interface HolderMarker {
}
