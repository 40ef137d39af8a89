/*
 * Home screen of the patient app: a page carousel, a grid of menu tiles, a login button and a
 * "more" button. onCreate requests home-page data for the configured hospital, registers this
 * activity as click listener for the buttons, and tries an automatic login; onLoadFinish later
 * takes the carousel list and init builds the pager from it. Most menu handlers follow one gate:
 * not logged in opens the login screen, logged in without a stored patient_id opens the card
 * manager for a result, and onActivityResult maps that request code to the intended screen.
 * patient_id and name are reread from shared preferences on each resume, so the gates see a card
 * chosen in another screen.
 */
package zj.health.patient.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bonree.agent.android.Bonree;
import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.bonree.agent.android.instrumentation.JSONObjectInstrumentation;
import com.lanrelor.resource.AppConfig;
import com.lanrelor.rubik.AppContext;
import com.lanrelor.rubik.adapter.HomePageTask;
import com.lanrelor.rubik.adapter.HomePagerAdapter;
import com.lanrelor.rubik.article.ArticleTabCategroryActivity;
import com.lanrelor.rubik.doctor.DepartmentListActivity;
import com.lanrelor.rubik.fee.FeeSearchTypeActivity;
import com.lanrelor.rubik.groupdoctor.activity.GroupDoctorMainActivity;
import com.lanrelor.rubik.healthpedia.HealthCategoryActivity;
import com.lanrelor.rubik.healthrecords.activity.HealthRecordsMainActivity;
import com.lanrelor.rubik.location.HospitalWebDetailActivity;
import com.lanrelor.rubik.model.LBImgModel;
import com.lanrelor.rubik.more.MoreMainActivity;
import com.lanrelor.rubik.online.activity.OnlineFacultyListActivity;
import com.lanrelor.rubik.order.CanteenListActivity;
import com.lanrelor.rubik.pyexam.ui.pyExamMainActivity;
import com.lanrelor.rubik.registration.CurrentRegisterNoteActivity;
import com.lanrelor.rubik.registration.RegisterNoteActivity;
import com.lanrelor.rubik.registration.SequenceNumConditionActivity;
import com.lanrelor.rubik.registration.UserBookFetchTicketListActivity;
import com.lanrelor.rubik.registration.UserHistoryActivity;
import com.lanrelor.rubik.report.ReportSearchActivity;
import com.lanrelor.rubik.user.FeeMainActivity;
import com.lanrelor.rubik.user.LoginActivity;
import com.lanrelor.rubik.user.TreateCardManagerActivity;
import com.lanrelor.rubik.user.TreatedUtils;
import com.lanrelor.rubik.user.UserCenterActivity;
import com.lanrelor.rubik.user.model.UserModel;
import com.lanrelor.rubik.user.model.UserTreateCardModel;
import com.lanrelor.xinqiao.patient.R;
import com.pelvofen.httpclient.RequestCallback;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;
import com.pelvofen.utils.AesUtils;
import com.pelvofen.utils.SharedSaveUtils;
import com.pelvofen.widget.loop.viewpager.AutoLoopViewPager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zj.health.patient.BK;
import zj.health.patient.utils.ParseUtil;
import zj.health.patient.utils.Toaster;

@Instrumented
public class HomeActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	// Paired with endTraceActivity at the end of this method; onResume, onStart and onStop use
    	// the same start/end pairing with ActivityInfo.
    	ActivityInfo.startTraceActivity(this.getClass().getName());
    	Bonree.withApplicationToken("YOUR_BONREE_APP_TOKEN")
    	.withNougatEnable(true).start(this);
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.layout_home);
        BK.inject(this);
        HomePageTask home = new HomePageTask(this, this);
        // Sends the index request with AppConfig.HOSPITAL_NUM under the parameter name "0"; the
        // activity is passed as both constructor arguments of the task.
        home.addParam("0", AppConfig.HOSPITAL_NUM).requestIndex();
        InjectViews();

        UpdateUitl.update(this, false);

        // Runs only when the saved config has auto_login set to "1" and nobody is logged in yet.
        autoLoginInHome();
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }
    
/**
 * Page indicator dots handed to the pager in init, in this order.
 */
ImageView dot1;
ImageView dot2;
ImageView dot3;
AutoLoopViewPager pager;
/**
 * Login button; initLogin swaps its image to match AppContext.isLogin.
 */
ImageButton home;
/**
 * Text view the pager receives through setNoteText in init.
 */
