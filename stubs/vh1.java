package unnamed;

import java.util.Iterator;

/** Iterates the lines of a text (kotlin.text.LinesIterator). */
public final class vh1 implements Iterator<String> {
    private final Iterator<String> lines;

    public vh1(String text) {
        this.lines = kotlin.text.StringsKt.lineSequence(text).iterator();
    }

    @Override
    public boolean hasNext() {
        return lines.hasNext();
    }

    @Override
    public String next() {
        return lines.next();
    }
}
