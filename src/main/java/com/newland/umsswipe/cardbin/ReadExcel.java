/*
 * Decides whether a card number belongs to bin table A or bin table B. Each readBins call empties
 * the two static lists, which all instances share, and refills them either from the hard-coded set
 * in init or from a JSON string in parseJson. It then scans the chosen list with checkBin and
 * stops at the first entry that matches. Each entry is a two-digit required card-number length
 * followed by a six-digit prefix. The two cell helpers read a jxl spreadsheet cell's text as an
 * int or as a string.
 */
package com.newland.umsswipe.cardbin;

import jxl.Cell;
import jxl.read.biff.BiffException;

import com.newland.umsswipe.log.DeviceLoggerFactory;
import com.newland.umsswipe.log.MyDeviceLogger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Holds no per-call result. A lookup's outcome is only the boolean returned by readBins, and the
 * static tables keep whatever the most recent call loaded.
 */
public class ReadExcel {
	/**
	 * All log output from this class goes through this named device logger.
	 */
	private MyDeviceLogger   logger     = DeviceLoggerFactory.getLogger("NewlandMe30Pos");
	/**
	 * Static, so every instance reads and rebuilds the same list. After a call, it holds whatever
	 * that call loaded.
	 */
	private static List<BinTable> binTableA = new ArrayList<BinTable>();
    private static List<BinTable> binTableB = new ArrayList<BinTable>();
    
	/**
	 * binPan: first two digits are the required PAN length, the rest is the 6-digit bin.
	 */
	private boolean checkBin(String binPan, String pan) {
		int panLen = 0;
		// Throws NumberFormatException if the first two characters are not digits, and
		// StringIndexOutOfBoundsException if the entry is shorter than two characters.
		panLen = Integer.parseInt(binPan.substring(0, 2));
		// The remainder is compared with exactly six characters of the card number, so only
		// entries with six digits after the length can ever match. For example, "16622588" gives
		// length 16 and prefix "622588".
		String binPanPAN = binPan.substring(2, binPan.length());
		// A card number shorter than six characters throws StringIndexOutOfBoundsException here
		// rather than returning false.
		if (binPanPAN.equals(pan.substring(0, 6))) {
			// Both the prefix and the exact length must agree. "6225880000000000" (16 chars)
			// matches "16622588", but a 19-character card with the same prefix does not.
			if (pan.length() ==  panLen) {
				return true;
			}
		}
		return false;
	}
	
	private int getIntValue(Cell label) {
		int val = 0;
		// Integer.parseInt throws NumberFormatException when the cell text is empty or not a plain
		// integer.
		val = Integer.parseInt(label.getContents());
		return val;
	}

	private String getStringValue(Cell label) {
		String val = null;
		// Returns the cell's displayed text as a string, with no conversion.
		val = String.valueOf(label.getContents());
		return val;
	}
	
