/*
 * Android Handler tied to the POS that accepts messages and drops each one, since handleMessage is
 * empty.
 */
package com.newland.umsswipe.impl;

import android.os.Handler;
import android.os.Message;

class NewlandMe30PosClosure extends Handler {
    final NewlandMe30Pos pos;

    NewlandMe30PosClosure(NewlandMe30Pos pos) {
        super();
        this.pos = pos;
    }

    @Override
    public void handleMessage(Message msg) {
    }
}
