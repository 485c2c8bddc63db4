/*
 * Robolectric test of two tab widgets: CommonTabLayout built from TabEntity items, and
 * SlidingTabLayoutNoViewPager built from plain titles. A Recorder listener logs each callback as a
 * string, so the order of select and reselect calls is compared in one assertion. Clicking a tab
 * other than the current one should fire onTabSelect, clicking the current one should fire
 * onTabReselect, and setCurrentTab should fire neither.
 */
package com.meldelix.roadbook.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import com.meldelix.roadbook.R;
import com.meldelix.roadbook.model.TabEntity;
import com.meldelix.roadbook.widget.tablayout.CommonTabLayout;
import com.meldelix.roadbook.widget.tablayout.SlidingTabLayoutNoViewPager;
import com.meldelix.roadbook.widget.tablayout.listener.OnTabSelectListener;
import com.meldelix.roadbook.widget.tablayout.listener.TabItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TabLayoutTest {

    /** 记下回调："select:n" / "reselect:n" */
    private static class Recorder implements OnTabSelectListener {
        /**
         * Callbacks are appended in the order they arrive, for example "select:2" and then
         * "reselect:2".
         */
        final List<String> events = new ArrayList<>();

        @Override
        public void onTabSelect(int position) {
            events.add("select:" + position);
        }

        @Override
        public void onTabReselect(int position) {
            events.add("reselect:" + position);
        }
    }

    /** 点击未选中的 tab 回调 onTabSelect，点击当前 tab 回调 onTabReselect；setCurrentTab 不回调 */
    @Test
    public void tabClicksSelectOrReselectAndSetCurrentTabStaysSilent() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CommonTabLayout tabs = new CommonTabLayout(activity);
        ArrayList<TabItem> data = new ArrayList<>();
        data.add(new TabEntity("首页", R.mipmap.tab01_active, R.mipmap.tab01));
        data.add(new TabEntity("行程", R.mipmap.tab02_active, R.mipmap.tab02));
        data.add(new TabEntity("我的", R.mipmap.tab03_active, R.mipmap.tab03));
        // One child view is expected per entry, so children 0 to 2 are the three tabs.
        tabs.setTabData(data);
        Recorder recorder = new Recorder();
        tabs.setOnTabSelectListener(recorder);

        // Setting tab 0 in code must leave no event, so the first recorded event comes from the
        // click on tab 2.
        tabs.setCurrentTab(0);
        tabs.getChildAt(2).performClick();
        // Tab 2 is now current, so this second click counts as a reselect.
        tabs.getChildAt(2).performClick();
        // Going back to tab 0, which is no longer current, counts as a select.
        tabs.getChildAt(0).performClick();
        assertEquals(3, tabs.getChildCount());
        assertEquals(List.of("select:2", "reselect:2", "select:0"), recorder.events);

        SlidingTabLayoutNoViewPager sliding = new SlidingTabLayoutNoViewPager(activity);
        sliding.setTitles(new String[]{"附近", "自驾", "亲子"});
        Recorder slidingRecorder = new Recorder();
        sliding.setOnTabSelectListener(slidingRecorder);
        sliding.setCurrentTab(0);
        // getTitleView(1) returns the tab's title TextView, and clicking it is expected to act
        // like clicking tab 1.
        sliding.getTitleView(1).performClick();
        sliding.getTitleView(1).performClick();
        assertEquals("自驾", sliding.getTitleView(1).getText().toString());
        assertEquals(List.of("select:1", "reselect:1"), slidingRecorder.events);
    }
}
