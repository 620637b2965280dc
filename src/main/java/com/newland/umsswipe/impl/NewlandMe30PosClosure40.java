/*
 * Carries firmware-upgrade info and a progress string into a Runnable that forwards both to the
 * POS object's delegate.
 */
package com.newland.umsswipe.impl;

import com.chinaums.umsswipe.api.UMSSwipeBasic$UpgradeFirmwareInfo;

class NewlandMe30PosClosure40 implements Runnable {
   final NewlandMe30Pos pos;
   final UMSSwipeBasic$UpgradeFirmwareInfo upgradeInfo;
   final String progress;

   NewlandMe30PosClosure40(NewlandMe30Pos pos, UMSSwipeBasic$UpgradeFirmwareInfo upgradeInfo, String progress) {
      this.pos = pos;
      this.upgradeInfo = upgradeInfo;
      this.progress = progress;
   }

   @Override
   public void run() {
      // Checked when run, not when built; with no delegate the progress update is discarded.
      if(this.pos.umsSwipeBasicDelegate != null) {
         this.pos.umsSwipeBasicDelegate.onReturnUpgradeFirmwareProgress(this.upgradeInfo, this.progress);
      }

   }
}
