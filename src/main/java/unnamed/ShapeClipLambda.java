/*
 * A draw-cache callback that builds an outline draw element from the shape callback, the clip
 * flag, a color source and an outline whose radius is half the drawing width.
 */
package unnamed;

public final class ShapeClipLambda implements Callback1 {

    public final long color;
    public final Callback0 shape;
    public final boolean clip;

    public ShapeClipLambda(long color, Callback0 shape, boolean clip) {
        this.color = color;
        this.shape = shape;
        this.clip = clip;
    }

    @Override
    public final Object invoke(Object obj) {
        DrawCacheScope scope = (DrawCacheScope) obj;
        long size = scope.params.getSize();
        // The upper 32 bits of the packed size hold the width.
        float radius = Float.intBitsToFloat((int) (size >> 32)) / 2.0f;
        return scope.onDraw(new OutlineDrawElement(
                shape,
                clip,
                CommonHelpers.outlineWithRadius(scope, radius),
                new ColorSource(color, 5)));
    }
}
