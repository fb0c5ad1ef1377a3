package unnamed;

import java.util.Set;

/** A descriptor that caches its element names (kotlinx.serialization CachedNames). */
public interface NameSetProvider {
    Set getNameSet();
}
