// Stand-in for the obfuscated jxl class a.a.a.a_2 (jxl.read.biff.BiffException, bundled in the original APK and stripped):
// the checked exception thrown when a workbook cannot be read.
package a.a.a;

public class a_2 extends Exception {

	private static final long serialVersionUID = 1L;

	public a_2(String message) {
		super(message);
	}
}
