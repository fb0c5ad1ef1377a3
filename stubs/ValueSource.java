package unnamed;

/** Stands in for emoji2's span factory as TypedHolder type 9 receives it (also the type of ValueWithSource's field). */
public interface ValueSource extends SpanFactory {
}