TextView note;
private HomePagerAdapter adapter;

/**
 * Stores the views that init, onResume and initLogin use, and makes this activity the click
 * listener for home_login, home_more and menu_item1 to menu_item17; onClick has a case for each of
 * these ids.
 */
public void InjectViews(){
	pager = BK.findById(this, com.umed.rubik.more.R.id.pager);
	dot1 = BK.findById(this, R.id.home_header_dot_1);
	dot2 = BK.findById(this, R.id.home_header_dot_2);
	dot3 = BK.findById(this, R.id.home_header_dot_3);
	home = BK.findById(this, R.id.home_login);
	note = BK.findById(this, R.id.home_header_text);
	BK.findById(this, R.id.home_login).setOnClickListener(this);
	BK.findById(this, R.id.home_more).setOnClickListener(this);
	BK.findById(this, R.id.menu_item1).setOnClickListener(this);
	BK.findById(this, R.id.menu_item2).setOnClickListener(this);
	BK.findById(this, R.id.menu_item3).setOnClickListener(this);
	BK.findById(this, R.id.menu_item4).setOnClickListener(this);
	BK.findById(this, R.id.menu_item5).setOnClickListener(this);
	BK.findById(this, R.id.menu_item6).setOnClickListener(this);
	BK.findById(this, R.id.menu_item7).setOnClickListener(this);
	BK.findById(this, R.id.menu_item8).setOnClickListener(this);
	BK.findById(this, R.id.menu_item9).setOnClickListener(this);
	BK.findById(this, R.id.menu_item10).setOnClickListener(this);
	BK.findById(this, R.id.menu_item11).setOnClickListener(this);
	BK.findById(this, R.id.menu_item12).setOnClickListener(this);
	BK.findById(this, R.id.menu_item13).setOnClickListener(this);
	BK.findById(this, R.id.menu_item14).setOnClickListener(this);
	BK.findById(this, R.id.menu_item15).setOnClickListener(this);
	BK.findById(this, R.id.menu_item16).setOnClickListener(this);
	BK.findById(this, R.id.menu_item17).setOnClickListener(this);
}
//首页轮播的相关配置
private void init(){
	adapter = new HomePagerAdapter(this,lb);
	pager.setNoteText(note);	
	pager.setAdapter(adapter);
	pager.addDots(dot1);
	pager.addDots(dot2);
	pager.addDots(dot3);
	pager.setFocused(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_bg_net_refresh_newbie);
	pager.setNormal(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_bg_projection_card_selector);
	pager.setChange(true);
}
@Override
protected void onNewIntent(Intent intent) {
	super.onNewIntent(intent);
	exit(intent);
}
/**
 * Returns true only when it called finish; a null intent or a missing or false "exit" extra gives
 * false.
 */
private boolean exit(Intent intent){
	boolean result = false;
	if(intent != null) {
		boolean exit = intent.getBooleanExtra("exit", false);
		if(exit) {
			finish();
			result = true;
		}
	}
	return result;
}
@Override
protected void onResume() {
	ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass().getName());
	super.onResume();
	//获取当前就诊人id信息
	patient_id= SharedSaveUtils.getStringInfo(HomeActivity.this,"Treated","patient_id");
	name= SharedSaveUtils.getStringInfo(HomeActivity.this,"Treated","name");
	pager.onResume();
	initLogin();
	ActivityInfo.endResumeTrace(this.getClass().getName());
}
@Override
protected void onPause() {
	ActivityInfo.pauseActivity(this.getClass().getName());

	super.onPause();
	pager.onPause();
	
}
/**
 * 初始化登陆的显示状态
 */
private void initLogin(){
	if(AppContext.isLogin){
		home.setImageResource(R.drawable.btn_user_logined_selector);
	}else{
		home.setImageResource(R.drawable.btn_user_unlogin_selector);
	}
}
/**
 * 登陆
 */
public void login(){
	startActivity(new Intent(this,UserCenterActivity.class));
}
/**
 * 预约挂号
 */
public void register(){
	if(AppContext.isLogin){
		if(patient_id==null||"".equals(patient_id)){
			this.startActivityForResult(
					new Intent(this, TreateCardManagerActivity.class).putExtra("from", 1),
					700);
		}else{
			startActivity(new Intent(this, RegisterNoteActivity.class));
		}		
	}else{
		startActivity(new Intent(this, LoginActivity.class).putExtra("from", 1));
	}
}
//今日挂号
public void registerNow(){
	if(AppContext.isLogin){
		if(patient_id==null||"".equals(patient_id)){
			this.startActivityForResult(
					new Intent(this, TreateCardManagerActivity.class).putExtra("from", 1),
					800);
		}else{
			startActivity(new Intent(this, CurrentRegisterNoteActivity.class));
		}		
	}else{
		startActivity(new Intent(this, LoginActivity.class).putExtra("from", 1));
	}
}