	/**
	 * 内置bin补集
	 * **/
	private void init(){
	    // One BinTable is reused as a builder per bank label. Each block creates a fresh table,
	    // fills it and appends it, so no entries leak between labels.
	    BinTable bt = new BinTable();
        bt.setBank("工行");
        bt.addBin("16622211");
        bt.addBin("16622212");
        bt.addBin("16622213");
        bt.addBin("16622214");
        bt.addBin("16622215");
        bt.addBin("16622220");
        bt.addBin("16622223");
        bt.addBin("16622224");
        bt.addBin("16622225");
        bt.addBin("16622229");
        bt.addBin("16622206");
        bt.addBin("16622230");
        bt.addBin("16622231");
        bt.addBin("16622232");
        bt.addBin("16622233");
        bt.addBin("16622234");
        bt.addBin("16622235");
        bt.addBin("16622236");
        bt.addBin("16622237");
        bt.addBin("16622238");
        bt.addBin("16622239");
        bt.addBin("16622240");
        bt.addBin("16622245");
        bt.addBin("16622246");
        bt.addBin("16622597");
        bt.addBin("16622599");
        bt.addBin("16622910");
        bt.addBin("16625160");
        bt.addBin("16625161");
        bt.addBin("16625162");
        bt.addBin("16625330");
        bt.addBin("16625331");
        bt.addBin("16625332");
        bt.addBin("16625650");
        bt.addBin("16625708");
        bt.addBin("16625709");
        bt.addBin("16625858");
        bt.addBin("16625859");
        bt.addBin("16625860");
        bt.addBin("16625865");
        bt.addBin("16625866");
        bt.addBin("16625899");
        bt.addBin("16628286");
        bt.addBin("16628288");
        bt.addBin("16622210");
        // Appending to binTableA is what makes these entries visible to "tableA" lookups. Entries
        // added after this point go to the next table.
        binTableA.add(bt);
        
        bt = new BinTable();
        bt.setBank("中行");
        bt.addBin("16620514");
        bt.addBin("16622752");
        bt.addBin("16622753");
        bt.addBin("16622759");
        bt.addBin("16622760");
        bt.addBin("16622761");
        bt.addBin("16622788");
        bt.addBin("16625834");
        bt.addBin("16625333");
        bt.addBin("16625337");
        bt.addBin("16625338");
        bt.addBin("16625568");
        bt.addBin("16625905");
        bt.addBin("16625906");
        bt.addBin("16625907");
        bt.addBin("16625908");
        bt.addBin("16625909");
        bt.addBin("16625910");
        bt.addBin("16628312");
        bt.addBin("16628313");
        bt.addBin("16628388");
        binTableA.add(bt);
        
        bt = new BinTable();
        bt.setBank("建行");
        bt.addBin("19620060");
        bt.addBin("19620525");
        bt.addBin("16621080");
        bt.addBin("19621081");
        bt.addBin("16621082");
        bt.addBin("19621284");
        bt.addBin("16621466");
        bt.addBin("19621467");
        bt.addBin("16621488");
        bt.addBin("16621499");
        bt.addBin("19621598");
        bt.addBin("19621621");
        bt.addBin("19621673");
        bt.addBin("19621700");
        bt.addBin("19622280");
        bt.addBin("19622700");
        bt.addBin("19623094");
        bt.addBin("16622966");
        bt.addBin("16622988");
        bt.addBin("19623211");
        bt.addBin("16623251");
        bt.addBin("19623668");
        bt.addBin("16625955");
        bt.addBin("16625956");
        binTableA.add(bt);
        
        // A second table under the same label. Lookup only walks entries and ignores labels, so
        // this behaves the same as adding the entry to the earlier table.
        bt = new BinTable();
        bt.setBank("建行");
        bt.addBin("16622168");
        binTableA.add(bt);
        
        bt = new BinTable();
        bt.setBank("交行");
        bt.addBin("19622260");
        bt.addBin("19622262");
        bt.addBin("16622252");
        bt.addBin("16622253");
        bt.addBin("16622656");
        bt.addBin("16628216");
        bt.addBin("16628218");
        bt.addBin("16622285");
        binTableA.add(bt);
        
        bt = new BinTable();
        bt.setBank("招行");
        bt.addBin("16622588");
        bt.addBin("16621483");
        bt.addBin("16622609");
        bt.addBin("16621485");
        bt.addBin("16621286");
        bt.addBin("16621486");
        bt.addBin("16623126");
        bt.addBin("16623136");
        bt.addBin("16622575");
        bt.addBin("16622576");
        bt.addBin("16622577");
        bt.addBin("16622578");
        bt.addBin("16628290");
        bt.addBin("16622581");
        bt.addBin("16622582");
        bt.addBin("16625802");
        bt.addBin("16625803");
        bt.addBin("16628362");
        binTableA.add(bt);
        
        bt = new BinTable();
        bt.setBank("邮储");
        bt.addBin("19623699");
        bt.addBin("19623698");
        bt.addBin("19621798");
        bt.addBin("19621797");
        bt.addBin("19621799");
        bt.addBin("16625367");
        bt.addBin("16625368");
        binTableA.add(bt);
        
        bt = new BinTable();
        bt.setBank("光大");
        bt.addBin("16625978");
        bt.addBin("16622685");
        bt.addBin("16622687");
        bt.addBin("16625339");
        bt.addBin("16622658");
        bt.addBin("16622570");
        bt.addBin("16625979");
        bt.addBin("16622659");
        bt.addBin("16625975");
        bt.addBin("16622650");
        bt.addBin("16628201");
        bt.addBin("16622161");
        bt.addBin("16625981");
        bt.addBin("16622657");
        bt.addBin("16625976");
        bt.addBin("16622655");
        bt.addBin("16628202");
        bt.addBin("16622801");
        binTableA.add(bt);
        
        bt = new BinTable();
        bt.setBank("民生");
        bt.addBin("16622600");
        bt.addBin("16622601");
        bt.addBin("16622602");
        bt.addBin("16622623");
        bt.addBin("16625911");
        bt.addBin("16625912");
        bt.addBin("16625913");
        bt.addBin("16625188");
        binTableA.add(bt);
        
        bt = new BinTable();
        bt.setBank("浦发");
        bt.addBin("16621791");
        bt.addBin("16621792");
        bt.addBin("16621793");
        bt.addBin("16621795");
        bt.addBin("16621796");
        bt.addBin("16622516");
        bt.addBin("16622522");
        bt.addBin("16622518");
        bt.addBin("16621390");
        bt.addBin("16621351");
        bt.addBin("16622521");
        bt.addBin("16621352");
        bt.addBin("16622523");
        binTableA.add(bt);
        
        bt = new BinTable();
        bt.setBank("中信");
        bt.addBin("16622916");
        bt.addBin("16622918");
        bt.addBin("16622919");
        bt.addBin("16622680");
        bt.addBin("16622688");
        bt.addBin("16622689");
        bt.addBin("16628206");
        bt.addBin("16628208");
        bt.addBin("16628209");
        bt.addBin("16628370");
        bt.addBin("16628371");
        bt.addBin("16628372");
        binTableA.add(bt);
        
        bt = new BinTable();
        bt.setBank("北京");
        bt.addBin("16621468");
        bt.addBin("16621420");
        bt.addBin("16623111");
        binTableA.add(bt);
        
        bt = new BinTable();
        bt.setBank("中银通");
        bt.addBin("19620550");
        binTableA.add(bt);
        
        bt = new BinTable();
        bt.setBank("工银亚洲");
        bt.addBin("16622889");
        bt.addBin("16625900");
        bt.addBin("16625801");
        bt.addBin("16625941");
        binTableA.add(bt);
        
        bt = new BinTable();
        bt.setBank("中银卡司");
        bt.addBin("16625136");
        bt.addBin("16625040");
        bt.addBin("16625042");
        binTableA.add(bt);
        
        bt = new BinTable();
        bt.setBank("工银澳门");
        bt.addBin("16625017");
        bt.addBin("16625018");
        bt.addBin("16625019");
        binTableA.add(bt);
        
        // The same six-digit prefix is listed with lengths 16, 17, 18 and 19, so cards of any of
        // those lengths with this prefix match.
        bt = new BinTable();
        bt.setBank("银联TSP");
        bt.addBin("16623074");
        bt.addBin("17623074");
        bt.addBin("18623074");
        bt.addBin("19623074");
        bt.addBin("16625824");
        bt.addBin("17625824");
        bt.addBin("18625824");
        bt.addBin("19625824");
        bt.addBin("16620136");
        bt.addBin("17620136");
        bt.addBin("18620136");
        bt.addBin("19620136");
        binTableA.add(bt);
       //**********************************进B区******************************************************************
        bt = new BinTable();
        bt.setBank("交行");
        bt.addBin("19622260");
        bt.addBin("19622262");
        binTableB.add(bt);
       
        bt = new BinTable();
        bt.setBank("招行");
        bt.addBin("16622588");
        bt.addBin("16621483");
        bt.addBin("16622609");
        bt.addBin("16621485");
        bt.addBin("16621286");
        bt.addBin("16621486");
        bt.addBin("16623126");
        bt.addBin("16623136");
        binTableB.add(bt);
        
        bt = new BinTable();
        bt.setBank("邮储");
        bt.addBin("19623699");
        bt.addBin("19623698");
        bt.addBin("19621798");
        bt.addBin("19621797");
        bt.addBin("19621799");
        binTableB.add(bt);
      
        bt = new BinTable();
        bt.setBank("浦发");
        bt.addBin("16621791");
        bt.addBin("16621792");
        bt.addBin("16621793");
        bt.addBin("16621795");
        bt.addBin("16621796");
        bt.addBin("16622516");
        bt.addBin("16622522");
        bt.addBin("16622518");
        bt.addBin("16621390");
        bt.addBin("16621351");
        bt.addBin("16622521");
        bt.addBin("16621352");
        bt.addBin("16622523");
        binTableB.add(bt);
       
        bt = new BinTable();
        bt.setBank("北京");
        bt.addBin("16621468");
        bt.addBin("16621420");
        bt.addBin("16623111");
        binTableB.add(bt);
       
        // The table under this label in B holds different entries from the one under the same
        // label in A, so the two lists are not copies of each other.
        bt = new BinTable();
        bt.setBank("中行");
        bt.addBin("19601382");
        bt.addBin("19621663");
        bt.addBin("19620061");
        bt.addBin("19621283");
        bt.addBin("19621661");
        bt.addBin("19621725");
        bt.addBin("19621660");
        bt.addBin("19621666");
        bt.addBin("19621668");
        bt.addBin("19621669");
        bt.addBin("19621330");
        bt.addBin("19621331");
        bt.addBin("19621332");
        bt.addBin("19621333");
        bt.addBin("19621568");
        bt.addBin("19621569");
        bt.addBin("19621756");
        bt.addBin("19621757");
        bt.addBin("19621758");
        bt.addBin("19621759");
        bt.addBin("19621785");
        bt.addBin("19621786");
        bt.addBin("19621787");
        bt.addBin("19621788");
        bt.addBin("19621789");
        bt.addBin("19621790");
        bt.addBin("19621620");
        bt.addBin("19623208");
        bt.addBin("19621672");
        bt.addBin("19623575");
        bt.addBin("19623573");
        bt.addBin("19623572");
        bt.addBin("19623571");
        bt.addBin("19623184");
        bt.addBin("19623569");
        bt.addBin("19623586");
        bt.addBin("19621665");
        binTableB.add(bt);
        
        bt = new BinTable();
        bt.setBank("建行");
        bt.addBin("19620060");
        bt.addBin("19620525");
        bt.addBin("16621080");
        bt.addBin("19621081");
        bt.addBin("16621082");
        bt.addBin("19621284");
        bt.addBin("16621466");
        bt.addBin("19621467");
        bt.addBin("16621488");
        bt.addBin("16621499");
        bt.addBin("19621598");
        bt.addBin("19621621");
        bt.addBin("19621673");
        bt.addBin("19621700");
        bt.addBin("19622280");
        bt.addBin("19622700");
        bt.addBin("19623094");
        bt.addBin("16622966");
        bt.addBin("16622988");
        bt.addBin("19623211");
        bt.addBin("16623251");
        bt.addBin("19623668");
        bt.addBin("16625955");
        bt.addBin("16625956");
        binTableB.add(bt);
        
        bt = new BinTable();
        bt.setBank("广发");
        bt.addBin("19622568");
        bt.addBin("19621462");
        bt.addBin("19623506");
        binTableB.add(bt);
        
        bt = new BinTable();
        bt.setBank("中银通");
        bt.addBin("19620550");
        binTableB.add(bt);
       
        bt = new BinTable();
        bt.setBank("银联TSP");
        bt.addBin("16623074");
        bt.addBin("17623074");
        bt.addBin("18623074");
        bt.addBin("19623074");
        bt.addBin("16620136");
        bt.addBin("17620136");
        bt.addBin("18620136");
        bt.addBin("19620136");
        binTableB.add(bt);
        
        bt = new BinTable();
        bt.setBank("预留");
        // Entries in this table run in sequence, with consecutive prefixes at length 16 here and
        // at length 19 below.
        bt.addBin("16627000");
        bt.addBin("16627001");
        bt.addBin("16627002");
        bt.addBin("16627003");
        bt.addBin("16627004");
        bt.addBin("16627005");
        bt.addBin("16627006");
        bt.addBin("16627007");
        bt.addBin("16627008");
        bt.addBin("16627009");
        bt.addBin("16627010");
        bt.addBin("16627011");
        bt.addBin("16627012");
        bt.addBin("16627013");
        bt.addBin("16627014");
        bt.addBin("16627015");
        bt.addBin("16627016");
        bt.addBin("16627017");
        bt.addBin("16627018");
        bt.addBin("16627019");
        
        // One table can mix lengths because each entry carries its own length prefix.
        bt.addBin("19627020");
        bt.addBin("19627021");
        bt.addBin("19627022");
        bt.addBin("19627023");
        bt.addBin("19627024");
        bt.addBin("19627025");
        bt.addBin("19627026");
        bt.addBin("19627027");
        bt.addBin("19627028");
        bt.addBin("19627029");
        bt.addBin("19627030");
        bt.addBin("19627031");
        bt.addBin("19627032");
        bt.addBin("19627033");
        bt.addBin("19627034");
        bt.addBin("19627035");
        bt.addBin("19627036");
        bt.addBin("19627037");
        bt.addBin("19627038");
        bt.addBin("19627039");
        bt.addBin("19627040");
        bt.addBin("19627041");
        bt.addBin("19627042");
        bt.addBin("19627043");
        bt.addBin("19627044");
        bt.addBin("19627045");
        bt.addBin("19627046");
        bt.addBin("19627047");
        bt.addBin("19627048");
        bt.addBin("19627049");
        bt.addBin("19627050");
        bt.addBin("19627051");
        bt.addBin("19627052");
        bt.addBin("19627053");
        bt.addBin("19627054");
        bt.addBin("19627055");
        bt.addBin("19627056");
        bt.addBin("19627057");
        bt.addBin("19627058");
        bt.addBin("19627059");
        binTableB.add(bt);
	}
	
