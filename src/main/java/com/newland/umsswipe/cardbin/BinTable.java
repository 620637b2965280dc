/*
 * Pairs a bank name with its list of card BIN strings. getBins returns the live list, crean
 * empties it and sets the bank to null, and toString joins the BINs with trailing commas.
 */
package com.newland.umsswipe.cardbin;

import java.util.ArrayList;
import java.util.List;

public class BinTable {
	private String bank;
	private List<String> bins;
	public BinTable(){
		bins = new ArrayList<String>();
	}
	public void addBin(String bin){
		bins.add(bin);
	}
	public void crean(){
		bins.clear();
		bank = null;
	}
	public String getBank() {
		return bank;
	}
	public List<String> getBins() {
		return bins;
	}
	public void setBank(String bank) {
		this.bank = bank;
	}
	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		for (String string : bins) {
			buffer.append(string).append(",");
		}
		return "BinTable [bank=" + bank + ", PAN=" + buffer.toString() + "]";
	}
	
}
