package unnamed;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;

// Stand-ins for the androidx.savedstate / lifecycle pieces of TypedHolder type 29 (SavedStateRegistryController).

/** savedstate's SavedStateRegistry facade over the registry. */
final class RegistryAdapter {
    public final StateRegistry registry;

    RegistryAdapter(StateRegistry registry, byte kind) {
        this.registry = registry;
    }
}

/** lifecycle LifecycleOwner. */
interface LifecycleHost {
    LifecycleView getLifecycle();
}

/** savedstate SavedStateRegistryOwner. */
interface StateRegistryOwner extends LifecycleHost {
}

/** lifecycle Lifecycle (its current state as a field). */
final class LifecycleView {
    public LifecycleState currentState = LifecycleState.INITIALIZED;
}

/** lifecycle Lifecycle.State. */
enum LifecycleState {
    DESTROYED, INITIALIZED, CREATED, STARTED, RESUMED
}

/** savedstate SavedStateRegistry.SavedStateProvider. */
interface StateProvider {
    Bundle saveState();
}

/** savedstate SavedStateReader.getSavedState. */
final class Bundles {
    private Bundles() {
    }

    public static Bundle requireBundle(String key, Bundle bundle) {
        Bundle value = bundle.getBundle(key);
        if (value == null) {
            throw new IllegalArgumentException("No valid saved state was found for the key '" + key + "'.");
        }
        return value;
    }
}

/** androidx.core BundleKt.bundleOf. */
final class BundleBuilder {
    private BundleBuilder() {
    }

    /**
     * Narrower than androidx.core bundleOf, which uses typed putters for Boolean, Int, Long and
     * other primitives, CharSequence and arrays; here a boxed Integer goes through
     * putSerializable, and other non-Serializable types throw.
     */
    public static Bundle bundleOf(ValuePair[] pairs) {
        Bundle bundle = new Bundle(pairs.length);
        for (ValuePair pair : pairs) {
            String key = (String) pair.getFirst();
            Object value = pair.getSecond();
            if (value == null || value instanceof String) {
                bundle.putString(key, (String) value);
            } else if (value instanceof Bundle) {
                bundle.putBundle(key, (Bundle) value);
            } else if (value instanceof Parcelable) {
                bundle.putParcelable(key, (Parcelable) value);
            } else if (value instanceof Serializable) {
                bundle.putSerializable(key, (Serializable) value);
            } else {
                throw new IllegalArgumentException("Illegal value type " + value.getClass().getName() + " for key \"" + key + "\"");
            }
        }
        return bundle;
    }
}
