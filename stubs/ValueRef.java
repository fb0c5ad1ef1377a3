package unnamed;

/** kotlin.jvm.internal.Ref.ObjectRef. */
public final class ValueRef {
    public Object value;
}
