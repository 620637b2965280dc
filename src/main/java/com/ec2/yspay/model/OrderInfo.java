/*
 * Simple item record identified by a key fixed at construction. Title and description can change,
 * while url and iconUrl have no setter and stay null.
 */
package com.ec2.yspay.model;

public class OrderInfo {
	
	private String key;
	private String title;
	private String description;
	private String url;
	private String iconUrl;
	
	public String getKey() {
		return key;
	}
	
	public String getTitle() {
		return title;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public String getDescription() {
		return description;
	}
	
	public void setDescription(String description) {
		this.description = description;
	}
	
	public String getUrl() {
		return url;
	}
	
	public String getIconUrl() {
		return iconUrl;
	}
	
	public OrderInfo(String id) {
		this.key = id;
	}
}
