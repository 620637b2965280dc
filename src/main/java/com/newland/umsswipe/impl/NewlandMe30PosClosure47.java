/*
 * Resumes a card check after a reversal check. When doReversel returns false, it stores the
 * account number as a string parameter and clears the reversal flag. It then calls checkCard0 with
 * the saved card data plus the POS object's current PBOC option, transaction type and identifier.
 */
package com.newland.umsswipe.impl;

class NewlandMe30PosClosure47 implements Runnable {
   final NewlandMe30Pos pos;
   final String accountNo;
   final String track2;
   final String track3;
   final int flag;
   final String extraData;

   NewlandMe30PosClosure47(NewlandMe30Pos pos, String accountNo, String track2, String track3, int flag, String extraData) {
      this.pos = pos;
      this.accountNo = accountNo;
      this.track2 = track2;
      this.track3 = track3;
      this.flag = flag;
      this.extraData = extraData;
   }

   @Override
   public void run() {
      try {
         if(!this.pos.checkBTState()) {
            this.pos.onNoDeviceDetected();
            return;
         }

         if(!this.pos.doReversel()) {
            this.pos.setStringParams(40707, this.accountNo);
            this.pos.isReversel = false;
            this.pos.checkCard0(this.accountNo, this.track2, this.track3, this.pos.pbocOptionNow, this.pos.transactionTypeNow, this.flag, this.extraData, this.pos.mIdentifier);
            return;
         }

         // When doReversel returns true, nothing further happens here.
         return;
      } catch (Exception e) {
         // Failures are only printed; no callback informs the caller.
         e.printStackTrace();
      }
   }
}
