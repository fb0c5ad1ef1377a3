package unnamed;

/** The default-value lambda of a composition local; kind 2 gives the default spring animation spec. */
public final class DefaultValueFactory implements Callback0 {
    public final byte kind;

    public DefaultValueFactory(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        return kind == 2 ? new SpringSpec(1.0f, 1500.0f) : null;
    }

    /** Compose SpringSpec(dampingRatio, stiffness). */
    public static final class SpringSpec {
        public final float dampingRatio;
        public final float stiffness;

        SpringSpec(float dampingRatio, float stiffness) {
            this.dampingRatio = dampingRatio;
            this.stiffness = stiffness;
        }
    }
}
