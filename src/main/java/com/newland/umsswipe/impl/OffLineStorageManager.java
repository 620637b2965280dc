/*
 * Keeps offline contactless transaction records in a record file named "offlineFile" on the
 * device's common store module, one pipe-delimited string per transaction, searched by its first
 * 14 bytes. getInstance hands out one shared instance and rebinds its device on every call, so all
 * methods act on the device passed most recently. saveOfflineData joins values in the order of
 * keys, and getOfflineData and getOfflineDataCount split records back onto the same keys by
 * position, so that array is the record layout. When a store call fails with native code "06", the
 * file is re-created through initOfflineFile.
 */
package com.newland.umsswipe.impl;

import android.util.Log;

import com.newland.mtype.Device;
import com.newland.mtype.DeviceInvokeException;
import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.store.StoreModule;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;

public class OffLineStorageManager{
	static OffLineStorageManager offLineStorageManager;
	private static final String OffLineFileName = "offlineFile";
	private static final String TAG = "OffLineStorageManager";
	private static final int OfflineFile_Len = 512;
	private static final int searchField1Offset = 0;
	private static final int searchField1Len = 14;
	public static final String transactionId="transactionId";
	public static final String transactionTime ="transactionTime";
	public static final String transactionAmount ="transactionAmount";
	public static final String identifier ="identifier";
	public static final String cardBalance = "cardBalance";
	public static final String cardExpiredDate ="cardExpiredDate";
	private Device device;
	private Object datastring;
	/**
	 * Field order of every stored record: position i of a record is read back under keys[i], so
	 * reordering or inserting entries misreads records already on the device. transactionId is
	 * first, which puts it in the 14-byte search field at offset 0.
	 */
	private String keys[] = {transactionId,transactionTime,transactionAmount,cardBalance,NewlandMe30Pos.OnlineProcessKey.cardSeqNum.toString(),
			NewlandMe30Pos.OnlineProcessKey.PAN.toString(),NewlandMe30Pos.OnlineProcessKey.icData.toString(),
			NewlandMe30Pos.OnlineProcessKey.pbocKsn.toString(),NewlandMe30Pos.OnlineProcessKey.orderId.toString(),cardExpiredDate,identifier};
	private  OffLineStorageManager(){
	}

	private String[] createOffData(String datastring){
		// The pipe is escaped because split takes a regex, and trailing empty strings are dropped,
		// so the "|" after the last value adds no extra element.
		return datastring.split("\\|");
	}
	//避免存入hashtable出现空指针异常
	private String getData(String data){
		return data== null?"":data;
	}

	/**
	 * The device is overwritten even when the instance already exists, so a later call with
	 * another device redirects every caller holding this instance.
	 */
	public static OffLineStorageManager getInstance(Device d){
		if(offLineStorageManager == null){
			offLineStorageManager = new OffLineStorageManager();
		}
		offLineStorageManager.device = d;
		return offLineStorageManager;
	}

	//生成脱机非接交易id
	public static String getTransactionId() {
		// Gives 14 characters, which matches searchField1Len and the length check in
		// getOfflineDataCount; calls within the same second return the same id.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		String date = dateFormat.format(new Date());
		Log.d(TAG, "脱机非接交易id="+date);
		return date;
	}

	//物理删除记录
	public void comfirmOffline(String orderId){
		StoreModule storeModule= ((StoreModule)this.device.getStandardModule(ModuleType.COMMON_STORE));
		// Uses the same offset-0 search key as getOfflineData and writes empty content, which
		// getOfflineDataCount later skips because its first field is then empty.
		storeModule.updateRecord(OffLineFileName, searchField1Offset, orderId.getBytes(), new byte[0],
				"".getBytes());
	}

