/*
 * Shows a zoomable front and rear body figure, lets the user flip between them, switch sex and
 * pick an age from a popup, and posts a BodyEvent on the bus when a tap lands inside a mapped body
 * region. changeSex swaps bitmaps and polygon maps together, so onPhotoTap always tests against
 * the regions of the figure being drawn. Sex, age and the first-open flag are read from
 * SharedPresUtils in onViewCreated and written back in onPause. An age is kept as a popup
 * position, where age equals position plus 16.
 */
package com.lanrelor.rubik.symptom;

import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.lanrelor.rubik.symptom.event.BodyEvent;
import com.pelvofen.widget.imagemap.AnimationAply;
import com.pelvofen.widget.imagemap.ParseMap;
import com.pelvofen.widget.imagemap.PolyArea;
import com.pelvofen.widget.titlepup.ActionItem;
import com.pelvofen.widget.titlepup.TitlePopup;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoViewAttacher;

import zj.health.patient.BK;
import zj.health.patient.BusProvider;
import zj.health.patient.activitys.base.BaseFragment;
import zj.health.patient.utils.BitmapUtils;
import zj.health.patient.utils.UIHelper;

public class BodyPhotoFragment extends BaseFragment implements
        PhotoViewAttacher.OnPhotoTapListener, TitlePopup.OnItemOnClickListener {
    // 选择部位 按钮 前面
    ImageView front;
    RelativeLayout sexPanel;
    // 选择部位 按钮 后面
    ImageView rear;
    // 旋转 按钮
    Button flip;
    // 年龄
    Button age;
    // 性别
    ImageView sex;
    // 信息
    ImageView info;
    //性别文字
    TextView gender;

    // 男或女身体的正面和背面地图数据
    private ArrayList<PolyArea> mAreaListu = null;
    /**
     * mAreaListu holds the regions for the front image and mAreaListd those for the rear, both
     * replaced in changeSex.
     */
    private ArrayList<PolyArea> mAreaListd = null;
    /**
     * Only the current sex's pair of drawables is in use; changeSex recycles the other pair after
     * the views stop showing it.
     */
    private BitmapDrawable mdown = null;
    private BitmapDrawable mup = null;
    private BitmapDrawable wdown = null;
    private BitmapDrawable wup = null;

    /**
     * Give the front and rear images zoom and tap handling; both report taps to onPhotoTap and are
     * set to null in onDestroyView.
     */
    private PhotoViewAttacher mAttacherFront;
    private PhotoViewAttacher mAttacherRear;

    private String ageText;
    private String[] ages;

    private TitlePopup popup;
    /**
     * Popup position of the chosen age; position 0 means age 16, so a stored age of "30" becomes
     * 14.
     */
    private int currentItem;

    private boolean isMan;
    /**
     * Set in onViewCreated, which runs before onActivityCreated, so the tip check there sees the
     * stored value.
     */
    private boolean isFirstOpen;

    public static BodyPhotoFragment newIntance() {
        return new BodyPhotoFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Used as a format pattern with the age string as its only argument.
        ageText = getActivity().getString(R.string.age);
        ages = getActivity().getResources().getStringArray(R.array.symptom_ages);
        // The age popup is built once per fragment and reused on each age click; its items are the
        // symptom_ages strings.
        popup = new TitlePopup(getActivity(), R.layout.layout_symptom_age);
        popup.setItemOnClickListener(this);
        popup.setDirection(4);
        popup.setListresId(R.id.list_view);
        popup.setItemLayoutId(R.layout.list_item_symptom_age);
        popup.setItemContentId(R.id.symptom_list_item_age);
        popup.addActions(ages);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_symptom_body_photo,
                container, false);
        ui(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The tip dialog opens automatically only when the stored first-open flag is true; the
        // info button can open it at any time.
        if (isFirstOpen) {
            showTip();
        }
    }

    private void ui(View view) {
        sexPanel = BK.findById(view, R.id.sex_panel);
        age = BK.findById(view, R.id.symptom_age);
        sex = BK.findById(view, R.id.symptom_sex);
        flip = BK.findById(view, R.id.symptom_body_flip);
        front = BK.findById(view, R.id.symptom_photo_front);
        rear = BK.findById(view, R.id.symptom_photo_rear);
        info = BK.findById(view, R.id.info);
        gender = BK.findById(view, R.id.gender);
        flip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                CrashTrail.getInstance().onClickEventEnter(clicked, BodyPhotoFragment.class);
                flip();
            }
        });
        age.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                CrashTrail.getInstance().onClickEventEnter(clicked, BodyPhotoFragment.class);
                changeAge(clicked);
            }
        });
        sexPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                CrashTrail.getInstance().onClickEventEnter(clicked, BodyPhotoFragment.class);
                changeSex();
            }
        });
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                CrashTrail.getInstance().onClickEventEnter(clicked, BodyPhotoFragment.class);
                showTip();
            }
        });
    }

    private void showTip() {
        UIHelper.SystemInfo(getActivity(), R.string.symptom_tips, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isFirstOpen = SharedPresUtils.getSymptomFirst(getActivity());
        isMan = SharedPresUtils.getSymptomSex(getActivity());
        // inverted so that changeSex() switches back to the saved sex
        isMan = !isMan;
        mAttacherFront = new PhotoViewAttacher(front);
        mAttacherRear = new PhotoViewAttacher(rear);
        mAttacherFront.setOnPhotoTapListener(this);
        mAttacherRear.setOnPhotoTapListener(this);
        // With isMan inverted just above, this call restores the saved sex and loads that sex's
        // images and region maps.
        changeSex();
        age.setText(String.format(ageText, SharedPresUtils.getSymptomAge(getActivity())));
        // The stored age must parse as an integer; for example "30" gives 30 - 16 = 14.
        currentItem = Integer.parseInt(SharedPresUtils.getSymptomAge(getActivity())) - 16;
    }

    public void flip() {
        // Rotates from whichever side is showing to the other: -90 degrees from front to rear, +90
        // back, and the button image changes to match.
        if (front.getVisibility() == View.VISIBLE) {
            AnimationAply.applyRotation(mAttacherFront, mAttacherRear, 0, -90);
            flip.setBackgroundResource(R.drawable.btn_rotate_1);
        } else {
            AnimationAply.applyRotation(mAttacherRear, mAttacherFront, 0, 90);
            flip.setBackgroundResource(R.drawable.btn_rotate);
        }
    }

    public void changeAge(View view) {
        popup.show(view, view);
    }

    /**
     * New drawables are set on both views before the other sex's pair is recycled, so neither view
     * still shows a recycled bitmap.
     */
    public void changeSex() {
        if (!isMan) {
            isMan = true;
            sex.setSelected(true);
            gender.setText(R.string.sex_man);
            mup = BitmapUtils.loadLowDrawable(getActivity(), R.drawable.man_body_up);
            mdown = BitmapUtils.loadLowDrawable(getActivity(), R.drawable.man_body_down);
            front.setImageDrawable(mup);
            rear.setImageDrawable(mdown);
            BitmapUtils.recycle(wup);
            BitmapUtils.recycle(wdown);
            mAreaListu = ParseMap.parsePoly(getActivity(), R.xml.man_up);
            mAreaListd = ParseMap.parsePoly(getActivity(), R.xml.man_down);
        } else {
            isMan = false;
            sex.setSelected(false);
            gender.setText(R.string.sex_feman);
            wup = BitmapUtils.loadLowDrawable(getActivity(), R.drawable.women_body_up);
            wdown = BitmapUtils.loadLowDrawable(getActivity(), R.drawable.women_body_down);
            front.setImageDrawable(wup);
            rear.setImageDrawable(wdown);
            BitmapUtils.recycle(mup);
            BitmapUtils.recycle(mdown);
            mAreaListu = ParseMap.parsePoly(getActivity(), R.xml.women_up);
            mAreaListd = ParseMap.parsePoly(getActivity(), R.xml.women_down);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saved on every pause so the next onViewCreated restores the same sex and age.
        SharedPresUtils.saveSymptomFirst(getActivity());
        SharedPresUtils.saveSymptomSex(getActivity(), isMan);
        // Turns the position back into an age string, e.g. 14 becomes "30".
        SharedPresUtils.saveSymptomAge(getActivity(), String.valueOf(currentItem + 16));
        // Dismisses an open age popup so it does not stay on screen over a paused screen.
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BK.reset(this);
        // 资源回收
        BitmapUtils.recycle(wup);
        BitmapUtils.recycle(wdown);
        BitmapUtils.recycle(mup);
        BitmapUtils.recycle(mdown);
        mAttacherFront = null;
        mAttacherRear = null;
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        // scale the relative tap position to the 319x580 image map coordinates
        float xPercentage = x * 319;
        // Worked example: a relative tap at (0.5, 0.25) maps to (159.5, 145) in the polygon
        // coordinates.
        float yPercentage = y * 580;

        boolean b = false;
        PolyArea mResult = null;
        ArrayList<PolyArea> ml = null;
        // The region list follows the visible side, so front taps test mAreaListu and rear taps
        // test mAreaListd.
        if (front.getVisibility() == View.VISIBLE) {
            ml = mAreaListu;
        } else {
            ml = mAreaListd;
        }
        // The first polygon that contains the point wins; later overlapping regions are not
        // checked.
        for (PolyArea pa : ml) {
            b = pa.isInArea(xPercentage, yPercentage);
            if (b == true) {
                mResult = pa;
                break;
            }
        }
        // A tap outside every region posts nothing.
        if (b == true) {
            BodyEvent departEvent = new BodyEvent(mResult.id, mResult.name);
            BusProvider.getInstance().post(departEvent);
        }
    }

    @Override
    public void onItemClick(ActionItem item, int position) {
        currentItem = position;
        age.setText(String.format(ageText, String.valueOf(position + 16)));
    }
}
