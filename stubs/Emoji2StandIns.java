package unnamed;

import android.text.Spannable;

// Stand-ins for the emoji2 pieces of TypedHolder type 9 (EmojiProcessor.EmojiProcessAddSpanCallback).

/** emoji2 EmojiProcessor.EmojiProcessCallback. */
interface SpanCallback {
    boolean applySpan(CharSequence charSequence, int start, int end, EmojiInfo emojiInfo);

    Object getText();
}

/** emoji2 TypefaceEmojiRasterizer: one matched emoji; flag 4 asks for system rendering. */
final class EmojiInfo {
    public int flags;
}

/** emoji2 TypefaceEmojiSpan: marks the characters of one emoji. */
final class GlyphSpan {
    public final EmojiInfo info;

    GlyphSpan(EmojiInfo info) {
        this.info = info;
    }
}

/** emoji2 UnprecomputeTextOnModificationSpannable: a Spannable that forwards to the text it wraps. */
final class EmojiSpannable implements Spannable {
    private final Spannable text;

    EmojiSpannable(Spannable text) {
        this.text = text;
    }

    @Override
    public void setSpan(Object what, int start, int end, int flags) {
        // emoji2's class replaces wrapped PrecomputedText with a plain SpannableString before any
        // span change. This one always writes straight into the wrapped text.
        text.setSpan(what, start, end, flags);
    }

    @Override
    public void removeSpan(Object what) {
        text.removeSpan(what);
    }

    @Override
    public <T> T[] getSpans(int start, int end, Class<T> type) {
        return text.getSpans(start, end, type);
    }

    @Override
    public int getSpanStart(Object tag) {
        return text.getSpanStart(tag);
    }

    @Override
    public int getSpanEnd(Object tag) {
        return text.getSpanEnd(tag);
    }

    @Override
    public int getSpanFlags(Object tag) {
        return text.getSpanFlags(tag);
    }

    @Override
    public int nextSpanTransition(int start, int limit, Class type) {
        return text.nextSpanTransition(start, limit, type);
    }

    @Override
    public int length() {
        return text.length();
    }

    @Override
    public char charAt(int index) {
        return text.charAt(index);
    }

    @Override
    public CharSequence subSequence(int start, int end) {
        return text.subSequence(start, end);
    }

    @Override
    public String toString() {
        return text.toString();
    }
}