	/**
	 * 返回一条存在的脱机流程
	 */
	public Hashtable<String, String> getOfflineData(String orderId){
		Hashtable<String, String> offlineData = null;

		try {
			// Created before any device call, so a failure returns an empty table rather than
			// null.
			offlineData = new Hashtable<String, String>();
			StoreModule StoreModule = ((StoreModule)device.getStandardModule(ModuleType.COMMON_STORE));
			byte[] record = StoreModule.getRecord(OffLineFileName, searchField1Offset,  orderId.getBytes(), new byte[0]);
			String datastring = new String(record);
			Log.d(TAG, datastring);
			String[] offlineData2 = createOffData(datastring);
			// Bounded by both lengths: a short record leaves later keys absent, and extra fields
			// are ignored.
			for(int i = 0;i < offlineData2.length&&i < keys.length;i++){
				offlineData.put(keys[i],offlineData2[i]);
			}
		} catch (Exception e) {
			e.printStackTrace();
			if(e instanceof DeviceInvokeException){
				if(((DeviceInvokeException) e).getNativeCode().equals("06")){
					System.out.println(((DeviceInvokeException) e).getNativeCode());
					// The table is still returned empty after the file is re-created.
					initOfflineFile();
				}
			}
		}
		return offlineData;
	}

	/**
	 * 返回脱机存储的所有脱机流程。
	 */
	public ArrayList<Hashtable<String ,String>> getOfflineDataCount(){
		ArrayList<Hashtable<String ,String>> list = new ArrayList<Hashtable<String,String>>();
		try {
			StoreModule StoreModule = ((StoreModule)device.getStandardModule(ModuleType.COMMON_STORE));
			int recordCOunt = StoreModule.getRecordCount(OffLineFileName);
			// Record indexes run from 1 to the count inclusive.
			for(int i = 1; i <= recordCOunt; i++){
				byte[] record = StoreModule.getRecord(OffLineFileName, i,  new byte[0], new byte[0]);
				String datastring = "";
				if(record != null){
					datastring = new String(record);
				}
				String[] data2 = createOffData(datastring);
				String SiID = data2[0];//只取交易id有效的记录
				// Skips blanked or malformed records: an emptied record splits to an empty first
				// field, so only a 14-character id other than "0" is listed.
				if(SiID!=null&&!SiID.equals("0")&&SiID.length() == 14){
					Hashtable<String, String> data = new Hashtable<String, String>();
					for(int j = 0;j < data2.length&&j< keys.length; j++){
						data.put(keys[j],data2[j]);
					}
					list.add(data);
				}
			}
			Log.d(TAG, "脱机流水数量：" + list.size());
		} catch (Exception e) {
			e.printStackTrace();
			if(e instanceof DeviceInvokeException){
				if(((DeviceInvokeException) e).getNativeCode().equals("06")){
					System.out.println(((DeviceInvokeException) e).getNativeCode());
					initOfflineFile();
				}
			}
		}
		return list;
	}

	/**
	 * 初始化脱机流水文件
	 */
	public void initOfflineFile(){
		try {
			StoreModule StoreModule = ((StoreModule)device.getStandardModule(ModuleType.COMMON_STORE));
			// Record length 512 and search field at offset 0, length 14, matching the constants
			// used for lookups.
			StoreModule.initRecord(OffLineFileName, OfflineFile_Len, 0, 14 , 100, 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 保存一次脱机流程
	 */
	public void saveOfflineData(Hashtable<String, String> offlineData){
		String orderId = "";
		try {
			for(String key:keys){
				// A missing key adds the text "null", not an empty field; for example, with only
				// transactionId set, the string starts with the id, followed by ten "null|"
				// fields.
				orderId += offlineData.get(key) +"|";
			}
			Log.d(TAG, orderId);
			StoreModule StoreModule = ((StoreModule)this.device.getStandardModule(ModuleType.COMMON_STORE));
			try{
				// Probes the file first, and a failure re-creates it before the add below.
				int count = StoreModule.getRecordCount(OffLineFileName);
				Log.d(TAG, "脱机流水数量：" + count);
			}catch(Exception e){
				e.printStackTrace();
				initOfflineFile();
			}
			StoreModule.addRecord(OffLineFileName, orderId.getBytes());
		} catch (Exception e) {
			e.printStackTrace();
			if(e instanceof DeviceInvokeException){
				// On native code "06" the file is re-created and the add is retried once; a second
				// failure, or any other failure, reaches the caller as a RuntimeException.
				if(((DeviceInvokeException) e).getNativeCode().equals("06")){
					initOfflineFile();
					try{
						((StoreModule)this.device.getStandardModule(ModuleType.COMMON_STORE)).addRecord(OffLineFileName, orderId.getBytes());
						return;
					}catch(Exception e2){
						e2.printStackTrace();
						throw new RuntimeException(e2);
					}
				}
			}
			throw new RuntimeException(e);
		}
	}
}
