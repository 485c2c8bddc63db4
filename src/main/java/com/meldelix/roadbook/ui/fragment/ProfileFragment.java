/*
 * Renders the profile tab: a header with the logged-in user's name, intro and round avatar, plus a
 * menu list whose LayoutItem identifier keys drive navigation. Header taps open login or profile
 * detail depending on whether a profile was loaded. Menu taps go through onMenuKeySelected, which
 * opens app settings for location, demands login for certain keys, and otherwise hands off to
 * launchMenuTarget. The view is inflated once and cached, and LOGIN or REFRESH_PROFILE events
 * reload the header.
 */
package com.meldelix.roadbook.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.meldelix.roadbook.BaseActivity;
import com.meldelix.roadbook.BaseFragment;
import com.meldelix.roadbook.R;
import com.meldelix.roadbook.adapter.LayoutAdapter;
import com.meldelix.roadbook.app.bean.LayoutItem;
import com.meldelix.roadbook.event.Event;
import com.meldelix.roadbook.model.UserProfile;
import com.meldelix.roadbook.ui.activity.LoginActivity;
import com.meldelix.roadbook.ui.activity.profile.FeedBackActivity;
import com.meldelix.roadbook.ui.activity.profile.MyFavActivity;
import com.meldelix.roadbook.ui.activity.profile.MyOrderListActivity;
import com.meldelix.roadbook.ui.activity.profile.ProfileDetailActivity;
import com.meldelix.roadbook.ui.activity.profile.SettingActivity;
import com.meldelix.roadbook.ui.activity.profile.ShopOrderListActivity;
import com.meldelix.roadbook.ui.activity.profile.VipActivity;
import com.meldelix.roadbook.ui.activity.radio.RadioListActivity;
import com.meldelix.roadbook.util.CommonUtils;
import com.meldelix.roadbook.widget.CircleTransform;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的
 */

public class ProfileFragment extends BaseFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener {


    @BindView(R.id.ll_head)
    LinearLayout mLlHead;
    @BindView(R.id.tv_user_name)
    TextView mTvUserName;
    @BindView(R.id.tv_intro)
    TextView mTvIntro;
    @BindView(R.id.iv_avatar)
    ImageView mIvAvatar;
    @BindView(R.id.listView)
    ListView mListView;

    private View rootView;

    // Menu items.
    private final String shopOrderKey = "SHOPORDER";
    /**
     * Keys are compared with TextUtils.equals in the menu handlers; loginKey and profileKey never
     * enter the menu and are reached only through the header click.
     */
    private final String audioOrderKey = "AUDIOORDER";
    private final String locationKey = "LOCATION";
    private final String feedbackKey = "FEEDBACK";
    private final String settingKey = "SETTING";
    private final String loginKey = "LOGIN";
    private final String profileKey = "PROFILE";
    private final String vipKey = "VIP";
    private final String collectionKey = "COLLECTION";
    private final String radioKey = "RADIO";


    private final int maxItems = 100;

    private LayoutAdapter menuAdapter;
    /**
     * Entries keep insertion order, which onItemClick relies on to map a position to its
     * identifier.
     */
    private List<LayoutItem> menuItems = new ArrayList<>();

    private UserProfile profile;


    /**
     * The url argument is stored in the item's summary field.
     */
    private void addMenuItem(int iconId, String title, String url, String key) {
        LayoutItem item = new LayoutItem();
        item.icon = iconId;
        item.title = title;
        item.summary = url;
        item.identifier = key;
        menuItems.add(item);
    }

    /**
     * Wires the header click, adds eight entries in display order, attaches the adapter and item
     * listener, then fills the header. menuItems is never cleared, so this must run once per
     * cached view or entries would repeat.
     */
    private void readScreenSize() {
        mLlHead.setOnClickListener(this);

        addMenuItem(R.mipmap.icon_layout_vip, "", "", vipKey);
        addMenuItem(R.mipmap.icon_layout_audio_order, "", "", audioOrderKey);
        addMenuItem(R.mipmap.icon_layout_order, "", "", shopOrderKey);
        addMenuItem(R.mipmap.icon_layout_location, "", appComponent.isLocationEnabled() ? "" : "", locationKey );
        addMenuItem(R.mipmap.icon_layout_feedback, "", "", feedbackKey);
        addMenuItem(R.mipmap.icon_fav, "", "", collectionKey);
        addMenuItem(R.mipmap.icon_layout_radio, "", "", radioKey);
        addMenuItem(R.mipmap.icon_layout_setting, "", "", settingKey);

        menuAdapter = new LayoutAdapter(getActivity(), menuItems);
        mListView.setAdapter(menuAdapter);
        mListView.setOnItemClickListener(this);
        refreshHeader();
    }




