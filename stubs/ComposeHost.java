package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.widget.FrameLayout;

/** Shows composable content in an activity (stands in for ComponentActivity.setContent). */
public final class ComposeHost {

    public static Composition setContent(Activity activity, Object content) {
        // Each call builds a new root and composition; Compose's setContent reuses an existing
        // ComposeView and only sets its content.
        FrameLayout root = new FrameLayout(activity);
        Composition composition = new Composition(content, root);
        composition.recompose();
        activity.setContentView(root);
        activity.getApplication().registerActivityLifecycleCallbacks(new DisposeOnDestroy(activity, composition));
        return composition;
    }

    /** Disposes the composition when its activity is destroyed. */
    static final class DisposeOnDestroy implements Application.ActivityLifecycleCallbacks {
        final Activity activity;
        final Composition composition;

        DisposeOnDestroy(Activity activity, Composition composition) {
            this.activity = activity;
            this.composition = composition;
        }

        @Override public void onActivityDestroyed(Activity a) {
            if (a != activity) return;
            composition.dispose();
            a.getApplication().unregisterActivityLifecycleCallbacks(this);
        }
        @Override public void onActivityCreated(Activity a, Bundle b) {}
        @Override public void onActivityStarted(Activity a) {}
        @Override public void onActivityResumed(Activity a) {}
        @Override public void onActivityPaused(Activity a) {}
        @Override public void onActivityStopped(Activity a) {}
        @Override public void onActivitySaveInstanceState(Activity a, Bundle b) {}
    }

    /** Composes without a view, for a text dump of the tree. */
    public static Composition compose(Object content) {
        Composition composition = new Composition(content, null);
        composition.recompose();
        return composition;
    }
}
