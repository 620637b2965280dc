/*
 * Wraps a print-info result in a Runnable that passes it to the POS object's delegate when run.
 */
package com.newland.umsswipe.impl;

import com.chinaums.umsswipe.api.UMSSwipeBasic$PrintInfoResult;

class NewlandMe30PosClosure39 implements Runnable {
   final NewlandMe30Pos pos;
   final UMSSwipeBasic$PrintInfoResult printInfoResult;

   NewlandMe30PosClosure39(NewlandMe30Pos pos, UMSSwipeBasic$PrintInfoResult printInfoResult) {
      this.pos = pos;
      this.printInfoResult = printInfoResult;
   }

   @Override
   public void run() {
      // The delegate is read at run time, so the result is dropped if no delegate is set by then.
      if(this.pos.umsSwipeBasicDelegate != null) {
         this.pos.umsSwipeBasicDelegate.onReturnPrintInfoResult(this.printInfoResult);
      }

   }
}
