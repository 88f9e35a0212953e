/*
 * An image view that plays two XML-defined property animations on itself for a direction control.
 * Both animators are loaded and targeted at the view during construction. The whole animation is
 * started and ended at once so the view begins in its end state. startAnimation ends any run in
 * progress and then starts both animations together.
 */
package com.peldelia.libhilinkwork.widget;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.appcompat.widget.AppCompatImageView;

import com.peldelia.libhilinkwork.R;

public class IpcDirectionCtlView extends AppCompatImageView {

    private Context mContext;
    private Animator mWholeAnim;
    private Animator mRotateAnim;

    public IpcDirectionCtlView(Context context) {
        this(context, null);
    }

    public IpcDirectionCtlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * 初始化操作
     */
    private void init(Context context) {
        this.mContext = context;

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // 如果找不到系统 Service 直接 return
        if (inflater == null) {
            // Returning here leaves both animators null, which startAnimation checks before use.
            return;
        }

        mWholeAnim = AnimatorInflater.loadAnimator(mContext, R.animator.plugin_ipc_direction_ctl);
        mWholeAnim.setTarget(this);

        mRotateAnim = AnimatorInflater.loadAnimator(mContext, R.animator.plugin_ipc_direction_ctl_rotate);
        mRotateAnim.setTarget(this);

        mWholeAnim.start();
        // Ending straight after starting jumps the view to the animation's final values without
        // showing the motion.
        mWholeAnim.end();
    }

    /**
     * 播放方向控制动画
     */
    public void startAnimation() {
        if (null == mWholeAnim || null == mRotateAnim) {
            return;
        }

        // Running animations are ended first so that each call restarts both animations from the
        // beginning.
        if (mWholeAnim.isRunning()) {
            mWholeAnim.end();
        }

        if (mRotateAnim.isRunning()) {
            mRotateAnim.end();
        }

        mWholeAnim.start();
        mRotateAnim.start();
    }
}
