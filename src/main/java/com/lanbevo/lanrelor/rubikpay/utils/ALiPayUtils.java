/*
 * Runs an Alipay payment on a worker thread and reports the outcome through a callback.
 * onLoadALiFinish calls PayTask.pay, which blocks. It then hands the result string to a PayHandler
 * bound to a Looper created on that same thread. The handler maps the result status to 0, 1 or -1
 * and quits the Looper, which ends the thread. aliPayValid separately consumes one map key that
 * contains the gateway address.
 */
package com.lanbevo.lanrelor.rubikpay.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.lanbevo.lanrelor.rubikpay.model.ALiPayResult;

import java.util.HashMap;
import java.util.Iterator;

public class ALiPayUtils {
    public static final int SDK_PAY_FLAG = 1000;

    //阿里支付验证器
    public static HashMap<String, String> aliPayValidMaps = new HashMap<>();
    //阿里支付地址
    public static String ALI_PAY = "https://mapi.alipay.com/gateway.do";


    public static Boolean aliPayValid() {
        Iterator<String> interator = aliPayValidMaps.keySet().iterator();
        while (interator.hasNext()) {
            String entry = interator.next();
            // Returning right after remove stops the iteration, so the map is not walked again
            // after it has changed.
            if (entry.contains(ALI_PAY)) {
                aliPayValidMaps.remove(entry);
                return true;
            }
        }
        return false;
    }

    public static void onLoadALiFinish(final Activity activity, final String payInfo, final PayFinishCallBack callBack) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {

                PayTask alipay = new PayTask(activity);
                String result = alipay.pay(payInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // The Looper must exist before the handler is built, because the handler binds to
                // the current thread's Looper; loop then blocks until handleMessage quits it.
                Looper.prepare();
                PayHandler payHandler = new PayHandler(callBack);
                payHandler.sendMessage(msg);
                Looper.loop();
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    static class PayHandler extends Handler {
        public PayFinishCallBack callBack;

        public PayHandler(PayFinishCallBack callBack) {
            this.callBack = callBack;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    ALiPayResult payResult = new ALiPayResult((String) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000")) {
                        callBack.loadFinish(0);
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        callBack.loadFinish(1);
                    } else {
                        callBack.loadFinish(-1);

                    }
                    break;
                }
                default:
                    break;
            }
            getLooper().quit();
        }
    }

}
