package zj.health.patient.utils;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;

/**
 * Keeps a submit button enabled only while every added field holds text.
 */
public class TextWatcherFactory implements TextWatcher {

	private ArrayList<EditText> edits = new ArrayList<EditText>();
	private View submit;

	public TextWatcherFactory addEdit(EditText edit) {
		edits.add(edit);
		edit.addTextChangedListener(this);
		return this;
	}

	public void setSubmit(View submit) {
		this.submit = submit;
		valid();
	}

	/**
	 * Enables the submit button when no added field is empty, disables it otherwise.
	 */
	public void valid() {
		if (submit == null) {
			return;
		}
		boolean filled = true;
		for (EditText edit : edits) {
			if (TextUtils.isEmpty(edit.getText())) {
				filled = false;
				break;
			}
		}
		submit.setEnabled(filled);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		valid();
	}
}
