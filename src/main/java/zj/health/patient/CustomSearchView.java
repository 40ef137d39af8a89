package zj.health.patient;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.TextView;

import com.lanrelor.resource.R;

import zj.health.patient.utils.Toaster;

/**
 * The search box of a screen, found in the screen's layout (which includes layout_search): the
 * button or the keyboard's search key hands the text to the listener. With local search the
 * listener gets every change as it is typed; a filter is applied to every change.
 */
public class CustomSearchView implements TextWatcher, View.OnClickListener, TextView.OnEditorActionListener {

	/**
	 * verify decides whether a text may be searched; a refused text shows the empty tip.
	 */
	public interface OnSearchListener {
		void search(String text);

		boolean verify(String text);
	}

	private final Activity activity;
	private final EditText edit;
	private final View button;
	private OnSearchListener listener;
	private Filter filter;
	private boolean localSearch;
	private int emptyResId;

	public CustomSearchView(Activity activity) {
		this.activity = activity;
		edit = (EditText) activity.findViewById(R.id.search_edit);
		button = activity.findViewById(R.id.search_button);
		edit.addTextChangedListener(this);
		edit.setOnEditorActionListener(this);
		button.setOnClickListener(this);
	}

	public CustomSearchView setGoneButton(boolean gone) {
		button.setVisibility(gone ? View.GONE : View.VISIBLE);
		return this;
	}

	public CustomSearchView setText(String text) {
		edit.setText(text);
		if (text != null) {
			edit.setSelection(text.length());
		}
		return this;
	}

	public CustomSearchView setHint(int resId) {
		edit.setHint(resId);
		return this;
	}

	/**
	 * The tip shown when verify refuses the text.
	 */
	public CustomSearchView setEmpty(int resId) {
		emptyResId = resId;
		return this;
	}

	public CustomSearchView setLocalSearch(boolean localSearch) {
		this.localSearch = localSearch;
		return this;
	}

	/**
	 * Filters with the text already typed, then with every change.
	 */
	public CustomSearchView setFilter(Filter filter) {
		this.filter = filter;
		String text = text();
		if (text.length() > 0) {
			filter.filter(text);
		}
		return this;
	}

	public CustomSearchView setOnSearchListener(OnSearchListener listener) {
		this.listener = listener;
		return this;
	}

	private String text() {
		return edit.getText().toString().trim();
	}

	private void search() {
		String text = text();
		if (filter != null) {
			filter.filter(text);
		}
		if (listener == null) {
			return;
		}
		if (listener.verify(text)) {
			listener.search(text);
		} else if (emptyResId != 0) {
			Toaster.show(activity, emptyResId);
		}
	}

	@Override
	public void onClick(View v) {
		search();
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH
				|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
			search();
			return true;
		}
		return false;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		String text = s.toString().trim();
		if (filter != null) {
			filter.filter(text);
		}
		if (localSearch && listener != null) {
			listener.search(text);
		}
	}
}
