/*
 * Plain data holder for an account record, Serializable so it can be put into an Intent or Bundle.
 * All fields are strings. Only balance, bankName and branchName have setters, so the other fields
 * are fixed by whichever constructor was used.
 */
package com.ec2.yspay.model;

import java.io.Serializable;

public class AccountInfo implements Serializable {
	
	private String balance;
	private String accountName;
	private String accountId;
	private String accountNo;
	private String bankName;
	private String bankCode;
	private String branchName;
	private String limit;
	
	/**
	 * Set only by the nine-argument constructor; the other constructors leave it null.
	 */
	private String status;
	
	public String getBalance() {
		return balance;
	}
	
	public String getLimit() {
		return limit;
	}
	
	public String getStatus() {
		return status;
	}
	
	public String getAccountName() {
		return accountName;
	}
	
	public String getAccountId() {
		return accountId;
	}
	
	public String getAccountNo() {
		return accountNo;
	}
	
	public void setBalance(String mBalance) {
		this.balance = mBalance;
	}
	
	public String getBankCode() {
		return bankCode;
	}
	
	public String getBankName() {
		return bankName;
	}
	
	public void setBankName(String bankName) {
		this.bankName = bankName;
	}
	
	public String getBranchName() {
		return branchName;
	}
	
	public void setBranchName(String branchName) {
		this.branchName = branchName;
	}
	
	/**
	 * Fills everything except status, which stays null.
	 */
	public AccountInfo(String balance, String accountName, String accountId,
			String accountNo, String bankName, String bankCode,
			String branchName, String limit) {
		this.balance = balance;
		this.accountName = accountName;
		this.accountId = accountId;
		this.accountNo = accountNo;
		this.bankName = bankName;
		this.bankCode = bankCode;
		this.branchName = branchName;
		this.limit = limit;
	}
	
	/**
	 * The parameter order differs from the other constructors: accountName comes first and balance
	 * fifth, so a call written in the other style silently mixes up fields. bankName, branchName
	 * and status stay null.
	 */
	public AccountInfo(String accountName, String accountId, String accountNo,
			String bankCode, String balance, String limit) {
		super();
		this.accountName = accountName;
		this.accountId = accountId;
		this.accountNo = accountNo;
		this.bankCode = bankCode;
		this.balance = balance;
		this.limit = limit;
	}
	
	public AccountInfo(String balance, String accountName, String accountId,
			String accountNo, String bankName, String bankCode,
			String branchName, String limit, String status) {
		this.balance = balance;
		this.accountName = accountName;
		this.accountId = accountId;
		this.accountNo = accountNo;
		this.bankName = bankName;
		this.bankCode = bankCode;
		this.branchName = branchName;
		this.limit = limit;
		
		this.status = status;
	}
	
	/**
	 * Leaves every field null.
	 */
	public AccountInfo() {
	}
	
	
}
