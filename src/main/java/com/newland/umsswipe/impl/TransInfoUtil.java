/*
 * Turns a raw byte block from the device into TransInfo objects by hex-encoding it, cutting it at
 * 0x3B separator bytes and reading fixed hex-character offsets from each record. Pieces are glued
 * back together when a separator byte occurs inside record content.
 */
package com.newland.umsswipe.impl;

import com.newland.umsswipe.log.MyDeviceLogger;
import com.newland.umsswipe.log.DeviceLoggerFactory;
import com.newland.mtype.util.ISOUtils;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

/**
 * 解析设备返回的交易记录
 */
public class TransInfoUtil {
	private static MyDeviceLogger logger = DeviceLoggerFactory
			.getLogger(TransInfoUtil.class);
	
	
	public  static ArrayList<TransInfo> getTransInfo(byte[] b){
		ArrayList<TransInfo> transInfos = new ArrayList<TransInfo>();
		if(b!=null){
			String str = printHexString(b);
			// printHexString writes exactly two lowercase digits per byte, so the separator byte
			// 0x3B appears as "3b".
			String[] a = str.split("3b");
			
			String[] result = new String[a.length];
			int num = a.length;
			int res = 0;
			// 记录内容中出现的分隔符会把一条记录拆开，长度不足时与下一段合并
			for(int i = 0; i < a.length ; i ++){
				result[res] = a[i];
				// Keeps joining pieces while the result stays under 88 hex chars, since fields are
				// read up to index 86; for example, pieces of 40 and 44 chars join to 40+2+44=86.
				// num is reduced per merge so that it counts whole records.
				while(i<a.length-1 && (result[res]+"3b"+a[i+1]).length()<88){
					result[res] = (result[res]+"3b"+a[i+1]);
					i ++;
					num -= 1;
				}
				res ++;
			}
			
			if(result != null){
				for (int i = 0; i < num; i++) {
					String one = result[i];
					TransInfo transInfo = new TransInfo();
					Calendar now = Calendar.getInstance();
					// The first two digits of the current year are prepended to the record's
					// 12-digit yyMMddHHmmss to form the yyyyMMddHHmmss that setFormatDate expects.
					String now_year = String.valueOf(now.get(Calendar.YEAR));//得到年份
					//yyyyMMddHHmmss
					transInfo.setTime(setFormatDate(now_year.substring(0,2)+one.substring(0, 12)));
					//得到金额
					transInfo.setAnmout(Integer.parseInt(one.substring(13, 24)));
					//得到类型
					transInfo.setType(getType(one.substring(84, 86)));
					//交易户名
					try {
						// Chars 44 to 83 are 20 bytes decoded as GBK text.
						transInfo.setTrmn(new String(ISOUtils.hex2byte(one.substring(44, 84)),"gbk"));
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					logger.error(one.substring(44, 84));
					logger.error(transInfo.getTrmn());

					transInfos.add(transInfo);
				}
			}
				
		}
		return transInfos;
	}
	private static String getType(String a){
		String type = null;
		byte[] i = ISOUtils.hex2byte(a);
		logger.debug("type:"+Arrays.toString(i));
		// Only the first byte decides the label; codes not listed leave type null.
		switch (i[0]) {
			case (byte)0x00:
				type = "消费";
				break;
			case (byte)0x63:
				type = "圈存-现金圈存";
				break;
			case (byte)0x01:
				type = "取现";
				break;
			case (byte)0x17:
				type = "充值撤销";
				break;
			case (byte)0x31:
				type = "查余";
				break;
			case (byte)0x40:
				
				type = "转账";
				break;
			case (byte)0x60:
				type = "圈存-指定帐户";
				break;
			case (byte)0x62:
				type = "圈存-非指定帐户";
				break;
	
		default:
			break;
		}
		return type;
	}
	private static String printHexString( byte[] b) {  
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < b.length; i++) {  
			// Masking with 0xFF keeps negative bytes from turning into eight hex digits, and the
			// padding keeps each byte at two chars.
			String hex = Integer.toHexString(b[i] & 0xFF);  
			if (hex.length() == 1) {  
				hex = '0' + hex;  
				}  
			sb.append(hex);
			}  
		return sb.toString();
	}
	 private static String setFormatDate(String date) {
			
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
			String dateaStr = null;
			
			try {
				// A parse failure leaves the returned time null.
				Date d = sdf.parse(date);
				SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				dateaStr = sdf1.format(d);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			return dateaStr;
		}
}
