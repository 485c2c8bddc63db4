/*
 * Lets the user search AMap POIs by keyword within the session's city code and returns the chosen
 * PoiItem to the caller. Pressing Enter resets to page 0 and calls searchPois, which builds a
 * fresh query of 20 results per page. onPoiSearched then replaces or extends poiItems depending on
 * page and hands the list to the adapter. Each load-more gesture calls onLoadmore, which bumps
 * page and searches again, until a page with fewer than 20 items switches load-more off. Tapping
 * an item finishes the activity with RESULT_OK.
 */
package com.meldelix.roadbook.ui.activity;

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

import butterknife.BindView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.meldelix.roadbook.BaseActivity;
import com.meldelix.roadbook.R;
import com.meldelix.roadbook.adapter.PoiAddressAdapter;
import com.meldelix.roadbook.widget.listener.OnItemClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

public class SearchLocationActivity extends BaseActivity implements View.OnClickListener,
        View.OnKeyListener, PoiSearch.OnPoiSearchListener, OnItemClickListener, OnLoadmoreListener {
    @BindView(R.id.et_search)
    EditText mEtSearch;

    @BindView(R.id.fl_clear)
    FrameLayout mFlClear;

    @BindView(R.id.fl_back)
    FrameLayout mFlBack;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    private PoiAddressAdapter adapter;
    private PoiSearch poiSearch;
    private PoiSearch.Query query;

    private String keyword;
    private int page;

    private List<PoiItem> poiItems = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_location;
    }

    private void initListeners() {
        mFlBack.setOnClickListener(this);
        mFlClear.setOnClickListener(this);
        mEtSearch.setOnKeyListener(this);

        // Refresh is off, so only load-more gestures reach this activity, through onLoadmore.
        mRefreshLayout.setEnableLoadmore(true);
        mRefreshLayout.setEnableRefresh(false);

        mRefreshLayout.setOnLoadmoreListener(this);

        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only toggles the clear button; no search starts until Enter is pressed.
                if (s == null || s.toString().length() <= 0) {
                    mFlClear.setVisibility(View.GONE);
                } else {
                    mFlClear.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void initRecyclerView() {
        adapter = new PoiAddressAdapter(this, poiItems);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setupStatusBar();

        initRecyclerView();

        initListeners();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_back:
                finish();
                break;
            case R.id.fl_clear:
                // The list is cleared before the text, so the adapter shows nothing; setText(null)
                // then fires the watcher, which hides this button.
                poiItems.clear();
                adapter.notifyDataSetChanged();
                mEtSearch.setText(null);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (poiSearch != null) {
            poiSearch = null;
        }
    }

    @Override
    public boolean onKey(View view, int i, KeyEvent keyEvent) {
        // Key code 66 is Enter; checking ACTION_DOWN handles one press once rather than on both
        // down and up.
        if (i == 66 && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            hiddenKeyBords(view);
            keyword = mEtSearch.getText().toString();

            page = 0;

            // Load-more is re-enabled before the empty check, so a refused empty search still
            // leaves it on.
            mRefreshLayout.setEnableLoadmore(true);

            if (TextUtils.isEmpty(keyword)) {
                showToast("请输入关键字");
                return false;
            }

            searchPois();

        }
        return false;
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        // Ends the load-more state on every callback, failures included, before any result check.
        mRefreshLayout.finishLoadmore();
        if (i == AMapException.CODE_AMAP_SUCCESS) {
            if (poiResult != null && poiResult.getQuery() != null) {

                // Page 0 means a new keyword, so the old rows go; later pages append.
                if (page == 0) {
                    poiItems.clear();
                }

                if (poiResult.getPois() != null) {
                    // A short page marks the end: e.g. page 2 returning 8 of 20 items turns
                    // load-more off.
                    if (poiResult.getPois().size() < 20) {
                        mRefreshLayout.setEnableLoadmore(false);
                    }
                    poiItems.addAll(poiResult.getPois());
                }

                if (adapter != null) {
                    adapter.setData(poiItems, keyword);
                    // Scrolls back to the top after every result, load-more pages included.
                    mRecyclerView.scrollToPosition(0);
                }
            }
        }
    }

    private void searchPois() {
        // With no AMap location, or a null city code, the query falls back to an empty city code.
        String defaultCity = appSession.getAmapLocation() != null ? appSession.getAmapLocation().getCityCode() : "";
        if (defaultCity == null) {
            defaultCity = "";
        }
        // 第一个参数表示搜索字符串，第二个参数表示POI搜索类型，第三个参数表示城市区号或者城市区域代码
        query = new PoiSearch.Query(keyword, "", defaultCity);
        query.setPageSize(20);
        query.setPageNum(page);
        poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onItemClick(View view, int position) {
        // Returns the tapped POI under the searchInfo extra and closes; position indexes poiItems,
        // the same list the adapter was given.
        PoiItem poiItem = poiItems.get(position);
        if (poiItem != null) {
            Intent intent = new Intent();
            intent.putExtra("searchInfo", poiItem);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // page is advanced before the search, and searchPois reads it when it builds the query.
        page++;
        searchPois();
    }
}
