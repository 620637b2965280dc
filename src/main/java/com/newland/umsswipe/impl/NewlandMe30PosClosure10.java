/*
 * Background task that reads the stored offline transaction records for the POS device and reports
 * them through onReturnGetOfflineTransactionsResult. When the online flag is false, only the count
 * is reported, with an empty list. Any failure reports a count of zero and an empty list.
 */
package com.newland.umsswipe.impl;

import java.util.ArrayList;
import java.util.Hashtable;

class NewlandMe30PosClosure10 implements Runnable {
    final NewlandMe30Pos pos;
    final boolean online;

    NewlandMe30PosClosure10(NewlandMe30Pos pos, boolean online) {
        super();
        this.pos = pos;
        this.online = online;
    }

    @Override
    public void run() {
        try {
            ArrayList<Hashtable<String, String>> data = OffLineStorageManager.getInstance(this.pos.device).getOfflineDataCount();
            // The count is the list size, so an empty store reports 0.
            int offlineCount = data.size();
            if(this.online) {
                this.pos.onReturnGetOfflineTransactionsResult(offlineCount, data);
            } else {
                this.pos.onReturnGetOfflineTransactionsResult(offlineCount, new ArrayList());
            }
        } catch (Exception e) {
            this.pos.onReturnGetOfflineTransactionsResult(0, new ArrayList());
            e.printStackTrace();
        }
    }
}
