package unnamed;

/** Compose Indication. */
public class lp2 {
}
