package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** kotlin.text.Charsets: a = UTF-8, c = ISO-8859-1. */
public final class jt {
    public static final Charset a = StandardCharsets.UTF_8;
    public static final Charset c = StandardCharsets.ISO_8859_1;

    private jt() {
    }
}
