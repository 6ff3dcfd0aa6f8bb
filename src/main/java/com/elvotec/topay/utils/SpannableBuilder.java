/*
 * Wraps one SpannableString so spans can be added fluently. create fixes the text and an optional
 * default range, move changes that range, span(Object) uses it, and build returns the same wrapped
 * instance, so later span calls still change it.
 */
package com.elvotec.topay.utils;

import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;

public class SpannableBuilder {

    /**
     * No bounds check is done here; setSpan throws IndexOutOfBoundsException later if the range
     * falls outside the text.
     */
    public void move(int start, int end) {
        mStart = start;
        mEnd = end;
    }

    private SpannableString mSpannableString;
    int mStart;
    int mEnd;

    private SpannableBuilder(String text) {
        mSpannableString = new SpannableString(text);
    }

    public SpannableBuilder span(int start, int end, @NonNull Object what) {
        // SPAN_EXCLUSIVE_EXCLUSIVE means text inserted exactly at either edge is not covered by
        // the span.
        mSpannableString.setSpan(what, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpannableBuilder span(@NonNull Object what){
        mSpannableString.setSpan(what, mStart, mEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpannableString build() {
        return mSpannableString;
    }

    public static SpannableBuilder create(String text) {
        // The default range is 0 to 0, so span(Object) called before move attaches an empty span.
        return create(text, 0, 0);
    }

    public static SpannableBuilder create(String text, int start, int end) {
        SpannableBuilder spannableBuilder = new SpannableBuilder(text);
        spannableBuilder.move(start, end);
        return spannableBuilder;
    }
}
