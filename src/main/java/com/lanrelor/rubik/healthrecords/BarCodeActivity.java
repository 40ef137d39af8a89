/*
 * Hosts a BarCodeScannerFragment and waits for its callback. When the fragment reports a scan,
 * result puts the text into the reply intent and closes the activity.
 */
package com.lanrelor.rubik.healthrecords;

import android.content.Intent;
import android.os.Bundle;

import com.bonree.agent.android.instrumentation.Instrumented;
import com.google.zxing.Result;
import com.lanrelor.rubik.healthrecord.R;
import com.welcu.android.zxingfragmentlib.BarCodeScannerFragment;

import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseFragmentActivity;

/**
 * Scans a doctor's barcode and returns its text as the "barcode" extra with result code 200.
 */
@Instrumented
public class BarCodeActivity extends BaseFragmentActivity implements BarCodeScannerFragment.IResultCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_bar_code);
        new HeaderView(this).setTitle(R.string.bar_code_title);
        BarCodeScannerFragment scanner;
        // After recreation the fragment manager restores the scanner by itself, so only a first
        // start creates and adds one.
        if (savedInstanceState == null) {
            scanner = new BarCodeScannerFragment();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.scanner_container, scanner).commit();
        } else {
            scanner = (BarCodeScannerFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.scanner_container);
        }
        // This runs for a new scanner and for a restored one alike, so the scan always calls back
        // into the current activity.
        scanner.setmCallBack(this);
    }

    @Override
    public void result(Result lastResult) {
        Intent data = new Intent();
        data.putExtra("barcode", lastResult.getText());
        // 200 is not Activity.RESULT_OK, so callers must compare the result code against 200 to
        // read the barcode.
        setResult(200, data);
        finish();
    }
}
