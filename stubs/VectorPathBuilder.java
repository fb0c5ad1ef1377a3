package unnamed;

import java.util.ArrayList;

/** Compose PathBuilder: records path commands as {command, floats...}. */
public class VectorPathBuilder {
    public final ArrayList<Object[]> nodes = new ArrayList<>();

    public VectorPathBuilder(byte unused) {
    }

    final void cmd(String c, float... v) {
        Object[] n = new Object[v.length + 1];
        n[0] = c;
        for (int i = 0; i < v.length; i++) n[i + 1] = v[i];
        nodes.add(n);
    }

    public void moveTo(float x, float y) { cmd("M", x, y); }
    public void lineTo(float x, float y) { cmd("L", x, y); }
    public void lineToRelative(float dx, float dy) { cmd("l", dx, dy); }
    public void horizontalLineTo(float x) { cmd("H", x); }
    public void horizontalLineToRelative(float dx) { cmd("h", dx); }
    public void verticalLineTo(float y) { cmd("V", y); }
    public void verticalLineToRelative(float dy) { cmd("v", dy); }
    public void curveTo(float a, float b, float c, float d, float e, float f) { cmd("C", a, b, c, d, e, f); }
    public void curveToRelative(float a, float b, float c, float d, float e, float f) { cmd("c", a, b, c, d, e, f); }
    public void reflectiveCurveTo(float a, float b, float c, float d) { cmd("S", a, b, c, d); }
    public void reflectiveCurveToRelative(float a, float b, float c, float d) { cmd("s", a, b, c, d); }
    public void close() { cmd("Z"); }
}
