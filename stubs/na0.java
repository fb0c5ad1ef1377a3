package unnamed;

/** Compose Density: z(dp) = px. */
public final class na0 {
    public final float density;

    public na0(float density) {
        this.density = density;
    }

    public float z(float dp) {
        return dp * density;
    }
}
