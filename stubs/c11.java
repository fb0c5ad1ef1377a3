package unnamed;

import java.util.List;

/** Compose ImageVector.Builder (R8 name): a = addPath, b = build. */
public final class c11 extends ImageVectorBuilder {
    public c11(String name, float defaultWidth, float defaultHeight, float viewportWidth, float viewportHeight,
            long tint, int blendMode, boolean autoMirror, int mask) {
        super(name, defaultWidth, defaultHeight, viewportWidth, viewportHeight, tint, blendMode, autoMirror, mask);
    }

    public static void a(c11 builder, List nodes, y43 fill) {
        addPath(builder, nodes, fill);
    }

    public d11 b() {
        return (d11) build();
    }
}
