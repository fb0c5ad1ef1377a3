package unnamed;

/** Compose Material3 ColorScheme (light defaults): a primary, q onSurface, tint = primary, o0 text-field colours cache. */
public final class zv {
    public long a = 0xFF6750A4L;
    public long q = 0xFF1C1B1FL;
    public long tint = 0xFF6750A4L;
    public uc3 o0;
}
