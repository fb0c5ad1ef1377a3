package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Compose ImageVector.Builder: collects filled paths and builds the icon. */
public class ImageVectorBuilder {
    final String name;
    final float viewportWidth, viewportHeight;
    final ArrayList<Object[]> paths = new ArrayList<>();

    public ImageVectorBuilder(String name, float defaultWidth, float defaultHeight, float viewportWidth,
            float viewportHeight, long tint, int blendMode, boolean autoMirror, int mask) {
        this.name = name;
        this.viewportWidth = viewportWidth;
        this.viewportHeight = viewportHeight;
    }

    public static void addPath(ImageVectorBuilder builder, List nodes, SolidBrush fill) {
        builder.paths.add(new Object[]{new ArrayList<Object>(nodes), fill});
    }

    public VectorIcon build() {
        return new d11(name, viewportWidth, viewportHeight, paths);
    }
}
