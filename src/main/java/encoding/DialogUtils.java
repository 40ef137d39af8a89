/*
 * Shows a dialog fragment with a title, scrollable text and two buttons. The chained setters store
 * the title, text and layout flags, and onCreateView applies them when it builds the view, so they
 * must be called before show. The right button dismisses the dialog and then calls the
 * OnOKClickListener, while the left button only dismisses. Every show overload ends in
 * show(FragmentTransaction, String), which catches IllegalStateException.
 */
package encoding;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.lanrelor.rubik.registration.R;

public class DialogUtils extends DialogFragment{
	

	private Button leftButton;
	private Button rightButton;
	private TextView dialog_text;
	private TextView dialog_title;
	private OnOKClickListener mClickListener;
	private String title="提示";
	private String text="";
	private Boolean leftBtnGone=false;
	private Boolean  centerText=false;
	private String TAG="DialogUtils";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 1 is DialogFragment.STYLE_NO_TITLE, and theme 0 keeps the default theme.
		int style =1;
		int theme = 0;
		setStyle(style, theme);
	}

	@Override
	public void onStart() {
		super.onStart();
		Dialog dialog = getDialog();
		if (dialog != null) {
			DisplayMetrics dm = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
			// Runs when the dialog starts, once its window exists; on a screen 1080 px wide the
			// dialog is 918 px wide, with its height wrapped to the content.
			dialog.getWindow().setLayout((int) (dm.widthPixels * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A transparent window background lets the inflated layout's own background show.
		getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		View mview = (View) inflater.inflate(R.layout.layout_dialogfragment, container);
		dialog_title = (TextView) mview.findViewById(R.id.dialog_title);
		dialog_text=(TextView) mview.findViewById(R.id.dialog_text);
		leftButton = (Button) mview.findViewById(R.id.LeftBtn1);
		rightButton = (Button) mview.findViewById(R.id.RightBtn1);
		// Lets long text scroll within the TextView.
		dialog_text.setMovementMethod(ScrollingMovementMethod.getInstance());
		/** 如果左边按钮隐藏，文字居左*/
		if(leftBtnGone){
			leftButton.setVisibility(View.GONE);
		}
		// centerText only applies when the left button is shown; with neither flag set, the
		// layout's gravity stays.
		if (leftBtnGone) {
			dialog_text.setGravity(Gravity.LEFT);
		} else if (centerText) {
			dialog_text.setGravity(Gravity.CENTER);
		}
	
		dialog_title.setText(title);
		dialog_text.setText(text);
		leftButton.setOnClickListener(onClickListener);
		rightButton.setOnClickListener(onClickListener);
		return mview;
	}

	public DialogUtils cancelable(boolean cancelable) {
		setCancelable(cancelable);
		return this;
	}
	
	public DialogUtils setTextGravity(boolean centerText) {
		this.centerText = centerText;
		return this;
	}

	
	public DialogUtils setTitle(String title){
		this.title=title;
		return this;
	}
	
	public DialogUtils setLeftBtnGone(boolean leftBtnGone){
		this.leftBtnGone=leftBtnGone;
		return this;
	}

	public DialogUtils setText(String dialog_text){
		this.text=dialog_text;
		return this;
	}
	
	@Override 
	public int show(FragmentTransaction transaction, String tag) {
		// Returns -1 when the commit throws IllegalStateException, which is printed and not
		// rethrown.
		int show=-1;
		try{
			show= super.show(transaction, tag);
		}catch(IllegalStateException e){
			e.printStackTrace();
		}
		return show;
	}
	
	@Override
	public void show(FragmentManager manager, String tag) {
		// Routes through the transaction overload so that this path also catches the exception.
		show(manager.beginTransaction(), tag);
	}

	public void show(FragmentManager manager) {
		// Uses "DialogUtils" as the fragment tag.
		show(manager, TAG);
	}
	public void setOnClickListener(OnOKClickListener clickListener) {
		mClickListener = clickListener;
	}
	
	public interface OnOKClickListener {
		void onOKClick();
	}

	private OnClickListener onClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			CrashTrail.getInstance().onClickEventEnter(v, DialogUtils.class);
			if (v.getId() == R.id.LeftBtn1) {
				dismiss();
			}else if(v.getId() == R.id.RightBtn1){
				dismiss();
				// Without a listener, the right button only dismisses the dialog.
				if (mClickListener != null){
					mClickListener.onOKClick();}
			}
			
		}
	};

}
