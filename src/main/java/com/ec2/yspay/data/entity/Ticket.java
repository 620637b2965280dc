/*
 * Record of an id, timestamp, label and numeric code with no setters. Only the four-argument
 * constructor fills the fields; the empty constructor leaves zeros and a null label.
 */
package com.ec2.yspay.data.entity;

public class Ticket {
	private long id;
	private long timestamp;
	private String label;
	private int code;
	
	public long getId() {
		return id;
	}
	public long getTimestamp() {
		return timestamp;
	}
	
	public String getLabel() {
		return label;
	}
	public int getCode() {
		return code;
	}
	
	public Ticket(long id, long timestamp, String label, int code) {
		this.id = id;
		this.timestamp = timestamp;
		this.label = label;
		this.code = code;
	}
	
	public Ticket() {}

}
