/*
 * Adapts a Comparator into a Guava Ordering so that Ordering's chained operations work with it.
 * compare, hashCode and toString all pass straight to the wrapped comparator.
 */
package unnamed;

import com.google.common.collect.Ordering;
import java.io.Serializable;
import java.util.Comparator;

public final class ComparatorWrapper extends Ordering implements Serializable {
  public final Comparator comparator;

  public ComparatorWrapper(Comparator comparator) {
    this.comparator = comparator;
  }

  @Override
  public final int compare(Object left, Object right) {
    return comparator.compare(left, right);
  }

  @Override
  public final boolean equals(Object object) {
    if (object == this) {
      return true;
    }
    if (object instanceof ComparatorWrapper) {
      ComparatorWrapper that = (ComparatorWrapper) object;
      // Wrappers are equal only when they hold the very same comparator object. Two comparators
      // that are equal by their own equals still give unequal wrappers.
      return this.comparator == that.comparator;
    }
    return false;
  }

  @Override
  public final int hashCode() {
    return comparator.hashCode();
  }

  @Override
  public final String toString() {
    return comparator.toString();
  }

}
