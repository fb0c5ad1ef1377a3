package unnamed;

/** kotlin.jvm.internal.Ref.LongRef. */
public final class lm2 {
    public long j;
}
