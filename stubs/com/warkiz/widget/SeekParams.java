// Stand-in for IndicatorSeekBar 2.x, not served by any registry: what onSeeking reports.
package com.warkiz.widget;

public class SeekParams {
    public IndicatorSeekBar seekBar;
    public int progress;
    public boolean fromUser;
    /** The tick text at the current progress, or null when the bar has none. */
    public String tickText;

    SeekParams(IndicatorSeekBar seekBar) {
        this.seekBar = seekBar;
    }
}
