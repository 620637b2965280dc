/*
 * Single-method hook that takes no arguments and returns nothing, invoked through run().
 */
package com.ec2.yspay.data;

//回调方法接口
public interface Task {
	public void run( );
}
