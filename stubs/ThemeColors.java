package unnamed;

/** Compose MaterialTheme values; scheme is the same colour scheme as a. */
public class ThemeColors extends tm1 {
    public zv scheme = a;
}
