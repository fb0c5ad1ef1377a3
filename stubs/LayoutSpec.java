package unnamed;

/** A Compose size-modifier companion value (only read into an unused local). */
public final class LayoutSpec {
}
