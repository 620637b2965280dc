// Stand-in for the obfuscated jxl class a.a_2 (jxl.Cell, bundled in the original APK and stripped):
// a spreadsheet cell; a() gives its contents as text (jxl Cell.getContents()).
package a;

public class a_2 {

	private final String contents;

	public a_2(String contents) {
		this.contents = contents;
	}

	public String a() {
		return contents;
	}
}