/**
 * 排队叫号
 */
public void call(){
	if(AppContext.isLogin){
		if(patient_id==null||"".equals(patient_id)){
			this.startActivityForResult(
					new Intent(this, TreateCardManagerActivity.class).putExtra("from", 1),
					100);
		}else{
			startActivity(new Intent(this, SequenceNumConditionActivity.class).putExtra("title", getString(com.lanrelor.rubik.fee.R.string.sequence_title)));
		}
	
	
	}else{
		startActivity(new Intent(this, LoginActivity.class).putExtra("from", 1));
	}
	
		
	}
/**
 * 报告查询
 */
public void report(){
	if(AppContext.isLogin){
		if(patient_id==null||"".equals(patient_id)){
			this.startActivityForResult(
					new Intent(this, TreateCardManagerActivity.class).putExtra("from", 1),
					600);
		}else{
			startActivity(new Intent(this, ReportSearchActivity.class));
		}
		
	}else{
		startActivity(new Intent(this, LoginActivity.class).putExtra("from", 1));
	}
}
/**
 * 在线预约
 */
public void online(){
	if(AppContext.isLogin){
		startActivity(new Intent(this,OnlineFacultyListActivity.class));
	}else{
		startActivity(new Intent(this, LoginActivity.class).putExtra("from", 1));
	}
}
/**
 * 取号点
 */
public void fetch(){
	if(AppContext.isLogin){
		if(patient_id==null||"".equals(patient_id)){
			this.startActivityForResult(
					new Intent(this, TreateCardManagerActivity.class).putExtra("from", 1),
					900);
		}else{
			startActivity(new Intent(this, UserBookFetchTicketListActivity.class));
		}
	}else{
		startActivity(new Intent(this, LoginActivity.class).putExtra("from", 1));
	}
}

/**
 * 自助缴费
 */
public void pay(){
	if(AppContext.isLogin){
		if(patient_id==null||"".equals(patient_id)){
			this.startActivityForResult(
					new Intent(this, TreateCardManagerActivity.class).putExtra("from", 5),
					500);
		}else{
			startActivity(new Intent(this, FeeMainActivity.class)
							.putExtra("patient_id", patient_id).putExtra("name", name));
		}
	}else{
		startActivity(new Intent(this, LoginActivity.class).putExtra("from", 1));
	}
}
/**
 * 费用查询
 */
public void fee_searrch(){
	if(AppContext.isLogin){
		if(patient_id==null||"".equals(patient_id)){
			this.startActivityForResult(
					new Intent(this, TreateCardManagerActivity.class).putExtra("from", 1),
					300);
		}else{
			startActivity(new Intent(this, FeeSearchTypeActivity.class)
					.putExtra("patient_id",patient_id).putExtra("name", name));
		}		
	}else{
		startActivity(new Intent(this, LoginActivity.class).putExtra("from", 1));
	}	
}

/**
 * 签约医生
 */
public void doctor(){
	if(AppContext.isLogin){
		startActivity(new Intent(this, GroupDoctorMainActivity.class));
	}else{
		startActivity(new Intent(this, LoginActivity.class).putExtra("from", 1));
	}	
}

/**
 * 专家团队
 */
public void doctors(){
	startActivity(new Intent(this,  DepartmentListActivity.class));
}
/**
 * 分诊预检
 */
public void symptom(){
	if(AppContext.isLogin){
		Intent intent = new Intent(this,pyExamMainActivity.class);
		startActivity(intent);
	}else{
		startActivity(new Intent(this,LoginActivity.class).putExtra("from", 1));
	}
}
/**
 * 满意度评价
 * */
String Satifaction = "http://demo.example/satisfy/questionList.htm?loginName=";
/**
 * Start empty and are filled from the "Treated" preferences in onResume; the gates treat null and
 * empty patient_id alike as no card.
 */
String patient_id = "";
String name = "";
/**
 * Only for logged-in users: opens WebClientActivity with type 3, the built URL and the tile's
 * title string.
 */
