/*
 * Holds the top and bottom heights that the landscape fragment view reports, so they can be read
 * back later; the view and context are taken once at construction.
 */
package com.peldelia.libhilinkwork.presenter;

import android.content.Context;

import com.peldelia.libhilinkwork.contract.LandFragmentContract;

public class LandFragmentPresenter implements LandFragmentContract.Presenter<LandFragmentContract.View> {
    private LandFragmentContract.View mView;
    private Context mContext;
    private static final String TAG = "LandFragmentPresenter";
    private int mTopHeight;
    private int mBottomHeight;

    public LandFragmentPresenter(LandFragmentContract.View mView, Context mContext){
        this.mContext = mContext;
        this.mView = mView;
    }
    @Override
    public void setView(LandFragmentContract.View view) {

    }

    @Override
    public void rotateDevice(int direction, int progressId, int progress) {

    }

    /**
     * Stores the heights exactly as given; the getters return them, or 0 before the first call.
     */
    @Override
    public void setTopAndBottomHeight(int top, int bottom) {
        mTopHeight = top;
        mBottomHeight = bottom;
    }

    @Override
    public int getTopHeight() {
        return mTopHeight;
    }

    @Override
    public int getBottomHeight() {
        return mBottomHeight;
    }

}
