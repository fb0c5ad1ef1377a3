package unnamed;

/** A source of content. */
public interface ContentSource {
}
