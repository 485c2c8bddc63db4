/*
 * Sends a vote to the server and reports an outcome code to a VoteView. The code is 1 or -1 on
 * success, depending on the body's upvoteflag, and 0 on failure; on failure an error is also shown
 * through the stored Context.
 */
package com.meldelix.roadbook.presenter.vote;

import android.content.Context;

import com.meldelix.roadbook.presenter2.BasePresenter;
import com.meldelix.roadbook.http.ApiClient;
import com.meldelix.roadbook.http.ErrorMessages;
import com.meldelix.roadbook.http.callback.CallbackSubscriber;
import com.meldelix.roadbook.http.callback.ResultCallback;
import com.meldelix.roadbook.model.SupportBody;

public class VotePresenter extends BasePresenter {
    private Context context;
    private VoteView voteView;

    public VotePresenter(VoteView voteView, Context context) {
        this.voteView = voteView;
        this.context = context;
    }

    public void vote(final SupportBody body) {
        api.userVote(body)
                .map(new ApiClient.ResultUnwrapFunc())
                .compose(new ApiClient.SchedulerTransformer())
                .subscribe(new CallbackSubscriber(new ResultCallback<Object>() {
                    @Override
                    public void onSuccess(Object t) {
                        // The sign comes from the request, not the response: for example
                        // upvoteflag "1" yields 1, while "0", a negative number or null yields -1;
                        // a non-numeric flag makes parseLong throw.
                        boolean result = body.upvoteflag != null && Long.parseLong(body.upvoteflag) > 0;
                        voteView.onVoteResult(result ? 1 : -1);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // 0 marks a failed request and is distinct from both success codes.
                        voteView.onVoteResult(0);
                        ErrorMessages.showError(context, t, null);
                    }
                }));

    }
}
