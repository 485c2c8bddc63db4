/*
 * Collects a starting place, a number of days and a start date for a plan, shows them as three
 * tappable rows under a notice header, and passes the filled DingZhiInfo on to
 * DingZhiDestinationActivity. The info arrives as the "data" extra or is created empty, and
 * buildItems turns it into the rows. The place row opens ChooseLocationActivity and the other two
 * rows open pickers. Every choice writes into info and into the matching row's subtitle, then
 * refreshes the adapter. Leaving returns info as the "infoModel" result, and a DingZhiFinish event
 * on EventBus closes the screen.
 */
package com.meldelix.roadbook.ui.activity.dingzhi;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.services.core.PoiItem;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.meldelix.roadbook.BaseActivity;
import com.meldelix.roadbook.R;
import com.meldelix.roadbook.adapter.DingZhiInfoLayoutAdapter;
import com.meldelix.roadbook.event.Event;
import com.meldelix.roadbook.util.DateUtils;
import com.meldelix.roadbook.util.CommonUtils;
import com.meldelix.roadbook.model.UploadTalkBean;
import com.meldelix.roadbook.model.dingzhi.DingZhiInfo;
import com.meldelix.roadbook.model.dingzhi.DingZhiInfoLayout;
import com.meldelix.roadbook.ui.activity.ChooseLocationActivity;
import com.meldelix.roadbook.widget.superlibrary.adapter.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DingZhiInfoActivity extends BaseActivity implements View.OnClickListener, BaseRecyclerAdapter.LayoutCallback {

    @BindView(R.id.fl_back)
    FrameLayout mFlBack;

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.tv_next)
    TextView mTvNext;

    /**
     * Holds exactly three rows after buildItems: 0 is the place, 1 the days and 2 the start date.
     * The pickers and onActivityResult write to these fixed indices.
     */
    private List<DingZhiInfoLayout> layoutItems = new ArrayList<>();

    private DingZhiInfoLayoutAdapter infoAdapter;

    private DingZhiInfo info;
    private View headerView;
    private TextView headerText;

    private OptionsPickerView dayPicker;
    private TimePickerView datePicker;

    private ArrayList<String> dayOptions = new ArrayList<>();

    /**
     * These request codes tell onActivityResult whether a reply came from the location search or
     * from the destination screen.
     */
    private final int requestLocation = 100;
    private final int requestDestination = 1000;

    private DingZhiInfoLayout createItem(String title, String subtitle, int icon) {
        DingZhiInfoLayout layout = new DingZhiInfoLayout();

        layout.title = title;
        layout.subtitle = subtitle;
        layout.icon = icon;

        return layout;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so onEvent can close this screen for as
        // long as it exists.
        EventBus.getDefault().register(this);

        setupStatusBar();

        // Inflates headerView, which addHeaderView needs below.
        makeStatusBarTransparent();

        info = (DingZhiInfo) getIntent().getSerializableExtra("data");

        // Must come before the picker setup. It fills dayOptions for the day picker and makes sure
        // info is non-null, since every picker and result callback writes into info.
        buildItems();

        loadScreenSize();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        infoAdapter = new DingZhiInfoLayoutAdapter(this, layoutItems);

        infoAdapter.addHeaderView(headerView);

        mRecyclerView.setAdapter(infoAdapter);
        infoAdapter.setLayoutCallback(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_dingzhi_info;
    }

    /**
     * Despite its name, this sets the title and click listeners and builds the colored notice
     * header with 15 dp padding on every side.
     */
    private void makeStatusBarTransparent() {
        mTvTitle.setText("选择出行信息");

        mFlBack.setOnClickListener(this);
        mTvNext.setOnClickListener(this);

        headerView = LayoutInflater.from(this).inflate(R.layout.item_dingzhi_head, (ViewGroup) mRecyclerView.getParent(), false);

        headerText = headerView.findViewById(R.id.tv_head);
        headerText.setPadding(CommonUtils.dpToPx(15, this), CommonUtils.dpToPx(15, this), CommonUtils.dpToPx(15, this), CommonUtils.dpToPx(15, this));
        headerText.setTextColor(Color.parseColor("#FF5C11"));
        headerText.setText("需要策划师一对一跟您沟通，请提前2天定制你的行程");
    }

    /**
     * Builds both pickers. Their callbacks only fire on user action, which comes after infoAdapter
     * has been created in initView.
     */
    private void loadScreenSize() {
        dayPicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 indexes dayOptions, so index 2 yields "3": the row shows 3 with the day
                // label, and info.dayduring becomes 3.
                layoutItems.get(1).subtitle = dayOptions.get(options1) + "天";
                info.dayduring = Integer.parseInt(dayOptions.get(options1));

                infoAdapter.refresh();
            }
        }).setLabels("天", null, null).build();

        dayPicker.setPicker(dayOptions);

        Calendar selectedDate = Calendar.getInstance();

        int month = selectedDate.get(Calendar.MONTH);
        int day = selectedDate.get(Calendar.DATE);
        int year = selectedDate.get(Calendar.YEAR);

        Calendar minDate = Calendar.getInstance();

        // The earliest selectable date is two days ahead. Calendar is lenient by default, so day +
        // 2 past the month's end rolls into the next month; day 30 of a 30-day month becomes day 2
        // of the next. The time of day stays the current one, because only the date fields are
        // set.
        minDate.set(year, month, day + 2);

        Calendar maxDate = Calendar.getInstance();

        // The latest selectable date is the same day twenty years ahead.
        maxDate.set(year + 20, month, day);

        datePicker = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                layoutItems.get(2).subtitle = DateUtils.formatDate(date, DateUtils.FORMAT_DATE);

                // startday is stored as epoch milliseconds, the same unit that buildItems formats
                // with formatMillis.
                info.startday = date.getTime();

                infoAdapter.refresh();
            }
        }).setDate(minDate).setRangDate(minDate, maxDate).build();
    }

    private void buildItems() {
        layoutItems.clear();

        // A row's subtitle is pre-filled only when the incoming info has a value: a non-empty
        // address, a day count above 0, or a start time above 0. Otherwise the subtitle is null.
        if (info != null) {
            if (!TextUtils.isEmpty(info.startaddr)) {
                layoutItems.add(createItem("选择出发位置", info.startaddr, R.mipmap.icon_dingzhi_location));
            } else {
                layoutItems.add(createItem("选择出发位置", null, R.mipmap.icon_dingzhi_location));
            }

            if (info.dayduring > 0) {
                layoutItems.add(createItem("选择天数", info.dayduring + "", R.mipmap.icon_dingzhi_days));
            } else {
                layoutItems.add(createItem("选择天数", null, R.mipmap.icon_dingzhi_days));
            }

            if (info.startday > 0) {
                layoutItems.add(createItem("选择出发时间", DateUtils.formatMillis(info.startday, "yyyy-MM-dd"), R.mipmap.icon_dingzhi_go_time));
            } else {
                layoutItems.add(createItem("选择出发时间", null, R.mipmap.icon_dingzhi_go_time));
            }
        } else {
            info = new DingZhiInfo();

            layoutItems.add(createItem("选择出发位置", null, R.mipmap.icon_dingzhi_location));
            layoutItems.add(createItem("选择天数", null, R.mipmap.icon_dingzhi_days));
            layoutItems.add(createItem("选择出发时间", null, R.mipmap.icon_dingzhi_go_time));
        }

        dayOptions.clear();

        // Gives the day picker the choices "1" to "10".
        for (int i = 1; i < 11; i++) {
            dayOptions.add(i + "");
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Positions 0, 1 and 2 follow the row order from buildItems; any other position is
        // ignored.
        if (position == 0) {
            openLocationSearch();
        } else if (position == 1) {
            if (dayPicker != null) {
                dayPicker.show();
            }
        } else if (position == 2) {
            if (datePicker != null) {
                datePicker.show();
            }
        }
    }

    private void openLocationSearch() {
        startActivityForResult(new Intent(this, ChooseLocationActivity.class), requestLocation);
    }

    private void returnResult() {
        Intent i = new Intent();

        i.putExtra("infoModel", info);
        setResult(RESULT_OK, i);

        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result without data is ignored. A location reply must also be RESULT_OK and carry a
        // PoiItem.
        if (data != null) {
            if (requestCode == requestLocation && resultCode == RESULT_OK) {
                PoiItem poi = data.getParcelableExtra("searchInfo");

                if (poi != null) {
                    // The place name, latitude and longitude from the PoiItem are copied into
                    // info, and the row shows the same title.
                    info.startaddr = poi.getTitle();
                    info.startlat = poi.getLatLonPoint().getLatitude();
                    info.startlon = poi.getLatLonPoint().getLongitude();

                    layoutItems.get(0).subtitle = poi.getTitle();

                    infoAdapter.refresh();
                }
            } else if (requestCode == requestDestination) {
                // Replaces info with the one the destination screen sent back, so edits made there
                // return here; the rows are not rebuilt.
                info = (DingZhiInfo) data.getSerializableExtra("infoModel");
            }
        }
    }

    @Override
    public void onBackPressed() {
        returnResult();

        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_back:
                returnResult();
                break;
            case R.id.tv_next:
                if (info == null) {
                    info = new DingZhiInfo();
                }

                String errMsg = "";
                boolean isPass = false;

                // Only the place and the day count are checked, in that order, and the first
                // missing one sets the toast text.
                if (TextUtils.isEmpty(info.startaddr)) {
                    errMsg = "请选择出发位置";
                } else if (info.dayduring == 0) {
                    errMsg = "选择天数";
                } else {
                    isPass = true;
                }

                if (isPass) {
                    UploadTalkBean bean = new UploadTalkBean();
                    bean.dayduring = info.dayduring;

                    // The tracked event carries a bean holding only the day count.
                    trackEvent("定制2-下一步", "", bean);

                    Intent intent = new Intent(this, DingZhiDestinationActivity.class);

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", info);

                    intent.putExtras(bundle);

                    // Started for a result so the destination screen's info comes back through
                    // onActivityResult under requestDestination.
                    startActivityForResult(intent, requestDestination);
                } else {
                    showToast(errMsg);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(Event event) {
        // Any other event type is ignored.
        if (event.type == Event.EventType.DingZhiFinish) {
            finish();
        }
    }
}
