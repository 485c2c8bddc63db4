package com.meldelix.roadbook.presenter.vote;

/**
 * Receives the vote outcome as VotePresenter sends it: 1 or -1 after a successful vote, 0 after a
 * failure.
 */
public interface VoteView {
    void onVoteResult(int result);
}
