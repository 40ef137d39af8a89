package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for Alipay's PayTask (billing is not rebuilt): pay() always answers unpaid, status
 * 6001 (cancelled by the user). Only test code may set PAID_FOR_TESTS to true to get 9000
 * (paid); it defaults to false and no production path sets it.
 */
public class PayTask {

    /** Test hook only: true makes pay() answer paid (9000). */
    public static boolean PAID_FOR_TESTS = false;

    public PayTask(Activity activity) {
    }

    // Result in Alipay's "resultStatus={..};memo={..};result={..}" form.
    public String pay(String payInfo, boolean showLoading) {
        if (PAID_FOR_TESTS) {
            return "resultStatus={9000};memo={};result={}";
        }
        return "resultStatus={6001};memo={用户取消};result={}";
    }
}
