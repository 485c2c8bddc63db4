/*
 * Runs a two-tab search screen: tab 0 searches AMap POIs and tab 1 asks RoadFilterPresenter for
 * road lines. Both feed one list, roadBooks, which RoadBookAdapter2 shows in a load-more
 * RecyclerView, and while the box is empty the screen shows stored search history instead. POI
 * results reach the UI through messageHandler and road lines through onRoadsFiltered; both end in
 * refreshResults, which builds or refreshes the adapter and the empty view. The page field is
 * shared: a new keyword, tab or history pick sets it to 0, so arriving results replace roadBooks,
 * and onLoadMore increments it so the next page is appended.
 */
package com.meldelix.roadbook.ui.activity;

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
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.meldelix.roadbook.BaseActivity;
import com.meldelix.roadbook.R;
import com.meldelix.roadbook.adapter.HistoryAdapter;
import com.meldelix.roadbook.adapter.RoadBookAdapter2;
import com.meldelix.roadbook.app.bean.SearchHistory;
import com.meldelix.roadbook.presenter.RoadFilterPresenter;
import com.meldelix.roadbook.presenter.RoadFilterView;
import com.meldelix.roadbook.util.CommonUtils;
import com.meldelix.roadbook.model.RoadBookModel;
import com.meldelix.roadbook.model.RoadBookResp;
import com.meldelix.roadbook.ui.activity.random.RandomNaviActivity;
import com.meldelix.roadbook.ui.activity.roadbook.RoadLineDetailActivity;
import com.meldelix.roadbook.widget.listener.OnItemClickListener;
import com.meldelix.roadbook.widget.superlibrary.SuperRecyclerView;
import com.meldelix.roadbook.widget.tablayout.SlidingTabLayoutNoViewPager;
import com.meldelix.roadbook.widget.tablayout.listener.OnTabSelectListener;
import com.util.log.Logger;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends BaseActivity implements View.OnClickListener,
        View.OnKeyListener, AdapterView.OnItemClickListener, PoiSearch.OnPoiSearchListener,
        RoadFilterView, SuperRecyclerView.LoadingListener, OnTabSelectListener {

    private RoadFilterPresenter searchPresenter;

    @BindView(R.id.et_search)
    EditText mEtSearch;

    @BindView(R.id.fl_clear)
    FrameLayout mFlClear;

    @BindView(R.id.com_tab_layout)
    SlidingTabLayoutNoViewPager mTabLayout;

    @BindView(R.id.recycler_view)
    SuperRecyclerView mRecyclerView;

    @BindView(R.id.ll_history)
    LinearLayout mLlHistory;

    @BindView(R.id.tv_clear)
    TextView mTvClear;

    @BindView(R.id.listView)
    ListView mListView;

    @BindView(R.id.ll_load)
    LinearLayout mLlLoad;

    @BindView(R.id.tv_cancel)
    TextView mTvCancel;

    private RoadBookAdapter2 adapter;
    /**
     * Titles for the two tabs; their order must match tabIndex, where 0 is POI search and 1 is
     * road-line search.
     */
    private String[] tabTitles = new String[]{"相关目的地", "相关线路"};
    private int tabIndex = 0;

    /**
     * Last searched text, shared by both search modes and by saveHistory; onTabSelect only
     * searches again when it is non-empty.
     */
    private String keyword;
    private PoiSearch poiSearch;
    /**
     * The latest POI query; onPoiSearched drops any response whose query does not equal it, so
     * replies to earlier searches are ignored.
     */
    private PoiSearch.Query query;

    /**
     * Zero-based page number used by both modes; 0 means results replace roadBooks, and higher
     * values append to it.
     */
    private int page;
    private String audioBegin, introSound;

    /**
     * Single backing list for the adapter; POI rows and road-line rows go into it in turn, and it
     * is cleared on page 0 and on every tab change.
     */
    private List<RoadBookModel> roadBooks = new ArrayList<>();
    private List<String> historyKeywords = new ArrayList<>();
    private HistoryAdapter historyAdapter;

    private TextView emptyText;
    private View emptyView;

    /**
     * Moves POI results onto the handler's thread before views or roadBooks are touched. Message
     * 16 carries the PoiItem list to convert; 17 means AMap found no POIs but suggested cities,
     * and it only resets the empty text.
     */
    @SuppressLint("HandlerLeak")
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 16:
                    List<PoiItem> poiItems = (List<PoiItem>) msg.obj;
                    if (page == 0) {
                        roadBooks.clear();
                    }

                    // The page size is 10, so fewer than 10 items means this was the last page:
                    // e.g. 4 items on page 3 turns load-more off.
                    if (poiItems.size() < 10) {
                        Logger.debug("================2");
                        mRecyclerView.setLoadMoreEnabled(false);
                    }

                    for (PoiItem poiItem : poiItems) {
                        RoadBookModel roadBook = new RoadBookModel();
                        roadBook.title = poiItem.getTitle();
                        roadBook.address = poiItem.getSnippet();
                        if (poiItem.getLatLonPoint() != null) {
                            roadBook.lat = poiItem.getLatLonPoint().getLatitude();
                            roadBook.lon = poiItem.getLatLonPoint().getLongitude();
                        }
                        // These flags are set only for POI rows; road-line rows arrive in
                        // onRoadsFiltered as the presenter built them.
                        roadBook.showNavi = true;
                        roadBook.viewType = 1;
                        roadBooks.add(roadBook);
                    }

                    emptyText.setText("暂无数据");

                    refreshResults();
                    break;
                case 17:
                    // roadBooks is left unchanged here, so refreshResults redisplays the previous
                    // rows, or the empty view with this hint if there are none.
                    emptyText.setText("请输入 城市+关键字，进行搜索");
                    refreshResults();
                    break;
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onBackPressed() {
        // closeSearch already calls finish with the slide-out animation; super.onBackPressed then
        // runs on an activity that is finishing.
        closeSearch(mTvCancel);
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_clear:
                // Clearing the text fires the watcher, which hides the results and tabs and brings
                // back the history list.
                mEtSearch.setText(null);
                break;
            case R.id.tv_cancel:
                closeSearch(view);
                break;
            case R.id.tv_clear:
                clearSearchHistory();
                break;
        }
    }

    private void closeSearch(View view) {
        hiddenKeyBords(view);
        finish();
        overridePendingTransition(R.anim.bottom_slient, R.anim.push_bottom_out);
    }

    private void clearSearchHistory() {
        // Writes an empty string, which initViews treats as no history because it only parses
        // non-empty JSON.
        prefs.putString("history_search", "");
        historyKeywords.clear();
        refreshHistory();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // i indexes historyKeywords, the list the history adapter was built on.
        keyword = historyKeywords.get(i);
        // setText fires the text watcher, which may start its own POI search when tabIndex is 0;
        // the searchPois call below replaces query, so only its reply passes the check in
        // onPoiSearched.
        mEtSearch.setText(keyword);
        mEtSearch.setSelection(keyword.length());

        mRecyclerView.setVisibility(View.VISIBLE);
        mTabLayout.setVisibility(View.VISIBLE);
        mTabLayout.setCurrentTab(0);
        mLlHistory.setVisibility(View.GONE);
        mRecyclerView.setLoadMoreEnabled(true);
        page = 0;
        searchPois();
    }

    @Override
    public boolean onKey(View view, int i, KeyEvent keyEvent) {
        // Key code 66 is Enter; only the ACTION_DOWN event runs a search, and returning false lets
        // the view still handle the key.
        if (i == 66 && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            hiddenKeyBords(view);
            keyword = mEtSearch.getText().toString();

            // page and load-more are reset before the empty check, so they change even when the
            // search is refused.
            page = 0;

            mRecyclerView.setLoadMoreEnabled(true);

            if (TextUtils.isEmpty(keyword)) {
                showToast("请输入关键字");
                return false;
            }

            mLlLoad.setVisibility(View.VISIBLE);

            mTabLayout.setVisibility(View.VISIBLE);

            mRecyclerView.setLoadMoreEnabled(true);
            saveHistory();

            searchByMode();
        }
        return false;
    }

    /**
     * Starts navigation to the tapped row, passing that RoadBookModel as data. When the session
     * location is valid with both lat and lon above 0, it also passes a begin point for the
     * current location. The audio extras read in initViews are forwarded, and the search screen
     * then finishes.
     */
    private void openNavi(int position) {
        Intent naviIntent = new Intent(this, RandomNaviActivity.class);

        Bundle bundle = new Bundle();

        bundle.putSerializable("data", roadBooks.get(position));

        if (appSession.isLocationValid()) {
            if (appSession.getLocation().lat > 0 && appSession.getLocation().lon > 0) {
                RoadBookModel roadBook = new RoadBookModel();
                roadBook.title = "我的位置";
                roadBook.lat = appSession.getLocation().lat;
                roadBook.lon = appSession.getLocation().lon;
                bundle.putSerializable("begin", roadBook);

            }
        }
        naviIntent.putExtra("audiobegin", audioBegin);
        naviIntent.putExtra("introsound", introSound);
        naviIntent.putExtras(bundle);
        startActivity(naviIntent);
        finish();
    }

    /**
     * Opens the road line's detail by its id under the wid extra; it is reached only when tabIndex
     * is 1.
     */
    private void openRoadLineDetail(int position) {
        Intent naviIntent = new Intent(this, RoadLineDetailActivity.class);
        naviIntent.putExtra("wid", roadBooks.get(position).id);
        startActivity(naviIntent);
        finish();
    }

    private void initViews() {
        audioBegin = getIntent().getStringExtra("audiobegin");
        introSound = getIntent().getStringExtra("introsound");

        // Inflated against the list's parent so its layout params fit, but not attached;
        // updateEmptyView hands it to the adapter when roadBooks is empty.
        emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty, (ViewGroup) mRecyclerView.getParent(), false);
        emptyText = (TextView) emptyView.findViewById(R.id.tv_empty);
        emptyText.setText("暂无数据");

        mLlLoad.setVisibility(View.GONE);

        mFlClear.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
        mTvClear.setOnClickListener(this);
        mEtSearch.setOnKeyListener(this);
        mRecyclerView.setLoadMoreEnabled(true);
        mRecyclerView.setRefreshEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setLoadingListener(this);
        mRecyclerView.setLoadingMoreProgressStyle(23);

        mTabLayout.setTitles(tabTitles);
        mTabLayout.setOnTabSelectListener(this);
        mTabLayout.setCurrentTab(tabIndex);

        // Starts in history mode: the tabs and results stay hidden until text is entered or a
        // history item is picked.
        mLlHistory.setVisibility(View.VISIBLE);

        mTabLayout.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);
        mListView.setOnItemClickListener(this);
        // History is stored as the JSON of a SearchHistory holding a keywords list; an empty
        // string means none has been saved.
        String historyJson = prefs.getString("history_search", "");
        if (historyJson.length() > 0) {
            Gson gson = new Gson();
            SearchHistory searchHistory = gson.fromJson(historyJson, SearchHistory.class);
            if (searchHistory.keywords != null) {
                historyKeywords.addAll(searchHistory.keywords);
            }
        }

        refreshHistory();

        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text returns to history mode and turns load-more off, so no page request
                // fires while the list is hidden.
                if (s == null || s.toString().length() <= 0) {
                    mFlClear.setVisibility(View.GONE);
                    mTabLayout.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.GONE);
                    mLlHistory.setVisibility(View.VISIBLE);
                    mRecyclerView.setLoadMoreEnabled(false);
                } else {
                    mFlClear.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mLlHistory.setVisibility(View.GONE);

                    // Typing searches POIs live on every change, starting from page 0; on tab 1
                    // the road-line search waits for Enter or a tab change.
                    if (tabIndex == 0) {
                        mRecyclerView.setLoadMoreEnabled(true);
                        keyword = s.toString();
                        page = 0;
                        searchPois();
                    }
                }
            }
        });
    }

    private void refreshHistory() {
        if (historyAdapter == null) {
            historyAdapter = new HistoryAdapter(this, historyKeywords);
            mListView.setAdapter(historyAdapter);
        } else {
            historyAdapter.notifyDataSetChanged();
        }
    }

    private void saveHistory() {
        // Duplicates are skipped, so a keyword keeps its first position; the whole list is
        // rewritten to prefs each time.
        if (!historyKeywords.contains(keyword)) {
            historyKeywords.add(keyword);
        }
        SearchHistory searchHistory = new SearchHistory();
        searchHistory.keywords = historyKeywords;
        Gson gson = new Gson();
        prefs.putString("history_search", gson.toJson(searchHistory));
    }

    private void searchByMode() {
        if (tabIndex == 0) {
            searchPois();
        } else {
            searchRoadLines();
        }
    }

    /**
     * The presenter is created lazily on first use. The request body is JSON with the keyword as
     * title, and the page goes as a separate argument; the loading view stays shown until
     * onRoadsFiltered hides it.
     */
    private void searchRoadLines() {
        if (searchPresenter == null) {
            searchPresenter = new RoadFilterPresenter(this);
        }

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("title", keyword);
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            RequestBody requestBody = RequestBody.create(JSON, jsonObject.toString());
            mLlLoad.setVisibility(View.VISIBLE);
            searchPresenter.searchRoadByFilter(page, requestBody);
        } catch ( JSONException e ) {
            e.printStackTrace();
        }
    }

    private void searchPois() {
        // Limits the search to the listed POI categories with an empty city and 10 results per
        // page; a new PoiSearch is built per call, and its reply comes to onPoiSearched.
        query = new PoiSearch.Query(keyword, "风景名胜|住宿服务|餐饮服务|交通设施服务|科教文化服务", "");
        query.setPageSize(10);
        query.setPageNum(page);
        poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initViews();
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        // The loading view is hidden on every reply, before the status is checked.
        mLlLoad.setVisibility(View.GONE);
        if (i == AMapException.CODE_AMAP_SUCCESS) {
            if (poiResult != null && poiResult.getQuery() != null) {
                if (poiResult != null && poiResult.getQuery() != null && poiResult.getQuery().equals(query)) {
                    List<PoiItem> poiItems = poiResult.getPois();
                    List<SuggestionCity> suggestionCities = poiResult
                            .getSearchSuggestionCitys();
                    // No POIs with suggested cities sends message 17, and some POIs send 16 with
                    // the list; no POIs and no suggestions only shows a toast, leaving the list as
                    // it was.
                    if (poiItems.size() == 0 && suggestionCities != null && suggestionCities.size() > 0) {
                        messageHandler.sendEmptyMessage(17);
                    } else if (poiItems.size() > 0) {
                        Message message = new Message();
                        message.what = 16;
                        message.obj = poiItems;
                        messageHandler.sendMessage(message);
                    } else {
                        showToast("未搜到任何相关数据");
                    }
                }
            }
        }
    }

    private void refreshResults() {

        // The adapter wraps roadBooks directly, so later changes to that list need only a notify.
        if (adapter == null) {
            adapter = new RoadBookAdapter2(this, roadBooks, new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The current keyword is saved whenever a result is tapped, before the screen
                    // is left.
                    saveHistory();
                    switch (view.getId()) {
                        // On tab 1 a row tap opens the line's detail; on tab 0 the case falls
                        // through to ll_navi, so both row taps and navi taps start navigation.
                        case R.id.rl_item:
                            if (tabIndex == 1) {
                                openRoadLineDetail(position);
                                break;
                            }
                        case R.id.ll_navi:
                            openNavi(position);
                            break;
                    }
                }
            });
            mRecyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataChanged();
        }

        mRecyclerView.loadComplete();

        updateEmptyView();
    }

    private void updateEmptyView() {
        // The empty view is cleared on every refresh; sized as screen height minus 200 dp, it is
        // added again only when there are no rows.
        adapter.clearEmptyView();

        if (roadBooks.size() == 0) {
            adapter.setEmptyView(emptyView, screenHeight - CommonUtils.dpToPx(200, this));
        }
        adapter.notifyDataChanged();

    }

    @Override
    public void onRoadsFiltered(RoadBookResp roadBookResp) {
        mLlLoad.setVisibility(View.GONE);
        // A null waylist leaves roadBooks untouched; otherwise a page shorter than 10 turns
        // load-more off, as in the POI path.
        if (roadBookResp.waylist != null) {
            if (roadBookResp.waylist.size() < 10) {
                Logger.debug("================1");
                mRecyclerView.setLoadMoreEnabled(false);
            }

            if (page == 0) {
                roadBooks.clear();
            }

            roadBooks.addAll(roadBookResp.waylist);
        }

        emptyText.setText("暂无数据");
        refreshResults();
    }

    @Override
    public void onError2(String error) {
        showToast(error);
    }

    @Override
    public void onLoadMore() {
        // searchByMode picks the request from tabIndex, and the reply is appended because page is
        // above 0.
        page++;
        searchByMode();
    }

    @Override
    public void onTabSelect(int position) {
        this.tabIndex = position;
        // The list is emptied and load-more re-enabled on every tab change; a new search from page
        // 0 runs only when a keyword exists.
        roadBooks.clear();
        mRecyclerView.setLoadMoreEnabled(true);

        if (!TextUtils.isEmpty(keyword)) {
            page = 0;

            if (position == 0) {
                searchPois();
            } else {
                searchRoadLines();
            }
        }
    }

    @Override
    public void onTabReselect(int position) {

    }
}
