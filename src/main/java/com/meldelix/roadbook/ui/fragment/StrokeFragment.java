/*
 * Shows the signed-in user's trips in a paged, pull-to-refresh list, topped by one header chosen
 * by whether a latest custom plan has loaded. onCreateView inflates and binds once, creates three
 * presenters and registers on the event bus. readScreenSize then builds both headers and starts
 * the first loads, and presenter callbacks fill roadBooks and dingZhiInfo before refreshAdapter
 * and updateHeaderView redraw. Starting a trip first checks for a pending trip. It then walks
 * location, storage and phone-state permissions one at a time, and each grant re-enters
 * checkPermissions until openRoadBook launches the item at selectedPosition.
 */
package com.meldelix.roadbook.ui.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.Transformation;
import com.meldelix.roadbook.BaseFragment;
import com.meldelix.roadbook.R;
import com.meldelix.roadbook.adapter.StrokeListAdapter;
import com.meldelix.roadbook.app.glide.GlideApp;
import com.meldelix.roadbook.event.Event;
import com.meldelix.roadbook.event.Event.EventType;
import com.meldelix.roadbook.model.OrderResp;
import com.meldelix.roadbook.model.RoadBookModel;
import com.meldelix.roadbook.model.RoadLineResp;
import com.meldelix.roadbook.model.dingzhi.DingZhiInfo;
import com.meldelix.roadbook.model.triplog.TripStatLogger;
import com.meldelix.roadbook.presenter.PlanPresenter;
import com.meldelix.roadbook.presenter.PlanView;
import com.meldelix.roadbook.presenter.TripListPresenter;
import com.meldelix.roadbook.presenter.TripListView;
import com.meldelix.roadbook.presenter.TripPresenter;
import com.meldelix.roadbook.presenter.TripView;
import com.meldelix.roadbook.ui.MainActivity;
import com.meldelix.roadbook.ui.activity.dingzhi.DingZhiDetailActivity;
import com.meldelix.roadbook.ui.activity.dingzhi.DingZhiPlanListActivity;
import com.meldelix.roadbook.ui.activity.dingzhi.DingZhiReasonActivity;
import com.meldelix.roadbook.ui.activity.dingzhi.DingZhiStatusActivity;
import com.meldelix.roadbook.ui.activity.dingzhi.HotelListActivity;
import com.meldelix.roadbook.ui.activity.roadbook.RoadLineDetailActivity;
import com.meldelix.roadbook.ui.activity.roadbook.UseRoadBookActivity;
import com.meldelix.roadbook.util.CommonUtils;
import com.meldelix.roadbook.util.ToolbarHelper;
import com.meldelix.roadbook.widget.dialog.CustomAlertDialog;
import com.meldelix.roadbook.widget.listener.DialogClickListener;
import com.meldelix.roadbook.widget.listener.ItemLongClickListener;
import com.meldelix.roadbook.widget.listener.OnItemClickListener;
import com.meldelix.roadbook.widget.superlibrary.SuperRecyclerView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class StrokeFragment extends BaseFragment implements View.OnClickListener, PlanView,
    TripView, TripListView, SuperRecyclerView.LoadingListener {

  @BindView(R.id.toolbar)
  Toolbar mToolBar;
  @BindView(R.id.tv_pre_look)
  TextView mTvPreLook;

  @BindView(R.id.ll_tool)
  LinearLayout mLlTool;

  @BindView(R.id.tv_dingzhi)
  TextView mTvWantDingZhi;

  @BindView(R.id.recycler_view)
  SuperRecyclerView mRecyclerView;
  /**
   * Created by the first refreshAdapter call and reused after that, so later data changes only
   * notify it.
   */
  private StrokeListAdapter adapter;
  /**
   * Both headers are inflated once in readScreenSize; updateHeaderView attaches exactly one of
   * them at a time.
   */
  private View addStrokeHeader, dingZhiHeader;
  private TextView addStrokeText, dingZhiStrokeText, exampleText;
  private TextView dingZhiTitle, lookAllText;
  private ImageView dingZhiCover;
  private RelativeLayout requestLayout, hotelLayout, planLayout;

  /**
   * The adapter is built on this same list object, so callbacks change it in place and then notify
   * instead of replacing it.
   */
  private List<RoadBookModel> roadBooks = new ArrayList<>();
  /**
   * Zero-based page index; a result arriving while it is 0 replaces roadBooks, and a later page is
   * appended.
   */
  private int page = 0;
  private TripListPresenter tripListPresenter;
  private TripPresenter roadLinePresenter;
  private CustomAlertDialog permissionDialog, deleteDialog;
  private PlanPresenter dingZhiPresenter;
  /**
   * First plan from the latest loadMyPlans result, or null; null selects the add-stroke header and
   * makes the hotel and plan rows do nothing.
   */
  private DingZhiInfo dingZhiInfo;
  /**
   * Kept across view recreation so the inflated layout, presenters and bus registration are set up
   * once per fragment instance.
   */
  private View rootView;
  /**
   * Set on every item click and read by openRoadBook, which may run only after one or more
   * asynchronous permission grants.
   */
  private int selectedPosition = 0;

  /**
   * The confirmed item is removed from the list and the adapter is redrawn right after the remove
   * request is sent; onTripRemoved only shows the success toast.
   */
  private void showDeleteDialog(final int position) {
    CustomAlertDialog alertDialog = new CustomAlertDialog(getActivity(), R.style.MyDialogStyle, 2,
        "删除行程", "是否删除该行程？", "删除", "取消", new DialogClickListener() {
      @Override public void onViewAttached(View v) {
        if (v.getId() == R.id.tv_positive) {
          RoadBookModel model = roadBooks.get(position);
          // For wid 12 and gid 3 this builds {'wayid':12,'groupid':3}, sent as a JSON body.
          String json = "{\'wayid\':" + model.wid + ",\'groupid\':" + model.gid + "}";
          RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
              json);
          roadLinePresenter.removeTrip(body);
          roadBooks.remove(position);
          refreshAdapter();
        }
      }
    });
    CommonUtils.showFullWidthDialog(alertDialog);
  }

  // Request codes: 1 = location, 2 = storage, 3 = phone state
  private void requestPermissions(final int requestCode, String... permissions) {
    // RxPermissions needs an attached activity, so a detached fragment requests nothing.
    if (getActivity() == null) return;
    // The raw Action1 receives Object values in call, which casts each one to Permission and
    // forwards it.
    new com.tbruyelle.rxpermissions.RxPermissions(getActivity()).requestEach(permissions).subscribe(new rx.functions.Action1() {
      public void onPermissionResult(com.tbruyelle.rxpermissions.Permission permission) {
        if (permission.granted) {
          if (requestCode == 1 || requestCode == 2) {
            if (requestCode == 1) {
              appComponent.setLocationPermission(true);
              Event event = new Event();
              event.type = EventType.STARTLOCATION;
              EventBus.getDefault().post(event);
            } else {
              appComponent.setStoragePermission(true);
            }
            // Re-running the check moves the chain on to the next missing permission, or opens the
            // road book once all three are held.
            checkPermissions();
          } else {
            appComponent.setPhoneStatePermission(true);
            // Phone state is the last permission in checkPermissions, so a grant here goes
            // straight to opening the road book.
            openRoadBook();
          }
        } else {
          if (requestCode == 1) {
            appComponent.setLocationPermission(false);
          } else if (requestCode == 2) {
            appComponent.setStoragePermission(false);
          } else if (requestCode == 3) {
            appComponent.setPhoneStatePermission(false);
          }
          // shouldShowRequestPermissionRationale being false after a denial leads to the app
          // settings page instead of asking again.
          if (!permission.shouldShowRequestPermissionRationale) {
            CommonUtils.openAppSettings(getActivity());
          }
        }
      }

      @Override public void call(Object o) {
        onPermissionResult((com.tbruyelle.rxpermissions.Permission) o);
      }
    });
  }

  /**
   * The positive button starts the system request for the permissions tied to requestCode; a code
   * outside 1 to 3 makes that button do nothing.
   */
  private void showPermissionDialog(String title, String subTitle, final int requestCode) {
    // A dialog still showing (or a detached fragment) is not stacked with another one.
    if (permissionDialog != null && permissionDialog.isShowing() || getActivity() == null) return;
    permissionDialog = new CustomAlertDialog(getActivity(), R.style.MyDialogStyle, 1, title,
        subTitle, "去设置", "取消", new DialogClickListener() {
      @Override public void onViewAttached(View v) {
        if (v.getId() == R.id.tv_positive) {
          if (requestCode == 1) {
            requestPermissions(requestCode, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
          } else if (requestCode == 2) {
            requestPermissions(requestCode, Manifest.permission.WRITE_EXTERNAL_STORAGE);
          } else if (requestCode == 3) {
            requestPermissions(requestCode, Manifest.permission.READ_PHONE_STATE);
          }
        }
      }
    });
    CommonUtils.showFullWidthDialog(permissionDialog);
  }

  private void openRoadLineDetail(int wid) {
    Intent intent = new Intent(getActivity(), RoadLineDetailActivity.class);
    // The trip id goes under the "wid" key.
    intent.putExtra("wid", wid);
    startActivity(intent);
  }

  /**
   * Builds both list headers, routes their clicks here, configures the recycler view and starts
   * the first loads. It uses mRecyclerView and all three presenters, so it must run after binding
   * and presenter creation in onCreateView.
   */
  private void readScreenSize() {
    // The recycler view's parent supplies layout params while attachToRoot is false, because the
    // adapter places the header itself.
    addStrokeHeader = LayoutInflater.from(getActivity())
        .inflate(R.layout.head_stroke_fragment, (ViewGroup) mRecyclerView.getParent(), false);
    addStrokeText = (TextView) addStrokeHeader.findViewById(R.id.tv_add_stroke);
    dingZhiStrokeText = (TextView) addStrokeHeader.findViewById(R.id.tv_dingzhi_stroke);
    exampleText = (TextView)addStrokeHeader.findViewById(R.id.tv_example);

    dingZhiHeader = LayoutInflater.from(getActivity())
        .inflate(R.layout.head_stroke_fragment_2, (ViewGroup) mRecyclerView.getParent(), false);
    dingZhiTitle = (TextView) dingZhiHeader.findViewById(R.id.tv_dz_title);
    lookAllText = (TextView) dingZhiHeader.findViewById(R.id.tv_look_all);
    dingZhiCover = (ImageView) dingZhiHeader.findViewById(R.id.iv_dz_cover);
    requestLayout = (RelativeLayout) dingZhiHeader.findViewById(R.id.rl_req);
    hotelLayout = (RelativeLayout) dingZhiHeader.findViewById(R.id.rl_hotel);
    planLayout = (RelativeLayout) dingZhiHeader.findViewById(R.id.rl_plan);

    // Every listener set here is this fragment, and onClick tells the sources apart by view id.
    addStrokeText.setOnClickListener(this);
    dingZhiStrokeText.setOnClickListener(this);
    lookAllText.setOnClickListener(this);
    requestLayout.setOnClickListener(this);
    hotelLayout.setOnClickListener(this);
    planLayout.setOnClickListener(this);
    mTvWantDingZhi.setOnClickListener(this);
    mTvPreLook.setOnClickListener(this);
    exampleText.setOnClickListener(this);

    mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    mRecyclerView.setLoadingListener(this);
    mRecyclerView.setRefreshProgressStyle(23);
    mRecyclerView.setLoadingMoreProgressStyle(23);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    mRecyclerView.setRefreshEnabled(true);
    // A signed-out user gets no request and no load-more, leaving an empty list under the
    // add-stroke header.
    if (appComponent.isLoggedIn()) {
      tripListPresenter.loadAllTrips(page);
      dingZhiPresenter.loadMyPlans(0, 1);
      mRecyclerView.setLoadMoreEnabled(true);
    } else {
      mRecyclerView.setLoadMoreEnabled(false);
    }
    // Creates the adapter with the still-empty list so a header is visible before any response
    // arrives.
    refreshAdapter();
  }

  /**
   * pageType 1 opens the status page and 2 the detail page, both with the plan id under "reqid".
   * The callers sit in dingZhiHeader, which updateHeaderView shows only while dingZhiInfo is set.
   */
  private void openDingZhiPage(int pageType) {
    if (getActivity() == null) {
      return;
    }
    Intent intent = new Intent();
    if (pageType == 1) {
      intent.setClass(getActivity(), DingZhiStatusActivity.class);
    } else if (pageType == 2) {
      intent.setClass(getActivity(), DingZhiDetailActivity.class);
    } else {
      return;
    }
    intent.putExtra("reqid", dingZhiInfo.id);
    startActivity(intent);
  }

  /**
   * Every data change goes through here. The first call creates the adapter with its click and
   * long-click handlers, and later calls notify it. Both spinners are then ended and the header
   * rebuilt.
   */
  private void refreshAdapter() {
    if (adapter == null) {
      adapter = new StrokeListAdapter(getActivity(), roadBooks, new OnItemClickListener() {
        @Override public void onItemClick(View view, int position) {
          // Stored before the switch so the permission chain later opens the item that was tapped.
          selectedPosition = position;
          switch (view.getId()) {
            case R.id.rl_item:
              openRoadLineDetail(roadBooks.get(position).wid);

              break;
            case R.id.iv_go:
              // A trip logger with a pending trip blocks starting another and shows a notice
              // instead of the permission chain.
              TripStatLogger logger = getTripLogger();
              if (logger != null && logger.penddingTrip() != null) {
                showUnfinishedTripDialog();
                return;
              }
              checkPermissions();
              break;
          }
        }
      }, new ItemLongClickListener() {
        @Override public void onItemLongClick(View view, int position) {
          showDeleteDialog(position);
        }
      });
      mRecyclerView.setAdapter(adapter);
    } else {
      adapter.notifyDataChanged();
    }
    // Both refresh and load-more are completed whichever one was running, so one redraw path
    // serves both gestures.
    mRecyclerView.completeRefresh();
    mRecyclerView.completeLoadMore();
    updateHeaderView();
  }

  /**
   * Removes all headers and adds one back. A signed-in user with a loaded plan gets the plan
   * header, with the toolbar hidden and mLlTool shown; otherwise the add-stroke header shows under
   * the toolbar.
   */
  private void updateHeaderView() {
    adapter.removeAllHeaderViews();
    mToolBar.setVisibility(View.VISIBLE);
    mLlTool.setVisibility(View.GONE);
    if (!appComponent.isLoggedIn() || dingZhiInfo == null) {
      adapter.addHeaderView(addStrokeHeader);
    } else {
      mToolBar.setVisibility(View.GONE);
      mLlTool.setVisibility(View.VISIBLE);
      adapter.addHeaderView(dingZhiHeader);
    }
    adapter.notifyDataChanged();
  }

  private void showUnfinishedTripDialog() {
    // A null negative label leaves a single acknowledging button; the listener dismisses through
    // the field because the dialog does not exist yet when the listener is built.
    deleteDialog = new CustomAlertDialog(getActivity(), R.style.MyDialogStyle, 2, "行程未结束",
        "您还有未结束的线路；请先结束正在进行的线路，再开始新线路！", "我知道了",
        null, new DialogClickListener() {
      @Override public void onViewAttached(View v) {
        if (v.getId() == R.id.tv_positive) {
          deleteDialog.dismiss();
        }
      }
    });

    CommonUtils.showFullWidthDialog(deleteDialog);
  }

  /**
   * Checks location, storage and phone state in that fixed order and asks for the first one
   * missing. For example, with location held and storage missing, requestType becomes 2; with all
   * three held, the road book opens directly.
   */
  private void checkPermissions() {
    String title;
    String subTitle;
    int requestType;
    if (!appComponent.hasLocationPermission()) {
      title = "是否去开启定位权限";
      subTitle = "趣兜风申请定位权限，已提供更加精准的定位、导航及路书服务";
      requestType = 1;
    } else if (!appComponent.hasStoragePermission()) {
      title = "是否去开启存储权限";
      subTitle = "趣兜风向您申请存储权限，已读写地图数据、个性化信息等数据";
      requestType = 2;
    } else if (!appComponent.hasPhoneStatePermission()) {
      title = "是否去开启手机信息权限";
      subTitle = "趣兜风向您申请电话权限，保障导航场景电话接听正常";
      requestType = 3;
    } else {
      openRoadBook();
      return;
    }
    showPermissionDialog(title, subTitle, requestType);
  }

  private void openRoadBook() {
    RoadBookModel model = roadBooks.get(selectedPosition);

    Intent intent = new Intent(getActivity(), UseRoadBookActivity.class);
    intent.putExtra("wid", model.wid);
    // A positive status sends 1 and anything else sends 0; for example, status 2 gives 1 and
    // status 0 gives 0.
    intent.putExtra("bought", model.status > 0 ? 1 : 0);
    startActivity(intent);
  }

  /**
   * Reachable only through the debug-only preview button. An empty entry and a non-digit entry
   * each show a toast; digits are parsed and the detail page opens for that id.
   */
  private void showRequestIdDialog() {
    View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_input_layout, null);
    final EditText input = (EditText) dialogView.findViewById(R.id.et_input);
    input.setInputType(InputType.TYPE_CLASS_NUMBER);

    AlertDialog dialog = new AlertDialog.Builder(getActivity())
        .setTitle("请输入需求ID")
        .setMessage("")
        .setView(dialogView)
        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            String idStr = input.getText().toString();
            if (idStr.length() == 0) {
              showToast("请输入需求ID");
              return;
            }
            if (CommonUtils.isDigits(idStr)) {
              Intent intent = new Intent(getActivity(), DingZhiDetailActivity.class);
              intent.putExtra("reqid", Integer.parseInt(idStr));
              startActivity(intent);
            } else {
              showToast("请输入正确需求ID");
            }
          }
        })
        .setNegativeButton("取消", null)
        .setCancelable(false)
        .create();
    dialog.show();
    // getButton is called after show, because the dialog's buttons are only available once it is
    // shown.
    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.delete_red));
  }

  private void openHotelList() {
    if (dingZhiInfo == null) return;
    Intent intent = new Intent(getActivity(), HotelListActivity.class);
    Bundle bundle = new Bundle();
    // The whole plan object is passed as a Serializable under "data".
    bundle.putSerializable("data", dingZhiInfo);
    intent.putExtras(bundle);
    startActivity(intent);
  }

  @Override public void onPlanEdited(OrderResp planResp) {

  }

  /**
   * Page 0 replaces the list and later pages append. A page shorter than 10 is treated as the last
   * one, so a page 2 reply of 7 trips is appended and load-more is turned off. A null reply still
   * redraws, which ends the spinners.
   */
  @Override public void onTripListLoaded(RoadLineResp tripsResp) {
    if (tripsResp != null && tripsResp.triplist != null) {
      if (page == 0) roadBooks.clear();
      roadBooks.addAll(tripsResp.triplist);
      if (tripsResp.triplist.size() < 10) {
        mRecyclerView.setLoadMoreEnabled(false);
      }
    }
    refreshAdapter();
  }

  @Override public void onTripAdded(Object addResp) {

  }

  /**
   * Besides the toast, both spinners are stopped, since refreshAdapter is not reached on this
   * path.
   */
  @Override public void onError2(String error) {
    showToast(error);
    mRecyclerView.completeLoadMore();
    mRecyclerView.completeRefresh();
  }

  @Override public void onPlanDetailLoaded(OrderResp plansResp) {

  }

  @Override public void onTripRemoved(Object removeResp) {
    showToast("删除成功！");
  }

  /**
   * Takes the first returned plan, sets its title and loads its cover at 1080 with centre-crop and
   * 5dp rounded corners. An empty list or a detached fragment clears dingZhiInfo, and both
   * branches rebuild the header.
   */
  @Override public void onMyPlansLoaded(OrderResp plansResp) {
    if (plansResp.plans != null && plansResp.plans.size() > 0 && getActivity() != null) {
      dingZhiInfo = plansResp.plans.get(0);
      dingZhiTitle.setText(dingZhiInfo.title);
      GlideApp.with(getActivity()).load(CommonUtils.buildImageUrl(dingZhiInfo.cover, 1080))
          .transforms(new Transformation[]{new CenterCrop(), new RoundedCorners(CommonUtils.dpToPx(5, getActivity()))})
          .placeholder(R.drawable.placeholder)
          .into(dingZhiCover);
    } else {
      dingZhiInfo = null;
    }
    updateHeaderView();
  }

  /**
   * A signed-in refresh resets paging to 0, so the reply replaces the list, re-enables load-more
   * and reloads the plan. Signed out, the list is emptied locally.
   */
  @Override public void onRefresh() {
    if (appComponent.isLoggedIn()) {
      page = 0;
      tripListPresenter.loadAllTrips(page);
      mRecyclerView.setLoadMoreEnabled(true);

      dingZhiPresenter.loadMyPlans(0, 1);
    } else {
      roadBooks.clear();
      refreshAdapter();
    }
  }

  /**
   * Returns early when detached, since every branch needs the activity.
   */
  @Override public void onClick(View v) {
    if (getActivity() == null) {
      return;
    }
    switch (v.getId()) {
      case R.id.tv_add_stroke:
        // The cast assumes the hosting activity is MainActivity.
        MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.switchTab(0);
        break;
      case R.id.tv_dingzhi:
      // The toolbar-area button and the header text share this action.
      case R.id.tv_dingzhi_stroke:
        reportEvent("行程首页-定制行程", "", null);
        Intent intent = new Intent(getActivity(), DingZhiReasonActivity.class);
        startActivity(intent);
        break;
      case R.id.rl_hotel:
        openHotelList();
        break;
      case R.id.rl_plan:
        // Only a finished plan opens its detail page; an unfinished one shows a progress toast and
        // a missing one does nothing.
        if (dingZhiInfo != null) {
          if (dingZhiInfo.isFinish()) {
            openDingZhiPage(2);
          } else {
            showToast("线路策划师正在加紧制作中...");
          }
        }
        break;
      case R.id.rl_req:
        openDingZhiPage(1);
        break;
      case R.id.tv_look_all:
        intent = new Intent(getActivity(), DingZhiPlanListActivity.class);
        startActivity(intent);
        break;
      case R.id.tv_pre_look:
        if (isDebug()) {
          showRequestIdDialog();
        }
        break;
      case R.id.tv_example:
        intent = new Intent(getActivity(), DingZhiDetailActivity.class);
        intent.putExtra("reqid", 14);
        startActivity(intent);
        break;
      default:

        break;
    }
  }

  /**
   * The first call inflates, binds, sets up the toolbar, registers on the bus, creates the
   * presenters and builds the list. Later calls reuse rootView, detaching it from its previous
   * parent first because a view cannot be added to two parents.
   */
  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    if (rootView == null) {
      rootView = inflater.inflate(R.layout.fragment_stroke, container, false);
      ButterKnife.bind(this, rootView);
      ToolbarHelper.setup(getActivity(), mToolBar);
      EventBus.getDefault().register(this);
      tripListPresenter = new TripListPresenter(this);
      roadLinePresenter = new TripPresenter(this);
      dingZhiPresenter = new PlanPresenter(this);
      readScreenSize();
    }
    ViewGroup parent = (ViewGroup) rootView.getParent();
    if (parent != null) parent.removeView(rootView);
    return rootView;
  }

  @Override public void onDestroy() {
    super.onDestroy();
    onPageEnd("TripPage");
    // Unregistration is paired with the single registration in the first onCreateView, so it
    // belongs to the fragment's destruction rather than to its view's.
    EventBus.getDefault().unregister(this);
  }

  @Subscribe public void onEvent(Event event) {
    // Each listed event type reloads through onRefresh; other types are ignored.
    if (event.type == EventType.TAB_2 || event.type == EventType.LOGIN || event.type == EventType.DEBUG || event.type == EventType.REFRESHROADBOOK
        || event.type == EventType.ADDROADLINE || event.type == EventType.REFRESH_PROFILE
        || event.type == EventType.DingZhiFinish) {
      onRefresh();
    }
  }

  @Override public void onResume() {
    super.onResume();
    onPageStart("TripPage");
  }

  @Override public void onLoadMore() {
    // page is above 0 after this increment, so onTripListLoaded appends the reply.
    page++;

    tripListPresenter.loadAllTrips(page);
  }
}
