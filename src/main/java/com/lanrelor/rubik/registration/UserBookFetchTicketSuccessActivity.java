/*
 * Only inflates the success layout. It returns 0 for both the loading and content view ids and
 * ignores any loaded detail, so this screen sends no request and binds no data.
 */
package com.lanrelor.rubik.registration;

import android.os.Bundle;

import com.lanrelor.rubik.registration.model.UserBookDetailModel;

import zj.health.patient.activitys.base.BaseLoadViewActivity;

public class UserBookFetchTicketSuccessActivity extends BaseLoadViewActivity<UserBookDetailModel> {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_user_book_fetch_ticket_success);
    }

    @Override
    protected int loadResId() {
        return 0;
    }

    @Override
    protected int contentResId() {
        return 0;
    }

    @Override
    public void onLoadFinish(UserBookDetailModel userRegisterDetailModel) {

    }
}
