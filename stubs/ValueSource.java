package unnamed;

/** The source of a value; for text spans it is the SpanFactory. */
public interface ValueSource extends SpanFactory {
}
