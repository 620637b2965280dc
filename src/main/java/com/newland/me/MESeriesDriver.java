package com.newland.me;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;

import com.newland.me.buzzer.BuzzerDevice;
import com.newland.me.cardreader.CardReaderModule;
import com.newland.me.emv2.EmvModuleImpl;
import com.newland.me.emv2.QpbocModuleImpl;
import com.newland.me.iccard.ICCardModuleImpl;
import com.newland.me.lcd.LCDModule;
import com.newland.me.manage.DeviceManagerModule;
import com.newland.me.message.device.CancelRequest;
import com.newland.me.params.BatteryInfo;
import com.newland.me.params.ParamData;
import com.newland.me.params.ParamsRequest;
import com.newland.me.pin.PinInputModule;
import com.newland.me.printer.PrinterModule;
import com.newland.me.quickpass.QuickPassCardModuleImpl;
import com.newland.me.security.SecurityModuleImpl;
import com.newland.me.store.StoreModuleImpl;
import com.newland.me.swiper.SwiperModuleImpl;
import com.newland.mtype.ConnectionCloseEvent;
import com.newland.mtype.DeviceConnParams;
import com.newland.mtype.DeviceDriver;
import com.newland.mtype.DeviceRTException;
import com.newland.mtype.Module;
import com.newland.mtype.ModuleType;
import com.newland.mtype.event.DeviceEventListener;
import com.newland.mtype.module.common.manage.BatteryEntity;
import com.newland.mtype.module.common.manage.UsbPlugEntity;
import com.newland.mtype.tlv.TLVPackage;
import com.newland.mtypex.BaseDevice;
import com.newland.mtypex.bluetooth.BlueToothConnection;
import com.newland.mtypex.bluetooth.BlueToothV100ConnParams;
import com.newland.mtypex.c.session.Connection;
import com.newland.mtypex.command.CommandResponse;
import com.newland.mtypex.protocol.Request;

import java.util.UUID;

/**
 * ME 系列设备驱动: 经蓝牙 SPP 连接设备
 */
public class MESeriesDriver implements DeviceDriver {

	private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

	private static final long DEVICE_TIMEOUT_MS = 30000L;

	@Override
	public com.newland.mtype.Device connect(Context context, DeviceConnParams params,
			final DeviceEventListener<ConnectionCloseEvent> listener) throws Exception {
		BlueToothV100ConnParams btParams = (BlueToothV100ConnParams) params;
		BluetoothDevice btDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(btParams.getAddress());
		BluetoothSocket socket = btParams.isUsingInsecure() ? btDevice.createInsecureRfcommSocketToServiceRecord(SPP_UUID)
				: btDevice.createRfcommSocketToServiceRecord(SPP_UUID);
		socket.connect();
		return new MEDevice(new BlueToothConnection(socket, new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onEvent(new ConnectionCloseEvent(), listener.getUIHandler());
				}
			}
		}));
	}

	/**
	 * 已连接的 ME 系列设备
	 */
	static class MEDevice extends BaseDevice {

		private final Connection connection;

		MEDevice(Connection connection) {
			this.connection = connection;
		}

		@Override
		protected Connection getConnection() {
			return connection;
		}

		@Override
		protected Module createModule(ModuleType type) {
			switch (type) {
			case COMMON_BUZZER:
				return new BuzzerDevice(this);
			case COMMON_CARDREADER:
				return new CardReaderModule(this);
			case COMMON_DEVICEMANAGER:
				return new DeviceManagerModule(this);
			case COMMON_EMV:
				return new EmvModuleImpl(this);
			case COMMON_ICCARD:
				return new ICCardModuleImpl(this);
			case COMMON_LCD:
				return new LCDModule(this);
			case COMMON_NCCARD:
				return new QuickPassCardModuleImpl(this);
			case COMMON_PININPUT:
				return new PinInputModule(this);
			case COMMON_PRINTER:
				return new PrinterModule(this);
			case COMMON_QPBOC:
				return new QpbocModuleImpl(this);
			case COMMON_SECURITY:
				return new SecurityModuleImpl(this);
			case COMMON_STORE:
				return new StoreModuleImpl(this);
			case COMMON_SWIPER:
				return new SwiperModuleImpl(this);
			default:
				return null;
			}
		}

		private CommandResponse exec(Request request) {
			CommandResponse response = call(request, DEVICE_TIMEOUT_MS);
			Throwable e = response.getException();
			if (e instanceof RuntimeException) {
				throw (RuntimeException) e;
			} else if (e != null) {
				throw new DeviceRTException(-100, e.getMessage(), e);
			}
			return response;
		}

		@Override
		public TLVPackage getDeviceParams(int... tags) {
			return ((ParamsRequest.ParamsResponse) exec(new ParamsRequest(tags))).getTlvPackage();
		}

		@Override
		public void setDeviceParams(TLVPackage params) {
			exec(new ParamData(params.pack()));
		}

		private BatteryInfo.BatteryStatus batteryStatus() {
			return (BatteryInfo.BatteryStatus) exec(new BatteryInfo());
		}

		@Override
		public BatteryEntity getBatteryEntity() {
			BatteryInfo.BatteryStatus status = batteryStatus();
			return new BatteryEntity(status.getChargeState(), status.getUsbState());
		}

		@Override
		public UsbPlugEntity getUsbPlugEntity() {
			return new UsbPlugEntity(batteryStatus().getUsbState());
		}

		@Override
		public String getBatteryLevel() {
			return batteryStatus().getBatteryLevel();
		}

		@Override
		public void cancelCurrentExecute() {
			call(new CancelRequest(), DEVICE_TIMEOUT_MS);
		}

		@Override
		public boolean isAlive() {
			return !connection.isClosed();
		}

		@Override
		public void destroy() {
			try {
				connection.close();
			} catch (Exception e) {
				// 已关闭
			}
		}
	}
}