    /**
     * Re-reads the profile from the stored login response on every call; a null profile means
     * logged out and resets texts and avatar to defaults.
     */
    private void refreshHeader() {
        profile = appComponent.loadLoginResp().profile;
        if (profile != null) {
            mTvUserName.setText(profile.name);
            mTvIntro.setText("让声音带你去旅行！");
            // Requests the avatar at size 160 with the default as placeholder, center-cropped and
            // circled; Glide is skipped when the avatar is empty or the fragment is detached.
            if (!TextUtils.isEmpty(profile.avatar)&&getActivity()!=null) {
                Glide.with(getActivity()).load(CommonUtils.buildImageUrl(profile.avatar, 160))
                        .apply(new RequestOptions().placeholder(R.mipmap.default_avatar).centerCrop().transform(new CircleTransform(getActivity())))
                        .into(mIvAvatar);
            }else {
                mIvAvatar.setImageResource(R.mipmap.default_avatar);
            }
        } else {
            mTvUserName.setText("");
            mTvIntro.setText("");
            mIvAvatar.setImageResource(R.mipmap.default_avatar);
        }
    }

    //处理所有不同的入口
    private void onMenuKeySelected(String key) {
        // Returns when detached because every branch below needs the activity.
        if (getActivity() == null) {
            return;
        }

        //跳到本地设置
        if (TextUtils.equals(key, locationKey)) {
            CommonUtils.openAppSettings(getActivity());
            return;
        }

        //需要登录之后再跳转的
        if (TextUtils.equals(key, vipKey)
                || TextUtils.equals(key, shopOrderKey)
                || TextUtils.equals(key, audioOrderKey)
                || TextUtils.equals(key, collectionKey)
                || TextUtils.equals(key, radioKey)
                || TextUtils.equals(key,feedbackKey)) {

            if (!appComponent.isLoggedIn()) {
                ((BaseActivity)getActivity()).confirmLogin();
                return;
            }

        }

        launchMenuTarget(key);
    }


    /**
     * Maps a key to its activity and launches it with a fade transition; unmatched keys, such as
     * locationKey, return without starting anything.
     */
    private void launchMenuTarget(String key) {
        if (getActivity() == null) {
            return;
        }

        Intent intent = new Intent();

        if (TextUtils.equals(key, shopOrderKey)) {
            intent.setClass(getActivity(), ShopOrderListActivity.class);
        } else if (TextUtils.equals(key, audioOrderKey)) {
            intent.setClass(getActivity(), MyOrderListActivity.class);
        } else if (TextUtils.equals(key, feedbackKey)) {
            intent.setClass(getActivity(), FeedBackActivity.class);
        } else if (TextUtils.equals(key, settingKey)) {
            intent.setClass(getActivity(), SettingActivity.class);
        } else if (TextUtils.equals(key, loginKey)) {
            intent.setClass(getActivity(), LoginActivity.class);
        } else if (TextUtils.equals(key, profileKey)) {
            intent.setClass(getActivity(), ProfileDetailActivity.class);
        } else if (TextUtils.equals(key, vipKey)) {
            intent.setClass(getActivity(), VipActivity.class);
        } else if (TextUtils.equals(key, collectionKey)) {
            intent.setClass(getActivity(), MyFavActivity.class);
        } else if (TextUtils.equals(key, radioKey)) {
            intent.setClass(getActivity(), RadioListActivity.class);
        } else {
            return;
        }
        startActivity(intent);
        getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * 点击头部
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_head:
                // profile is what refreshHeader last loaded, so a missing profile routes the
                // header tap to login.
                String actionKey = (profile == null) ? loginKey : profileKey;
                launchMenuTarget(actionKey);
                break;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Caching rootView makes binding, EventBus registration and menu building happen only
        // once.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_profile, container, false);
            ButterKnife.bind(this, rootView);
            EventBus.getDefault().register(this);
            readScreenSize();
        }
        // Detaches the cached view from a previous parent so it can be returned and attached
        // again.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        onPageEnd("MyPage");
        // Pairs with the registration done in the first onCreateView.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(Event event) {
        // Only the header is refreshed; the menu list stays as built.
        if (event.type == Event.EventType.LOGIN
                || event.type == Event.EventType.REFRESH_PROFILE) {
            refreshHeader();
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 根据key进行自定义的跳转
        String identifier = menuItems.get(position).identifier;
        // The tapped position indexes menuItems directly.
        onMenuKeySelected(identifier);
    }

    @Override
    public void onResume() {
        super.onResume();
        onPageStart("MyPage");
    }
}
