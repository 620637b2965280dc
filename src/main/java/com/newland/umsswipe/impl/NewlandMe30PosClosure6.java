/*
 * Completes an online EMV transaction with the host's reply. It builds a second-issuance request
 * from the response code, IC data, authorisation code and PBOC KSN in the given table and passes
 * it to the controller. A non-approval code first tells the POS object no reversal is needed, and
 * an ONLINE_CANCEL option finishes the EMV flow instead. If the outer steps throw, it reports a
 * timeout error, tries a reversal if none was done, and cancels the EMV flow.
 */
package com.newland.umsswipe.impl;

import com.chinaums.umsswipe.api.UMSSwipeBasic$ErrorCode;
import com.chinaums.umsswipe.api.UMSSwipeBasic$PbocOption;
import com.newland.mtype.module.common.emv.SecondIssuanceRequest;
import com.newland.mtype.util.ISOUtils;

import java.util.Hashtable;

class NewlandMe30PosClosure6 implements Runnable {
   final NewlandMe30Pos pos;
   final Hashtable responseFields;

   NewlandMe30PosClosure6(NewlandMe30Pos pos, Hashtable responseFields) {
      this.pos = pos;
      this.responseFields = responseFields;
   }

   @Override
   public void run() {
      this.pos.logger.debug("------>sendOnlineProcessResult");

      try {
         if(!this.pos.checkBTState()) {
            this.pos.onNoDeviceDetected();
            return;
         }

         SecondIssuanceRequest request = new SecondIssuanceRequest();
         String respCode = (String)this.responseFields.get(NewlandMe30Pos.OnlineProcessKey.respCode.toString());
         // Any non-empty code other than "00" counts as a decline; a missing or empty code leaves
         // reversal handling unchanged.
         if(respCode != null && !"".equals(respCode) && !"00".equals(respCode)) {
            this.pos.noNeedReversel();
         }

         // Checked after the decline test, so a declined cancel still marks that no reversal is
         // needed before finishing.
         if(this.pos.pbocOptionNow.equals(UMSSwipeBasic$PbocOption.ONLINE_CANCEL)) {
            this.pos.controller.finishEmv();
            return;
         }

         try {
            String icData = this.pos.getString((String)this.responseFields.get(NewlandMe30Pos.OnlineProcessKey.icData.toString()));
            String authCode = this.pos.getString((String)this.responseFields.get(NewlandMe30Pos.OnlineProcessKey.authCode.toString()));
            request.setAuthorisationResponseCode(respCode);
            request.setEnIC55(ISOUtils.hex2byte(icData));
            // The authorisation code is set only when it is exactly six characters and not the
            // text "null".
            if(authCode != null && !"".equals(authCode) && !"null".equals(authCode) && authCode.length() == 6) {
               request.setAuthorisationCode(authCode.getBytes());
            }

            String pbocKsn = this.pos.getString((String)this.responseFields.get(NewlandMe30Pos.OnlineProcessKey.pbocKsn.toString()));
            // Ten bytes are sent: the first eight come from the decoded KSN and the last two keep
            // their default. A KSN that decodes to fewer than eight bytes makes arraycopy throw.
            byte[] ksnBytes = new byte[10];
            if(!pbocKsn.equals("")) {
               System.arraycopy(ISOUtils.hex2byte(pbocKsn), 0, ksnBytes, 0, 8);
            }

            request.setPbocKsn(ksnBytes);
         } catch (Exception e) {
            // This inner failure is reported as an input error, yet the request, possibly partly
            // filled, is still sent below.
            e.printStackTrace();
            this.pos.onError(UMSSwipeBasic$ErrorCode.INPUT_INVALID, "IC卡交易发生错误" + e.getLocalizedMessage());
         }

         this.pos.logger.debug("二次授权数据:" + request.toString());
         this.pos.controller.secondIssuance(request);
         return;
      } catch (Exception e) {
         e.printStackTrace();
         this.pos.onError(UMSSwipeBasic$ErrorCode.TIMEOUT, "二次授权出现异常!(" + e.getLocalizedMessage() + ")");

         try {
            // isReversel prevents a second reversal; its new value is whatever doReversel1
            // returns.
            if(!this.pos.isReversel) {
               this.pos.isReversel = this.pos.doReversel1();
            }

            this.pos.controller.cancelEmv();
         } catch (Exception cancelException) {
            // A failure while reversing or cancelling is only printed.
            e.printStackTrace();
            return;
         }

      }
   }
}
