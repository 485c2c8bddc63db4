/*
 * Binds each route entry into the item_main_view_point row, with two looks chosen by the entry's
 * type. Type 1 gets a zero-padded index badge, a suggested visit time, either one cover or a
 * five-photo grid, an optional park row and an optional bold reason line. Any other type gets a
 * smaller title, an optional shop icon and at most one cover. After that, the lock flag and the
 * two audio ids decide whether the listen button shows and whether the animated voice icon runs.
 * Rows are recycled, so each branch sets visibility itself instead of relying on what the row last
 * showed.
 */
package com.meldelix.roadbook.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.meldelix.roadbook.R;
import com.meldelix.roadbook.app.glide.GlideApp;
import com.meldelix.roadbook.model.GetGpsRouteModel;
import com.meldelix.roadbook.util.CommonUtils;
import com.meldelix.roadbook.widget.VoicePlayingIcon;
import com.meldelix.roadbook.widget.listener.OnItemClickListener;
import com.meldelix.roadbook.widget.superlibrary.adapter.BaseRecyclerAdapter;
import com.meldelix.roadbook.widget.superlibrary.adapter.BaseViewHolder;

import java.util.List;

public class GpsRouteAdapter extends BaseRecyclerAdapter<GetGpsRouteModel> {

    private Context context;
    /**
     * Width in pixels of the list container. It is set once at construction and read on every bind
     * to size the two middle grid images, so it must be measured before the adapter is created.
     */
    private int containerWidth;
    /**
     * Receives clicks from both the listen button and the whole row. Both handlers call it
     * directly, so it must not be null.
     */
    private OnItemClickListener listener;

    /**
     * Both values are in dp and go through dpToPx before use. TRY_LISTEN_WIDTH is taken off
     * containerWidth before halving it for img3 and img4, and GRID_HEIGHT is their height. For
     * example, with containerWidth 1080 and dpToPx(155) returning 465, each is (1080 - 465) / 2 =
     * 307 px wide.
     */
    private final int TRY_LISTEN_WIDTH = 155;
    private final int GRID_HEIGHT = 75;

    public GpsRouteAdapter(Context context, List<GetGpsRouteModel> list,
                           int containerWidth, OnItemClickListener listener) {
        super(context, list);
        this.context = context;
        this.containerWidth = containerWidth;
        this.listener = listener;
    }

    @Override
    protected int getItemLayoutId(int viewType, GetGpsRouteModel data) {
        // Every row uses this one layout whatever its type. Type differences are handled only by
        // view visibility inside bindRouteItem.
        return R.layout.item_main_view_point;
    }

    @Override
    protected void convert(BaseViewHolder holder, GetGpsRouteModel model, int position) {
        bindRouteItem(holder, model, position);
    }

