package unnamed;

/** kotlin.jvm.internal.Ref.BooleanRef. */
public final class MutableFlag {
    public boolean value;
}
