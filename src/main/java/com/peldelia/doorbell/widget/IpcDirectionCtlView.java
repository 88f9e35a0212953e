/*
 * A FrameLayout that inflates a direction-control layout and drives two XML animators: one on the
 * whole root container and one on the circle image. The constructor loads both and puts the root
 * in its final animated state; startAnimation replays both together.
 */
package com.peldelia.doorbell.widget;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.peldelia.doorbell.R;

public class IpcDirectionCtlView extends FrameLayout {

    private Context mContext;

    private FrameLayout mRootView;

    private ImageView mCore;

    private ImageView mCircle;

    private Animator mWholeAnim;

    private Animator mRotateAnim;

    public IpcDirectionCtlView(@NonNull Context context) {
        this(context, null);
    }

    public IpcDirectionCtlView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // With no inflater the method returns before any animator is loaded, so both stay null and
        // startAnimation does nothing.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater == null) {
            return;
        }
        View view = inflater.inflate(R.layout.view_ipc_direction_ctl, this);
        mRootView = view.findViewById(R.id.fl_root_view);
        mCore = view.findViewById(R.id.iv_core);
        mCircle = view.findViewById(R.id.iv_circle);
        mWholeAnim = AnimatorInflater.loadAnimator(mContext, R.animator.ipc_direction_ctl);
        mWholeAnim.setTarget(mRootView);
        mRotateAnim = AnimatorInflater.loadAnimator(mContext, R.animator.ipc_direction_ctl_rotate);
        mRotateAnim.setTarget(mCircle);
        // Starting and at once ending the animator jumps the root view to the animator's end
        // values with no visible motion.
        mWholeAnim.start();
        mWholeAnim.end();
    }

    public void startAnimation() {
        if (mWholeAnim == null || mRotateAnim == null) {
            return;
        }
        // Ending any run in progress first makes a repeated call restart both animations from the
        // beginning, in step with each other.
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
