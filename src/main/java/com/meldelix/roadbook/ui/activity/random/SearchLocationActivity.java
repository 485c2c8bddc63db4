/*
 * Searches points of interest by keyword and returns the one the user taps to the calling screen.
 * Pressing Enter in the search box resets paging and calls searchPois, which starts an
 * asynchronous PoiSearch. onPoiSearched filters the response and posts it to a main-thread
 * Handler. The handler converts the items into RoadBookModel rows in resultList, and refreshList
 * draws them. onLoadMore fetches the next page for the same keyword. Tapping a row sends that
 * model back through setResult and closes the screen with a slide-down animation.
 */
package com.meldelix.roadbook.ui.activity.random;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.meldelix.roadbook.BaseActivity;
import com.meldelix.roadbook.R;
import com.meldelix.roadbook.adapter.RoadBookAdapter2;
import com.meldelix.roadbook.util.CommonUtils;
import com.meldelix.roadbook.model.RoadBookModel;
import com.meldelix.roadbook.widget.listener.OnItemClickListener;
import com.meldelix.roadbook.widget.superlibrary.SuperRecyclerView;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class SearchLocationActivity extends BaseActivity implements View.OnClickListener, View.OnKeyListener, PoiSearch.OnPoiSearchListener, SuperRecyclerView.LoadingListener {


    private PoiSearch.Query query;// Poi查询条件类
    private PoiSearch poiSearch;// POI搜索

    /**
     * Zero-based page index for the current keyword. onKey sets it to 0 for a new search and
     * onLoadMore increments it.
     */
    private int pageNum;
    private String placeholder;
    private String keyword;

    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.fl_clear)
    FrameLayout mFlClear;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.recycler_view)
    SuperRecyclerView mRecyclerView;
    @BindView(R.id.ll_load)
    LinearLayout mLlLoad;
    private RoadBookAdapter2 adapter;
    private View emptyView;
    private TextView emptyTextView;

    /**
     * resultList is the list handed to the adapter, so changes made here show up once the adapter
     * is notified. selectItem reads the tapped row from it by position.
     */
    private List<RoadBookModel> resultList = new ArrayList<>();

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 16:
                    List<PoiItem> poiItems = (List<PoiItem>) msg.obj;
                    // Page 0 means a fresh search, so earlier results are cleared; later pages are
                    // appended to them.
                    if (pageNum == 0) {
                        resultList.clear();
                    }
                    // Pages are requested 10 at a time, so a short page ends the results. For
                    // example, 7 items on page 2 switch load-more off until the next Enter press
                    // turns it back on.
                    if (poiItems.size() < 10) {
                        Logger.d("================2");

                        mRecyclerView.setLoadMoreEnabled(false);
                    }
                    for (PoiItem item : poiItems) {
                        RoadBookModel model = new RoadBookModel();
                        model.title = item.getTitle();
                        model.address = item.getSnippet();
                        // If an item has no coordinate point, lat and lon keep the defaults of a
                        // new RoadBookModel.
                        if (item.getLatLonPoint() != null) {
                            model.lat = item.getLatLonPoint().getLatitude();
                            model.lon = item.getLatLonPoint().getLongitude();
                        }
                        model.viewType = 1;
                        resultList.add(model);
                    }

                    // The empty text is reset because message 17 may have replaced it with the
                    // search hint.
                    emptyTextView.setText("暂无数据");
                    refreshList();
                    break;
                case 17:
                    // Message 17 means no items were found but suggestion cities came back.
                    // resultList is left as it was, and the hint text is shown only if the list is
                    // empty.
                    emptyTextView.setText("请输入 城市+关键字，进行搜索");
                    refreshList();
                    break;
            }
        }
    };

    @Override
    public void initView(Bundle savedInstanceState) {
        initViews();
    }

    /**
     * Returns the tapped row under the extra "data" with result code 16, then finishes. The
     * position indexes resultList directly.
     */
    private void selectItem(int position) {
        Intent intent = new Intent();
        intent.putExtra("data", resultList.get(position));
        setResult(16, intent);
        exitWithAnimation();
    }

    private void initViews() {

        // The optional "placeholder" extra replaces the search box hint only when it is non-empty.
        placeholder = getIntent().getStringExtra("placeholder");
        if (!TextUtils.isEmpty(placeholder)) {
            mEtSearch.setHint(placeholder);
        }
        // The empty view is inflated against the list's parent so it gets matching layout params,
        // but it is not attached. updateEmptyView adds it to the adapter when needed.
        emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty, (ViewGroup) mRecyclerView.getParent(), false);
        emptyTextView = (TextView) emptyView.findViewById(R.id.tv_empty);
        emptyTextView.setText("暂无数据");

        mLlLoad.setVisibility(View.GONE);
        mFlClear.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
        mEtSearch.setOnKeyListener(this);

        // Refresh is disabled, and paging only happens through onLoadMore, the load-more
        // callback.
        mRecyclerView.setLoadMoreEnabled(true);
        mRecyclerView.setRefreshEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setLoadingListener(this);
        mRecyclerView.setLoadingMoreProgressStyle(23);


        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is shown only while the box contains text. Clearing the box
                // through fl_clear also hides it here.
                if (s != null && s.toString().length() > 0) {
                    mFlClear.setVisibility(View.VISIBLE);
                } else {
                    mFlClear.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onBackPressed() {
        exitWithAnimation();
        super.onBackPressed();
    }

    /**
     * overridePendingTransition is called right after finish so this slide-out replaces the
     * default exit animation.
     */
    private void exitWithAnimation() {
        finish();
        overridePendingTransition(R.anim.bottom_slient, R.anim.push_bottom_out);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                exitWithAnimation();
                break;
            case R.id.fl_clear:
                mEtSearch.setText(null);
                break;
        }
    }

    @Override
    public boolean onKey(View view, int i, KeyEvent keyEvent) {
        // Only the key-down half of an Enter press starts a search, so one press runs searchPois
        // once.
        if (i == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            hiddenKeyBords(view);
            keyword = mEtSearch.getText().toString();
            // A new search restarts at page 0 and re-enables load-more, which a short earlier page
            // may have turned off.
            pageNum = 0;
            mRecyclerView.setLoadMoreEnabled(true);
            if (!TextUtils.isEmpty(keyword)) {
                mRecyclerView.setLoadMoreEnabled(true);
                searchPois();
            } else {
                showToast("请输入关键字");
                // Returning false in both branches lets the EditText still handle the key itself.
                return false;
            }
        }
        return false;
    }

    private void searchPois() {
        // A new Query is built on every call from the current keyword and pageNum. onPoiSearched
        // compares results against this field.
        query = new PoiSearch.Query(keyword, "", "");// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型
        query.setPageSize(10);// 设置每页最多返回多少条poiItem
        query.setPageNum(pageNum);// 设置查询页码
        // Each call creates its own PoiSearch bound to this activity as listener before the
        // asynchronous request is started.
        poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    /**
     * POI信息查询回调方法
     */
    @Override
    public void onPoiSearched(PoiResult result, int rcode) {
        // The loading layout is hidden on every callback, whatever the result code.
        mLlLoad.setVisibility(View.GONE);
        // Results are read only when the code is 1000 and the response carries a query. Other
        // responses are ignored without any message.
        if (rcode == 1000) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                // A response is used only if its query equals the latest one built by searchPois,
                // so a reply to a superseded search is dropped.
                if (result.getQuery().equals(query)) {// 是否是同一条
                    List<PoiItem> poiItems = result.getPois();// 取得当前页的poiitem数据
                    List<SuggestionCity> suggestionCities = result
                            .getSearchSuggestionCitys();// 当搜索不到poiitem数据时，会返回含有搜索关键字的城市信息
                    // There are three outcomes. With no items but suggestion cities, message 17
                    // shows the hint. With items, message 16 carries them to the handler. With
                    // neither, a toast is shown and the list is left as it is.
                    if (poiItems.size() == 0 && suggestionCities != null && suggestionCities.size() > 0) {
                        handler.sendEmptyMessage(17);
                    } else if (poiItems.size() > 0) {
                        Message message = new Message();
                        message.what = 16;
                        message.obj = poiItems;
                        handler.sendMessage(message);
                    } else {
                        showToast("未搜到任何相关数据");
                    }
                }
            }
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {
    }

    /**
     * The adapter is created on the first result and attached with a click listener that reacts
     * only to the rl_item view. Later calls just notify it, because it already holds resultList.
     */
    private void refreshList() {
        if (adapter == null) {
            adapter = new RoadBookAdapter2(this, resultList, new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    switch (view.getId()) {
                        case R.id.rl_item:
                            selectItem(position);
                            break;
                    }
                }
            });
            mRecyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // Ends any running load-more indicator, whether this refresh came from a new search or a
        // next page.
        mRecyclerView.completeLoadMore();

        updateEmptyView();
    }


    /**
     * The empty view is removed first so it is never added twice. It is re-added only when
     * resultList has no rows, with its height set to the screen height minus 200 dp.
     */
    private void updateEmptyView() {
        // 处理暂无数据
        adapter.removeEmptyView(emptyView);
        if (resultList.size() == 0) {
            adapter.addEmptyView(emptyView, screenHeight - CommonUtils.dpToPx(200, this));
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before searching, and searchPois reads pageNum when it builds the
        // next query.
        pageNum++;
        searchPois();
    }
}
