/*
 * Order list screen with a tab strip above a pager that holds a single hotel order page. The tab
 * strip is given titles but not the pager, so onTabSelect pushes the chosen position into both.
 * The adapter builds each page fragment once and keeps it in the fragments array.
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
import com.meldelix.roadbook.ui.fragment.HotelOrderFragment;
import com.meldelix.roadbook.widget.NoScrollViewPager;
import com.meldelix.roadbook.widget.tablayout.SlidingTabLayoutNoViewPager;
import com.meldelix.roadbook.widget.tablayout.listener.OnTabSelectListener;

public class ShopOrderListActivity extends BaseActivity implements View.OnClickListener,OnTabSelectListener{

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.fl_back)
    FrameLayout mFlBack;

    @BindView(R.id.viewpager)
    NoScrollViewPager mViewPager;

    @BindView(R.id.com_tab_layout)
    SlidingTabLayoutNoViewPager mTabLayout;

    private OrderPagerAdapter pagerAdapter;

    /**
     * titles, fragmentCount and the fragments array must stay the same length; a new tab needs an
     * entry in each and a branch in getItem.
     */
    private String[] titles = {"酒店"};
    private  int fragmentCount = 1;
    private Fragment fragments[];
    private int currentTab = 0;


    @Override
    public void initView(Bundle savedInstanceState) {
        setupStatusBar();
        mTvTitle.setText("我的订单");
        setupViewPager();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_my_order_list;
    }

    private void setupViewPager(){
        mFlBack.setOnClickListener(this);
        mViewPager.setNoScroll(true);
        pagerAdapter = new OrderPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setCurrentItem(currentTab);
        mTabLayout.setTitles(titles);
        mTabLayout.setOnTabSelectListener(this);
        mTabLayout.setCurrentTab(currentTab);
    }

    /**
     * currentTab records the selection, and both widgets are set from it because the strip holds
     * no reference to the pager.
     */
    @Override
    public void onTabSelect(int position) {
        currentTab = position;
        mViewPager.setCurrentItem(currentTab);
        mTabLayout.setCurrentTab(currentTab);
    }

    @Override
    public void onTabReselect(int position) {

    }

    class OrderPagerAdapter extends FragmentPagerAdapter {

        public OrderPagerAdapter(FragmentManager fm) {
            super(fm);
            // The array is allocated in the adapter constructor, so a new adapter starts with no
            // cached fragments.
            fragments = new Fragment[fragmentCount];
        }
        @Override
        public Fragment getItem(int position) {

            // Returns the cached fragment when present; FragmentPagerAdapter calls getItem only
            // for a position it has no fragment for in the FragmentManager.
            Fragment fragment = fragments[position];
            if (fragment != null) {
                return fragment;
            }
            if (position == 0) {
                fragments[position] =  new HotelOrderFragment();
            }
            return fragments[position];
        }

        @Override
        public int getCount() {
            return fragmentCount;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_back:
                finish();
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Page name matches the trackPageStart call in onResume.
        trackPageEnd("TripOrderList");

    }

    @Override
    protected void onResume() {
        super.onResume();
        trackPageStart("TripOrderList");
    }
}
