/*
 * Full-width popup window that shows roads in a horizontal list. The constructor inflates the
 * layout, sets up the RecyclerView, creates a SelectRoadAdapter through refreshAdapter and
 * configures the window, so the adapter exists before any setRoads call. Item clicks are relayed
 * to the OnItemClickListener given at construction.
 */
package com.meldelix.roadbook.widget.roadselect;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.meldelix.roadbook.R;
import com.meldelix.roadbook.adapter.SelectRoadAdapter;
import com.meldelix.roadbook.model.RoadBookModel;
import com.meldelix.roadbook.widget.listener.OnItemClickListener;

import java.util.List;

public class RoadSelectPopup extends PopupWindow {
    private View contentView;
    private Context context;
    private SelectRoadAdapter adapter;
    private OnItemClickListener listener;
    private List<RoadBookModel> roads;
    private RecyclerView recyclerView;

    public RoadSelectPopup(Context context, List<RoadBookModel> roads, OnItemClickListener listener) {
        contentView = LayoutInflater.from(context).inflate(R.layout.popup_select_road, null);
        this.context = context;
        this.roads = roads;
        this.listener = listener;
        recyclerView = (RecyclerView) contentView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        refreshAdapter();
        setupWindow();
    }

    private void refreshAdapter() {
        if (adapter == null) {
            // The first call creates the adapter with a wrapper that forwards clicks to the
            // listener field; later calls only ask the existing adapter to refresh.
            adapter = new SelectRoadAdapter(context, roads, new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int posion) {
                    listener.onItemClick(view, posion);
                }
            });
            recyclerView.setAdapter(adapter);
        } else {
            adapter.refresh();
        }
    }

    private void setupWindow() {
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A focusable popup receives key events such as back, so it can be closed that way.
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom);
    }

    public void setRoads(List<RoadBookModel> roads) {
        this.roads = roads;
        adapter.setRoads(roads);
    }
}
