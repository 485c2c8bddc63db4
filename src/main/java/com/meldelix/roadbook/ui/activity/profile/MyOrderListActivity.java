/*
 * Hosts two order-list fragments in a pager that is driven by a tab strip. initView sets the title
 * and calls makeStatusBarTransparent. That method wires the back button, attaches TabPagerAdapter
 * and starts both the pager and the tabs at currentTab. onTabSelect keeps currentTab, the pager
 * and the tab strip on the same index. Page-view tracking starts in onResume and ends in onPause
 * under one page name.
 */
package com.meldelix.roadbook.ui.activity.profile;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.meldelix.roadbook.BaseActivity;
import com.meldelix.roadbook.R;
import com.meldelix.roadbook.ui.fragment.DingZhiOrderListFragment;
import com.meldelix.roadbook.ui.fragment.RandomPointOrderFragment;
import com.meldelix.roadbook.widget.NoScrollViewPager;
import com.meldelix.roadbook.widget.tablayout.SlidingTabLayoutNoViewPager;
import com.meldelix.roadbook.widget.tablayout.listener.OnTabSelectListener;

public class MyOrderListActivity extends BaseActivity implements View.OnClickListener
        , OnTabSelectListener {

    @BindView(R.id.fl_back)
    FrameLayout mFlBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.viewpager)
    NoScrollViewPager mViewPager;

    @BindView(R.id.com_tab_layout)
    SlidingTabLayoutNoViewPager mTabLayout;

    private TabPagerAdapter pagerAdapter;
    /**
     * Fragment cache filled by TabPagerAdapter and allocated in its constructor, with one slot per
     * title.
     */
    private Fragment[] fragments;
    private String[] titles = new String[]{"定制", "专辑"};
    /**
     * Derived from titles, so it is 2. Adding a title also needs a new case in getItem, or that
     * slot returns null.
     */
    private int tabCount=titles.length;
    private int currentTab=0;

    @Override
    public void initView(Bundle savedInstanceState) {
        setupStatusBar();
        mTvTitle.setText("我的订单");
        makeStatusBarTransparent();
    }
    private void makeStatusBarTransparent() {
        mFlBack.setOnClickListener(this);

        mViewPager.setNoScroll(true);
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        // A limit of 1 keeps one neighbouring page alive, so with two tabs both fragments stay
        // attached.
        mViewPager.setOffscreenPageLimit(1);
        // The pager and the tab strip both start at currentTab (0), so they agree before any tab
        // is selected.
        mViewPager.setCurrentItem(currentTab);
        mTabLayout.setTitles(titles);
        mTabLayout.setOnTabSelectListener(this);
        mTabLayout.setCurrentTab(currentTab);
    }

    @Override
    public void onTabSelect(int position) {
        currentTab=position;
        // The pager follows the tab selection, and the tab strip is set to the same index so both
        // stay in step.
        mViewPager.setCurrentItem(currentTab);
        mTabLayout.setCurrentTab(currentTab);
    }

    @Override
    public void onTabReselect(int position) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_order_list;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_back:
                this.finish();
                break;
        }
    }

    class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
            // The array is created here, so fragments stays null until makeStatusBarTransparent
            // constructs the adapter.
            fragments = new Fragment[tabCount];
        }

        @Override
        public Fragment getItem(int position) {
            // Reuses the fragment already built for this position instead of making another.
            if (fragments[position] != null) {
                return fragments[position];
            }

            // Position 0 maps to the first title and position 1 to the second.
            switch (position) {
                case 0:
                    fragments[position] = new DingZhiOrderListFragment();
                    break;
                case 1:
                    fragments[position] = new RandomPointOrderFragment();
                    break;
            }
            return fragments[position];
        }

        @Override
        public int getCount() {
            return tabCount;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Uses the same page name as onResume, so each start is paired with an end.
        trackPageEnd("TripOrderList");
    }

    @Override
    protected void onResume() {
        super.onResume();
        trackPageStart("TripOrderList");
    }
}
