/*
 * Keeps an EditText in the form of a clock time: two digits each for hours, minutes and seconds,
 * separated by colons. Each text change is cut down to its digits. The digits are then padded with
 * placeholder letters or clamped to a valid time and written back. The cursor is placed right
 * after the last typed digit.
 */
package kr.co.tc.tctech.app.util

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

class TimeInputMask(private val input: EditText) : TextWatcher {
    private val hhmmss = "HHMMSS"
    /**
     * Holds the last text this watcher wrote. onTextChanged skips input equal to it, so the
     * setText below, which fires this watcher again, does not loop.
     */
    private var current = ""

    init {
        input.addTextChangedListener(this)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // No-op
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (s.toString() != current) {
            // Keeps only digits, which also drops the colons and the placeholder letters from an
            // earlier pass.
            var cleanText = s.toString().replace(Regex("[^\\d.]|\\."), "")
            val cleanCurrent = current.replace(Regex("[^\\d.]|\\."), "")
            // Cursor target is the digit count plus one per colon passed. For example, "123" gives
            // 3 + 1 = 4, right after the 3 in "12:3M:SS".
            var cl = cleanText.length
            for (i in 2..4 step 2) {
                if (cleanText.length > i) {
                    cl++
                }
            }
            // The same digits as before mean only a colon or a letter was deleted, so the cursor
            // steps back one.
            if (cleanText == cleanCurrent) {
                cl--
            }
            if (cleanText.length < 6) {
                cleanText += hhmmss.substring(cleanText.length)
            } else {
                // Only the first six digits are used. Minutes and seconds above 59 reset to 0
                // rather than clamp, so "256070" gives 24, 0 and 0, and then "24:00:00".
                var hh = cleanText.substring(0, 2).toInt()
                var mm = cleanText.substring(2, 4).toInt()
                var ss = cleanText.substring(4, 6).toInt()
                hh = when {
                    hh < 0 -> 0
                    hh > 24 -> 24
                    else -> hh
                }
                mm = when {
                    mm < 0 -> 0
                    mm > 59 -> 0
                    else -> mm
                }
                ss = when {
                    ss < 0 -> 0
                    ss > 59 -> 0
                    else -> ss
                }
                if (hh == 24) {
                    mm = 0
                    ss = 0
                }
                cleanText = String.format("%02d%02d%02d", hh, mm, ss)
            }
            val formatted = String.format("%s:%s:%s", cleanText.substring(0, 2), cleanText.substring(2, 4), cleanText.substring(4, 6))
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
