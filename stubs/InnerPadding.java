package unnamed;

/** Compose PaddingValues (Scaffold inner padding). */
public interface InnerPadding {
}
