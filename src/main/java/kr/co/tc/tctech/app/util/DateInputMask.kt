package kr.co.tc.tctech.app.util

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/**
 * Formats an EditText as YYYY-MM-DD while typing and registers itself as the listener on
 * construction: the date twin of TimeInputMask.
 */
class DateInputMask(private val input: EditText) : TextWatcher {
    private val yyyymmdd = "YYYYMMDD"
    private var current = ""

    init {
        input.addTextChangedListener(this)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // No-op
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // setText below fires this callback again; matching against current stops the recursion.
        if (s.toString() != current) {
            var cleanText = s.toString().replace(Regex("[^\\d]"), "")
            val cleanCurrent = current.replace(Regex("[^\\d]"), "")
            // Cursor goes after the last digit, plus one for each dash already passed.
            var cl = cleanText.length
            for (i in 4..6 step 2) {
                if (cleanText.length > i) {
                    cl++
                }
            }
            // Same digits as before means only a dash was deleted, so the cursor steps back one.
            if (cleanText == cleanCurrent) {
                cl--
            }
            if (cleanText.length < 8) {
                cleanText += yyyymmdd.substring(cleanText.length)
            } else {
                // Only the first eight digits are kept; month and day are clamped to 1-12 and 1-31.
                val yyyy = cleanText.substring(0, 4).toInt()
                val mm = cleanText.substring(4, 6).toInt().coerceIn(1, 12)
                val dd = cleanText.substring(6, 8).toInt().coerceIn(1, 31)
                cleanText = String.format("%04d%02d%02d", yyyy, mm, dd)
            }
            val formatted = String.format("%s-%s-%s", cleanText.substring(0, 4), cleanText.substring(4, 6), cleanText.substring(6, 8))
            val sel = if (cl < 0) 0 else cl
            current = formatted
            input.setText(current)
            input.setSelection(if (sel < current.length) sel else current.length)
        }
    }

    override fun afterTextChanged(s: Editable?) {
        // No-op
    }
}
