package unnamed;

import android.app.Activity;
import android.widget.FrameLayout;

/** Shows composable content in an activity (stands in for ComponentActivity.setContent). */
public final class ComposeHost {

    public static Composition setContent(Activity activity, Object content) {
        FrameLayout root = new FrameLayout(activity);
        Composition composition = new Composition(content, root);
        composition.recompose();
        activity.setContentView(root);
        return composition;
    }

    /** Composes without a view, for a text dump of the tree. */
    public static Composition compose(Object content) {
        Composition composition = new Composition(content, null);
        composition.recompose();
        return composition;
    }
}
