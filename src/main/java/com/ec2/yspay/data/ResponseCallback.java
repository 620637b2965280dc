/*
 * Reports one outcome through onSuccess or onFailure, each taking an untyped Object.
 */
package com.ec2.yspay.data;

public interface ResponseCallback
{
	void onSuccess(Object result);
	
	void onFailure(Object exception);
}