public void Satifaction(){
	if(AppContext.isLogin){
		String url = Satifaction + AppConfig.getInstance(this).getUserName();
		startActivity(new Intent(this,WebClientActivity.class)
							.putExtra("type",3)
							.putExtra("url", url)
							.putExtra("title", getString(R.string.home_item_11_text)));
	}else{
		startActivity(new Intent(this, LoginActivity.class) .putExtra("from", 1));
	}
}
/**
 * 便民导航
 * */
public void location(){
	Intent intent = new Intent(this,HospitalWebDetailActivity.class);
	startActivity(intent);
}
/**
 * 在线订餐
 * */
public void order(){
	startActivity(new Intent(this,CanteenListActivity.class));
}
/**
 * 问诊档案
*/
public void  archive(){
	if(AppContext.isLogin){
		startActivity(new Intent(this,HealthRecordsMainActivity.class));
	} else{
		startActivity(new Intent(this,LoginActivity.class).putExtra("from", 1));
	}	
}
/**
 * 中医经典
 * */
public void article(){
	Intent intent = new Intent(this, HealthCategoryActivity.class);
	startActivity(intent);
	
}
/**
 *健康百科
 * */
public void healthdia(){
	Intent intent = new Intent(this, ArticleTabCategroryActivity.class);
	startActivity(intent);
}
/**
 * 电子凭证
 * */
public void receipt(){
	startActivity(new Intent(this, UserHistoryActivity.class).putExtra("type", 0));
}

/**
 * 更多
 */
public void more(){
	startActivity(new Intent(this, MoreMainActivity.class));
}
/**
 * 自动登录
 */
private void autoLoginInHome(){
	AppConfig config = AppConfig.getInstance(this);
	if("1".equals(config.get("auto_login"))&&!AppContext.isLogin){
		TreatedUtils.SavedTreatedCard(this, new UserTreateCardModel());
		AppHttpRequest<UserModel> user = new AppHttpRequest<UserModel>(this,new RequestCallback<UserModel>() {

			@Override
			public void beforeRequest() {
				
			}

			@Override
			public void finishRequest(Message msg) {
				// Refreshes the login button once the request finishes, so it reflects the isLogin
				// flag that parse sets.
				initLogin();
			}

			@Override
			public void result(UserModel t) {
				
			}

			// Parsing also logs the user in: session comes from the "S" field and isLogin becomes
			// true; the UserModel is built from the "user" sub-object when present, else from the
			// whole response.
			@Override
			public UserModel parse(JSONObject obj) throws AppPaserException {
				AppContext.session = obj.optString("S");
				AppContext.isLogin = true;
				UserModel model;
				if(obj.has("user")){
					model = new UserModel(obj.optJSONObject("user"));
				}else{
					model = new UserModel(obj);
				}
				return model;
			}

			@Override
			public int getSuccess() {
				return 0;
			}

			@Override
			public int getError() {
				return -1;
			}

			@Override
			public int getError(int code) {
				return 0;
			}});
		user.setApiName("U001003");
		user.add("login_name",config.get("user_name") );
		// The saved pass_word is decrypted with AesUtils.decryptValue, which also takes the saved
		// user_name, then encoded again with encryptPass before sending.
		user.add("password", AesUtils.encryptPass(AesUtils.decryptValue(config.get("user_name"), config.get("pass_word"))));
		user.add("type", "1");
		user.request();
	}	
}

@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	super.onActivityResult(requestCode, resultCode, data);
	if(resultCode == RESULT_OK){

		if (200 == requestCode) {
			startActivity(new Intent(this, ReportSearchActivity.class).putExtra("id",
					data.getExtras().getString("patient_id")).putExtra("name", data.getExtras().getString("name")));
		} else if(100 == requestCode){
			startActivity(new Intent(this, SequenceNumConditionActivity.class).putExtra("patient_id",data.getExtras().getString("patient_id"))
			.putExtra("title", getString(com.lanrelor.rubik.fee.R.string.sequence_title)));
		} else if(500 == requestCode){
			startActivity(new Intent(this, FeeMainActivity.class).putExtra("patient_id", data.getStringExtra("patient_id")));
		} else if(300 == requestCode){
			startActivity(new Intent(this, FeeSearchTypeActivity.class).putExtra("patient_id", data.getStringExtra("patient_id"))
			.putExtra("name", data.getExtras().getString("name")));
		}else if(600 == requestCode){
			startActivity(new Intent(this, ReportSearchActivity.class));
		}else if(700 == requestCode){
			startActivity(new Intent(this, RegisterNoteActivity.class));
		}else if(800 == requestCode){
			startActivity(new Intent(this, CurrentRegisterNoteActivity.class));
		}else if(900 == requestCode){
			startActivity(new Intent(this, UserBookFetchTicketListActivity.class));
		}
				
	}
	
}

