package unnamed;

/** Compose PersistentCompositionLocalMap (one of its names). */
public interface LocalsMap {
}