	private void parseJson(String content) throws JSONException {
		// The tokener starts before the first character. nextValue parses one complete JSON value,
		// and the cast requires it to be an object.
		JSONTokener jsonParser = new JSONTokener(content);// 此时还未读入第一个字符   
		JSONObject jsonObj = (JSONObject) jsonParser.nextValue();  
		// In org.json, getJSONArray throws JSONException when the key is absent or is not an
		// array. Both "binAList" and "binBList" must therefore be present.
		JSONArray jsonArr = jsonObj.getJSONArray("binAList");
		// Logs the whole JSON payload at debug level before any entries are read.
		logger.debug("json=" + content);
		if (jsonArr != null) {
			logger.debug("bin A != null");
			int jsonLenA = jsonArr.length();
			for (int i = 0; i < jsonLenA; i++) {
				BinTable bt = new BinTable();
				// Each array element must be an object with a "bank" string and a "bins" array.
				// Any other element type fails the cast.
				JSONObject childObj = (JSONObject) jsonArr.opt(i);
				String bankName = childObj.getString("bank");
				bt.setBank(bankName);
				logger.debug(bankName);
				JSONArray childArr = childObj.getJSONArray("bins");
				int jsonlen = childArr.length();
				for (int j = 0; j < jsonlen; j++) {
					// Bin strings are stored exactly as given, with no format check. An entry that
					// lacks a two-digit length or a six-digit prefix only fails later, inside
					// checkBin, during a lookup.
					String binPAN = childArr.getString(j);
					logger.debug(binPAN);
					bt.addBin(binPAN);
				}
				// Each JSON element becomes its own BinTable, in array order, so the list order
				// mirrors the payload.
				binTableA.add(bt);
			}
		}
		// This reads the B list only after A has been fully added. A failure here leaves binTableA
		// filled and binTableB empty.
		jsonArr = jsonObj.getJSONArray("binBList");
		if (jsonArr != null) {
			logger.debug("bin B != null");
			int jsonLenA = jsonArr.length();
			for (int i = 0; i < jsonLenA; i++) {
				BinTable bt = new BinTable();
				JSONObject childObj = (JSONObject) jsonArr.opt(i);
				String bankName = childObj.getString("bank");
				bt.setBank(bankName);
				logger.debug(bankName);
				JSONArray childArr = childObj.getJSONArray("bins");
				int jsonlen = childArr.length();
				for (int j = 0; j < jsonlen; j++) {
					String binPAN = childArr.getString(j);
					logger.debug(binPAN);
					bt.addBin(binPAN);
				}
				binTableB.add(bt);
			}
		}
	}
	
