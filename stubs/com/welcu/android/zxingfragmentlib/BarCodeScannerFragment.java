// Stand-in for the zxing scanner fragment library's BarCodeScannerFragment: the camera is a
// device, so this plain fragment shows a text field instead, and what the user (or a test,
// through deliverText) enters is handed to the callback as the scanned zxing Result.
package com.welcu.android.zxingfragmentlib;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;

import java.nio.charset.Charset;

public class BarCodeScannerFragment extends Fragment {

    /** Told each time a code is scanned. */
    public interface IResultCallback {
        void result(Result lastResult);
    }

    private IResultCallback mCallBack;

    public void setmCallBack(IResultCallback callBack) {
        mCallBack = callBack;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        final EditText input = new EditText(getActivity());
        input.setSingleLine(true);
        input.setHint("输入条码");
        Button ok = new Button(getActivity());
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deliverText(input.getText().toString());
            }
        });
        root.addView(input, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        root.addView(ok, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return root;
    }

    /** Hands the text to the callback as a scanned QR code. */
    public void deliverText(String text) {
        if (mCallBack != null) {
            byte[] raw = text.getBytes(Charset.forName("UTF-8"));
            mCallBack.result(new Result(text, raw, new ResultPoint[0], BarcodeFormat.QR_CODE));
        }
    }
}
