/*
 * Holds a link tag with an optional ye3 style, gives the style to the yh1 base through a(), and
 * compares and hashes by both fields. toString shows the tag only.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class ClickableLinkAnnotation extends yh1 {

    public final String tag;
    public final ye3 style;

    public ClickableLinkAnnotation(String tag, ye3 spanStyle) {
        this.tag = tag;
        this.style = spanStyle;
    }

    @Override
    public final ye3 a() {
        return this.style;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ClickableLinkAnnotation)) {
            return false;
        }
        ClickableLinkAnnotation linkInfo = (ClickableLinkAnnotation) other;

        String selfTag = this.tag;
        String otherTag = linkInfo.tag;
        // Equality needs both tag and style to match; Intrinsics.areEqual counts two nulls as
        // equal.
        if (!Intrinsics.areEqual(selfTag, otherTag)) {
            return false;
        }

        ye3 selfSpan = this.style;
        ye3 otherSpan = linkInfo.style;
        return Intrinsics.areEqual(selfSpan, otherSpan);
    }

    @Override
    public final int hashCode() {
        // tag.hashCode() needs a non-null tag, while a null style adds 0. For tag "a" (hash 97)
        // with no style: 97 * 31 = 3007, plus 0, times 31 gives 93217.
        int result = this.tag.hashCode();
        result *= 31;
        ye3 spanStyle = this.style;
        if (spanStyle != null) {
            result += spanStyle.hashCode();
        }
        result *= 31;
        return result;
    }

    @Override
    public final String toString() {
        // The style is left out, so two instances that differ only in style print the same text.
        return "LinkAnnotation.Clickable(tag=" + this.tag + ")";
    }
}
