/*
 * Splits a raw Alipay pay answer into its resultStatus, memo and result values. The constructor
 * cuts the text at each ";" and matches every piece by its "key={" prefix. getValue then takes the
 * text between that prefix and the piece's last "}". Pieces with any other prefix are ignored.
 */
package com.lanbevo.lanrelor.rubikpay.model;

import android.text.TextUtils;

/**
 * Alipay's pay answer "resultStatus={..};memo={..};result={..}" split into its three parts.
 */
public class ALiPayResult {
    private String resultStatus;
    private String memo;
    private String result;

    public ALiPayResult(String rawResult) {
        // With a null or empty answer all three fields stay null.
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        String[] resultParams = rawResult.split(";");
        for (String resultParam : resultParams) {
            if (resultParam.startsWith("resultStatus={")) {
                resultStatus = getValue(resultParam, "resultStatus");
            } else if (resultParam.startsWith("result={")) {
                result = getValue(resultParam, "result");
            } else if (resultParam.startsWith("memo={")) {
                memo = getValue(resultParam, "memo");
            }
        }
    }

    // the text between "key={" and the last "}"
    private String getValue(String content, String key) {
        int end = content.lastIndexOf("}");
        // The value starts just past "key={": for "resultStatus={9000}", start is 12 + 2 = 14 and
        // end is 18, which gives "9000"; a piece with no "}" gives end -1 and so null.
        int start = key.length() + 2;
        return end < start ? null : content.substring(start, end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }
}
