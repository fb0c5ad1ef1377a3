package unnamed;

import java.util.Objects;

/**
 * Stands in for Compose mutableStateOf (SnapshotMutableStateImpl, structural policy): a changed value asks the
 * Recomposer for a new pass of every live composition.
 */
public final class StateCell<T> implements androidx.compose.runtime.MutableState<T>, ValueState<T>, StateBox<T>,
        MutableValue, StateHolder<T>, ReadableState<T> {
    private volatile Object value;
    public StateCell(T initial) { this.value = initial; }
    public static <T> StateCell<T> of(T initial) { return new StateCell<>(initial); }

    @SuppressWarnings("unchecked")
    @Override public T getValue() { return (T) value; }

    @Override
    public void setValue(Object v) { if (Objects.equals(value, v)) return; value = v; Recomposer.onStateWrite(); }
    @Override public T component1() { return getValue(); }

    @Override
    public kotlin.jvm.functions.Function1<T, kotlin.Unit> component2() {
        return v -> {
            setValue(v);
            return kotlin.Unit.INSTANCE;
        };
    }

    @Override public String toString() { return "StateCell(" + value + ")"; }
}
