/*
 * Lets the user pick reference routes for a custom trip, grouped by province tags. initView asks
 * TagPresenter for province tags. When they reach showFilteredTags, they become the left-hand
 * list, the first tag is checked and paged route loading starts through RoadPackagePresenter,
 * whose results arrive in onRoadPackageListLoaded. Tapping a route adds it to or removes it from
 * dingZhiInfo.selectList. That shared selection drives the counter, the selected-routes popup and
 * the isChecked flags of loaded routes. tv_next passes the selection on to the theme screen, and
 * going back returns it to the caller as the result.
 */
package com.meldelix.roadbook.ui.activity.dingzhi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.meldelix.roadbook.BaseActivity;
import com.meldelix.roadbook.R;
import com.meldelix.roadbook.adapter.TagTitleAdapter;
import com.meldelix.roadbook.adapter.RoadDestinationAdapter;
import com.meldelix.roadbook.presenter.RoadPackagePresenter;
import com.meldelix.roadbook.presenter.RoadPackageView;
import com.meldelix.roadbook.presenter.tag.TagPresenter;
import com.meldelix.roadbook.presenter.tag.TagView;
import com.meldelix.roadbook.util.ToolbarHelper;
import com.meldelix.roadbook.util.CommonUtils;
import com.meldelix.roadbook.event.Event;
import com.meldelix.roadbook.model.RoadBookModel;
import com.meldelix.roadbook.model.RoadLineResp;
import com.meldelix.roadbook.model.UploadTalkBean;
import com.meldelix.roadbook.model.dingzhi.DingZhiInfo;
import com.meldelix.roadbook.model.tag.AppTagModel;
import com.meldelix.roadbook.model.tag.AppTagResp;
import com.meldelix.roadbook.widget.roadselect.RoadSelectPopup;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DingZhiDestinationActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener, RoadPackageView, TagView, com.scwang.smartrefresh.layout.listener.OnLoadmoreListener
{
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.fl_back)
    FrameLayout mFlBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.fl_right)
    FrameLayout mFlRight;
    @BindView(R.id.iv_right)
    ImageView mIvRight;
    @BindView(R.id.listView)
    ListView mListView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_road_count)
    TextView mTvRoadCnt;
    @BindView(R.id.rl_look)
    RelativeLayout mRlLook;
    @BindView(R.id.tv_next)
    TextView mTvNext;
    @BindView(R.id.ll_load)
    LinearLayout mLlLoad;
    @BindView(R.id.mask)
    View mMask;
    @BindView(R.id.tv_look)
    TextView mTvLook;
    @BindView(R.id.rl_bottom)
    RelativeLayout mRlBottom;

    /**
     * Trip state taken from the "data" extra; selectList holds the running selection and dayduring
     * caps its size.
     */
    private DingZhiInfo dingZhiInfo;
    private TagPresenter areaPresenter;
    private RoadPackagePresenter roadLinePresenter;
    private TagTitleAdapter tagAdapter;
    private RoadDestinationAdapter roadBookAdapter;
    /**
     * One row per loaded tag; its index matches the ListView position used in onItemClick.
     */
    private List<AppTagResp> tagList = new ArrayList<>();
    /**
     * Routes loaded so far for currentTagId, page after page; the list is cleared when page 0
     * arrives.
     */
    private List<RoadBookModel> roadBookList = new ArrayList<>();
    private final int searchRequestCode = 100;
    private final int themeRequestCode = 200;
    /**
     * Zero-based page index sent with each route request; it is reset to 0 on a tag change and
     * advanced by load-more.
     */
    private int page;
    /**
     * Tag whose routes are shown; onItemClick compares against it so that reselecting the same tag
     * does not reload.
     */
    private int currentTagId;
    /**
     * Created on its first show and reused afterwards with a refreshed road list.
     */
    private RoadSelectPopup selectedPopup;

    @Override
    public int getLayoutId() {
        return R.layout.activity_dingzhi_destination;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_back:
                // Back returns the current selection to the caller as an OK result and closes the
                // screen.
                loadScreenSize();
                break;
            case R.id.fl_right:
                Intent intent = new Intent(this, SearchDestinationActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", dingZhiInfo);
                intent.putExtras(bundle);
                // The search screen receives the whole dingZhiInfo and returns an updated one
                // under "infoModel", which onActivityResult handles.
                startActivityForResult(intent, searchRequestCode);
                overridePendingTransition(R.anim.push_bottom_in, R.anim.bottom_slient);
                break;
            case R.id.tv_next:
                if (dingZhiInfo.selectList.size() == 0) {
                    showToast("请选择出行目的地");
                    return;
                }
                UploadTalkBean bean = new UploadTalkBean();
                bean.waycnt = dingZhiInfo.selectList.size();
                trackEvent("定制3-下一步", "",bean);
                // Joins the selected route ids with commas in list order, newest first because new
                // picks are inserted at index 0; for example, picking 7 and then 12 gives "12,7".
                String ids = "";
                for(RoadBookModel road:dingZhiInfo.selectList){
                    if(ids.length()==0){
                        ids = ""+road.id;
                    }else{
                        ids = ids+","+road.id;
                    }
                }
                dingZhiInfo.refwayids = ids;
                Intent intent1 = new Intent(this, DingZhiThemeActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putSerializable("data", dingZhiInfo);
                intent1.putExtras(bundle1);
                // The theme screen's result also reaches onActivityResult, which replaces
                // dingZhiInfo there but rebuilds check flags only for the search request.
                startActivityForResult(intent1, themeRequestCode);
                break;
            case R.id.rl_look:
                if (dingZhiInfo == null) {
                    break;
                }
                if(dingZhiInfo.selectList.size()== 0){
                    break;
                }
                // A visible mask means the popup was opened, so this tap hides the mask and resets
                // the label; otherwise it opens the popup.
                if (mMask.isShown()) {
                    mMask.setVisibility(View.GONE);
                    mTvLook.setText("查看");
                } else {
                    showSelectedPopup();
                }
                break;
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ToolbarHelper.setup(this, mToolbar);
        // Registered here and unregistered in onDestroy, so the DingZhiFinish event can close this
        // screen.
        EventBus.getDefault().register(this);

        // This call wires up the click and load-more listeners and the route list layout, and it
        // must run before any data arrives.
        makeStatusBarTransparent();
        dingZhiInfo = (DingZhiInfo) getIntent().getSerializableExtra("data");
        // When there is no extra, a fresh DingZhiInfo is used, so later code always has an object
        // to work with.
        if(dingZhiInfo==null){
            dingZhiInfo = new DingZhiInfo();
        }
        mTvRoadCnt.setText(""+dingZhiInfo.selectList.size());
        areaPresenter = new TagPresenter(this);
        areaPresenter.loadAllTags("province");
    }

    @Override
    public void showTags(AppTagResp tagResp) {

    }

    @Override
    public void showFilteredTags(AppTagResp tagResp) {
        // A selection carried in from the previous screen is shown in the popup straight away.
        if(dingZhiInfo.selectList.size()>0){
            showSelectedPopup();
        }
        if(tagResp.taglist!=null){
            tagList.clear();
            // Each tag becomes a row whose parentid holds the tag id; that value is later sent as
            // the route filter.
            for(AppTagModel model:tagResp.taglist){
                AppTagResp resp = new AppTagResp();
                resp.parentid = model.tagid;
                resp.isChecked = false;
                resp.tagname = model.name;
                tagList.add(resp);
            }
            // The first tag is preselected and its routes are loaded; with no tags, only the
            // loading indicator is hidden.
            if (tagList.size() > 0) {
                tagList.get(0).isChecked = true;
                initTagAdapter();
                currentTagId = tagList.get(0).parentid;
                loadRoadLines();
                return;
            }
        }
        mLlLoad.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && resultCode == RESULT_OK) {
            dingZhiInfo = (DingZhiInfo) data.getSerializableExtra("infoModel");
            // After a search, check flags on the loaded routes are rebuilt from the returned
            // selection: all are cleared, then set for each id found in selectList. For example,
            // loaded ids 3, 5 and 8 with selection 5 leave only 5 checked.
            if (requestCode == searchRequestCode&&dingZhiInfo!=null) {
                for(RoadBookModel model:roadBookList){
                    model.isChecked = false;
                }
                for(RoadBookModel model:roadBookList){
                    for(RoadBookModel model1:dingZhiInfo.selectList){
                        if(model.id==model1.id){
                            model.isChecked = true;
                            break;
                        }
                    }
                }
                roadBookAdapter.notifyDataSetChanged();
                mTvRoadCnt.setText(""+dingZhiInfo.selectList.size());
            }
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Moves to the next page; its results are appended because page is no longer 0.
        page++;
        mLlLoad.setVisibility(View.VISIBLE);
        loadRoadLines();
    }

    @Override
    public void onRoadPackageListLoaded(RoadLineResp roadPackageResp) {
        mLlLoad.setVisibility(View.GONE);
        if (roadPackageResp.waylist != null) {
            // A page shorter than 10 is taken as the last one, so load-more is turned off. For
            // example, page 0 with 10 routes keeps it on and page 1 with 4 turns it off;
            // resetAndLoad turns it back on.
            if(roadPackageResp.waylist.size()<10){
                mRefreshLayout.setEnableLoadmore(false);
            }
            // Only the first page replaces the list and scrolls to the top; later pages append.
            if (page == 0) {
                roadBookList.clear();
                mRecyclerView.scrollToPosition(0);
            }
            // Routes already in the selection arrive checked, matched by id, so picks made under
            // other tags or screens stay visible.
            if(dingZhiInfo!=null) {
                if (dingZhiInfo.selectList.size() > 0) {
                    for (RoadBookModel model : roadPackageResp.waylist) {
                        for (RoadBookModel model1 : dingZhiInfo.selectList) {
                            if (model.id == model1.id) {
                                model.isChecked = true;
                                break;
                            }
                        }
                    }
                }
            }
            roadBookList.addAll(roadPackageResp.waylist);
        }
        // Runs even when waylist is null, so the load-more animation is still finished.
        showRoadBookList();
    }

    @Override
    public void onError2(String errorMsg) {
        mLlLoad.setVisibility(View.GONE);
        showToast(errorMsg);
    }

    @Override
    public void onBackPressed() {
        // This call sets the OK result and calls finish before the default back handling runs.
        loadScreenSize();
        super.onBackPressed();
    }

    private void makeStatusBarTransparent() {
        mFlBack.setOnClickListener(this);
        mFlRight.setOnClickListener(this);
        mRlLook.setOnClickListener(this);
        mTvNext.setOnClickListener(this);
        mListView.setOnItemClickListener(this);
        mTvTitle.setText("选择参考线路");
        mIvRight.setVisibility(View.VISIBLE);
        mIvRight.setImageResource(R.mipmap.icon_location_search);
        mRefreshLayout.setEnableLoadmore(true);
        // Only pull-up paging is used; pull-down refresh stays off.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setOnLoadmoreListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(Event event) {
        // Closes this screen when the flow signals that it is complete.
        if (event.type == Event.EventType.DingZhiFinish) {
            finish();
        }
    }

    /**
     * Starts a fresh route list for a new tag: page 0 makes the result replace the list, and
     * load-more is re-enabled in case the previous tag ran out of pages.
     */
    private void resetAndLoad(){
        page = 0;
        mLlLoad.setVisibility(View.VISIBLE);
        mRefreshLayout.setEnableLoadmore(true);
        loadRoadLines();
    }

    /**
     * Returns dingZhiInfo to the caller under "infoModel" with RESULT_OK and closes the screen;
     * both the back button and system back use it.
     */
    private void loadScreenSize() {
        Intent intent = new Intent();
        intent.putExtra("infoModel", dingZhiInfo);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        AppTagResp tag = tagList.get(i);
        // Only one tag can be checked: all are unchecked before the tapped one is checked, and
        // routes reload only when the tag actually changes.
        for (AppTagResp tag1 : tagList) {
            tag1.isChecked = false;
        }
        tag.isChecked = true;
        tagAdapter.notifyDataSetChanged();
        if (tag.parentid != currentTagId) {
            currentTagId = tag.parentid;
            resetAndLoad();
        }
    }

    private void showSelectedPopup() {
        if (selectedPopup == null) {
            // The popup shares dingZhiInfo.selectList, and its delete button calls
            // removeSelectedRoad with a position in that list.
            selectedPopup = new RoadSelectPopup(this, dingZhiInfo.selectList, new com.meldelix.roadbook.widget.listener.OnItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    switch (v.getId()) {
                        case R.id.fl_delete:
                            removeSelectedRoad(position);
                            break;
                    }
                }
            });
        } else {
            selectedPopup.setRoads(dingZhiInfo.selectList);
        }

        // However the popup is dismissed, the mask is hidden and the label reset, which keeps the
        // mask state in step with the popup for the rl_look toggle.
        selectedPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mMask.setVisibility(View.GONE);
                mTvLook.setText("查看");
            }
        });
        // Shown at the window bottom raised by 50dp; rl_bottom only supplies the window to attach
        // to.
        selectedPopup.showAtLocation((View) findViewById(R.id.rl_bottom), Gravity.BOTTOM, 0, CommonUtils.dpToPx(50, this));
        mMask.setVisibility(View.VISIBLE);
        mTvLook.setText("收起");
    }

    private void loadRoadLines() {
        // The presenter is created on the first load and reused; each request asks for
        // currentTagId at the current page, with the first argument fixed at 0.
        if (roadLinePresenter == null) {
            roadLinePresenter = new RoadPackagePresenter(this);
        }
        roadLinePresenter.loadRoadPackageList(0, currentTagId, page);
    }

    private void initTagAdapter() {
        tagAdapter = new TagTitleAdapter(this, tagList);
        mListView.setAdapter(tagAdapter);
    }

    private void showRoadBookList() {
        // The adapter is built once over roadBookList itself, so later loads only need
        // notifyDataSetChanged.
        if (roadBookAdapter == null) {
            roadBookAdapter = new RoadDestinationAdapter(this, 0, roadBookList, new com.meldelix.roadbook.widget.listener.OnItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    // at most three routes per trip day can be selected
                    if(dingZhiInfo.selectList.size()<dingZhiInfo.dayduring*3){
                        // Below the cap, a tap toggles: an unchecked route is inserted at the
                        // front of the selection and a checked one is removed by id. For example,
                        // dayduring 2 gives a cap of 6.
                        if(!roadBookList.get(position).isChecked){
                            dingZhiInfo.selectList.add(0,roadBookList.get(position));
                            roadBookList.get(position).isChecked = true;
                        }else{
                            for(RoadBookModel model:dingZhiInfo.selectList){
                                if(model.id==roadBookList.get(position).id){
                                    dingZhiInfo.selectList.remove(model);
                                    break;
                                }
                            }
                            roadBookList.get(position).isChecked = false;
                        }
                    }else {
                        // At the cap only removals are allowed; trying to add shows the limit in a
                        // toast and changes nothing.
                        if(!roadBookList.get(position).isChecked){
                            showToast("最多只能选择"+dingZhiInfo.dayduring*3+"条线路");
                            mTvRoadCnt.setText("" + dingZhiInfo.selectList.size());
                            return;
                        }else{
                            for(RoadBookModel model:dingZhiInfo.selectList){
                                if(model.id==roadBookList.get(position).id){
                                    dingZhiInfo.selectList.remove(model);
                                    break;
                                }
                            }
                            roadBookList.get(position).isChecked = false;
                        }
                    }
                    roadBookAdapter.notifyDataSetChanged();
                    mTvRoadCnt.setText("" + dingZhiInfo.selectList.size());
                }
            });
            mRecyclerView.setAdapter(roadBookAdapter);
        } else {
            roadBookAdapter.notifyDataSetChanged();
        }
        // Ends the load-more animation after every load, including the first page.
        mRefreshLayout.finishLoadmore();
    }

    private void removeSelectedRoad(int position) {
        // The position comes from the popup and indexes selectList; out-of-range values are
        // ignored.
        if (position < 0 || position >= dingZhiInfo.selectList.size()) {
            return;
        }
        // Unchecks the matching loaded route, if it is on the pages loaded for the current tag,
        // before removing the entry by index.
        for(RoadBookModel model:roadBookList){
            if(model.id==dingZhiInfo.selectList.get(position).id){
                model.isChecked = false;
                roadBookAdapter.notifyDataSetChanged();
                break;
            }
        }
        dingZhiInfo.selectList.remove(position);
        mTvRoadCnt.setText(""+dingZhiInfo.selectList.size());
        // The popup is refreshed while roads remain and dismissed when the last one is removed,
        // which also hides the mask through its dismiss listener.
        if (dingZhiInfo.selectList.size() > 0) {
            selectedPopup.setRoads(dingZhiInfo.selectList);
        } else {
            selectedPopup.dismiss();
        }
    }
}
