package unnamed;

/** Compose Modifier.semantics (the block is kept, never run). */
public final class bw2 {
    private bw2() {
    }

    public static Modifier a(ex1 m, boolean mergeDescendants, gt0 block) {
        return Mods.other(m, "semantics", block);
    }
}
