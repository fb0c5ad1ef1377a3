/*
 * Collects three offload support flags and turns them into an xh, refusing gapless or speed-change
 * support claimed without format support.
 */
package unnamed;

public final class OffloadCapsBuilder {

    public boolean formatSupported;
    public boolean gaplessSupported;
    public boolean speedChangeSupported;

    public xh build() {
        // For example, format false with gapless true logs through v1.k and returns null, while
        // all three false still builds an xh.
        if (!formatSupported && (gaplessSupported || speedChangeSupported)) {
            v1.k("Secondary offload attribute fields are true but primary isFormatSupported is false");
            return null;
        } else {
            return new xh(this);
        }
    }
}
