// Stand-in for bluetooth.pairing.BluetoothConfig, the app's missing pairing settings: the PIN answered to a
// card reader's pairing request (system property bluetooth.pairing.pin, else the readers' factory PIN 0000).
package bluetooth.pairing;

public class BluetoothConfig {

	public static String getPairingPin() {
		return System.getProperty("bluetooth.pairing.pin", "0000");
	}
}
