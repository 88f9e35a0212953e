/*
 * Turns off underlining for any text it spans, without calling the base class's version.
 */
package com.peldelia.doorbell.widget.systemstyle;

import android.text.TextPaint;
import android.text.style.UnderlineSpan;

public class NoUnderlineSpan extends UnderlineSpan {
    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
    }

}
