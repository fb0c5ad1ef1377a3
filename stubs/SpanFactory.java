package unnamed;

/** Makes the span of a text replacement (emoji2 SpanFactory). */
public interface SpanFactory {
}
