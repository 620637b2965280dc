/*
 * Forwards an offline-transaction info table to the POS object's delegate when run, and does
 * nothing if no delegate is set.
 */
package com.newland.umsswipe.impl;

import java.util.Hashtable;

class NewlandMe30PosClosure41 implements Runnable {
   final NewlandMe30Pos pos;
   final Hashtable infoTable;

   NewlandMe30PosClosure41(NewlandMe30Pos pos, Hashtable infoTable) {
      this.pos = pos;
      this.infoTable = infoTable;
   }

   @Override
   public void run() {
      if(this.pos.umsSwipeBasicDelegate != null) {
         this.pos.umsSwipeBasicDelegate.onReturnGetOfflineTransactionInfoResult(this.infoTable);
      }

   }
}
