package unnamed;

/** kotlinx.coroutines.Job, as launch returns it. */
public interface a63 extends v71 {
}