private long currentTime;
/**
 * Back must be pressed twice within 3000 ms to leave. Example: a press at time 10000 shows
 * exit_tip, stores 10000 and consumes the event; a press at 11500 is 1500 ms later, so finish
 * runs. Since currentTime starts at 0, the first press always shows the tip.
 */
@Override
public boolean onKeyDown(int keyCode, KeyEvent event) {
	if (keyCode == KeyEvent.KEYCODE_BACK) {
		long timeExit = 3000;
		if ((System.currentTimeMillis() - currentTime) >= timeExit) {
			currentTime = System.currentTimeMillis();
			Toaster.show(this, com.lanrelor.resource.R.string.exit_tip);
			return true;
		} else{
			this.finish();
		}
		
	}
	return false;
}

@Override
public void onClick(View v) {
	CrashTrail.getInstance().onClickEventEnter(v, this);
	switch (v.getId()) {
		case R.id.menu_item1:	
			register();
			break;
		 case R.id.menu_item2: 
			 registerNow();
			 break;
		  case R.id.menu_item3:
			call();
			break;
		  case R.id.menu_item4:
			report();
			break;
		  case R.id.menu_item17:
			  receipt();
			  break;
		  case R.id.menu_item5:
			fetch();
			break;
		  case R.id.menu_item6:
			  
			  pay();
			break;
		  case R.id.menu_item7:
			fee_searrch();
			break;
		  case R.id.menu_item9:
			  doctors();
			  break;
		  case R.id.menu_item11:  //满意度评价
			  Satifaction();
			  break;
		  case R.id.menu_item12:
			  location();
			  break;
		  case R.id.menu_item13:
			  order();
			  break;
		  case R.id.menu_item14:
			  archive();
			  break;
		  case R.id.menu_item15:
			  article();
			  break;
		  case R.id.menu_item16:
			  healthdia();
			  break;
		  case R.id.menu_item8:
			  doctor();
			  break;
		  case R.id.menu_item10:
			  symptom();
			  break;
			  case R.id.home_login:
					login();
				break;
			case R.id.home_more:
				more();
				break;
	default:
		break;
	}
}

/**
 * Carousel entries; replaced by the list given to onLoadFinish before init builds the adapter.
 */
private ArrayList<LBImgModel> lb = new ArrayList<>();
private long delayedTime = 50;

/**
 * When the given list is empty it is filled in place from a built-in JSON document whose "list"
 * holds three entries with id, title, imgurl and article. A JSONException is only printed, and
 * init still runs with the list as it stands.
 */
public void onLoadFinish(ArrayList<LBImgModel> lbModel) {

	if(lbModel.isEmpty()|| lbModel.size() == 0) {
		try {
			JSONArray lb = JSONObjectInstrumentation.init("{\"R\":200,\"M\":\"\u6210\u529f\",\"I\":\"\u6210\u529f\",\"T\":22,\"list\":[{\"id\":\"172\",\"title\":\"Android\u6d4b\u8bd52\",\"imgurl\":\"http://demo.example/pictures//hospital/2260/20171101/1509503860034.jpg\",\"article\":\"222\"},{\"id\":\"171\",\"title\":\"Android\u6d4b\u8bd5\u7528\",\"imgurl\":\"http://demo.example/pictures//hospital/2260/20171101/1509506333308.jpg\",\"article\":\"111\"},{\"id\":\"170\",\"title\":\"\u8f6e\u64ad\u56fe\u6d4b\u8bd5\",\"imgurl\":\"http://demo.example/pictures//hospital/2260/20171101/1509503904030.jpg\",\"article\":\"111111111\"}]}").optJSONArray("list");
			ParseUtil.parseList(lbModel, lb, LBImgModel.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	this.lb = lbModel;
	init();
}

@Override
public void finish() {
	super.finish();
	ActivityInfo.finishActivity(this.getClass().getName());
}

@Override
public void onStart() {
	ActivityInfo.onStartTrace(getClass().getSimpleName());
	super.onStart();
	ActivityInfo.endStartTrace(getClass().getSimpleName());
}

@Override
public void onStop() {
	super.onStop();
	ActivityInfo.stopActivity();
}
}
