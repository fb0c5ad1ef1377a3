package unnamed;

/** A flow collector: emit(value, continuation). */
public interface ValueCollector {
    Object emit(Object value, ResumeHandle continuation);
}
