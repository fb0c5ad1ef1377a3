package unnamed;

/** Material icons Visibility (s), Pause (u), Speed (w). */
public final class mm0 {
    private mm0() {
    }

    public static d11 s() {
        return VectorIcon.named("Visibility");
    }

    public static d11 u() {
        return VectorIcon.named("Pause");
    }

    public static d11 w() {
        return VectorIcon.named("Speed");
    }
}
