package unnamed;

/** A descriptor's element count (d). */
public interface cx2 {
    int d();
}
