/*
 * Authenticates the reader with a caller-supplied random number. The string is packed into BCD and
 * sent to the security module's authorizeDevice. The hex of the returned output data goes back
 * with the device identifier through onReturnAuthenticateDeviceResult.
 */
package com.newland.umsswipe.impl;

import com.chinaums.umsswipe.api.UMSSwipeBasic$ErrorCode;
import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.security.AuthorizeDeviceResponse;
import com.newland.mtype.module.common.security.SecurityModule;
import com.newland.mtype.util.ISOUtils;

class NewlandMe30PosClosure46 implements Runnable {
   final NewlandMe30Pos pos;
   final String randomNumber;

   NewlandMe30PosClosure46(NewlandMe30Pos pos, String randomNumber) {
      this.pos = pos;
      this.randomNumber = randomNumber;
   }

   @Override
   public void run() {
      try {
         if(!this.pos.checkBTState()) {
            this.pos.onNoDeviceDetected();
            return;
         }

         SecurityModule securityModule = (SecurityModule)this.pos.device.getStandardModule(ModuleType.COMMON_SECURITY);
         // Checked after the module is fetched but before any device call; an empty number gets an
         // input error and no result.
         if(this.randomNumber == null || "".equals(this.randomNumber)) {
            this.pos.onError(UMSSwipeBasic$ErrorCode.INPUT_INVALID, "认证设备，传入的认证随机数为空");
            return;
         }

         AuthorizeDeviceResponse response = securityModule.authorizeDevice(ISOUtils.str2bcd(this.randomNumber, true));
         ISOUtils.hexString(response.getAdditionData());
         // Refreshes the POS object's device info so the identifier read on the next line is
         // current.
         this.pos.initDeviceInfo();
         this.pos.onReturnAuthenticateDeviceResult(this.pos.bytes2HexString(response.getAuthOutputData()), this.pos.deviceInfo.getCsn());
      } catch (Exception e) {
         e.printStackTrace();
         // Every exception, whether from the module or the callback, is reported as an unknown
         // error.
         this.pos.onError(UMSSwipeBasic$ErrorCode.UNKNOWN, "认证设备出错");
      }
   }
}
