package unnamed;

/** Media3's Format: n is the sample MIME type. */
public final class qs0 {
    public final String n;

    public qs0(String sampleMimeType) {
        this.n = sampleMimeType;
    }
}
