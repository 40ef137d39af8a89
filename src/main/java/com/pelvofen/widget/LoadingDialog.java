package com.pelvofen.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.lanrelor.resource.R;

/**
 * 加载中对话框：一个转圈的进度条和一行提示文字，文字由 setResId 给出。
 */
public class LoadingDialog extends Dialog {
    private TextView text;

    public LoadingDialog(Context context) {
        super(context, R.style.WidgetLoadingDialog);
        setContentView(R.layout.layout_widget_loading_dialog);
        setCanceledOnTouchOutside(false);
        text = (TextView) findViewById(R.id.widget_loading_text);
    }

    /**
     * resId is the string resource shown under the progress bar.
     */
    public void setResId(int resId) {
        text.setText(resId);
    }
}
