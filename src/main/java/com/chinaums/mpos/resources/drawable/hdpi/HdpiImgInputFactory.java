/*
 * Singleton that opens image files as classpath resources.
 */
package com.chinaums.mpos.resources.drawable.hdpi;

import java.io.InputStream;

public class HdpiImgInputFactory {
	private static HdpiImgInputFactory instance;
	private HdpiImgInputFactory(){}
	public static HdpiImgInputFactory getInstance(){
		if(instance == null){
			instance = new HdpiImgInputFactory();
		}
		return instance;
	}
	public InputStream getInputStream(String filePath){
		// Relative paths resolve against this class's package, and a missing resource gives null.
		InputStream inputStream = this.getClass().getResourceAsStream(filePath);
		return inputStream;
	}
}
