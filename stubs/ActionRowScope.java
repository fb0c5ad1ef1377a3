package unnamed;

/** A Compose layout scope (content-lambda receiver), only passed through. */
public interface ActionRowScope {
}
