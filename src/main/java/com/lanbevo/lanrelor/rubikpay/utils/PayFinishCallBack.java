package com.lanbevo.lanrelor.rubikpay.utils;

/**
 * Callback of ALiPayUtils.onLoadALiFinish: 0 paid, 1 waiting for confirmation ("8000"), -1 not paid.
 */
public interface PayFinishCallBack {

    public void loadFinish(int state);
}
