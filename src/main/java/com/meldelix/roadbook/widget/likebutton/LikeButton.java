/*
 * Star-image toggle button. A click flips the liked state, updates the image and then reports the
 * new state to the listener, while setLiked changes the state and image without any callback.
 */
package com.meldelix.roadbook.widget.likebutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * 点赞按钮：点击切换状态并回调 LikeListener；setLiked 只改状态不回调
 */
public class LikeButton extends ImageView implements View.OnClickListener {
    private boolean liked;
    private LikeListener likeListener;

    public LikeButton(Context context) {
        this(context, null);
    }

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
        // Starts unliked, showing the off star.
        setLiked(false);
    }

    public void setOnLikeListener(LikeListener likeListener) {
        this.likeListener = likeListener;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
        setImageResource(liked ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
    }

    @Override
    public void onClick(View v) {
        // The state flips before notifying, so liked already holds the new value when the branch
        // below runs.
        setLiked(!liked);
        if (likeListener == null) {
            return;
        }
        if (liked) {
            likeListener.onLikeClicked(this);
        } else {
            likeListener.onUnlikeClicked(this);
        }
    }
}
