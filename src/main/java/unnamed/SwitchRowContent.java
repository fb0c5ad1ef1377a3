/*
 * Composable body that emits one layout node holding content. It builds a modifier chain from the
 * stored modifier: surface styling from shape, a color computed from color and tonalElevation,
 * border, and shadow, then click handling from interactionSource, an indication, enabled and
 * onClick. It then sets the measure policy, locals, key and materialized modifier on the composer
 * before invoking content.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SwitchRowContent implements Function2 {

    public final Modifier modifier;
    public final tz1 interactionSource;
    public final oz2 shape;
    public final long color;
    public final float tonalElevation;
    public final nm border;
    public final boolean enabled;
    public final Function0 onClick;
    public final float shadowElevation;
    public final ComposableLambdaImpl content;

    public SwitchRowContent(Modifier modifier, tz1 interactionSource, oz2 shape, long color, float tonalElevation, nm border, boolean enabled, Function0 onClick, float shadowElevation, ComposableLambdaImpl content) {
        this.modifier = modifier;
        this.interactionSource = interactionSource;
        this.shape = shape;
        this.color = color;
        this.tonalElevation = tonalElevation;
        this.border = border;
        this.enabled = enabled;
        this.onClick = onClick;
        this.shadowElevation = shadowElevation;
        this.content = content;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int flags = (Integer) obj2;
        // When composer.Q returns false, only composer.T runs in the else branch and nothing is
        // emitted.
        if (composer.Q(flags & 1, (flags & 3) != 2)) {
            ny0 compositionLocal = o51.a;
            nw1 node = nw1.a;
            Modifier baseModifier = this.modifier.then(node);
            dh0 styleLocal = zo2.a;
            mp2 firstStyle = ((np2) composer.j(styleLocal)).a;
            Modifier semanticsModifier = baseModifier.then(EmptyModifier.INSTANCE);
            // The surface color comes from w93.e, using the stored color and tonalElevation.
            long surfaceColor = w93.e(this.color, this.tonalElevation, composer);
            float shadowPx = ((na0) composer.j(k00.h)).z(this.shadowElevation);
            oz2 shape = this.shape;
            // Click handling is added after the styling, so it wraps the styled surface.
            Modifier surfaceModifier = w93.d(semanticsModifier, shape, surfaceColor, this.border, shadowPx);
            mp2 secondStyle = ((np2) composer.j(styleLocal)).a;
            // The indication is built from the same shape as the surface.
            lp2 indication = zo2.a(false, 0.0F, shape, 215);
            Modifier clickableModifier = a61.B(wm1.q(surfaceModifier, this.interactionSource, indication, this.enabled, null, this.onClick, 24));
            gn1 measurePolicy = mn.c(i3.l, true);
            // The key comes from Long.hashCode of composer.T and is written to the node below.
            int compositeKey = Long.hashCode(composer.T);
            fc2 locals = composer.l();
            Modifier materialized = f50.Q(composer, clickableModifier);
            ez.c.getClass();
            composer.b0();
            // Which of the two composer calls runs depends on composer.S; both paths lead to the
            // same ih0 writes after them.
            if (composer.S) {
                composer.k(rb1.b0);
            } else {
                composer.k0();
            }
            ih0.b0(i3.J, composer, measurePolicy);
            ih0.b0(i3.I, composer, locals);
            Integer key = compositeKey;
            ih0.b0(i3.K, composer, key);
            ih0.Y(composer);
            ih0.b0(i3.H, composer, materialized);
            // content is invoked last, after measurePolicy, locals, key and the materialized
            // modifier have been written.
            dk0.q(0, this.content, composer, true);
        } else {
            composer.T();
        }
        return Unit.INSTANCE;
    }
}
