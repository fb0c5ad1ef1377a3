package unnamed;

/** Compose PaddingValues (R8 name). */
public interface w92 {
}
