package com.galtaria.update;

import android.content.DialogInterface;

class NegativeClickListener
        implements DialogInterface.OnClickListener {
    final UpdateManager manager;

    NegativeClickListener(UpdateManager manager) {
        this.manager = manager;
    }

    public void onClick(DialogInterface dialogInterface, int whitch) {
        dialogInterface.dismiss();
        if (UpdateManager.pendingAction != null) {
            UpdateManager.pendingAction.run();
        }
    }
}
