/*
 * Feeds a ViewPager a replaceable list of BaseFragment pages, giving each page its index and the
 * last index before handing it over. updateArrays swaps the whole list and notifies the pager. The
 * instantiate, destroy and view-matching overrides only delegate to FragmentPagerAdapter.
 */
package com.peldelia.libhilinkwork.ui.questionnaire;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.peldelia.libhilinkwork.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class PagerFragmentAdapter extends FragmentPagerAdapter {
    /**
     * Pages are held by this adapter and replaced only through updateArrays.
     */
    private final ArrayList<BaseFragment> mPagerArrays = new ArrayList<>();

    public PagerFragmentAdapter(@NonNull FragmentManager fm) {
        super(fm);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        BaseFragment mBaseFragment = mPagerArrays.get(position);
        Bundle QuestionbundleInfo = new Bundle();
        QuestionbundleInfo.putInt("QUESTION_POS", position);
        // This is the last index, not the count: three pages give 2, so a page is last when
        // QUESTION_POS equals this value.
        QuestionbundleInfo.putInt("QUESTION_TOTAL_POS", mPagerArrays.size() - 1);
        mBaseFragment.setArguments(QuestionbundleInfo);
        return mBaseFragment;
    }

    @Override
    public int getCount() {
        return mPagerArrays.size();
    }


    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return super.isViewFromObject(view, object);
    }

    /**
     * 更新Pager数组
     *
     * @param mList 更新的数据
     */
    public void updateArrays(List<BaseFragment> mList) {
        // Clearing first means pages from earlier calls never pile up.
        mPagerArrays.clear();
        mPagerArrays.addAll(mList);
        notifyDataSetChanged();
    }
}
