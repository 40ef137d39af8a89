/*
 * Opens the add-doctor application screen for each scanned code. The fragment makes itself the
 * scanner's result callback when it is created and registers with the event bus while shown. The
 * scanned text reaches GroupDoctorAddApplyActivity as the "barcode" extra.
 */
package com.lanrelor.rubik.groupdoctor.fragment;

import android.content.Intent;
import android.os.Bundle;

import com.google.zxing.Result;
import com.lanrelor.rubik.groupdoctor.activity.GroupDoctorAddApplyActivity;
import com.welcu.android.zxingfragmentlib.BarCodeScannerFragment;

import zj.health.patient.BusProvider;

public class GroupDoctorAddByBarCodeFragment extends BarCodeScannerFragment implements BarCodeScannerFragment.IResultCallback{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setmCallBack(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        BusProvider.r(this);
    }

    @Override
    public void onDestroy() {
        // Unregisters before the base teardown runs, matching the registration made in onResume.
        BusProvider.u(this);
        super.onDestroy();
    }

    @Override
    public void result(Result lastResult) {
        String code=lastResult.getText();
        startActivity(new Intent(getActivity(),GroupDoctorAddApplyActivity.class).putExtra("barcode",code));
    }
}
