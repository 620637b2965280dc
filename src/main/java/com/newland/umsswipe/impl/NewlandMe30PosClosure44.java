/*
 * Gathers device information into a string-keyed table and returns it through the POS object's
 * onReturnDeviceInfo. It refreshes the POS object's shared deviceInfo from the security module and
 * maps its fields and the capability bits of the device state into the table. It then adds
 * battery, charging and USB state, followed by AID and RID presence from the EMV module. The
 * battery and EMV steps each catch their own failures so the table is still returned; other
 * failures report a communication error instead.
 */
package com.newland.umsswipe.impl;

import com.chinaums.umsswipe.api.UMSSwipeBasic$ErrorCode;
import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.emv.EmvModule;
import com.newland.mtype.module.common.manage.BatteryEntity;
import com.newland.mtype.module.common.security.SecurityModule;
import com.newland.mtype.util.ISOUtils;

import java.util.Hashtable;

class NewlandMe30PosClosure44 implements Runnable {
   final NewlandMe30Pos pos;

   NewlandMe30PosClosure44(NewlandMe30Pos pos) {
      this.pos = pos;
   }

   @Override
   public void run() {
      try {
         // Default grade, kept when reading the battery fails before a grade is computed.
         int batteryGrade = 2;
         if(!this.pos.checkBTState()) {
            this.pos.onNoDeviceDetected();
            return;
         }

         Hashtable infoTable = new Hashtable();
         SecurityModule securityModule = (SecurityModule)this.pos.device.getStandardModule(ModuleType.COMMON_SECURITY);
         // Stored on the POS object, so later callers see this fresh snapshot.
         this.pos.deviceInfo = securityModule.getDeviceInfo();
         // Hashtable rejects null values, so only the optional boot version is guarded. A null in
         // any other field put below throws and ends in the communication-error path.
         if(this.pos.deviceInfo.getBootVersion() != null) {
            infoTable.put(NewlandMe30Pos.DeviceInfoKey.bootLoaderVersion.toString(), this.pos.deviceInfo.getBootVersion());
         }

         infoTable.put(NewlandMe30Pos.DeviceInfoKey.hardwareVersion.getValue(), this.pos.deviceInfo.getFirmwareVersion());
         infoTable.put(NewlandMe30Pos.DeviceInfoKey.firmwareVersion.getValue(), this.pos.deviceInfo.getAppVersion());
         infoTable.put(NewlandMe30Pos.DeviceInfoKey.isSupportedTrack1.getValue(), "true");
         infoTable.put(NewlandMe30Pos.DeviceInfoKey.isSupportedTrack2.getValue(), "true");
         infoTable.put(NewlandMe30Pos.DeviceInfoKey.isSupportedTrack3.getValue(), "true");
         infoTable.put(NewlandMe30Pos.DeviceInfoKey.isSupportedPINPad.getValue(), "true");
         infoTable.put(NewlandMe30Pos.DeviceInfoKey.isOldDevice.getValue(), "false");
         int deviceState = this.pos.deviceInfo.getDeviceState();
         // Each capability flag is isSupport applied to a fixed number and the device state,
         // turned into "true" or "false".
         infoTable.put(NewlandMe30Pos.DeviceInfoKey.isSupportedLCD.getValue(), String.valueOf(this.pos.isSupport(8, Integer.valueOf(deviceState))));
         infoTable.put(NewlandMe30Pos.DeviceInfoKey.isSupportedRFID.getValue(), String.valueOf(this.pos.isSupport(6, Integer.valueOf(deviceState))));
         infoTable.put(NewlandMe30Pos.DeviceInfoKey.isSupportedIC.getValue(), String.valueOf(this.pos.isSupport(5, Integer.valueOf(deviceState))));
         infoTable.put(NewlandMe30Pos.DeviceInfoKey.isSupportedPrinter.getValue(), String.valueOf(this.pos.isSupport(7, Integer.valueOf(deviceState))));
         infoTable.put(NewlandMe30Pos.DeviceInfoKey.isSupportedBluetooth.getValue(), String.valueOf(this.pos.isSupport(2, Integer.valueOf(deviceState))));
         infoTable.put("deviceId", this.pos.getString(this.pos.deviceInfo.getCsn()));
         infoTable.put("sn", this.pos.getString(this.pos.deviceInfo.getSn()));
         infoTable.put(NewlandMe30Pos.DeviceInfoKey.manufacturer.getValue(), this.pos.getManufacturer(ISOUtils.hexString(this.pos.deviceInfo.getManufacturerId())));
         byte[] productId = this.pos.deviceInfo.getProductId();
         infoTable.put(NewlandMe30Pos.DeviceInfoKey.model.getValue(), this.pos.getDeviceModel(ISOUtils.hexString(productId)));

         try {
            this.pos.batteryLevel = this.pos.getBatteryLevel();
            BatteryEntity batteryEntity = this.pos.device.getBatteryEntity();
            // A non-numeric level throws here, which leaves grade 2 and skips the charge and USB
            // entries.
            int level = Integer.valueOf(this.pos.batteryLevel).intValue();
            // battery percentage mapped to a grade starting at 1
            if(level == 0) {
               batteryGrade = 1;
            } else {
               // Integer division gives five grades. For example, 10 gives 1, 60 gives 60/25+1 = 3
               // and 100 gives 5; 0 is handled above and also gives 1.
               batteryGrade = level / 25 + 1;
            }

            // Any nonzero charge state counts as charging; the USB check below uses the same rule.
            if(batteryEntity.getChargeState() == 0) {
               infoTable.put(NewlandMe30Pos.DeviceInfoKey.isCharging.getValue(), "false");
            } else {
               infoTable.put(NewlandMe30Pos.DeviceInfoKey.isCharging.getValue(), "true");
            }

            if(batteryEntity.getUsbState() == 0) {
               infoTable.put(NewlandMe30Pos.DeviceInfoKey.isUsbConnected.getValue(), "false");
            } else {
               infoTable.put(NewlandMe30Pos.DeviceInfoKey.isUsbConnected.getValue(), "true");
            }
         } catch (Exception e) {
            e.printStackTrace();
         } finally {
            // Runs whether or not the battery block failed, so the table always carries a grade.
            infoTable.put(NewlandMe30Pos.DeviceInfoKey.batteryLevel.getValue(), String.valueOf(batteryGrade));
         }

         try {
            EmvModule emvModule = (EmvModule)this.pos.device.getStandardModule(ModuleType.COMMON_EMV);
            // String concatenation turns the boolean into "true" or "false".
            infoTable.put(NewlandMe30Pos.DeviceInfoKey.isAIDLoaded.getValue(), "" + emvModule.hasAid());
            infoTable.put(NewlandMe30Pos.DeviceInfoKey.isRIDLoaded.getValue(), "" + emvModule.hasRid());
         } catch (Exception e) {
            // A failure here is only logged at debug level, and the table is still returned
            // without the AID and RID keys.
            this.pos.logger.debug("设备不支持获取aid和rid");
         }

         this.pos.onReturnDeviceInfo(infoTable);
         return;
      } catch (Exception e) {
         e.printStackTrace();
         // Reached when the security module or a required field throws; no info table is returned
         // in that case.
         this.pos.onError(UMSSwipeBasic$ErrorCode.COMM_ERROR, "获取设备信息失败！");
      }
   }
}
