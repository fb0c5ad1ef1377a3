package unnamed;

/** Stands in for kotlin.Unit where the code keeps it in a typed local (kotlin.Unit is final). */
public final class tl3 {
    public static final tl3 a = new tl3();

    private tl3() {
    }

    @Override
    public String toString() {
        return "kotlin.Unit";
    }
}
