/*
 * Starts PIN entry on the reader, keyed by the account hash id from the last swipe result held by
 * the POS object. On any failure it prints the error and tries to clear the reader's LCD.
 */
package com.newland.umsswipe.impl;

import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.lcd.LCD;
import com.newland.mtype.module.common.pin.AccountInputType;

class NewlandMe30PosClosure48 implements Runnable {
   final NewlandMe30Pos pos;

   NewlandMe30PosClosure48(NewlandMe30Pos pos) {
      this.pos = pos;
   }

   @Override
   public void run() {
      try {
         if(!this.pos.checkBTState()) {
            this.pos.onNoDeviceDetected();
         } else {
            // Needs readSwiperResult and its account to be set by an earlier read; if either is
            // null, the exception path clears the screen.
            this.pos.startPininput(AccountInputType.USE_ACCT_HASH, this.pos.readSwiperResult.getAccount().getAcctHashId());
         }
      } catch (Exception e) {
         e.printStackTrace();

         try {
            ((LCD)this.pos.device.getStandardModule(ModuleType.COMMON_LCD)).clearScreen();
         } catch (Exception clearException) {
            e.printStackTrace();
         }
      }

   }
}
