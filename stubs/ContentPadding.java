package unnamed;

/** Compose PaddingValues (one of its names). */
public interface ContentPadding extends InnerPadding, w92 {
}
