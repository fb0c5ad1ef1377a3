package unnamed;

import java.util.List;

/** Compose PathBuilder (R8 name); a is the node list. */
public final class cb2 extends VectorPathBuilder {
    public final List<Object[]> a = nodes;

    public cb2(byte unused) {
        super(unused);
    }

    public void o(float x, float y) { moveTo(x, y); }
    public void m(float x, float y) { lineTo(x, y); }
    public void l(float dx) { horizontalLineToRelative(dx); }
    public void s(float dy) { verticalLineToRelative(dy); }
    public void n(float dx, float dy) { lineToRelative(dx, dy); }
    public void i(float a, float b, float c, float d, float e, float f) { curveToRelative(a, b, c, d, e, f); }
    public void g() { close(); }
}
