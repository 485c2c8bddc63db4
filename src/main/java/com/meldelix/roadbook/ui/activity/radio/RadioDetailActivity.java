/*
 * Shows one radio item, identified by the "radioid" extra, and controls its playback through the
 * shared media player in appSession. initView wires the views, asks TaskPresenter for a task
 * promotion and asks RadioDetailPresenter for the radio. The loaded radio then fills the screen
 * and starts the full or trial audio, depending on whether it was bought. A Handler drives the UI:
 * message 17 polls the player position every 200 ms while audio plays and maps it onto the seek
 * bar and the fill width of mFlBg. Share and activation first show a task alert at most once per
 * day, then share or request VIP products and open the pay screen. EventBus events from playback
 * and payment reset or reload the screen.
 */
package com.meldelix.roadbook.ui.activity.radio;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.meldelix.roadbook.BaseActivity;
import com.meldelix.roadbook.R;
import com.meldelix.roadbook.app.glide.GlideApp;
import com.meldelix.roadbook.event.Event;
import com.meldelix.roadbook.model.CreateOrderResp;
import com.meldelix.roadbook.model.OrderListResp;
import com.meldelix.roadbook.model.TaskResp;
import com.meldelix.roadbook.model.VipResp;
import com.meldelix.roadbook.model.radio.RadioModel;
import com.meldelix.roadbook.model.radio.RadioResp;
import com.meldelix.roadbook.presenter2.TaskPresenter;
import com.meldelix.roadbook.presenter2.TaskView;
import com.meldelix.roadbook.presenter.order.OrderPresenter;
import com.meldelix.roadbook.presenter.order.OrderView;
import com.meldelix.roadbook.radio.RadioDetailPresenter;
import com.meldelix.roadbook.radio.RadioDetailView;
import com.meldelix.roadbook.ui.MainActivity;
import com.meldelix.roadbook.ui.activity.ActiveTaskActivity;
import com.meldelix.roadbook.ui.activity.PayDialogActivity;
import com.meldelix.roadbook.util.CommonUtils;
import com.meldelix.roadbook.util.DateUtils;
import com.meldelix.roadbook.widget.CustomFontTextView;
import com.meldelix.roadbook.widget.dialog.CustomAlertDialog;
import com.meldelix.roadbook.widget.listener.DialogClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class RadioDetailActivity extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, OrderView, RadioDetailView, TaskView, OnRefreshListener
{
  private RadioDetailPresenter radioPresenter;
  /**
   * Null until onRadioDetailLoaded delivers it, and set back to null if a reload returns none;
   * most click handlers return early while it is null.
   */
  private RadioModel radio;
  /**
   * Launch source from the "fromTag" extra; only the value "WX" changes how goBack leaves.
   */
  private String fromTag;
  private String radioId;
  private OrderPresenter orderPresenter;
  private TaskPresenter taskPresenter;

  @BindView(R.id.fl_back) FrameLayout mFlBack;
  @BindView(R.id.tv_title) TextView mTvTitle;
  @BindView(R.id.refresh_layout) SmartRefreshLayout mRefreshLayout;
  @BindView(R.id.iv_cover) ImageView mIvCover;
  @BindView(R.id.iv_bg) ImageView mIvBg;
  @BindView(R.id.fl_bg) FrameLayout mFlBg;
  @BindView(R.id.iv_select) ImageView mIvSelect;
  @BindView(R.id.seek_bar) SeekBar mSeekBar;
  @BindView(R.id.fl_seek) FrameLayout mFlSeek;
  @BindView(R.id.tv_play_during) TextView mTvPlayDuring;
  @BindView(R.id.tv_all_during) TextView mTvAllDuring;
  @BindView(R.id.iv_play) ImageView mIvPlay;
  @BindView(R.id.tv_desc) TextView mTvDesc;
  @BindView(R.id.tv_tips) TextView mTvTips;
  @BindView(R.id.tv_price) CustomFontTextView mTvPrice;
  @BindView(R.id.tv_expire) TextView mTvExpire;
  @BindView(R.id.tv_active) TextView mTvActive;
  @BindView(R.id.fl_share) FrameLayout mFlShare;
  @BindView(R.id.tv_free) TextView mTvFree;
  @BindView(R.id.iv_task) ImageView mIvTask;
  @BindView(R.id.ll_load) LinearLayout mLlLoad;
  @BindView(R.id.tv_loading) TextView mTvLoad;

  /**
   * Pixel width of the progress track: screen width minus 110 dp, set once in loadScreenSize.
   */
  private int contentWidth;
  /**
   * Last value reported by the seek bar, read when a drag ends to compute the seek target.
   */
  private int progress;
  private Handler handler;
  private int currentPosition = 0;
  /**
   * Length in milliseconds used to turn the player position into a 0–100 progress value.
   */
  private int totalDuration = 0;
  private TaskResp task;
  private CustomAlertDialog alertDialog;

  @Override public void initView(Bundle savedInstanceState)
  {
    setupStatusBar();
    EventBus.getDefault().register(this);
    fromTag = getIntent().getStringExtra("fromTag");
    radioId = getIntent().getStringExtra("radioid");
    radioPresenter = new RadioDetailPresenter(this);
    taskPresenter = new TaskPresenter(this);
    taskPresenter.checkTask("radio", radioId);
    loadScreenSize();
    initHandler();
    radioPresenter.loadRadioDetail(radioId);
  }

  /**
   * The caller passes the day key to mark as shown and an action that decides what the dismiss
   * button continues with. Callers only reach this when task and task.alert are non-null. A
   * missing alert title falls back to a default title. The dialog is built only on the first call
   * and reused after that. The key is written to prefs each time the dialog is shown, so both
   * buttons in onClick skip the alert for the rest of that day.
   */
  private void showTaskAlert(final String key, final int action)
  {
    String title;
    if (task != null && task.alert != null && TextUtils.isEmpty(task.alert.alerttitle)) {
      title = "温馨提示";
    } else {
      title = task.alert.alerttitle;
    }


    if (alertDialog == null) {

      alertDialog = new CustomAlertDialog(this, 1, title, task.alert.alertmsg, "去看看", "不感兴趣", new DialogClickListener() {

        @Override public void onViewAttached(View view) {
          switch (view.getId()) {
          case R.id.tv_negative:
            // action 1 continues with sharing, otherwise with activation
            if (action==1){
              shareRadio();
            }else{
              createActivateOrder();
            }
            break;
          case R.id.tv_positive:
            openActiveTask();
            break;
          }
        }
      });
    }
    CommonUtils.showWrapContentDialog(alertDialog);
    prefs.putBoolean(key, true);
  }

  @Override public void onCreateOrderSuccess(CreateOrderResp resp) {

  }

  @Override public void onOrderListSuccess(OrderListResp resp) {

  }

  /**
   * Keeps the response for the share and activation checks. The task button is shown only when the
   * alert has a button image. A repeat count of 3 makes the shake run four times in total.
   */
  @Override public void onCheckTaskSuccess(TaskResp resp) {
    task = resp;
    if (resp.alert != null && !TextUtils.isEmpty(resp.alert.alertbtn)) {
      mIvTask.setVisibility(View.VISIBLE);
      ObjectAnimator animator = createShakeAnimator(mIvTask);
      animator.setRepeatCount(3);
      animator.start();
      GlideApp.with(this).load(CommonUtils.buildImageUrl(resp.alert.alertbtn, 0)).into(mIvTask);
    }
  }

  /**
   * Re-enables the activation button that createActivateOrder disabled for the request. An empty
   * or null product list ends here, with no pay screen.
   */
  @Override public void onVipSuccess(VipResp resp) {
    mTvActive.setClickable(true);
    if (resp.prodlist == null || resp.prodlist.size() <= 0) {
      return;
    }
    Intent intent = new Intent(this, PayDialogActivity.class);
    Bundle bundle = new Bundle();
    bundle.putSerializable("data", resp);
    intent.putExtras(bundle);
    startActivity(intent);
    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
  }

  /**
   * Setting the seek bar also fires onProgressChanged, so the width is applied again and the
   * stored progress is overwritten with this value.
   */
  private void updateProgress(int progress) {
    setProgressWidth(progress);
    mSeekBar.setProgress(progress);
  }

  /**
   * Progress is a percentage of contentWidth, computed in double precision before truncating. For
   * example, width 970 and progress 40 give 970 / 100.0 × 40 = 388 px.
   */
  private void setProgressWidth(int progress) {
    ViewGroup.LayoutParams layoutParams = mFlBg.getLayoutParams();
    layoutParams.width = (int) (contentWidth / 100.00 * progress);
    mFlBg.setLayoutParams(layoutParams);
  }

  /**
   * Stops the pull-to-refresh spinner on both initial loads and reloads before the radio is
   * rendered.
   */
  @Override public void onRadioDetailLoaded(RadioResp resp) {
    mRefreshLayout.finishRefresh();
    radio = resp.radio;
    makeStatusBarTransparent();
  }

  @Override public void onError2(String message) {
    mRefreshLayout.finishRefresh();
    showToast(message);
  }

  /**
   * Despite its name, this fills the whole screen from the radio and starts its audio. It returns
   * early when none is loaded.
   */
  private void makeStatusBarTransparent() {

    if (radio == null) {
      return;
    }
    mTvTitle.setText(radio.title);
    totalDuration = (int) appSession.getMediaPlayer().getDuration();
    mTvAllDuring.setText(DateUtils.formatShortDuration(radio.during));
    // Bought radios, or a player that reports no length yet, use radio.during, which is in
    // seconds, converted to ms. Otherwise the player's own length is used. For example, during 180
    // with the radio not bought and a player length of 30000 gives 30000; the same radio once
    // bought gives 180000.
    totalDuration =
        radio.bought == 1 || appSession.getMediaPlayer().getDuration() <= 0 ? radio.during * 1000
            : (int) appSession.getMediaPlayer().getDuration();
    mTvAllDuring.setText(DateUtils.formatShortDuration(radio.during));
    GlideApp.with(this)
        .load(CommonUtils.buildImageUrl(radio.cover, 0))
        .placeholder(R.mipmap.placeholder)
        .into(mIvCover);
    mTvDesc.setText(radio.subtitle);
    // Any value other than 1 is treated as not bought: price, tips and the free label are shown
    // and the activation button is enabled.
    if (radio.bought == 1) {
      mTvTips.setVisibility(View.GONE);
      mTvPrice.setVisibility(View.GONE);
      mTvActive.setText("已激活");
      mTvActive.setClickable(false);
      mTvFree.setVisibility(View.GONE);
      mTvActive.setBackground(getResources().getDrawable(R.color.disable));
    } else {
      mTvTips.setVisibility(View.VISIBLE);
      mTvPrice.setVisibility(View.VISIBLE);
      mTvPrice.setText(CommonUtils.formatNumber(radio.price));
      mTvActive.setText("立即激活");
      mTvActive.setClickable(true);
      mTvFree.setVisibility(View.VISIBLE);
      mTvActive.setBackground(getResources().getDrawable(R.color.main_color));
    }
    mTvExpire.setText(radio.buyhint);

    // bought radios play the full resource, others the trial one
    String currentUrl = appSession.getCurrentRadioUrl();
    // Playback restarts only when nothing is playing or a different URL is loaded, so reopening
    // the screen during the same audio doesn't restart it.
    if (radio.bought == 1) {
      if (!appSession.isRadioPlaying()
          || !TextUtils.equals(currentUrl, radio.resid)) {
        appSession.playRadio(radio.resid);
      }
    } else {

      if (!appSession.isRadioPlaying()
          || !TextUtils.equals(currentUrl, radio.tryresid)) {
        appSession.playRadio(radio.tryresid);
      }
    }

    // Switches to the pause icon, then starts the 200 ms position polling loop.
    handler.sendEmptyMessage(1);
    handler.sendEmptyMessageDelayed(17, 200);
  }

  @Override public int getLayoutId() {
    return R.layout.activity_radio_detail;
  }

  /**
   * Also registers this activity as the listener for clicks, refresh and the seek bar. It needs
   * the bound views, and it starts with progress 0 so mFlBg is collapsed until playback reports.
   */
  private void loadScreenSize() {
    mFlBack.setOnClickListener(this);
    mLlLoad.setVisibility(View.GONE);
    contentWidth = screenWidth - CommonUtils.dpToPx(110, this);
    ViewGroup.LayoutParams layoutParams1 = mIvBg.getLayoutParams();
    layoutParams1.width = contentWidth;
    mIvBg.setLayoutParams(layoutParams1);
    ViewGroup.LayoutParams layoutParams2 = mIvSelect.getLayoutParams();
    layoutParams2.width = contentWidth;
    mIvSelect.setLayoutParams(layoutParams2);
    ViewGroup.LayoutParams layoutParams3 = mFlSeek.getLayoutParams();
    layoutParams3.width = contentWidth;
    mFlSeek.setLayoutParams(layoutParams3);
    updateProgress(0);
    mRefreshLayout.setEnableRefresh(true);
    mRefreshLayout.setEnableLoadmore(false);
    mRefreshLayout.setOnRefreshListener(this);
    mTvActive.setOnClickListener(this);
    mSeekBar.setOnSeekBarChangeListener(this);
    mIvPlay.setOnClickListener(this);
    mIvTask.setOnClickListener(this);
    mFlShare.setOnClickListener(this);
  }

  /**
   * Message codes: 17 polls the position, 1 shows the pause icon, 16 shows the play icon, 1000
   * hides the loading overlay and 273 resets progress to zero.
   */
  @SuppressLint("HandlerLeak") private void initHandler() {
    handler = new Handler() {
      @Override public void handleMessage(Message msg) {
        switch (msg.what) {

        // polls the playback position while the radio is playing
        case 17:
          int currentPosition = (int) appSession.getMediaPlayer().getCurrentPosition();
          RadioDetailActivity.this.currentPosition = currentPosition;
          // Position over total length as a percentage. For example, 45000 ms of 180000 ms gives
          // 25.
          int progress = (int) (currentPosition / (float) totalDuration * 100);
          updateProgress(progress);
          mTvPlayDuring.setText(DateUtils.formatShortDuration(currentPosition / 1000));
          // The loop continues only while the radio plays; once playback stops, no further message
          // 17 is posted until something sends one again.
          if (appSession.isRadioPlaying()) {
            handler.sendEmptyMessageDelayed(17, 200);
          } else {
            com.orhanobut.logger.Logger.d(RadioDetailActivity.this.currentPosition);
          }
          break;
        case 1:
          mIvPlay.setImageResource(R.mipmap.radio_pause);
          break;
        case 16:
          mIvPlay.setImageResource(R.mipmap.radio_play);
          break;
        case 1000:
          mLlLoad.setVisibility(View.GONE);
          break;
        case 273:
          updateProgress(0);
          mTvPlayDuring.setText(DateUtils.formatShortDuration(0));
          break;
        }
      }
    };
  }

  /**
   * When opened with fromTag "WX", MainActivity is started before this screen finishes.
   */
  private void goBack() {
    if (!TextUtils.isEmpty(fromTag) && fromTag.equals("WX")) {
      Intent intent = new Intent(this, MainActivity.class);
      startActivity(intent);
      overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
    finish();
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
    case R.id.fl_back:
      goBack();
      break;
    case R.id.iv_play:
      if (radio == null) {
        return;
      }
      String currentUrl = appSession.getCurrentRadioUrl();
      try {
        if (appSession.getMediaPlayer() != null) {
          // When nothing has been loaded yet, resuming is not possible, so this starts the full
          // resource if the radio is bought and has one, otherwise the trial resource. With a URL
          // already loaded, it resumes the current player instead.
          if (!appSession.isRadioPlaying()) {
            Event event = new Event();
            event.type = Event.EventType.RadioPlaying;
            EventBus.getDefault().post(event);
            if (TextUtils.isEmpty(currentUrl)) {
              updateProgress(0);
              if (radio.bought == 1 && !TextUtils.isEmpty(radio.resid)) {
                appSession.playRadio(radio.resid);
              } else {
                appSession.playRadio(radio.tryresid);
              }
            } else {
              appSession.getMediaPlayer().start();
            }
            handler.sendEmptyMessage(17);
            mIvPlay.setImageResource(R.mipmap.radio_pause);
          } else {
            Event event = new Event();
            event.type = Event.EventType.RadioPause;
            EventBus.getDefault().post(event);
            appSession.getMediaPlayer().pause();
            mIvPlay.setImageResource(R.mipmap.radio_play);
          }
        }
      } catch (Exception e) {
        Event event = new Event();
        event.type = Event.EventType.RadioPause;
        EventBus.getDefault().post(event);
        e.printStackTrace();
      }

      break;
    case R.id.fl_share:
      if (!appSession.isLoggedIn()) {
        confirmLogin();
        return;
      }
      if (radio == null) {
        return;
      }

      // the task alert is shown at most once per day
      String sp = "radio_" + DateUtils.formatMillis(System.currentTimeMillis(), DateUtils.FORMAT_DATE);
      boolean isShow = prefs.getBoolean(sp, false);
      // The alert appears only for a radio whose bought is exactly 0 and a task with an alert and
      // at least one task entry; otherwise sharing proceeds directly.
      if (!isShow && radio.bought == 0&&task!=null && task.alert!=null && task.tasks!=null && task.tasks.size()>0) {
        showTaskAlert(sp, 1);
      }else{
        shareRadio();
      }

      break;
    case R.id.tv_active:

      if (!appSession.isLoggedIn()) {
        confirmLogin();
        return;
      }
      if (radio == null) {
        return;
      }

      String sp1 = "radio_" + DateUtils.formatMillis(System.currentTimeMillis(), DateUtils.FORMAT_DATE);
      boolean isShow1 = prefs.getBoolean(sp1, false);
      if (!isShow1 && radio.bought == 0&&task!=null && task.alert!=null && task.tasks!=null && task.tasks.size()>0) {
        showTaskAlert(sp1, 2);
      }else{
        createActivateOrder();
      }

      break;
    case R.id.iv_task:
      openActiveTask();
      break;
    }
  }

  /**
   * Shows the loading overlay without text and hides it 3000 ms later with message 1000. The
   * shared mini-program path carries the radio id and the current user id.
   */
  private void shareRadio() {

    mTvLoad.setVisibility(View.GONE);
    mLlLoad.setVisibility(View.VISIBLE);
    handler.sendEmptyMessageDelayed(1000, 3000);
    String path = "/pages/radio/radiodetail?radioid=" + radio.radioid + "&uid=" + appSession.getUserId();
    shareMiniProgramWithUrl(radio.title, radio.subtitle, path, radio.cover);
  }

  /**
   * Sends {"radioid": ...} as a JSON body. The button is disabled only after the body is built, so
   * a JSONException leaves it clickable. onVipSuccess re-enables it.
   */
  private void createActivateOrder() {
    if (radio == null) {
      return;
    }
    if (null == orderPresenter) {
      orderPresenter = new OrderPresenter(this);
    }
    try {
      JSONObject root = new JSONObject();
      root.put("radioid", radio.radioid);
      RequestBody body =
          RequestBody.create(MediaType.parse("application/json; charset=utf-8"), root.toString());
      mTvActive.setClickable(false);
      orderPresenter.getVip(25, body);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * The task may still be null here if checkTask hasn't answered; it is passed as "data" as is.
   */
  private void openActiveTask() {
    if (radio == null) {
      return;
    }
    Intent intent = new Intent(this, ActiveTaskActivity.class);
    Bundle bundle = new Bundle();
    bundle.putSerializable("data", task);
    intent.putExtra("fromTag","radio");
    intent.putExtra("cover",radio.cover);
    intent.putExtra("shareTitle",radio.title);
    intent.putExtra("detailid",radio.radioid);

    intent.putExtras(bundle);
    startActivity(intent);
  }

  @Override public void onDoneTaskSuccess(TaskResp resp) {

  }

  /**
   * Runs for user drags and for setProgress from updateProgress alike, so the fill follows both.
   */
  @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    setProgressWidth(progress);
    this.progress = progress;
  }

  @Override public void onStartTrackingTouch(SeekBar seekBar) {
  }

  /**
   * Converts the stored percentage to seconds of radio.during. For example, 180 s at progress 50
   * gives 90 s. A target at or past the player's length is clamped to one second before the end:
   * with a 30000 ms player, 90 becomes 29. Seeking happens only when some URL is loaded.
   */
  @Override public void onStopTrackingTouch(SeekBar seekBar) {
    if (radio == null) {
      return;
    }
    int goTo = (int) (radio.during / 100.00 * progress);
    if (goTo * 1000 >= appSession.getMediaPlayer().getDuration()) {
      goTo = (int) (appSession.getMediaPlayer().getDuration() / 1000 - 1);
    }

    if (!TextUtils.isEmpty(appSession.getCurrentRadioUrl())){
      appSession.getMediaPlayer().seekTo(goTo * 1000);
    }
  }

  @Override public void onRefresh(RefreshLayout refreshLayout) {
    loadRadio();
  }

  @Override protected void onResume() {
    super.onResume();
    trackPageStart("RadioDetail");
  }

  /**
   * Unregisters from the event bus that initView registered with, so events stop reaching this
   * finished screen.
   */
  @Override protected void onDestroy() {
    super.onDestroy();
    trackPageEnd("RadioDetail");
    EventBus.getDefault().unregister(this);
  }

  /**
   * Reloads by the id the screen was opened with, so it also works before the first load.
   */
  private void loadRadio() {
    radioPresenter.loadRadioDetail(radioId);
  }

  /**
   * Messages 1, 16 and 273 go through the handler. RadioPrepare restarts polling after 200 ms.
   * PaySuccess reloads the radio, and the reload can switch playback to the full resource because
   * the bought state changes.
   */
  @Subscribe public void onEvent(Event event) {
    if (event.type == Event.EventType.RadioComplete) {
      handler.sendEmptyMessage(16);
      updateProgress(0);
      mTvPlayDuring.setText(DateUtils.formatShortDuration(0));
    } else if (event.type == Event.EventType.RadioPrepare) {
      handler.sendEmptyMessage(1);
      handler.sendEmptyMessageDelayed(17, 200);
    } else if (event.type == Event.EventType.TTSComplete) {
      handler.sendEmptyMessage(273);
    } else if (event.type == Event.EventType.PaySuccess) {

      updateProgress(0);
      loadRadio();

    }
  }

  /**
   * Back is routed through goBack so the "WX" case applies, and returning true stops default back
   * handling.
   */
  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      goBack();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }
}
