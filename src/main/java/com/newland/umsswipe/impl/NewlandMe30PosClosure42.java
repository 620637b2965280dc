/*
 * Forwards a result code and an offline transaction list to the POS object's delegate when run;
 * without a delegate both values are dropped.
 */
package com.newland.umsswipe.impl;

import java.util.ArrayList;

class NewlandMe30PosClosure42 implements Runnable {
   final NewlandMe30Pos pos;
   final int resultCode;
   final ArrayList transactions;

   NewlandMe30PosClosure42(NewlandMe30Pos pos, int resultCode, ArrayList transactions) {
      this.pos = pos;
      this.resultCode = resultCode;
      this.transactions = transactions;
   }

   @Override
   public void run() {
      if(this.pos.umsSwipeBasicDelegate != null) {
         this.pos.umsSwipeBasicDelegate.onReturnGetOfflineTransactionsResult(this.resultCode, this.transactions);
      }

   }
}
