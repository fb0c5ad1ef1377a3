/*
 * Creates and updates OffsetState nodes that carry this key's offset. createState builds a fresh
 * state, and updateState overwrites the offset of an existing one. Two keys are equal when their
 * offsets are equal.
 */
package unnamed;

public final class OffsetKey extends StateKey {
    public final OffsetValue offset;

    public OffsetKey(OffsetValue viewOffset) {
        this.offset = viewOffset;
    }

    @Override
    public final StateValue createState() {
        OffsetState state = new OffsetState();
        state.offset = offset;
        return state;
    }

    @Override
    public final void updateState(StateValue state) {
        // Throws ClassCastException if handed any state other than an OffsetState.
        OffsetState node = (OffsetState)state;
        node.offset = offset;
    }

    @Override
    public final int hashCode() {
        // Hashes only the float value field of the offset.
        return Float.hashCode(offset.value);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            OffsetKey that;
            if (other instanceof OffsetKey) {
                that = (OffsetKey)other;
            } else {
                that = null;
            }

            if (that == null) {
                return false;
            } else {
                return offset.equals(that.offset);
            }
        }
    }
}
