/*
 * Holds one shared value provider, built once when the class loads.
 */
package unnamed;

public abstract class SpringDefaults {

    public static final StaticValueProvider defaultSpec;

    static {
        DefaultValueFactory lambda = new DefaultValueFactory((byte) 2);
        defaultSpec = new StaticValueProvider(lambda, (byte) 0);
    }
}
