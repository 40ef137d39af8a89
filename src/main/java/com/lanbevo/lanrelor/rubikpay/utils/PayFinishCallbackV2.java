/*
 * Payment outcome listener with separate success and failure methods and no status code.
 */
package com.lanbevo.lanrelor.rubikpay.utils;

public interface PayFinishCallbackV2
{
	public void onPaySuccess();

	public void onPayFail();
}
