/*
 * Switch drawn entirely on a canvas from one state value: the track colour and the thumb position
 * follow modeStatde, and the loading state adds a spinning arc that animates by re-posting
 * invalidations. The view is clickable but never changes its own state; callers set it through
 * setModeStatde.
 */
package com.peldelia.libhilinkwork.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关控件：开、关、请求中（转圈，等设备回复后再设开或关）、加载失败（灰色，点击后重新读取）。
 * 点击不会自己切换，由调用者在设置成功后调用 setModeStatde。
 */
public class SwitchView extends View {

    /**
     * switchStatus 为设备使用的值：1 开，0 关
     */
    public enum SwitchViewStatus {
        SWITCH_ON(1),
        SWITCH_OFF(0),
        SWITCH_LOADING(2),
        SWITCH_LOAD_FAILURE(-1);

        public final int switchStatus;

        SwitchViewStatus(int switchStatus) {
            this.switchStatus = switchStatus;
        }

        /**
         * 设备值转为开关状态，未知的值按加载失败处理
         */
        public static SwitchViewStatus getStatus(int switchStatus) {
            // Searches all four constants, so 2 maps to loading, while -1, like any unknown value,
            // maps to load failure.
            for (SwitchViewStatus status : values()) {
                if (status.switchStatus == switchStatus) {
                    return status;
                }
            }
            return SWITCH_LOAD_FAILURE;
        }
    }

    private static final int COLOR_ON = 0xFF007DFF;
    private static final int COLOR_OFF = 0xFFDDDDDD;
    private static final int COLOR_FAILURE = 0xFFEEEEEE;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private SwitchViewStatus modeStatde = SwitchViewStatus.SWITCH_OFF;
    /**
     * Start angle of the loading arc in degrees, advanced on each loading draw.
     */
    private float loadingAngle;

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public SwitchViewStatus getModeStatde() {
        return modeStatde;
    }

    public void setModeStatde(SwitchViewStatus modeStatde) {
        this.modeStatde = modeStatde;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Default size is 48 by 28 dp, unless the parent fixes or limits it.
        setMeasuredDimension(resolveSize((int) (48 * density), widthMeasureSpec),
                resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        // Track corners use half the height, which gives fully round ends.
        float r = h / 2;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(modeStatde == SwitchViewStatus.SWITCH_ON ? COLOR_ON
                : modeStatde == SwitchViewStatus.SWITCH_LOAD_FAILURE ? COLOR_FAILURE : COLOR_OFF);
        // A disabled switch draws at about 40% opacity; this runs after setColor, so it overrides
        // the colour's alpha.
        paint.setAlpha(isEnabled() ? 255 : 100);
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, r, r, paint);
        // 滑块：开在右，关和失败在左，请求中在中间并转圈
        float cx = modeStatde == SwitchViewStatus.SWITCH_ON ? w - r
                : modeStatde == SwitchViewStatus.SWITCH_LOADING ? w / 2 : r;
        paint.setColor(0xFFFFFFFF);
        // The thumb radius leaves a margin of one tenth of the height: for a 28px-high view r is
        // 14 and the thumb radius is 11.2.
        canvas.drawCircle(cx, r, r - h / 10, paint);
        if (modeStatde == SwitchViewStatus.SWITCH_LOADING) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(h / 12);
            paint.setColor(COLOR_ON);
            // The arc's box is a square of side r centred on the thumb.
            rect.set(cx - r / 2, r / 2, cx + r / 2, r * 3 / 2);
            canvas.drawArc(rect, loadingAngle, 270, false, paint);
            // 10 degrees every 30ms is about one turn per second; the repost stops once a draw
            // happens in any other state.
            loadingAngle = (loadingAngle + 10) % 360;
            postInvalidateDelayed(30);
        }
    }
}
