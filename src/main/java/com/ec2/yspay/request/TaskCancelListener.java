/*
 * When the dialog it is attached to is cancelled, calls cancel(true) on the task and then notifies
 * the task's cancel listener, if one is set.
 */
package com.ec2.yspay.request;

import android.content.DialogInterface;

class TaskCancelListener implements DialogInterface.OnCancelListener {

    final BaseTask task;

    TaskCancelListener(BaseTask task) {
        this.task = task;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        task.cancel(true);
        if (task.cancelListener != null) {
            task.cancelListener.onCancelled();
        }
    }
}
