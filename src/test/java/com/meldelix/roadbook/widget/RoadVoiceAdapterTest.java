/*
 * Robolectric test that RoadVoiceAdapter fills one row per GetGpsRouteModel and reports row clicks
 * by data index. It builds two points: a scene of type 1 with an index and a 125-second length,
 * and an audio item of type 10 lasting 3725 seconds. One header view is added, so the data rows
 * sit at adapter positions 1 and 2. Holders are then created and bound by hand, with no layout
 * pass. The checks read each row's title, index, time and type label, then click the second row.
 */
package com.meldelix.roadbook.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.meldelix.roadbook.R;
import com.meldelix.roadbook.adapter.RoadVoiceAdapter;
import com.meldelix.roadbook.model.GetGpsRouteModel;
import com.meldelix.roadbook.widget.superlibrary.adapter.BaseRecyclerAdapter;
import com.meldelix.roadbook.widget.superlibrary.adapter.BaseViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RoadVoiceAdapterTest {

    /**
     * Reads the text of a TextView inside a bound row, found through the holder's getView lookup.
     */
    private static String text(BaseViewHolder holder, int id) {
        return ((TextView) holder.getView(id)).getText().toString();
    }

    /** 语音点列表：每行按模型填标题、序号、时长、类型；整行点击带回数据下标（有头部时也是） */
    @Test
    public void bindsRowsFromThePointsAndReportsRowClicks() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GetGpsRouteModel scene = new GetGpsRouteModel();
        scene.title = "西湖";
        scene.type = 1;
        scene.bigIndex = "1";
        // 125 seconds is 2 minutes 5 seconds, so this row should show 00:02:05.
        scene.during = 125;
        GetGpsRouteModel audio = new GetGpsRouteModel();
        audio.title = "讲解";
        audio.type = 10;
        // 3725 = 3600 + 120 + 5, giving 01:02:05. This point sets no bigIndex, and its index view
        // is expected to be hidden.
        audio.during = 3725;
        List<GetGpsRouteModel> points = new ArrayList<>();
        points.add(scene);
        points.add(audio);

        RoadVoiceAdapter adapter = new RoadVoiceAdapter(activity, points);
        // The header takes adapter position 0, which moves the two points to positions 1 and 2 and
        // makes the item count 3.
        adapter.addHeaderView(new TextView(activity));
        final List<Integer> rowClicks = new ArrayList<>();
        adapter.setLayoutCallback(new BaseRecyclerAdapter.LayoutCallback() {
            @Override
            public void onItemClick(View view, int position) {
                rowClicks.add(position);
            }
        });
        RecyclerView parent = new RecyclerView(activity);
        parent.setLayoutManager(new LinearLayoutManager(activity));

        // The view type is read for the adapter position first, as RecyclerView would do, and the
        // holder is then created and bound at that same position.
        BaseViewHolder first = adapter.createViewHolder(parent, adapter.getItemViewType(1));
        adapter.bindViewHolder(first, 1);
        BaseViewHolder second = adapter.createViewHolder(parent, adapter.getItemViewType(2));
        adapter.bindViewHolder(second, 2);

        assertEquals(3, adapter.getItemCount());
        assertEquals("西湖", text(first, R.id.tv_title));
        assertEquals("1", text(first, R.id.tv_index));
        assertEquals("00:02:05", text(first, R.id.tv_time));
        assertEquals("游玩点", text(first, R.id.tv_point_type));
        assertEquals("讲解", text(second, R.id.tv_title));
        assertEquals(View.GONE, second.getView(R.id.tv_index).getVisibility());
        assertEquals("01:02:05", text(second, R.id.tv_time));
        assertEquals("语音", text(second, R.id.tv_point_type));

        // The clicked row is at adapter position 2, but the callback must report 1, its index in
        // points, with the header not counted.
        second.itemView.performClick();
        assertEquals(List.of(1), rowClicks);
    }
}