	public boolean readBins(String filePath, String pan, String json) throws IOException, BiffException,
			JSONException {
	    // Both lists are cleared first so entries from an earlier call, from either source, never
	    // accumulate across lookups.
	    binTableA.clear();
        binTableB.clear();
		// JSON entries replace the built-in set entirely rather than adding to it. A null or empty
		// string means the built-in set is used.
		if (json == null || json.equals("")) {
		    init();
		}
		else
		    parseJson(json);
		// filePath is used only as a selector compared with "tableA" and "tableB". Any other value
		// loads the tables and then returns false, and a null filePath throws
		// NullPointerException.
		if (filePath.equals("tableA")) {
			for (BinTable bt : binTableA) {
				logger.debug(bt.toString());
				for (String binPan : bt.getBins()) {
					// Returns on the first matching entry in any table. Table order therefore only
					// changes which tables get logged before the match.
					if (checkBin(binPan, pan)) {
						// Only the first six digits of the card number are written to the log.
						logger.debug("找到卡bin，binPan=" + binPan + ",pan=" + pan.substring(0, 6) + "...");
						return true;
					} 
				} 
			}
			
		} else if (filePath.equals("tableB")) {
			for (BinTable bt : binTableB) {
				logger.debug(bt.toString());
				for (String binPan : bt.getBins()) {
					if (checkBin(binPan, pan)) {
						logger.debug("找到卡bin，binPan=" + binPan + ",pan=" + pan.substring(0, 6) + "...");
						return true;
					}
				}
			}
		}
		// Reached when no entry in the selected list matches, when the list is empty, or when the
		// selector names neither table.
		return false;
	}
}