    /**
     * Looks up every view of the row once, then sets them up in three stages: the type-specific
     * content, the listen button state, then the row click. position feeds both the shown index
     * and the value passed to the listener.
     */
    private void bindRouteItem(BaseViewHolder holder, GetGpsRouteModel viewPoint, int position) {

        TextView indexView = (TextView) holder.getView(R.id.tv_point_tag);
        CardView imgLayout = (CardView) holder.getView(R.id.cv_img);
        ImageView img1 = (ImageView) holder.getView(R.id.iv_pic_1);
        ImageView img2 = (ImageView) holder.getView(R.id.iv_pic_2);
        ImageView img3 = (ImageView) holder.getView(R.id.iv_pic_3);
        ImageView img4 = (ImageView) holder.getView(R.id.iv_pic_4);
        ImageView img5 = (ImageView) holder.getView(R.id.iv_pic_5);
        ImageView imgSmall = (ImageView) holder.getView(R.id.iv_cover_small);
        TextView otherInfo1 = (TextView) holder.getView(R.id.tv_other_info);
        TextView otherInfo2 = (TextView) holder.getView(R.id.tv_other_info_2);
        RelativeLayout tryLayout = (RelativeLayout) holder.getView(R.id.rl_try);
        ImageView tryImage = (ImageView) holder.getView(R.id.iv_try_listen);
        VoicePlayingIcon voiceIcon = (VoicePlayingIcon) holder.getView(R.id.vpi_voice);
        ImageView lockImage = (ImageView) holder.getView(R.id.iv_lock);
        LinearLayout parkLayout = (LinearLayout) holder.getView(R.id.ll_park);
        TextView distance = (TextView) holder.getView(R.id.tv_distance);
        TextView parkName = (TextView) holder.getView(R.id.tv_park_name);
        TextView titleSmall = (TextView) holder.getView(R.id.tv_point_name);
        TextView titleSmall2 = (TextView) holder.getView(R.id.tv_point_name_small);
        TextView smallTag = (TextView) holder.getView(R.id.tv_point_small_tag);
        ImageView imgShop = (ImageView) holder.getView(R.id.iv_shop);
        TextView subTitle = (TextView) holder.getView(R.id.tv_subtitle);

        // 重置基本元素初始状态
        indexView.setBackground(context.getResources().getDrawable(R.drawable.red_radius_25dp_shape));
        indexView.setTextColor(Color.parseColor("#FFFFFF"));

        // Only type 1 takes this full-detail branch. Every other type value falls through to the
        // compact branch, which hides the index badge.
        if (viewPoint.type == 1) {

            indexView.setVisibility(View.VISIBLE);
            smallTag.setVisibility(View.GONE);

            // The badge counts list positions from 1, not a model field, so rows of other types
            // still advance the number. Position 2 shows 03 even if rows 0 and 1 are not type 1.
            String index = formatIndex(position + 1);
            indexView.setText(index);

            // Type 1 uses the large title and the first info line, and hides their compact
            // counterparts that the other branch shows.
            imgShop.setVisibility(View.GONE);
            titleSmall.setVisibility(View.VISIBLE);
            titleSmall2.setVisibility(View.GONE);
            titleSmall.setText(viewPoint.title);

            parkLayout.setVisibility(View.VISIBLE);
            distance.setVisibility(View.VISIBLE);
            otherInfo1.setVisibility(View.VISIBLE);
            otherInfo2.setVisibility(View.GONE);

            // A value below 60 is shown in minutes, anything else in whole hours. 45 gives 45
            // minutes and 90 gives 1 hour.
            String duringStr = formatDuration(viewPoint.playduring);
            otherInfo1.setText(duringStr);

            if (!TextUtils.isEmpty(viewPoint.pic)) {
                // pic holds comma-separated image entries, and each entry goes to
                // CommonUtils.buildImageUrl with a requested width.
                String[] photos = viewPoint.pic.split(",");
                // With one to four entries only the first is shown, as a single rounded cover.
                // With five or more, the first five fill the grid and any extra entries are
                // ignored.
                if (photos.length < 5) {
                    imgLayout.setVisibility(View.GONE);
                    imgSmall.setVisibility(View.VISIBLE);
                    // The cover is requested at width 1080. It is centre-cropped first and then
                    // given 5 dp corners, so the rounding applies to the cropped image.
                    GlideApp
                            .with(context)
                            .load(CommonUtils.buildImageUrl(photos[0], 1080))
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .placeholder(R.drawable.placeholder)
                            .transforms(new Transformation[]{
                                            new CenterCrop(),
                                            new RoundedCorners(CommonUtils.dpToPx(5, context))
                                    }
                            )
                            .into(imgSmall);
                } else {
                    // The grid replaces the single cover. img3 and img4 are sized in code because
                    // their width depends on containerWidth, while the other grid images keep
                    // their layout sizes.
                    imgLayout.setVisibility(View.VISIBLE);
                    imgSmall.setVisibility(View.GONE);
                    ViewGroup.LayoutParams params = img3.getLayoutParams();
                    params.width = (containerWidth - CommonUtils.dpToPx(TRY_LISTEN_WIDTH, context)) / 2;
                    params.height = CommonUtils.dpToPx(GRID_HEIGHT, context);
                    img3.setLayoutParams(params);
                    params = img4.getLayoutParams();
                    params.width = (containerWidth - CommonUtils.dpToPx(TRY_LISTEN_WIDTH, context)) / 2;
                    params.height = CommonUtils.dpToPx(GRID_HEIGHT, context);
                    img4.setLayoutParams(params);

                    // Images 1 and 2 are requested at width 640 and images 3 to 5 at 320. All five
                    // show a solid colour placeholder while loading.
                    GlideApp
                            .with(context)
                            .load(CommonUtils.buildImageUrl(photos[0], 640))
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .placeholder(R.color.random_1)
                            .into(img1);
                    GlideApp
                            .with(context)
                            .load(CommonUtils.buildImageUrl(photos[1], 640))
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .placeholder(R.color.random_1)
                            .into(img2);
                    GlideApp
                            .with(context)
                            .load(CommonUtils.buildImageUrl(photos[2], 320))
                            .placeholder(R.color.random_1)
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .into(img3);
                    GlideApp
                            .with(context)
                            .load(CommonUtils.buildImageUrl(photos[3], 320))
                            .placeholder(R.color.random_1)
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .into(img4);
                    GlideApp
                            .with(context)
                            .load(CommonUtils.buildImageUrl(photos[4], 320))
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .placeholder(R.color.random_1)
                            .into(img5);
                }
            } else {
                // An empty or null pic hides both image blocks, so the row shows text only.
                imgLayout.setVisibility(View.GONE);
                imgSmall.setVisibility(View.GONE);
            }

            // This check overrides the VISIBLE set earlier in the branch, so the park row and
            // distance end up hidden whenever park is null.
            if (viewPoint.park == null) {
                parkLayout.setVisibility(View.GONE);
                distance.setVisibility(View.GONE);
            } else {
                parkLayout.setVisibility(View.VISIBLE);
                distance.setVisibility(View.VISIBLE);

                parkName.setText(viewPoint.park.title);
            }

            // 推荐理由
            if (TextUtils.isEmpty(viewPoint.subtitle)) {
                subTitle.setVisibility(View.GONE);
            } else {
                // The reason text is built as HTML: a bold fixed label, then the subtitle, both in
                // the same dark colour, turned into styled text by Html.fromHtml.
                subTitle.setVisibility(View.VISIBLE);

                StringBuffer titleBuilder = new StringBuffer()
                        .append("<font color=\"#2E2E2E\">")
                        .append("<b>")
                        .append("推荐理由：")
                        .append("</b>")
                        .append("</font>");

                titleBuilder.append("<font color=\"#2E2E2E\">").append(viewPoint.subtitle).append("</font>");

                String titleStr = titleBuilder.toString();
                subTitle.setText(Html.fromHtml(titleStr));
            }
        } else {

            // Compact branch: no index badge. A shop entry swaps the small tag for a restaurant or
            // hotel icon and shows its address in the second info line.
            indexView.setVisibility(View.GONE);

            if (viewPoint.isShop()) {

                imgShop.setVisibility(View.VISIBLE);
                smallTag.setVisibility(View.GONE);
                // A shop that is not a restaurant always gets the hotel icon.
                imgShop.setImageResource(viewPoint.isRestaurant() ?
                        R.mipmap.trip_icon_restaurant : R.mipmap.trip_icon_hotel);
                otherInfo2.setText(viewPoint.address);
            } else {
                smallTag.setVisibility(View.VISIBLE);
                imgShop.setVisibility(View.GONE);
            }

            // The small title and second info line replace the large title and first info line
            // used by type 1.
            otherInfo2.setVisibility(View.VISIBLE);
            titleSmall.setVisibility(View.GONE);
            titleSmall2.setVisibility(View.VISIBLE);
            titleSmall2.setText(viewPoint.title);

            parkLayout.setVisibility(View.GONE);
            distance.setVisibility(View.GONE);
            otherInfo1.setVisibility(View.GONE);
            // The compact row never uses the grid, whatever the pic count. imgSmall is shown here
            // and hidden again below if pic is empty.
            imgLayout.setVisibility(View.GONE);
            imgSmall.setVisibility(View.VISIBLE);
            subTitle.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(viewPoint.pic)) {
                imgSmall.setVisibility(View.VISIBLE);
                String[] photos = viewPoint.pic.split(",");
                // Only the first photo is used, even when pic lists several. It gets the same
                // 1080-wide, cropped and rounded treatment as the type 1 single cover.
                GlideApp
                        .with(context)
                        .load(CommonUtils.buildImageUrl(photos[0], 1080))
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .placeholder(R.drawable.placeholder)
                        .transforms(new Transformation[]{
                                        new CenterCrop(),
                                        new RoundedCorners(CommonUtils.dpToPx(5, context))
                                }
                        )
                        .into(imgSmall);
            } else {
                imgSmall.setVisibility(View.GONE);
            }
        }

