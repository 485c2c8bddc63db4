/*
 * Shows tag categories in two panes: a list of tag groups and a grid of the selected group's tags.
 * loadAllTags is requested on start, and showFilteredTags handles the response: it groups tags by
 * parentid, selects the first group and fills both adapters through the shared tagGroups and
 * tagModels lists. Tapping a group swaps tagModels to that group's tags, and tapping a tag opens
 * RoadPackageActivity for that tag. The search icon opens destination search.
 */
package com.meldelix.roadbook.ui.activity.roadbook;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.meldelix.roadbook.BaseActivity;
import com.meldelix.roadbook.R;
import com.meldelix.roadbook.adapter.TagContentAdapter;
import com.meldelix.roadbook.adapter.TagTitleAdapter;
import com.meldelix.roadbook.model.RoadBookModel;
import com.meldelix.roadbook.model.tag.AppTagModel;
import com.meldelix.roadbook.model.tag.AppTagResp;
import com.meldelix.roadbook.presenter.tag.TagPresenter;
import com.meldelix.roadbook.presenter.tag.TagView;
import com.meldelix.roadbook.ui.activity.dingzhi.SearchDestinationActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RoadTypeActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, TagView {

    @BindView(R.id.fl_back)
    FrameLayout mFlBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.fl_right)
    FrameLayout mFlRight;
    @BindView(R.id.iv_right)
    ImageView mIvRight;
    @BindView(R.id.listView)
    ListView mListLeft;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_load)
    LinearLayout mLlLoad;

    private TagPresenter tagPresenter;
    private TagTitleAdapter titleAdapter;
    private TagContentAdapter contentAdapter;
    /**
     * One entry per parent category, built in showFilteredTags; isChecked marks the selected group
     * for the title adapter.
     */
    private List<AppTagResp> tagGroups = new ArrayList<>();
    /**
     * Tags shown in the grid: the taglist of the selected group, refilled in place.
     */
    private List<AppTagModel> tagModels = new ArrayList<>();
    private StaggeredGridLayoutManager layoutManager;
    /**
     * Index into tagGroups of the selected group: 0 after loading, then the tapped position.
     */
    private int selectedIndex;

    @Override
    public int getLayoutId() {
        return R.layout.activity_road_type;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setupStatusBar();
        mTvTitle.setText("分类");
        mIvRight.setVisibility(View.VISIBLE);
        mIvRight.setImageResource(R.mipmap.icon_location_search);
        tagPresenter = new TagPresenter(this);
        tagPresenter.loadAllTags("");
        initViews();
    }

    private void initViews() {
        mListLeft.setOnItemClickListener(this);
        layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mFlBack.setOnClickListener(this);
        mFlRight.setOnClickListener(this);
    }

    /**
     * Left empty; this screen fills its lists only from showFilteredTags.
     */
    @Override
    public void showTags(AppTagResp appTagResp) {

    }

    @Override
    public void onError2(String info) {
        showToast(info);
    }

    @Override
    public void showFilteredTags(AppTagResp appTagResp) {
        mLlLoad.setVisibility(View.GONE);
        if (appTagResp.taglist != null) {
            // group the tags by their parent category
            Map<Integer, List<AppTagModel>> map = new HashMap<>();
            for (AppTagModel model : appTagResp.taglist) {
                if (map.containsKey(model.parentid))
                    map.get(model.parentid).add(model);
                else {
                    List<AppTagModel> list = new ArrayList<>();
                    list.add(model);
                    map.put(model.parentid, list);
                }
            }
            tagGroups.clear();
            // Group order follows the HashMap's iteration over parent ids, not the order of the
            // response. Each group's name and parentid come from its first tag.
            for (Integer key : map.keySet()) {
                AppTagResp item = new AppTagResp();
                item.tagname = map.get(key).get(0).parentname;
                item.taglist = map.get(key);
                item.parentid = map.get(key).get(0).parentid;
                tagGroups.add(item);
            }
            // The first group is preselected and its tags are shown, matching selectedIndex 0.
            tagGroups.get(0).isChecked = true;
            selectedIndex = 0;
            tagModels.clear();
            tagModels.addAll(tagGroups.get(0).taglist);
            refreshTitleList();
            refreshContentList();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_back:
                finish();
                break;
            case R.id.fl_right:
                Intent intent = new Intent(this, SearchDestinationActivity.class);
                intent.putExtra("fromTag", "TAG");
                startActivity(intent);
                overridePendingTransition(R.anim.push_bottom_in, R.anim.bottom_slient);
                break;
        }
    }

    /**
     * Creates the group list adapter on first use; after that it only reports that tagGroups
     * changed.
     */
    private void refreshTitleList() {
        if (titleAdapter == null) {
            titleAdapter = new TagTitleAdapter(this, tagGroups);
            mListLeft.setAdapter(titleAdapter);
        } else
            titleAdapter.notifyDataSetChanged();
    }

    /**
     * The grid follows the same pattern. The click handler reads tagModels at tap time, so it
     * follows whichever group is currently selected.
     */
    private void refreshContentList() {
        if (contentAdapter == null) {
            contentAdapter = new TagContentAdapter(this, tagModels, new com.meldelix.roadbook.widget.listener.OnItemClickListener() {
                @Override
                public void onItemClick(View v, int pistion) {
                    switch (v.getId()) {
                        case R.id.ll_item:
                            startPackage(tagModels.get(pistion));
                            break;
                    }
                }
            });
            mRecyclerView.setAdapter(contentAdapter);
        } else
            contentAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The page tracking tag matches the one passed to trackPageStart in onResume.
        trackPageEnd("TagList");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AppTagResp item;
        selectedIndex = position;
        item = tagGroups.get(position);
        // A group with parentid 1 shows 3 columns and every other group shows 2. The first
        // selection in showFilteredTags does not set this, so the first group starts with the 3
        // columns set in initViews.
        layoutManager.setSpanCount(item.parentid == 1 ? 3 : 2);
        // Only one group stays checked: all flags are cleared before the tapped one is set.
        clearChecked();
        item.isChecked = true;
        titleAdapter.notifyDataSetChanged();
        tagModels.clear();
        tagModels.addAll(item.taglist);
        refreshContentList();
    }

    private void clearChecked() {
        for (AppTagResp resp : tagGroups) {
            resp.isChecked = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        trackPageStart("TagList");
    }

    private void startPackage(AppTagModel model) {
        // Nothing opens when selectedIndex is outside tagGroups.
        if (tagGroups.size() > selectedIndex) {
            Intent intent = new Intent();
            intent.putExtra("title", model.name);
            intent.setClass(this, RoadPackageActivity.class);
            // Type 0 with the tag id makes RoadPackageActivity list road books for this tag. The
            // model below lets it fill its header from the tag's name, short intro, intro and icon
            // before any request returns.
            intent.putExtra("type", 0);
            intent.putExtra("typeid", model.tagid);

            RoadBookModel m = new RoadBookModel();
            m.name = model.name;
            m.features = model.shortintro;
            m.intro = model.intro;
            m.cover = model.icon;
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", m);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }
}
