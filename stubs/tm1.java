package unnamed;

/** Compose MaterialTheme values (R8 name); a is the colour scheme. */
public class tm1 {
    public zv a = new zv();
}
