/*
 * Lacks the DEFAULT factory instance.
 */
package unnamed;

/** Media3's metadata decoder factory. */
public interface MetadataDecoderFactory {
    rh0 createDecoder(TrackFormat format);

    boolean isMetadataMimeType(TrackFormat format);
}
