package unnamed;

import java.util.Comparator;

/** A comparator. */
public interface pa extends Comparator<Object> {
}
