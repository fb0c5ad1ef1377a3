package unnamed;

/** A flow: collect(collector, continuation). */
public interface DataFlow {
    Object collect(ValueCollector collector, ResumeHandle continuation);
}
