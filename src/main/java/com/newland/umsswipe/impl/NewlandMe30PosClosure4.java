/*
 * Runs an AID update on the reader's EMV module and reports the outcome through the POS object's
 * callbacks. The update adds or removes one hex-encoded AID, or clears all of them. The Bluetooth
 * state is checked first; with no link it reports no device and stops.
 */
package com.newland.umsswipe.impl;

import com.chinaums.umsswipe.api.UMSSwipeBasic$ErrorCode;
import com.chinaums.umsswipe.api.UMSSwipeBasic$Operation;
import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.emv.EmvModule;
import com.newland.mtype.util.ISOUtils;

class NewlandMe30PosClosure4 implements Runnable {
   final NewlandMe30Pos pos;
   final UMSSwipeBasic$Operation operation;
   final String aid;

   NewlandMe30PosClosure4(NewlandMe30Pos pos, UMSSwipeBasic$Operation operation, String aid) {
      this.pos = pos;
      this.operation = operation;
      this.aid = aid;
   }

   @Override
   public void run() {
      try {
         if(!this.pos.checkBTState()) {
            this.pos.onNoDeviceDetected();
            return;
         }

         EmvModule emvModule = (EmvModule)this.pos.device.getStandardModule(ModuleType.COMMON_EMV);
         // REMOVE_ALL needs no AID. Every other operation needs a non-empty hex string; otherwise
         // an input error is reported and no update result is sent.
         if(UMSSwipeBasic$Operation.REMOVE_ALL.equals(this.operation) || this.aid != null && !"".equals(this.aid)) {
            switch(this.operation) {
            case ADD:
               emvModule.addAID(ISOUtils.hex2byte(this.aid));
               break;
            case REMOVE:
               emvModule.deleteAID(ISOUtils.hex2byte(this.aid));
               break;
            case REMOVE_ALL:
               emvModule.clearAllAID();
               break;
            default:
               break;
            }
         } else {
            this.pos.onError(UMSSwipeBasic$ErrorCode.INPUT_INVALID, "更新AID时，传入的aid数据为空");
            return;
         }
      } catch (Exception e) {
         // Any failure, including a null operation reaching the switch, reports an input error
         // followed by a false result.
         this.pos.onError(UMSSwipeBasic$ErrorCode.INPUT_INVALID, "更新AID时出现异常");
         this.pos.onReturnUpdateAIDResult(false);
         return;
      }

      // Also reached for operations the switch ignores, which report true without touching the
      // module.
      this.pos.onReturnUpdateAIDResult(true);
   }
}
