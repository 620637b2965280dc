/*
 * Applies a CA public key update to the EMV module. ADD builds a key from a hex TLV package,
 * REMOVE deletes by hex RID, and REMOVE_ALL clears every key. Success is reported as true through
 * onReturnUpdateRIDResult; any exception reports false and then an input error.
 */
package com.newland.umsswipe.impl;

import com.chinaums.umsswipe.api.UMSSwipeBasic$ErrorCode;
import com.chinaums.umsswipe.api.UMSSwipeBasic$Operation;
import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.emv.CAPublicKey;
import com.newland.mtype.module.common.emv.EmvModule;
import com.newland.mtype.tlv.TLVPackage;
import com.newland.mtype.util.ISOUtils;

class NewlandMe30PosClosure5 implements Runnable {
   final NewlandMe30Pos pos;
   final UMSSwipeBasic$Operation operation;
   final String rid;

   NewlandMe30PosClosure5(NewlandMe30Pos pos, UMSSwipeBasic$Operation operation, String rid) {
      this.pos = pos;
      this.operation = operation;
      this.rid = rid;
   }

   @Override
   public void run() {
      try {
         if(!this.pos.checkBTState()) {
            this.pos.onNoDeviceDetected();
            return;
         }

         EmvModule emvModule = (EmvModule)this.pos.device.getStandardModule(ModuleType.COMMON_EMV);
         // Only REMOVE_ALL may come without data; for any other operation an empty rid gets an
         // input error and no result callback.
         if(UMSSwipeBasic$Operation.REMOVE_ALL.equals(this.operation) || this.rid != null && !"".equals(this.rid)) {
            switch(this.operation) {
            case ADD:
               TLVPackage tlvPackage = ISOUtils.newTlvPackage();
               // The whole rid string is one TLV package, and each getValue below reads one tag
               // from it.
               tlvPackage.unpack(ISOUtils.hex2byte(this.rid));
               byte[] ridValue = tlvPackage.getValue(40710);
               byte[] indexBytes = tlvPackage.getValue(40738);
               int keyIndex = ISOUtils.bytesToInt(indexBytes, 0, indexBytes.length, true);
               // The value bytes are rendered as hex text and parsed as a decimal number, so a
               // single byte 0x01 gives "01" and then 1, while 0x0A gives "0A" and throws.
               int hashAlgorithm = Integer.valueOf(ISOUtils.hexString(tlvPackage.getValue(57094))).intValue();
               int keyAlgorithm = Integer.valueOf(ISOUtils.hexString(tlvPackage.getValue(57095))).intValue();
               byte[] modulus = tlvPackage.getValue(57090);
               byte[] exponent = tlvPackage.getValue(57092);
               byte[] checksum = tlvPackage.getValue(57091);
               // The expiry bytes are turned into a string with the platform default charset.
               String expiryDate = new String(tlvPackage.getValue(57093));
               emvModule.addCAPublicKey(ridValue, new CAPublicKey(keyIndex, hashAlgorithm, keyAlgorithm, modulus, exponent, checksum, expiryDate));
               break;
            case REMOVE:
               emvModule.delRid(ISOUtils.hex2byte(this.rid));
               break;
            case REMOVE_ALL:
               emvModule.clearAllCAPublicKey(null);
               break;
            default:
               break;
            }

            // Also reached by operations the switch ignores.
            this.pos.onReturnUpdateRIDResult(true);
            return;
         }

         this.pos.onError(UMSSwipeBasic$ErrorCode.INPUT_INVALID, "更新RID时，传入的rid数据为空");
      } catch (Exception e) {
         // The false result is sent before the error callback.
         this.pos.onReturnUpdateRIDResult(false);
         e.printStackTrace();
         this.pos.onError(UMSSwipeBasic$ErrorCode.INPUT_INVALID, "更新RID时出现异常");
      }

   }
}
