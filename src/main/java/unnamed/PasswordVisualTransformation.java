/*
 * Turns any text into bullets of the same length, so the identity offset mapping lines positions
 * up one to one.
 */
package unnamed;

import kotlin.text.StringsKt;

/**
 * Masks every character of the text with a bullet.
 */
public final class PasswordVisualTransformation implements TextTransform {

    @Override
    public final TransformedTextResult visualTransform(AnnotatedText text) {
        AnnotatedText maskText = new AnnotatedText(StringsKt.repeat(String.valueOf('\u2022'), text.text.length()));
        return new TransformedTextResult(maskText, OffsetMappings.IDENTITY);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof PasswordVisualTransformation)) return false;
        // All instances are equal and share one hash, so any two count as the same transformation.
        return true;
    }

    @Override
    public final int hashCode() {
        return Character.hashCode('\u2022');
    }
}
