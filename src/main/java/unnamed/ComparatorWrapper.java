package unnamed;

import java.io.Serializable;

public final class ComparatorWrapper extends q82 implements Serializable {
  public final pa comparator;

  public ComparatorWrapper(pa comparator) {
    super(0);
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
      // Equality uses the identity of the wrapped comparator. hashCode stays consistent with it,
      // because the same comparator object always gives the same hash.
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
