package unnamed;

import java.util.Arrays;
import java.util.Objects;

/** One stand-in Modifier element: a kind (padding, fillMaxWidth, size, clickable, ...), dp values and a payload. */
public final class ModifierElement extends ModifierBase {
    public final String kind;
    public final float[] dp;
    public final Object payload;
    public final boolean enabled;

    public ModifierElement(String kind, float[] dp, Object payload, boolean enabled) {
        this.kind = kind;
        this.dp = dp;
        this.payload = payload;
        this.enabled = enabled;
    }

    static ModifierElement of(String kind, float... dp) {
        return new ModifierElement(kind, dp, null, true);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ModifierElement)) return false;
        ModifierElement e = (ModifierElement) o;
        return kind.equals(e.kind) && Arrays.equals(dp, e.dp) && payload == e.payload && enabled == e.enabled;
    }

    @Override
    public int hashCode() {
        return Objects.hash(kind, Arrays.hashCode(dp), enabled);
    }
}
