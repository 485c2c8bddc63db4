/*
 * Shows one road book group: initView reads the group id from the launching intent and asks a
 * RoadLinePresenter for its data, while the views and the adapters of the two lists are set up.
 * The presenter answers through onRoadLineLoaded, which fills the header texts and the cover
 * image, appends the sub-groups and route entries to the lists the adapters already hold, and then
 * refreshes both adapters. Tapping a sub-group opens the image screen, tapping a route entry opens
 * its detail screen, and the play icon of a route entry toggles its intro sound through an
 * EventBus event.
 */
package com.meldelix.roadbook.ui.activity.roadbook;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.meldelix.roadbook.BaseActivity;
import com.meldelix.roadbook.R;
import com.meldelix.roadbook.adapter.RoadBookAdapter;
import com.meldelix.roadbook.adapter.TravelLineAdapter;
import com.meldelix.roadbook.event.EventData;
import com.meldelix.roadbook.http.ResourceUrls;
import com.meldelix.roadbook.model.RoadBookModel;
import com.meldelix.roadbook.model.RoadLineResp;
import com.meldelix.roadbook.presenter.RoadLinePresenter;
import com.meldelix.roadbook.presenter.RoadLineView;
import com.meldelix.roadbook.util.CommonUtils;
import com.meldelix.roadbook.widget.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RoadBookGroupDetailActivity extends BaseActivity implements View.OnClickListener, RoadLineView {

    @BindView(R.id.scroll_view)
    NestedScrollView mScrollView;
    @BindView(R.id.fl_back)
    FrameLayout mFlBack;
    @BindView(R.id.iv_weather)
    ImageView mIvWeather;
    @BindView(R.id.tv_weather)
    TextView mTvWeather;
    @BindView(R.id.tv_city)
    TextView mTvCity;
    @BindView(R.id.tv_action)
    TextView mTvAction;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_img_cnt)
    TextView mTvImgCnt;
    @BindView(R.id.iv_cover)
    ImageView mIvCover;
    @BindView(R.id.recycler_view_fun)
    RecyclerView mRecycerFun;
    @BindView(R.id.tv_subtitle)
    TextView mTvSubTitle;
    @BindView(R.id.tv_subtitle_long)
    TextView mTvSubTitleLong;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Read from the "wid" extra and also forwarded to the image screen as "groupid".
     */
    private int groupId;
    private int lineType;
    private RoadLinePresenter roadLinePresenter;
    private RoadBookAdapter funAdapter;
    private TravelLineAdapter wayAdapter;
    /**
     * Both lists are shared by reference with their adapters and click listeners, so they are
     * appended to rather than replaced, and the position from a click indexes straight into them.
     */
    private List<RoadBookModel> wayList = new ArrayList<>();
    private List<RoadBookModel> subgroupList = new ArrayList<>();

    /**
     * Packs the command into an EventData, with type as code and the full URL as message, and
     * posts it on the default bus, so whichever subscriber handles EventData acts on it; nothing
     * here waits for a result.
     */
    private void postSound(int type, String url) {
        EventData eventData = new EventData();
        eventData.code = type;
        eventData.message = url;
        EventBus.getDefault().post(eventData);
    }

    private void openDetail(int id) {
        Intent intent = new Intent(this, RoadBookDetailActivity.class);
        intent.putExtra("wid", id);
        startActivity(intent);
    }

    /**
     * Passes the tapped sub-group id and this screen's groupId, together with a fixed title and a
     * load-more flag, as extras.
     */
    private void openImages(int id) {
        Intent intent = new Intent(this, RoadBookImageActivity.class);
        intent.putExtra("title", "景区图片");
        intent.putExtra("needLoadMore", true);
        intent.putExtra("subgroupid", id);
        intent.putExtra("groupid", groupId);
        startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_road_book_group_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Defaults to 0 when the extra is absent, and the request below is still sent with that
        // id.
        groupId = getIntent().getIntExtra("wid", 0);
        roadLinePresenter = new RoadLinePresenter(this);
        // The presenter takes the debug flag as an int, so the stored boolean is mapped to 1 or 0.
        int debug = prefs.getBoolean("Debug", false) ? 1 : 0;
        // The load starts before the views are set up; this works because the adapter init methods
        // create each adapter on whichever call comes first and only notify on later calls.
        roadLinePresenter.loadRoadLine(groupId, lineType, debug);
        initViews();
    }

    private void initViews() {
        // Turns off the list's own nested scrolling so the outer NestedScrollView scrolls the
        // whole page.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecycerFun.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // cover spans the screen width with a 375:330 aspect ratio
        ViewGroup.LayoutParams layoutParams = mIvCover.getLayoutParams();
        layoutParams.width = screenWidth;
        // Multiplying before dividing keeps integer precision: on a 1080 px wide screen, 1080 *
        // 330 = 356400, and 356400 / 375 = 950 px (950.4 truncated); dividing first would give 330
        // / 375 = 0.
        layoutParams.height = screenWidth * 330 / 375;
        mIvCover.setLayoutParams(layoutParams);
        mFlBack.setOnClickListener(this);
        initFunAdapter();
        initWayAdapter();
    }

    /**
     * Creates the route adapter on the first call and attaches it to mRecyclerView; on later calls
     * the adapter already holds wayList, so a notify is enough to show new entries.
     */
    private void initWayAdapter() {
        if (wayAdapter == null) {
            wayAdapter = new TravelLineAdapter(this, wayList, new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // One listener serves every clickable view of a row, so the clicked view's id
                    // picks the action; other ids are ignored.
                    switch (view.getId()) {
                        case R.id.ll_item:
                            openDetail(wayList.get(position).id);
                            break;
                        case R.id.iv_video:
                            RoadBookModel roadBookModel = wayList.get(position);
                            // The URL is the file host followed directly by the entry's introsound
                            // path, with no separator inserted between them.
                            String url = String.format("%s%s", ResourceUrls.FILE_HOST, roadBookModel.introsound);
                            // 9 stops the intro sound, 10 starts it
                            if (roadBookModel.isplaying) {
                                roadBookModel.isplaying = false;
                                postSound(9, url);
                            } else {
                                roadBookModel.isplaying = true;
                                postSound(10, url);
                            }
                            wayAdapter.notifyDataSetChanged();
                            break;
                    }
                }
            });
            mRecyclerView.setAdapter(wayAdapter);
        } else {
            wayAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Uses the same pattern as initWayAdapter (create once, notify afterwards) for the horizontal
     * sub-group list.
     */
    private void initFunAdapter() {
        if (funAdapter == null) {
            funAdapter = new RoadBookAdapter(this, subgroupList, new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    switch (view.getId()) {
                        // Only rl_item triggers an action, opening the images of the sub-group at
                        // that position.
                        case R.id.rl_item:
                            openImages(subgroupList.get(position).id);
                            break;
                    }
                }
            });
            mRecycerFun.setAdapter(funAdapter);
        } else {
            funAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRoadLineLoaded(RoadLineResp roadLineResp) {
        // A null response leaves the screen unchanged, and each part is applied only when present,
        // so a response that carries only a group still sets the header.
        if (roadLineResp != null) {
            if (roadLineResp.subgrouplist != null) {
                // addAll appends, so a second delivery would add to the entries already shown
                // rather than replace them.
                subgroupList.addAll(roadLineResp.subgrouplist);
            }
            if (roadLineResp.waylist != null) {
                wayList.addAll(roadLineResp.waylist);
            }
            if (roadLineResp.group != null) {
                mTvCity.setText(roadLineResp.group.city);
                mTvTitle.setText(roadLineResp.group.name);
                mTvImgCnt.setText(roadLineResp.group.piccnt + "张图片");
                // A positive price shows the price followed by a fixed suffix, so a price of 30
                // gives "30元私人导游"; a zero or negative price shows the free text.
                mTvAction.setText(roadLineResp.group.price > 0 ? roadLineResp.group.price + "元私人导游" : "免费购买行程导航");
                // Glide ties the request to this activity's lifecycle; the placeholder colour
                // shows until the image arrives, and centerCrop fills the cover view sized in
                // initViews.
                Glide.with(this)
                        .load(CommonUtils.buildImageUrl(roadLineResp.group.cover, 1080))
                        .apply((new RequestOptions()).placeholder(R.color.random_1).centerCrop())
                        .into(mIvCover);
            }
            // Runs after the lists change, so the adapters created in initViews are notified of
            // the new rows.
            initFunAdapter();
            initWayAdapter();
        }
    }

    @Override
    public void onClick(View v) {
        // Only fl_back has this activity as its click listener, set in initViews.
        switch (v.getId()) {
            case R.id.fl_back:
                finish();
                break;
        }
    }
}
