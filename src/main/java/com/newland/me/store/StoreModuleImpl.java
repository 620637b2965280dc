/*
 * Manages records grouped by domain name on the device. initRecord defines a domain's layout from
 * field count, length, key count, key length and option, while the other record methods add,
 * fetch, update or count records in a named domain. Each method builds one request and passes it
 * to the inherited execute, or to executeWithTimeout with a 20-second limit for getRecord and
 * updateRecord. It then casts the reply and reads a single value from it.
 */
package com.newland.me.store;

import com.newland.me.message.store.AddRecordRequest;
import com.newland.me.message.store.GetRecordCountRequest;
import com.newland.me.message.store.GetRecordRequest;
import com.newland.me.message.store.InitRecordRequest;
import com.newland.me.message.store.UpdateRecordRequest;
import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.store.StoreModule;
import com.newland.mtypex.AbstractModule;
import com.newland.mtypex.BaseDevice;

import java.util.concurrent.TimeUnit;

public class StoreModuleImpl extends AbstractModule implements StoreModule {

	public StoreModuleImpl(BaseDevice session) {
		super(session);
	}

	@Override
	public ExecuteResultType addRecord(String domain, byte[] data) {
		
		// The device's answer is mapped to ExecuteResultType through the reply's own
		// toExecuteResultType method.
		return ((AddRecordRequest.AddRecordResponse) super
				.execute(new AddRecordRequest(domain, data))).toExecuteResultType();
	}

	@Override
	public String getExModuleType() {
		return null;
	}

	@Override
	public byte[] getRecord(String domain, int keyCount, byte[] key,
			byte[] index) {
		
		// keyCount, key and index are forwarded as given; the data bytes of the reply are
		// returned.
		return ((GetRecordRequest.GetRecordResponse) super
				.executeWithTimeout(new GetRecordRequest(domain, keyCount, key, index), 20, TimeUnit.SECONDS)).getData();
	}

	@Override
	public int getRecordCount(String domain) {
		return ((GetRecordCountRequest.GetRecordCountResponse) super.execute(new GetRecordCountRequest(domain))).getRecordCount();
	}
	@Override
	public ModuleType getStandardModuleType() {
		return ModuleType.COMMON_STORE;
	}

	@Override
	public void initRecord(String domain, int fieldCount, int length,
			int keyCount, int keyLength, int option) {		
		
		super.execute(new InitRecordRequest(domain, fieldCount, length, keyCount, keyLength, option));
	}

	@Override
	public boolean isStandardModule() {
		// Reported as non-standard, unlike the swiper, security and quick-pass modules, even
		// though getStandardModuleType still answers COMMON_STORE.
		return false;
	}

	@Override
	public ExecuteResultType updateRecord(String domain, int keyCount,
			byte[] key, byte[] index, byte[] values) {
		
		return ((UpdateRecordRequest.UpdateRecordResponse) super
				.executeWithTimeout(new UpdateRecordRequest(domain, keyCount, key, index, values), 20, TimeUnit.SECONDS)).toExecuteResultType();
	}
	
	
	
}
