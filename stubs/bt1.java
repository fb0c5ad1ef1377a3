/*
 * Holds static icon and colour-token values and forwards two status composables to StatusMessages.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

/** Static holder of UI pieces (the clear-text icon, colour tokens) and the playlists screen's status composables. */
public final class bt1 {
    private bt1() {
    }

    // UI: the "Clear" icon content of the clear-text button.
    public static final ComposableLambdaImpl n = Widgets.iconBlock("Clear", "Clear");

    // UI: Material3 ColorSchemeKeyTokens used by the text-field colours (any colours of the light scheme).
    public static final aw V = new aw(0xFF6750A4L);
    public static final aw b0 = new aw(0xFF1C1B1FL);
    public static final aw I = new aw(0xFF49454FL);
    public static final aw P = new aw(0xFF79747EL);
    public static final aw G = new aw(0xFFB3261EL);
    public static final aw O = new aw(0xFFE6E0E9L);
    public static final aw Y = new aw(0xFFFFFBFEL);
    public static final aw h0 = new aw(0xFF625B71L);
    public static final aw L = new aw(0xFF6750A4L);
    public static final aw S = new aw(0xFF1C1B1FL);
    public static final aw X = new aw(0xFF49454FL);
    public static final aw g0 = new aw(0xFF79747EL);
    public static final aw K = new aw(0xFFB3261EL);
    public static final aw R = new aw(0xFFE6E0E9L);
    public static final aw a0 = new aw(0xFFFFFBFEL);
    public static final aw j0 = new aw(0xFF625B71L);
    public static final aw N = new aw(0xFF6750A4L);
    public static final aw U = new aw(0xFF1C1B1FL);
    public static final aw W = new aw(0xFF49454FL);
    public static final aw f0 = new aw(0xFF79747EL);
    public static final aw J = new aw(0xFFB3261EL);
    public static final aw Q = new aw(0xFFE6E0E9L);
    public static final aw c0 = new aw(0xFFFFFBFEL);
    public static final aw Z = new aw(0xFF625B71L);
    public static final aw i0 = new aw(0xFF6750A4L);
    public static final aw M = new aw(0xFF1C1B1FL);
    public static final aw T = new aw(0xFF49454FL);
    public static final aw d0 = new aw(0xFF79747EL);
    public static final aw e0 = new aw(0xFFB3261EL);

    // App: the status composables of the playlists screen (StatusMessages under the R8 name).
    public static void i(String title, String message, Modifier modifier, String actionLabel, Function0 onAction, Composer c, int changed, int mask) {
        StatusMessages.messageWithAction(title, message, modifier, actionLabel, onAction, c, changed, mask);
    }

    public static void h(Modifier modifier, Composer c, int changed) {
        StatusMessages.loading(modifier, c, changed);
    }
}
