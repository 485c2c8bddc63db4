/*
 * Shows a two-column staggered grid of images that loads page by page: the presenter is asked for
 * page 0 at start, and onImagesLoaded either replaces the list (page 0) or appends to it (later
 * pages). Pull-to-refresh resets to page 0, onLoadMore asks for the next page, and a short page
 * turns load-more off until the next refresh. Tapping an image opens the viewer at that position,
 * and onResume and onPause mark the start and end of the page for tracking.
 */
package com.meldelix.roadbook.ui.activity.roadbook;

import android.os.Bundle;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meldelix.roadbook.BaseActivity;
import com.meldelix.roadbook.R;
import com.meldelix.roadbook.adapter.ImageListAdapter;
import com.meldelix.roadbook.model.ImageEntity;
import com.meldelix.roadbook.model.RoadBookImageResp;
import com.meldelix.roadbook.presenter.RoadBookImagePresenter;
import com.meldelix.roadbook.presenter.RoadBookImageView;
import com.meldelix.roadbook.widget.SpaceItemDecoration;
import com.meldelix.roadbook.widget.WrapContentStaggeredManager;
import com.meldelix.roadbook.widget.listener.OnItemClickListener;
import com.meldelix.roadbook.widget.superlibrary.SuperRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class RoadBookImageActivity extends BaseActivity implements RoadBookImageView, SuperRecyclerView.LoadingListener {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.recycler_view)
    SuperRecyclerView mRecyclerView;
    @BindView(R.id.ll_load)
    LinearLayout mLlLoad;
    /**
     * Zero-based page number sent with every request; onImagesLoaded uses it to choose between
     * replacing and appending.
     */
    private int page;
    private int typeId;
    /**
     * Read from the "imgtype" and "typeid" extras (typeId defaults to 0); together with page they
     * make up every request.
     */
    private String imageType;
    private RoadBookImagePresenter imagePresenter;
    private ImageListAdapter imageAdapter;
    /**
     * Shared with the adapter, so it is cleared and appended in place rather than replaced.
     */
    private List<ImageEntity> imageList;

    @Override
    public int getLayoutId() {
        return R.layout.activity_super_recycle;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setupStatusBar();
        // Calls the private no-argument overload below, not this method again.
        initView();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Start and end use the same page name so the tracker can pair them.
        trackPageStart("TripPhotoes");
    }

    @Override
    protected void onPause() {
        super.onPause();
        trackPageEnd("TripPhotoes");
    }

    private void initView() {
        mTvTitle.setText(getIntent().getStringExtra("title"));
        imageList = new ArrayList<>();
        typeId = getIntent().getIntExtra("typeid",0);
        imageType = getIntent().getStringExtra("imgtype");
        imagePresenter = new RoadBookImagePresenter(this);
        // page is still 0 here, so this requests the first page.
        imagePresenter.loadRoadBookImages(imageType,typeId,page);
        mRecyclerView.setRefreshEnabled(true);
        mRecyclerView.setLoadMoreEnabled(true);
        mRecyclerView.setLoadingListener(this);
        mRecyclerView.setRefreshProgressStyle(23);
        mRecyclerView.setLoadingMoreProgressStyle(23);
        mRecyclerView.setLayoutManager(new WrapContentStaggeredManager(2, StaggeredGridLayoutManager.VERTICAL));
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(10));
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mRecyclerView.getItemAnimator().setChangeDuration(0L);
        initImageAdapter();
    }

    private void initImageAdapter() {
        if (imageAdapter == null) {
            imageAdapter = new ImageListAdapter(this, imageList, new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The whole list and the tapped position go to the viewer, so it can move
                    // through all loaded images.
                    openImageViewer(imageList,position);
                }
            });
            mRecyclerView.setAdapter(imageAdapter);
        } else {
            imageAdapter.notifyDataSetChanged();
        }
    }

    @OnClick
    public void back() {
        finish();
    }
    @Override
    public void onImagesLoaded(RoadBookImageResp roadBookImageResp) {
        // Both spinners stop on every response, even a null or empty one, so neither stays
        // visible.
        mLlLoad.setVisibility(View.GONE);
        mRecyclerView.finishRefresh();
        mRecyclerView.finishLoadMore();
        if(roadBookImageResp!=null && roadBookImageResp.piclist!=null){
            // Page 0 means a refresh or the first load, so earlier images are dropped before the
            // new ones are added.
            if(page==0){
                imageList.clear();
            }
            // a short page means there is nothing more to load
            if(roadBookImageResp.piclist.size()<10){
                mRecyclerView.setLoadMoreEnabled(false);
            }
            // startSize is taken before addAll: with 20 images shown and a page of 10 arriving,
            // rows 20 to 29 are reported as inserted, so existing rows are not rebound.
            int startSize = imageList.size();
            imageList.addAll(roadBookImageResp.piclist);
            if(page==0){
                imageAdapter.notifyDataSetChanged();
            } else {
                imageAdapter.notifyItemRangeInserted(startSize,roadBookImageResp.piclist.size());
            }
        }
    }

    @Override
    public void onRefresh() {
        mLlLoad.setVisibility(View.VISIBLE);
        // Re-enabled because an earlier short page may have turned it off.
        mRecyclerView.setLoadMoreEnabled(true);
        page = 0;
        imagePresenter.loadRoadBookImages(imageType,typeId,page);
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request, so when the response arrives page is nonzero
        // and the new images are appended.
        page++;
        imagePresenter.loadRoadBookImages(imageType,typeId,page);
    }
}
