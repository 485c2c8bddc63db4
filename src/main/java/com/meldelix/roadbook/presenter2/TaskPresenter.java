/*
 * Checks a task and marks a task done for the current user; both requests return a TaskResp. They
 * share the response type and error handling but go to different view methods, so the view knows
 * which call produced each response. Failures arrive at onError2 as a message from ErrorMessages.
 */
package com.meldelix.roadbook.presenter2;

import com.meldelix.roadbook.http.ApiClient;
import com.meldelix.roadbook.http.ErrorMessages;
import com.meldelix.roadbook.http.callback.CallbackSubscriber;
import com.meldelix.roadbook.http.callback.ResultCallback;
import com.meldelix.roadbook.model.TaskResp;

import okhttp3.RequestBody;

public class TaskPresenter extends BasePresenter {

    private TaskView view;

    public TaskPresenter(TaskView view) {
        this.view = view;
    }

    public void checkTask(String type, String taskId) {
        // type and taskId are passed as strings exactly as given, after the user id taken from the
        // session at call time.
        api.checkTask(userSession.getUserId(), type, taskId)
                .map(new ApiClient.ResultUnwrapFunc())
                .compose(new ApiClient.SchedulerTransformer())
                .subscribe(new CallbackSubscriber<>(new ResultCallback<TaskResp>() {
                    @Override
                    public void onSuccess(TaskResp resp) {
                        view.onCheckTaskSuccess(resp);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onError2(ErrorMessages.getErrorMessage(e, null));
                    }
                }));
    }

    public void doneTask(RequestBody body) {
        // The request body is forwarded unchanged; the caller builds its content.
        api.doneTask(userSession.getUserId(), body)
                .map(new ApiClient.ResultUnwrapFunc())
                .compose(new ApiClient.SchedulerTransformer())
                .subscribe(new CallbackSubscriber<>(new ResultCallback<TaskResp>() {
                    @Override
                    public void onSuccess(TaskResp resp) {
                        view.onDoneTaskSuccess(resp);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onError2(ErrorMessages.getErrorMessage(e, null));
                    }
                }));
    }

}