        // The listen button gets its listener on every bind, even when the checks below hide it.
        bindItemClick(tryLayout, position);

        // lock equal to 1 shows the lock image and the static icon and leaves the button's
        // clickable state untouched. Otherwise the button shows when preresid is set, or failing
        // that when resid is set, and is hidden when both are empty.
        if (viewPoint.lock == 1) {
            tryLayout.setVisibility(View.VISIBLE);
            lockImage.setVisibility(View.VISIBLE);
            voiceIcon.setVisibility(View.GONE);
            tryImage.setVisibility(View.VISIBLE);
            tryImage.setImageResource(R.mipmap.icon_voice_pause);
        } else {
            lockImage.setVisibility(View.GONE);
            if (TextUtils.isEmpty(viewPoint.preresid)) {
                if (!TextUtils.isEmpty(viewPoint.resid)) {
                    tryLayout.setVisibility(View.VISIBLE);
                    tryLayout.setClickable(true);
                    // isplaying picks between the animated VoicePlayingIcon and the static icon.
                    // stop() is called when hiding it, so an icon started for an earlier row bound
                    // to this view is halted.
                    if (viewPoint.isplaying) {
                        tryImage.setVisibility(View.GONE);
                        voiceIcon.setVisibility(View.VISIBLE);
                        voiceIcon.start();
                    } else {
                        voiceIcon.setVisibility(View.GONE);
                        voiceIcon.stop();
                        tryImage.setVisibility(View.VISIBLE);
                        tryImage.setImageResource(R.mipmap.icon_voice_pause);
                    }
                } else {
                    tryLayout.setVisibility(View.GONE);
                }
            } else {
                // A preresid takes priority over resid, but the button then behaves the same as in
                // the resid case.
                tryLayout.setVisibility(View.VISIBLE);
                tryLayout.setClickable(true);
                if (viewPoint.isplaying) {
                    tryImage.setVisibility(View.GONE);
                    voiceIcon.setVisibility(View.VISIBLE);
                    voiceIcon.start();
                } else {
                    voiceIcon.setVisibility(View.GONE);
                    voiceIcon.stop();
                    tryImage.setVisibility(View.VISIBLE);
                    tryImage.setImageResource(R.mipmap.icon_voice_pause);
                }
            }

        }

        // The row click reports the same position as the listen button, so the listener must tell
        // them apart by the view it receives.
        holder.setOnClickListener(R.id.rl_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v, position);
            }
        });
    }

    /**
     * Sets a fresh listener on each bind, replacing the one from the view's previous binding so
     * the reported position is the current one.
     */
    private void bindItemClick(View view, final int position) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v, position);
            }
        });
    }

    /**
     * 格式化序号，不足两位补零
     */
    private String formatIndex(int index) {
        // 1 becomes 01 and 10 stays 10. Values of 100 or more are neither padded nor cut.
        return (index < 10 ? "0" : "") + index;
    }

    /**
     * 格式化游玩时间
     */
    public String formatDuration(int playduring) {
        // Hours are truncated, not rounded: 119 gives 1 hour and 120 gives 2. Zero and negative
        // values take the minutes branch.
        return playduring < 60 ? ("建议游玩" + playduring + "分钟")
                : ("建议游玩" + ((int) (float) (playduring / 60.0) + "小时"));
    }
}
