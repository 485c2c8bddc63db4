/*
 * Robolectric tests of SuperRecyclerView with a RoadVoiceAdapter. The first checks that load-more
 * fires once per page when scrolling stops with the last row in view, and that it stops once
 * load-more is turned off. The second checks that the adapter's empty view fills one row of a
 * given height only while the data list is empty. Both drive the list by measuring and laying it
 * out at a fixed 480 by 2000 pixels, and by calling onScrollStateChanged directly instead of
 * scrolling.
 */
package com.meldelix.roadbook.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Application;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meldelix.roadbook.R;
import com.meldelix.roadbook.adapter.RoadVoiceAdapter;
import com.meldelix.roadbook.model.GetGpsRouteModel;
import com.meldelix.roadbook.widget.superlibrary.SuperRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SuperRecyclerViewTest {

    /**
     * Makes a point with only a title and type 10, the type RoadVoiceAdapterTest expects to be
     * labelled 语音.
     */
    private static GetGpsRouteModel point(String title) {
        GetGpsRouteModel model = new GetGpsRouteModel();
        model.title = title;
        model.type = 10;
        return model;
    }

    /**
     * Exact measure specs fix the size whatever the parent. The layout pass creates the row views
     * that later checks read; with 2000 pixels of height both short rows, and so the last one, are
     * expected to be in view.
     */
    private static void layout(RecyclerView view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 2000);
    }

    /** 停在最后一条时加载下一页一次；completeLoadMore 之后才会再加载，关闭加载更多后不再加载 */
    @Test
    public void loadsMoreOncePerPageAtTheLastRow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final int[] loads = {0};
        SuperRecyclerView recyclerView = new SuperRecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        List<GetGpsRouteModel> points = new ArrayList<>();
        points.add(point("断桥"));
        points.add(point("苏堤"));
        recyclerView.setAdapter(new RoadVoiceAdapter(activity, points));
        recyclerView.setLoadingListener(new SuperRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                loads[0]++;
            }
        });
        layout(recyclerView);

        // Two idle states in a row must still give one load. Until completeLoadMore is called, the
        // view is expected to treat the page as still loading.
        recyclerView.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        recyclerView.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        assertEquals(1, loads[0]);

        // Ending the pending page lets the next idle state at the last row load again, raising the
        // count to 2.
        recyclerView.completeLoadMore();
        recyclerView.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        assertEquals(2, loads[0]);

        recyclerView.completeLoadMore();
        // With load-more turned off, an idle state at the last row must leave the count at 2.
        recyclerView.setLoadMoreEnabled(false);
        recyclerView.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        assertEquals(2, loads[0]);
    }

    /** 没有数据时显示一整行给定高度的空布局，有数据后空布局让位给数据行 */
    @Test
    public void showsTheEmptyViewOnlyWhileTheListIsEmpty() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SuperRecyclerView recyclerView = new SuperRecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        List<GetGpsRouteModel> points = new ArrayList<>();
        RoadVoiceAdapter adapter = new RoadVoiceAdapter(activity, points);
        TextView emptyView = new TextView(activity);
        emptyView.setText("暂无数据");
        // 300 is the height, in pixels, that the empty row is expected to get.
        adapter.addEmptyView(emptyView, 300);
        recyclerView.setAdapter(adapter);
        layout(recyclerView);

        // While points is empty, the empty view counts as the single item and is the first child
        // laid out.
        assertEquals(1, adapter.getItemCount());
        ViewGroup emptyRow = (ViewGroup) recyclerView.getChildAt(0);
        assertSame(emptyView, emptyRow.getChildAt(0));
        assertEquals(300, emptyRow.getHeight());

        // The test adds to the same list it gave the adapter and expects refresh to show it. After
        // that, the single item is the data row, not the empty view.
        points.add(point("断桥"));
        adapter.refresh();
        layout(recyclerView);
        assertEquals(1, adapter.getItemCount());
        TextView title = recyclerView.getChildAt(0).findViewById(R.id.tv_title);
        assertEquals("断桥", title.getText().toString());
    }
}
