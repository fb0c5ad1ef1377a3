package unnamed;

/** Compose PersistentCompositionLocalMap; the stand-in provides nothing, so there is one empty map. */
public interface LocalValueMap extends LocalMap, fc2, LocalsMap {
    LocalValueMap EMPTY = new LocalValueMap() {
    };
}
