/*
 * Callbacks for a LikeButton click, one for each new state.
 */
package com.meldelix.roadbook.widget.likebutton;

public interface LikeListener {
    void onLikeClicked(LikeButton likeButton);

    void onUnlikeClicked(LikeButton likeButton);
}
