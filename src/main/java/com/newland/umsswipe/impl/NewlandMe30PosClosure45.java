/*
 * Reads the device identifier and three KSN values from fresh security-module device info and
 * returns them in a table through onReturnKsn. The same info is also stored on the POS object.
 */
package com.newland.umsswipe.impl;

import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.security.SecurityModule;

import java.util.Hashtable;

class NewlandMe30PosClosure45 implements Runnable {
   final NewlandMe30Pos pos;

   NewlandMe30PosClosure45(NewlandMe30Pos pos) {
      this.pos = pos;
   }

   @Override
   public void run() {
      try {
         if(!this.pos.checkBTState()) {
            this.pos.onNoDeviceDetected();
            return;
         }

         SecurityModule securityModule = (SecurityModule)this.pos.device.getStandardModule(ModuleType.COMMON_SECURITY);
         Hashtable ksnTable = new Hashtable();
         this.pos.deviceInfo = securityModule.getDeviceInfo();
         // Hashtable throws on a null value, so any missing entry makes the catch below report no
         // device instead of returning a partial table.
         ksnTable.put(NewlandMe30Pos.KSN_KEY.device_id.getValue(), this.pos.deviceInfo.getCsn());
         ksnTable.put(NewlandMe30Pos.KSN_KEY.trackKsn.getValue(), this.pos.deviceInfo.getTrackKsn());
         ksnTable.put(NewlandMe30Pos.KSN_KEY.pbocKsn.getValue(), this.pos.deviceInfo.getPbocKsn());
         ksnTable.put(NewlandMe30Pos.KSN_KEY.pinKsn.getValue(), this.pos.deviceInfo.getPinKsn());
         this.pos.onReturnKsn(ksnTable);
      } catch (Exception e) {
         e.printStackTrace();
         // Every failure, not just a lost link, is reported as no device detected.
         this.pos.onNoDeviceDetected();
      }
   }
}
