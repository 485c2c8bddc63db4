/*
 * Lets the user search road lines by keyword and then either pick lines into a trip plan or jump
 * to a line's detail page, depending on how the screen was opened. Pressing Enter resets paging
 * and calls search, which posts a JSON title query through RoadFilterPresenter. The presenter
 * answers through onRoadsFiltered or onError2, and reaching the end of the list fetches the next
 * page through onLoadMore. Results build up in roadBooks, the same list the adapter shows, so each
 * change to it is followed by a notify. Picks are written straight into the DingZhiInfo from the
 * intent and handed back when the page closes.
 */
package com.meldelix.roadbook.ui.activity.dingzhi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.meldelix.roadbook.BaseActivity;
import com.meldelix.roadbook.R;
import com.meldelix.roadbook.adapter.RoadDestinationAdapter;
import com.meldelix.roadbook.model.RoadBookModel;
import com.meldelix.roadbook.model.RoadBookResp;
import com.meldelix.roadbook.model.dingzhi.DingZhiInfo;
import com.meldelix.roadbook.presenter.RoadFilterPresenter;
import com.meldelix.roadbook.presenter.RoadFilterView;
import com.meldelix.roadbook.ui.activity.roadbook.RoadLineDetailActivity;
import com.meldelix.roadbook.widget.listener.OnItemClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchDestinationActivity extends BaseActivity implements View.OnClickListener, View.OnKeyListener, RoadFilterView, OnLoadMoreListener {

    @BindView(R.id.et_search)        EditText           mEtSearch;
    @BindView(R.id.fl_clear)         FrameLayout        mFlClear;
    @BindView(R.id.tv_cancel)        TextView           mTvCancel;
    @BindView(R.id.refresh_layout)   SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler_view)    RecyclerView       mRecyclerView;
    @BindView(R.id.ll_load)                    LinearLayout  mLlLoad;

    /**
     * Trip plan from the "data" extra. Its selectList is changed in place. If the extra is absent
     * this is null, and selection taps then do nothing.
     */
    private DingZhiInfo dingZhiInfo;
    /**
     * An empty or absent fromTag means selection mode, with a result returned on close; any other
     * value makes a tap open the line detail instead.
     */
    private String fromTag;
    private String keyword;
    /**
     * Page number sent with each query, counted from 0. A new search resets it to 0 and each
     * load-more raises it by one.
     */
    private int page;

    private RoadFilterPresenter     presenter;
    private RoadDestinationAdapter  adapter;
    private List<RoadBookModel>     roadBooks = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_destination;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setupStatusBar();
        dingZhiInfo = (DingZhiInfo) getIntent().getSerializableExtra("data");
        fromTag = getIntent().getStringExtra("fromTag");
        initViews();
    }


    @Override
    public void onBackPressed() {
        // Goes through the same exit as the cancel button, so a back press also hands the
        // selection back.
        confirmEndTrip(mTvCancel);
        super.onBackPressed();
    }

    /**
     * 收起键盘，无来源标记时回传已选线路，然后关闭页面
     */
    private void confirmEndTrip(View view) {
        hiddenKeyBords(view);
        // A result is set only in selection mode. It carries the same DingZhiInfo object, which
        // now holds any lines picked on this screen.
        if (TextUtils.isEmpty(fromTag)) {
            Intent intent = new Intent();
            intent.putExtra("infoModel", dingZhiInfo);
            setResult(Activity.RESULT_OK, intent);
        }
        finish();
        overridePendingTransition(R.anim.bottom_slient, R.anim.push_bottom_out);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_clear:
                // Clearing the box also empties the shown results and turns off load-more, so
                // scrolling to the end cannot fetch more pages for the old keyword.
                mEtSearch.setText(null);
                roadBooks.clear();
                mRefreshLayout.setEnableLoadMore(false);
                adapter.notifyDataSetChanged();
                break;
            case R.id.tv_cancel:
                confirmEndTrip(view);
                break;
        }
    }

    @Override
    public boolean onKey(View view, int keycode, KeyEvent keyevent) {
        // Only the key-down half of Enter starts a search, so one press does not search twice.
        if (keycode == KeyEvent.KEYCODE_ENTER && keyevent.getAction() == KeyEvent.ACTION_DOWN) {
            hiddenKeyBords(view);
            keyword = mEtSearch.getText().toString();
            // A new keyword starts again at page 0, so onRoadsFiltered replaces the list instead
            // of appending to it.
            page = 0;
            mRefreshLayout.setEnableLoadMore(true);
            if (TextUtils.isEmpty(keyword)) {
                showToast("请输入关键字");
            } else {
                mRefreshLayout.setEnableLoadMore(true);
                search();
            }
        }
        // Returning false lets the EditText still handle the key itself.
        return false;
    }

    private void initViews() {
        mFlClear.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnLoadMoreListener(this);
        setupAdapter();
        mLlLoad.setVisibility(View.GONE);
        mEtSearch.setOnKeyListener(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override public void afterTextChanged(Editable s) {
                // The clear button shows only while the box holds text: it appears after one
                // letter is typed and hides again once that letter is deleted.
                mFlClear.setVisibility(null != s && s.toString().length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * 搜索目的地
     */
    private void search() {
        // The presenter is created on the first search and reused, so later pages go through the
        // same instance.
        if (null == presenter) presenter = new RoadFilterPresenter(this);
        try {
            JSONObject object = new JSONObject();
            object.put("title", keyword);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
            // The loading view stays up until onRoadsFiltered or onError2 hides it. If building
            // the JSON throws, nothing is sent and the view is never shown.
            mLlLoad.setVisibility(View.VISIBLE);
            presenter.searchRoadByFilter(page, body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRoadsFiltered(RoadBookResp roadBookResp) {
        mLlLoad.setVisibility(View.GONE);
        if (null != roadBookResp.waylist) {
            // A page with fewer than 10 items is taken as the last one. With 7 results load-more
            // is switched off, while exactly 10 keeps it on and another page can be requested.
            if (roadBookResp.waylist.size() < 10) {
                mRefreshLayout.setEnableLoadMore(false);
            }
            // Page 0 replaces the old results; later pages are appended below them.
            if (page == 0) roadBooks.clear();
            // Lines already in the plan are matched by id and marked checked, so a new search or a
            // later page shows earlier picks as selected.
            if (null != dingZhiInfo && dingZhiInfo.selectList.size() > 0) {
                for (RoadBookModel bookModel : roadBookResp.waylist) {
                    for (RoadBookModel entity : dingZhiInfo.selectList) {
                        if (bookModel.id == entity.id) {
                            bookModel.isChecked = true;
                            mTvCancel.setText(dingZhiInfo.selectList.size() > 0 ? "确定" : "取消");
                            break;
                        }
                    }
                }
            }
            roadBooks.addAll(roadBookResp.waylist);
        }
        // Runs even when waylist is null, so the load-more footer is still finished.
        setupAdapter();
    }

    @Override
    public void onError2(String error) {
        mLlLoad.setVisibility(View.GONE);
        showToast(error);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // The page is raised before the request, so the first load-more after a search asks for
        // page 1.
        page++;
        search();
    }

    private void setupAdapter() {
        if (null == adapter) {
            // The adapter is given the roadBooks list itself. That is why the other methods only
            // change this list and then call notifyDataSetChanged.
            adapter = new RoadDestinationAdapter(this, 1, roadBooks, new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    if (TextUtils.isEmpty(fromTag)) toggleSelection(position);
                    else openRoadLineDetail(position);
                }
            });
            mRecyclerView.setAdapter(adapter);
        } else adapter.notifyDataSetChanged();
        // Ends any running load-more animation once the new data is shown.
        mRefreshLayout.finishLoadMore();
    }

    /**
     * 进入线路详情页
     */
    private void openRoadLineDetail(int position) {
        Intent intent = new Intent(this, RoadLineDetailActivity.class);
        intent.putExtra("wid", roadBooks.get(position).id);
        startActivity(intent);
        // This page closes after starting the detail, so going back from the detail skips the
        // search screen.
        finish();
    }

    /**
     * 选择或取消线路
     */
    private void toggleSelection(int position) {
        if (null == dingZhiInfo) return;
        // The plan allows three lines per day: with dayduring 2, up to six lines may be picked.
        // Below that cap, a tap toggles the line.
        if (dingZhiInfo.selectList.size() < (dingZhiInfo.dayduring * 3 )) {
            if (!roadBooks.get(position).isChecked) {
                dingZhiInfo.selectList.add(roadBooks.get(position));
                roadBooks.get(position).isChecked = true;
            } else {
                // Breaking right after remove stops the for-each before it reads the changed list,
                // which could otherwise throw ConcurrentModificationException.
                for (RoadBookModel entity : dingZhiInfo.selectList) {
                    if (entity.id == roadBooks.get(position).id) {
                        dingZhiInfo.selectList.remove(entity);
                        break;
                    }
                }
                roadBooks.get(position).isChecked = false;
            }
            adapter.notifyDataSetChanged();
        } else {
            // At the cap an unchecked line cannot be added and the user gets a warning, but a
            // checked line can still be removed.
            if (!roadBooks.get(position).isChecked)
                showToast("最多只能选择" + (dingZhiInfo.dayduring * 3) + "条线路");
            else {
                for (RoadBookModel entity : dingZhiInfo.selectList) {
                    if (entity.id == roadBooks.get(position).id) {
                        dingZhiInfo.selectList.remove(entity);
                        break;
                    }
                }
                roadBooks.get(position).isChecked = false;
                adapter.notifyDataSetChanged();
            }
        }
        // The cancel button reads as confirm whenever at least one line is selected.
        mTvCancel.setText(dingZhiInfo.selectList.size() > 0 ? "确定" : "取消");
    }
}
