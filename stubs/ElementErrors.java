package unnamed;

import java.util.NoSuchElementException;

/** Throws NoSuchElementException. */
public final class ElementErrors {
    private ElementErrors() {
    }

    public static void noSuchElement(String message) {
        throw new NoSuchElementException(message);
    }
}
