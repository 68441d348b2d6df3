package com.zalraren.ktv.view

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** A text view that shows a text with one part of it in another colour. */
class DiscolorationTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    /** Shows content with the first occurrence of part in color. */
    fun setColor(content: String, part: String, color: Int) {
        val text = SpannableString(content)
        val start = content.indexOf(part)
        if (part.isNotEmpty() && start >= 0) {
            text.setSpan(ForegroundColorSpan(color), start, start + part.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        setText(text)
    }
}
