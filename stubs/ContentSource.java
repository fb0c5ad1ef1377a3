package unnamed;

/** Stands in for the library's content source type that the bundled SourceHolder wraps; empty, as nothing of it is called. */
public interface ContentSource {
}
