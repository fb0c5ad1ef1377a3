package unnamed;

/** Media3's metadata decoder factory. */
public interface uo0 {
    rh0 createDecoder(qs0 format);

    boolean isMetadataMimeType(qs0 format);
}
