/*
 * Adds the three-argument append by first appending the text and then setting the span over the
 * new range.
 */
package com.alvatia.witkey.plaza.wedgit;

import android.text.SpannableStringBuilder;

/**
 * SpannableStringBuilder with append(text, span, flags) on every Android version (the platform
 * method exists from API 21 only).
 */
public class SpannableStringBuilderAllVer extends SpannableStringBuilder {

    public SpannableStringBuilderAllVer(CharSequence text) {
        super(text);
    }

    @Override
    public SpannableStringBuilderAllVer append(CharSequence text, Object what, int flags) {
        // start is read before the append, so the span covers just the new text. Appending "ab" to
        // "xyz" spans 3 to 5.
        int start = length();
        append(text);
        setSpan(what, start, length(), flags);
        return this;
    }
}
