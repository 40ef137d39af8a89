/*
 * Registers a new user account. The constructor chooses the API name once, from the static
 * UserCenterActivity.isWeiXinAPI flag: "U001013" when it is set, otherwise "U001002". setParams
 * adds phone, ID card, name, AES-encrypted password, verification code, marriage status and
 * address. setDoctorCode can add an optional doctor code, and requestIndex sends everything in one
 * request. The response content goes unused: parse returns an empty string and result only posts a
 * RegisterSuccessEvent.
 */
package com.lanrelor.rubik.user.task;

import android.app.Activity;

import com.lanrelor.rubik.user.R;
import com.lanrelor.rubik.user.UserCenterActivity;
import com.lanrelor.rubik.user.event.RegisterSuccessEvent;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;
import com.pelvofen.utils.AesUtils;

import org.json.JSONObject;

import zj.health.patient.BusProvider;
import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;

/**
 * 注册
 */
public class UserRegisterTask extends RequestCallBackAdapter<String> implements ListPagerRequestListener {
    private AppHttpRequest<String> appHttpPageRequest;

    public UserRegisterTask(Activity context, Object reference) {
        super(context, reference);
        appHttpPageRequest = new AppHttpRequest<String>(context, this);
        // The flag is read only here, so changing it after construction does not change the API
        // this task calls.
        if (UserCenterActivity.isWeiXinAPI) {
            appHttpPageRequest.setApiName("U001013");
        } else {
            appHttpPageRequest.setApiName("U001002");
        }
    }

    public UserRegisterTask setParams(String name, String idcard, String phone, String pass, String valid,String is_marriage,String address) {
        appHttpPageRequest.add("phone", phone);//phone 手机号
        appHttpPageRequest.add("id_card", idcard);//id_card
        appHttpPageRequest.add("name", name);//姓名
        // A null pass throws NullPointerException at this line, after phone, ID card and name have
        // already been added.
        appHttpPageRequest.add("password", AesUtils.encryptPass(pass.toString()));//密码
        appHttpPageRequest.add("valid", valid);//验证码
        appHttpPageRequest.add("is_marriage",is_marriage);
        appHttpPageRequest.add("address",address);
        return this;
    }

    /**
     * Adds the doctor code as its own optional parameter and returns this for chaining.
     */
    public UserRegisterTask setDoctorCode(String doctor) {
        appHttpPageRequest.add("doctor", doctor);
        return this;
    }

    @Override
    public int getSuccess() {
        return R.string.user_sign_success;
    }

    @Override
    public int getError() {
        return -1;
    }

    @Override
    public void requestNext() {
    }

    @Override
    public void requestIndex() {
        appHttpPageRequest.request();
    }

    @Override
    public boolean hasMore() {
        return false;
    }

    @Override
    public void result(String t) {
        BusProvider.getInstance().post(new RegisterSuccessEvent());
    }

    @Override
    public String parse(JSONObject response) throws AppPaserException {
        return "";
    }

}
