/*
 * Shows the user's favorited road books in a list that supports pull-to-refresh and load-more, and
 * a long press removes one. initView asks FavoriteListPresenter for page 0. onRefresh and
 * onLoadMore set the shared page counter and request again, and onFavoritesLoaded merges each
 * response into roadBooks before refreshList builds or updates the adapter. A long press records
 * selectedPos and opens a confirmation dialog. deleteFavorite then sends a removal through
 * FavoritePresenter, and onFavoriteSuccess drops the row at selectedPos.
 */
package com.meldelix.roadbook.ui.activity.profile;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.meldelix.roadbook.BaseActivity;
import com.meldelix.roadbook.R;
import com.meldelix.roadbook.adapter.MyFavRoadAdapter;
import com.meldelix.roadbook.model.RoadBookModel;
import com.meldelix.roadbook.model.RoadLineResp;
import com.meldelix.roadbook.presenter2.FavoritePresenter;
import com.meldelix.roadbook.presenter2.FavoriteView;
import com.meldelix.roadbook.account.FavoriteListPresenter;
import com.meldelix.roadbook.account.FavoriteListView;
import com.meldelix.roadbook.ui.activity.roadbook.RoadLineDetailActivity;
import com.meldelix.roadbook.util.CommonUtils;
import com.meldelix.roadbook.widget.listener.DialogClickListener;
import com.meldelix.roadbook.widget.listener.ItemLongClickListener;
import com.meldelix.roadbook.widget.listener.OnItemClickListener;
import com.meldelix.roadbook.widget.dialog.CustomAlertDialog;
import com.meldelix.roadbook.widget.superlibrary.SuperRecyclerView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFavActivity extends BaseActivity implements View.OnClickListener,FavoriteListView,FavoriteView,SuperRecyclerView.LoadingListener {

    @BindView(R.id.fl_back)
    FrameLayout mFlBack;

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.recycler_view)
    SuperRecyclerView mRecyclerView;

    @BindView(R.id.ll_load)
    LinearLayout mLlLoad;

    private FavoriteListPresenter favPresenter;
    private FavoritePresenter favRequester;
    private MyFavRoadAdapter adapter;
    /**
     * Zero-based page index shared by refresh, load-more and the load callback, which reads it to
     * decide whether to replace or append.
     */
    private int page=0;
    /**
     * Row last tapped or long-pressed; onFavoriteSuccess removes this index, so it must still
     * point at the deleted item when the response arrives.
     */
    private int selectedPos=0;

    /**
     * The adapter is built over this same list, so it is changed in place and never reassigned.
     */
    private List<RoadBookModel> roadBooks=new ArrayList<>();

    @Override
    public void initView(Bundle savedInstanceState) {
        setupStatusBar();
        initViews();
        favPresenter=new FavoriteListPresenter(this);
        favPresenter.loadFavorites(page);
    }


    private void initViews() {
        mFlBack.setOnClickListener(this);
        mTvTitle.setText("我的定制行程");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setRefreshEnabled(true);
        mRecyclerView.setLoadMoreEnabled(true);
        mRecyclerView.setLoadingListener(this);
        mRecyclerView.setRefreshProgressStyle(23);
        mRecyclerView.setLoadingMoreProgressStyle(23);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_super_recycle;
    }

    @Override
    public void onRefresh() {
        // Resetting to 0 makes onFavoritesLoaded clear the old rows before adding the fresh first
        // page.
        page=0;
        mLlLoad.setVisibility(View.VISIBLE);
        favPresenter.loadFavorites(page);
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        mLlLoad.setVisibility(View.VISIBLE);
        // Advanced before the request: after pages 0 and 1 have loaded, this call asks for page 2.
        page++;
        favPresenter.loadFavorites(page);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.fl_back:
                this.finish();
                break;
        }
    }

    private void openDetail(int id){
        Intent intent=new Intent(this, RoadLineDetailActivity.class);
        intent.putExtra("wid",id);
        startActivity(intent);
    }


    /**
     * The first call builds the adapter over roadBooks and attaches it, and later calls only
     * notify. Both paths stop the refresh and load-more indicators, so the list leaves its loading
     * state after every load result or deletion.
     */
    private void refreshList(){
        if(adapter==null){
            adapter=new MyFavRoadAdapter(MyFavActivity.this, roadBooks, new OnItemClickListener() {
                @Override
                public void onItemClick(View holderView, int position) {
                    selectedPos=position;
                    // Only taps on the rl_item view open the detail screen; taps reported from
                    // other views are ignored.
                    switch (holderView.getId()){
                        case R.id.rl_item:
                            openDetail(roadBooks.get(position).id);
                            break;
                    }
                }
            }, new ItemLongClickListener() {
                @Override
                public void onItemLongClick(View holderView, int position) {
                    selectedPos=position;
                    confirmDelete(position);
                }
            });
            mRecyclerView.setAdapter(adapter);
        }else{
            adapter.notifyDataSetChanged();
        }
        mRecyclerView.completeRefresh();
        mRecyclerView.completeLoadMore();
    }

    /**
     * Only the dialog's tv_positive view triggers deletion; any other view passed to the listener
     * does nothing.
     */
    private void confirmDelete(final int position) {
        CustomAlertDialog alertActionSheetDialog=new CustomAlertDialog(
                MyFavActivity.this, R.style.MyDialogStyle,
                2,
                "删除行程", "是否取消该收藏？",
                "取消",
                "点错了", new DialogClickListener() {
            @Override
            public void onViewAttached(View view) {
                switch (view.getId()) {
                    case R.id.tv_positive:
                        deleteFavorite(position);
                        break;
                }
            }
        });
        CommonUtils.showFullWidthDialog(alertActionSheetDialog);
    }

    private void deleteFavorite(int position) {

        // Created on the first deletion and reused afterwards.
        if(favRequester==null){
            favRequester=new FavoritePresenter(MyFavActivity.this);
        }

        RoadBookModel model=roadBooks.get(position);

        JSONObject jsonParams=new JSONObject();
        try {
            // The road book id is sent as a string.
            jsonParams.put("favtoid",""+model.id);
            jsonParams.put("userid",appSession.getUserId());
            jsonParams.put("favtotype","roadmap");
            jsonParams.put("upvoteflag","-1");// -1为取消收藏
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                    ,jsonParams.toString());
            // Request type 1 is what onFavoriteSuccess checks before removing the row.
            favRequester.favorite(body,1);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**************************** About presenter callbacks ***************************************/

    @Override
    public void onFavoritesLoaded(RoadLineResp resp) {
        // Hidden before the null check, so the loading view clears even when the response is
        // empty.
        mLlLoad.setVisibility(View.GONE);
        if(resp!=null && resp.waylist!=null){
            if(page==0){
                roadBooks.clear();
            }
            roadBooks.addAll(resp.waylist);
            // A short page ends paging: if 7 items arrive, load-more is switched off. Nothing in
            // this class switches it back on, not even onRefresh.
            if(resp.waylist.size()<10){
                mRecyclerView.setLoadMoreEnabled(false);
            }
        }
        // Runs even when resp or waylist is null, so the list's indicators still stop.
        refreshList();
    }

    @Override
    public void onFavoriteSuccess(Object data, int requestType) {
        if(requestType==1){
            // Removes by position, using the row that was long-pressed before the dialog was
            // confirmed.
            roadBooks.remove(selectedPos);
            refreshList();
        }
    }

    @Override
    public void onError2(String message) {
        // Shows the message only; the loading view is not hidden here.
        showToast(message);
    }
}
