/*
 * Builds an object each time get is called, choosing the recipe from the kind byte fixed at
 * construction. Kinds 0, 1 and 2 take the same path: source is cast to a Class and passed with
 * context to c80.e. Every other kind casts source to a MediaProxy and wraps its client with
 * context in a new fk2.
 */
package unnamed;

public final class InstanceProvider implements q93 {
    public final byte kind;
    public final Object source;
    public final DataSourceFactory context;

    public InstanceProvider(Object source, ServiceFactory context, byte kind) {
        this.kind = kind;
        this.source = source;
        this.context = context;
    }

    @Override
    public final Object get() {
        byte kind = this.kind;
        DataSourceFactory context = this.context;
        Object source = this.source;
        switch (kind) {
            case 0:
                return c80.e((Class) source, context);
            case 1:
                return c80.e((Class) source, context);
            case 2:
                return c80.e((Class) source, context);
            default:
                {
                    MediaProxy holder = (MediaProxy) source;
                    return new fk2(context, (f70) holder.client);
                }
        }
    }
}
