/*
 * Carries the state of a single transaction between screens by implementing `Parcelable`.
 * `writeToParcel` and `createFromParcel` must handle the fields in the same sequence. That
 * sequence is not the declaration order: `balance`, `saleType` and the fields after them are
 * written after `payResponse`. The six boolean flags travel as "true"/"false" strings, and
 * `payResponse` is nested as its own `Parcelable`. Whatever value a field held when written,
 * including null, replaces its declared default on the receiving side.
 */
package com.chinaums.mpos.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.chinaums.mpos.net.base.PayResponse;

import java.util.List;

public class TransactionInfo implements Parcelable{
	public int transactionType = 1;	// 当前交易类型（消费：C01,消费撤销：C02,签到：C03）
	public int orderType = 0;	// 订单类型(QRCode:2, BarCode:1, Waite Order:3, IC card:0)
	public String msgType;	 // 消息类型
	public String operator; // 操作员名字
	public String memo;	//  上传云端的业务备注参数
	public String orderId;	// 云端支付订单号
	public String orderState;	// 云端支付订单状态
	public String merOrderId;	// 商户订单号
	public int amount;	// 上传的订单金额
	public int VoucherType;	// 是否在正面将券张数放大打印 0-默认不加大打印 1-将券张数放大
	
	public String title = ""; // 显示多个交易名称
	public String siginTitle = ""; // 签名标题
	public String hint = ""; // 提示信息
	public String saleSlipType = ""; // 纸质签购单类型 （00-银联签购单,01-自定义签购单）
	public String cardNo = "";
	public String balance = "";
	public String saleType = "";
	public String isSupportDebitCard = ""; // # 是否支持借记卡消费（Y-开通，默认为N）
	public String hasSignPic = ""; // # 是否开启电子签名 Y-开通，N-不开通
	public boolean supportICCard = false;
	public boolean supportReversal = false;
	public boolean isReprint = false;
	//是否可以撤销 默认为否
	public boolean isRevocation = false;
	public boolean supportOffline = false;
	public boolean supportQpass = false;
	public PayResponse payResponse;  // 回调响应包
	public String resultDesc;  // 回调描述
	public String signFile; // 电子签名文件 base64
	public String signMobileNo;  // 电子签名手机号
	public String paySN;// 识别号
	public List<String> paperSalesSlipDetails;
	
	@Override
	public int describeContents() {

		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Every new field must be written here and read at the matching position in
		// `createFromParcel`; otherwise later reads pick up the wrong values.
		dest.writeInt(transactionType);
		dest.writeInt(orderType);
  		dest.writeString(msgType);
		dest.writeString(operator);
		dest.writeString(memo);
		dest.writeString(orderId);
		dest.writeString(orderState);
		dest.writeString(merOrderId);
		dest.writeInt(amount);
		dest.writeInt(VoucherType);
		dest.writeString(title);
		dest.writeString(siginTitle);
		dest.writeString(hint);
		// Each flag is written as text via `Boolean.toString` and parsed back with
		// `Boolean.valueOf`.
		dest.writeString(Boolean.toString(supportICCard));
		dest.writeString(Boolean.toString(supportReversal));
		dest.writeString(Boolean.toString(isReprint));
		dest.writeString(Boolean.toString(isRevocation));
		dest.writeString(Boolean.toString(supportOffline));
		dest.writeString(Boolean.toString(supportQpass));
		// Passing `flags` on lets `PayResponse` apply the same write options to its own fields.
		dest.writeParcelable(payResponse, flags);
		dest.writeString(balance);
		dest.writeString(saleType);
		dest.writeString(isSupportDebitCard);
		dest.writeString(hasSignPic);
		dest.writeString(cardNo);
		dest.writeString(resultDesc);
		dest.writeString(signFile);
		dest.writeString(signMobileNo);
		dest.writeString(paySN);
		dest.writeString(saleSlipType);
		// The list is written last, after `saleSlipType`, so it must also be read last.
		dest.writeList(paperSalesSlipDetails);
	}

	public static final Parcelable.Creator<TransactionInfo> CREATOR = new Parcelable.Creator<TransactionInfo>() {  
	    public TransactionInfo createFromParcel(Parcel in) {  
	    	TransactionInfo transInfo = new TransactionInfo();  
	    	// Reads mirror the write order exactly, starting with the two ints.
	    	transInfo.transactionType = in.readInt();
	    	transInfo.orderType = in.readInt();
	    	transInfo.msgType = in.readString();
	    	transInfo.operator = in.readString();
	    	transInfo.memo = in.readString();
	    	transInfo.orderId = in.readString();
	    	transInfo.orderState = in.readString();
	    	transInfo.merOrderId = in.readString();
	    	transInfo.amount = in.readInt();
	    	transInfo.VoucherType = in.readInt();
	    	transInfo.title = in.readString();
	    	transInfo.siginTitle = in.readString();
	    	transInfo.hint = in.readString();	
	    	// `Boolean.valueOf` turns "true" into true and anything else into false, then the
	    	// value is unboxed into the primitive field.
	    	transInfo.supportICCard = Boolean.valueOf(in.readString());
	    	transInfo.supportReversal = Boolean.valueOf(in.readString());
	    	transInfo.isReprint = Boolean.valueOf(in.readString());
	    	transInfo.isRevocation = Boolean.valueOf(in.readString());
	    	transInfo.supportOffline = Boolean.valueOf(in.readString());
	    	transInfo.supportQpass = Boolean.valueOf(in.readString());
	    	// The class loader comes from the creator's own class, so `PayResponse` is loaded
	    	// through the same loader as this model class.
	    	transInfo.payResponse = in.readParcelable(CREATOR.getClass().getClassLoader());
	    	transInfo.balance = in.readString();
	    	transInfo.saleType = in.readString();
	    	transInfo.isSupportDebitCard = in.readString();
	    	transInfo.hasSignPic = in.readString();
	    	transInfo.cardNo = in.readString();
	    	transInfo.resultDesc = in.readString();
	    	transInfo.signFile = in.readString();
	    	transInfo.signMobileNo = in.readString();
	    	transInfo.paySN = in.readString();
	    	transInfo.saleSlipType = in.readString();
	    	// `readArrayList` rebuilds the list written by `writeList`; its elements were written
	    	// as strings.
	    	transInfo.paperSalesSlipDetails = in.readArrayList(ClassLoader.getSystemClassLoader());
	        return transInfo;  
	    }  
	  
	    public TransactionInfo[] newArray(int size) {  
	        return new TransactionInfo[size];  
	    }  
	};  
	
}
