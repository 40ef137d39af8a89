/*
 * Shows a full-width dialog anchored to the bottom of the screen with take-photo, pick-local and
 * cancel buttons, and leaves the three actions to subclasses. The constructor inflates the layout,
 * registers the dialog as click listener on all three buttons, sets the content and then styles
 * the window. onClick routes each button by view id to a private handler that runs the subclass
 * action and then dismisses. The setButtonNTitle methods relabel the buttons from string resources
 * and return the dialog for chaining.
 */
package com.lanrelor.rubik.healthrecords;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanrelor.rubik.healthrecord.R;

/**
 * 拍照及图片
 */
@Instrumented
public abstract class AbsPhotoDialog extends Dialog implements View.OnClickListener {

    /**
     * Assigned once in the constructor; the title setters depend on them being non-null, so the
     * layout must contain all three ids.
     */
    Button takeButton, localButton, cancelButton;

    public AbsPhotoDialog(Context context) {
        super(context, R.style.abs_photo_dialog);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.layout_dialog_photo, null, false);
        takeButton = (Button) contentView.findViewById(R.id.photo_take);
        localButton = (Button) contentView.findViewById(R.id.photo_local);
        cancelButton = (Button) contentView.findViewById(R.id.cancel);
        takeButton.setOnClickListener(this);
        localButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        setContentView(contentView);
        // Runs after setContentView so the window attributes apply to the dialog that now has its
        // content.
        init();
    }

    private void init() {
        Window window = getWindow();
        window.setWindowAnimations(R.style.dialogWindowAnim);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        // A touch outside the dialog cancels it without calling any of the three actions.
        setCanceledOnTouchOutside(true);
    }

    /**
     * The subclass action runs while the dialog is still showing; the dismiss comes after it.
     */
    private void takeBtn() {
        onTakeAction();
        dismiss();

    }

    private void localBtn() {
        onLocationAction();
        dismiss();

    }

    private void cancelBtn() {
        onCancelAction();
        // Dismisses only if the dialog is still showing after onCancelAction has run.
        if(this.isShowing()){
            dismiss();
        }

    }

    @Override
    public void onClick(View v) {
        // Records the click before dispatch; a view whose id matches none of the three buttons is
        // ignored.
        CrashTrail.getInstance().onClickEventEnter(v, AbsPhotoDialog.class);
        if (v.getId() == R.id.photo_take) {
            takeBtn();
        } else if (v.getId() == R.id.photo_local) {
            localBtn();
        } else if(v.getId() == R.id.cancel){
            cancelBtn();
        }
    }

    public abstract void onTakeAction();
    public abstract  void onLocationAction();
    public abstract  void onCancelAction();

     /**
      * Takes a string resource id, so setText(int) resolves it; the same holds for the other two
      * setters.
      */
     public AbsPhotoDialog setButton1Title(int id){
        takeButton.setText(id);
        return this;
    }

    public AbsPhotoDialog setButton2Title(int id){
        localButton.setText(id);
        return this;
    }

    public AbsPhotoDialog setButton3Title(int id){
        cancelButton.setText(id);
        return this;
    }

    OnTakePhotoListener onTakePhotoListener;
    public interface OnTakePhotoListener{
       void onTakePhoto();
    }

   OnLocationPhotoListener onLocationPhotoListener;
    public interface  OnLocationPhotoListener{
        void  onLocationPhoto();
    }
}
