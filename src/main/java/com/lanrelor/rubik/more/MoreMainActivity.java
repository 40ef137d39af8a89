/*
 * Builds the "more" menu screen and routes each tapped row to its action. The rows open the
 * disclaimer web page, check for an app update, open the feedback screen, open a fixed web page,
 * or open an external link through ACTION_VIEW. initView must run before the version text is set,
 * because it assigns the version field. The static isHome flag decides whether the header gets a
 * home control.
 */
package com.lanrelor.rubik.more;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanrelor.resource.AppConfig;
import com.lanrelor.resource.AppContext;
import com.umed.rubik.more.R;

import zj.health.patient.BK;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.UpdateUitl;
import zj.health.patient.activitys.WebClientActivity;
import zj.health.patient.activitys.base.BaseActivity;

@Instrumented
public class MoreMainActivity extends BaseActivity implements
        View.OnClickListener {

    /**
     * Static, so the value is shared by every instance and persists across launches of this screen
     * within the process. It is read only in onCreate.
     */
    public static boolean isHome = true;

    TextView version;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_more);
        // Must run before version.setText below, since version is null until initView assigns it.
        initView();

        if (isHome) {
            new HeaderView(this).setHome().setTitle(R.string.more_title);
        } else {
            new HeaderView(this).setTitle(R.string.more_title);
        }
        // Fills the version_info format string with AppContext.mVersion.
        version.setText(getString(R.string.version_info, AppContext.mVersion));
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    private void initView() {
        version = BK.findById(this, R.id.more_version_name);
        // Every clickable row goes to this activity's onClick, which tells them apart by view id.
        BK.findById(this, R.id.more_service_role).setOnClickListener(this);
        BK.findById(this, R.id.more_update).setOnClickListener(this);
        BK.findById(this, R.id.more_feedback).setOnClickListener(this);
        BK.findById(this, R.id.more_commont).setOnClickListener(this);
        BK.findById(this,R.id.btn_weixin).setOnClickListener(this);
        img=BK.findById(this, R.id.photocode);
    }

    private void weixin(){
        Intent intent=new Intent(Intent.ACTION_VIEW,Uri.parse(WEI_XIN));
        startActivity(intent);
    }

    ImageView img;
    String photoCode;

    // 将Base64字符串转换成Bitmap
    public Bitmap stringtoBitmap(String string) {
        Bitmap bitmap = null;
        try {
            // Decode failures are caught and leave the result null, and decodeByteArray also
            // returns null for bytes that are not an image, so callers must handle null.
            byte[] bitmapArray = Base64.decode(string, Base64.DEFAULT);
            bitmap = BitmapFactoryInstrumentation.decodeByteArray(bitmapArray, 0, bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public void service() {
        String adress = AppContext.getAppContext().getHttpClient().getUrl();
        Log.i("---------", "adress = " + adress);
        adress = adress.substring(0,adress.indexOf("api") - 1) + "/disclaimer/index.htm";
        Log.i("---------", "adress = " + adress);
        startActivity(new Intent(this, WebClientActivity.class)
                .putExtra("name", getString(R.string.more_s)).putExtra("type", 1)
                .putExtra("url", adress));
    }

    public void update() {
        // In demo builds a toast is shown and no update check is made.
        if (AppConfig.DEMO) {
            Toast.makeText(this, "当前版本是Demo演示版", Toast.LENGTH_LONG).show();
        } else {
            // Otherwise UpdateUitl.update runs with this activity and a true flag.
            UpdateUitl.update(this, true);
        }
    }

    public void feedback() {
        startActivity(new Intent(this, FeedBackActivity.class));
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, this);
        // Ids are compared in an if chain, and an id with no match does nothing.
        int id = v.getId();
        if (id == R.id.more_service_role) {
            service();
        } else if (id == R.id.more_update) {
            update();
        } else if (id == R.id.more_feedback) {
            feedback();
        } else if (id == R.id.more_commont) {
            // Uses the same WebClientActivity extras as service(): type 1, a title and a url.
            Intent i = new Intent(this, WebClientActivity.class);
            i.putExtra("type", 1);
            i.putExtra("name", getString(R.string.more_commont));
            i.putExtra("url",
                    "http://public.clinic.example/service/tszx.aspx");
            startActivity(i);
        } else if (id == R.id.btn_weixin) {
            weixin();
        }
    }

    private final String WEI_XIN="http://mp.weixin.qq.com/s?__biz=MjM5NTEzODI4NQ==&mid=207662355&idx=5&sn=fd3cd150cc0d76f49eda889d5c64d6c4&scene=4#wechat_redirect ";

}
