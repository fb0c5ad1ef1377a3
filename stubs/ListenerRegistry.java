package unnamed;

import java.util.ArrayList;
import java.util.List;

/** A holder of registered callbacks (TaskDispatcher kind 4 registers one). */
public class ListenerRegistry {
    public final Callbacks callbacks = new Callbacks();

    public static final class Callbacks {
        public final List<Callback1> registered = new ArrayList<>();

        public void register(Callback1 callback) {
            registered.add(callback);
        }
    }
}
