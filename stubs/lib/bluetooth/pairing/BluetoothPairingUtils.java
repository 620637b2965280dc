// Stand-in for bluetooth.pairing.BluetoothPairingUtils, the app's missing reflection helper (the common "ClsUtils"):
// calls BluetoothDevice's hidden pairing methods by name on the given class.
package bluetooth.pairing;

import android.bluetooth.BluetoothDevice;

import java.lang.reflect.Method;

public class BluetoothPairingUtils {

	public static boolean createBond(Class<? extends BluetoothDevice> btClass, BluetoothDevice device) throws Exception {
		Method method = btClass.getMethod("createBond");
		return (Boolean) method.invoke(device);
	}

	public static boolean setPin(Class<? extends BluetoothDevice> btClass, BluetoothDevice device, String pin) throws Exception {
		Method method = btClass.getDeclaredMethod("setPin", byte[].class);
		return (Boolean) method.invoke(device, (Object) pin.getBytes());
	}

	public static boolean cancelPairingUserInput(Class<? extends BluetoothDevice> btClass, BluetoothDevice device) throws Exception {
		Method method = btClass.getMethod("cancelPairingUserInput");
		return (Boolean) method.invoke(device);
	}
}
