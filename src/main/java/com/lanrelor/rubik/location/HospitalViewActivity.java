/*
 * Displays a zoomable hospital floor image with clickable polygon areas parsed from an XML
 * resource chosen by a theme attribute. A tap is converted from PhotoView's fractional coordinates
 * into the areas' coordinate space. The first area containing the point is highlighted on a copy
 * of the bitmap, and FloorListActivity opens with that area's id and name. A new intent carrying
 * an "id" extra highlights the matching area without opening anything, and the bitmap is recycled
 * in onDestroy.
 */
package com.lanrelor.rubik.location;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.pelvofen.widget.imagemap.ParseMap;
import com.pelvofen.widget.imagemap.PolyArea;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoViewAttacher;

import zj.health.patient.BK;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseActivity;
import zj.health.patient.utils.BitmapUtils;
import zj.health.patient.utils.Utils;

@Instrumented
public class HospitalViewActivity extends BaseActivity {
    private PhotoViewAttacher mAttacher;
    private ArrayList<PolyArea> mAreaListu = null;
    private int bitmapX;
    private int bitmapY;
    private BitmapDrawable mdown = null;
    ImageView image;
    private HeaderView header;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_hospital_view);

        image = BK.findById(this, R.id.hospital_view_image);
        header = new HeaderView(this).setTitle(R.string.hospital_view_title);

        mdown = BitmapUtils.loadDrawable(this, Utils.getResId(this,R.attr.bg_hospital_floor));
        // Area coordinates are on a half-size scale of the image, so half the bitmap's width and
        // height turn tap fractions into them; highlight multiplies by 2 to go back.
        bitmapX = mdown.getBitmap().getWidth()/2;
        bitmapY = mdown.getBitmap().getHeight()/2;
        mAreaListu = ParseMap.parsePoly(this, Utils.getResId(this,R.attr.hospital_xml));
        image.setImageDrawable(mdown);
        mAttacher = new PhotoViewAttacher(image);
        mAttacher.setOnPhotoTapListener(new PhotoTapListener());


        BK.findById(this, R.id.search_floor).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, HospitalViewActivity.class);
                search();
            }
        });
        ActivityInfo.endTraceActivity(getClass().getName());
    }
    public void search(){
        Intent i = new Intent(this, FloorListActivity.class);
        i.putExtra("type", 1);
        startActivity(i);
    }

    private class PhotoTapListener implements PhotoViewAttacher.OnPhotoTapListener {
        @Override
        public void onPhotoTap(View view, float x, float y) {

            // Tap x and y are fractions of the image, e.g. on a 1000x800 bitmap (bitmapX 500,
            // bitmapY 400) a tap at 0.5, 0.25 becomes 250, 100.
            float xPercentage = x * bitmapX;
            float yPercentage = y * bitmapY;
            boolean b = false;
            PolyArea tp=null;
            // The loop stops at the first area containing the point; tp is used only when b is
            // true, so a miss opens nothing.
            for (PolyArea p : mAreaListu) {
                b = p.isInArea(xPercentage, yPercentage);
                tp = p;
                if (b) {
                    break;
                }
            }
            if (b) {
                highlight(tp);
                HospitalViewActivity.this.startActivity(tp.id,tp.name,tp.aname);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        int areaId = intent.getIntExtra("id",-1);
        // -1 is the default when the intent has no "id" extra, and such intents are ignored.
        if (areaId!=-1) {
            for (int i=0;i<mAreaListu.size();i++){
                if (mAreaListu.get(i).id==areaId){
                    highlight(mAreaListu.get(i));
                    break;
                }
            }

            super.onNewIntent(intent);
        }
    }

    private void highlight(PolyArea tp) {
        // Drawing on a fresh RGB_565 copy leaves mdown unmarked, so each call starts clean and
        // only one area is highlighted at a time.
        Bitmap tempBitmap = Bitmap.createBitmap(mdown.getBitmap().getWidth(), mdown.getBitmap()
                .getHeight(), Bitmap.Config.RGB_565);

        Canvas tempCanvas = new Canvas(tempBitmap);

        tempCanvas.drawBitmap(mdown.getBitmap(), 0, 0, null);

        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#990000ff"));
        // setAlpha replaces the alpha parsed from the colour string, so the fill is drawn at about
        // half opacity over the floor image.
        paint.setAlpha(128);

        // 创建遮罩区域
        Path path = new Path();
        path.reset();
        // Vertices are doubled from area coordinates to bitmap pixels, e.g. 250, 100 is drawn at
        // 500, 200; the final lineTo closes the polygon.
        path.moveTo(tp.xpoints.get(0) * 2, tp.ypoints.get(0) * 2);
        for (int i = 1; i < tp.xpoints.size(); i++) {
            path.lineTo(tp.xpoints.get(i) * 2, tp.ypoints.get(i) * 2);
        }
        path.lineTo(tp.xpoints.get(0) * 2, tp.ypoints.get(0) * 2);
        tempCanvas.drawPath(path, paint);
        image.setImageDrawable(new BitmapDrawable(this.getResources(),tempBitmap));
    }
    /**
     * With no "type" extra, FloorListActivity opens in list mode for this area, titled with its
     * name.
     */
    private void startActivity(int id,String name,String aname) {
        Intent i = new Intent(this, FloorListActivity.class);
        i.putExtra("id",id);
        i.putExtra("keywrod",name);
        startActivity(i);
    }

    @Override
    protected void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    @Override
    public void onStop() {
        ActivityInfo.stopActivity();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Recycling frees the pixels at once; mdown is then nulled so the recycled bitmap is not
        // used again.
        if (mdown != null){
            if (mdown.getBitmap() != null && !mdown.getBitmap().isRecycled()){
                mdown.getBitmap().recycle();
            }
            mdown = null;
        }
    }
}
