/*
 * Receives the TaskResp of a task check or of marking a task done.
 */
package com.meldelix.roadbook.presenter2;

import com.meldelix.roadbook.model.TaskResp;

public interface TaskView extends BaseView {

    void onCheckTaskSuccess(TaskResp resp);

    void onDoneTaskSuccess(TaskResp resp);

}
