package zj.health.patient;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanrelor.resource.AppContext;
import com.lanrelor.resource.R;

/**
 * The title bar of a screen, found in the screen's layout (which includes layout_header): a title,
 * a left button that goes back (the default), home or to a given screen, a right button and a
 * small progress beside it.
 */
public class HeaderView {

	private final Activity activity;
	private final TextView title;
	private final ImageButton left;
	private final ImageButton right;
	private final ProgressBar progress;

	public HeaderView(Activity activity) {
		this.activity = activity;
		title = (TextView) activity.findViewById(R.id.header_title);
		left = (ImageButton) activity.findViewById(R.id.header_left_small);
		right = (ImageButton) activity.findViewById(R.id.header_right_small);
		progress = (ProgressBar) activity.findViewById(R.id.header_progress);
		setBack();
	}

	public HeaderView setTitle(int resId) {
		title.setText(resId);
		return this;
	}

	public HeaderView setTitle(String text) {
		title.setText(text);
		return this;
	}

	public String getTitle() {
		return title.getText().toString();
	}

	/**
	 * The left button closes this screen.
	 */
	public HeaderView setBack() {
		left.setImageResource(R.drawable.header_btn_back);
		left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.finish();
			}
		});
		return this;
	}

	/**
	 * The left button returns to the app's home screen, closing the screens above it.
	 */
	public HeaderView setHome() {
		left.setImageResource(R.drawable.header_btn_home);
		left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, AppContext.appContext().home());
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				activity.startActivity(intent);
				activity.finish();
			}
		});
		return this;
	}

	/**
	 * The left button opens clazz and closes this screen. With clearTop an open clazz screen is
	 * brought back and the screens above it are closed.
	 */
	public HeaderView setBackClass(final Class<? extends Activity> clazz, final boolean clearTop) {
		left.setImageResource(R.drawable.header_btn_back);
		left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, clazz);
				if (clearTop) {
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				}
				activity.startActivity(intent);
				activity.finish();
			}
		});
		return this;
	}

	/**
	 * Shows the right button with this background. The screen sets its click listener on
	 * R.id.header_right_small.
	 */
	public HeaderView setRightBackgroud(int resId) {
		right.setBackgroundResource(resId);
		right.setVisibility(View.VISIBLE);
		return this;
	}

	/**
	 * Sets the right button's background but leaves it hidden until goneRight(false).
	 */
	public HeaderView setRightBackgroudNotShow(int resId) {
		right.setBackgroundResource(resId);
		right.setVisibility(View.GONE);
		return this;
	}

	public void goneRight(boolean gone) {
		right.setVisibility(gone ? View.GONE : View.VISIBLE);
	}

	/**
	 * Shows or hides the progress beside the right button.
	 */
	public void setLoad(boolean load) {
		progress.setVisibility(load ? View.VISIBLE : View.GONE);
	}
}
