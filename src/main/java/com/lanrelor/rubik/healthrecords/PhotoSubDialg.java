package com.lanrelor.rubik.healthrecords;

import android.app.Dialog;
import android.content.Context;

/**
 * Photo dialog of the discomfort form; the form only keeps a field of this type.
 */
public class PhotoSubDialg extends Dialog {

    public PhotoSubDialg(Context context) {
        super(context);
    }
}
