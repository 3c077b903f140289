/*
 * The sheet's content is built anew on each ShowDialog, after the dialog is shown, and its window
 * is stretched to the full screen width. The two constants are the event types that listeners
 * register for.
 */
package com.zentalor.qiming.component;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.zentalor.qiming.R;
import com.zentalor.qiming.base.BaseDialogManager;

import org.firefox.event.Event;

/**
 * Bottom sheet for the source of a picture: the camera or the gallery. Each choice dispatches its
 * event with the dialog as target and leaves dismissing to the listener; cancel only dismisses.
 */
public class DialogChoosePhoto extends BaseDialogManager {
    public static final String TAKE_PHOTO = "take_photo";
    public static final String SELECT_PIC = "select_pic";

    public DialogChoosePhoto(Context c) {
        super(c);
        // Unlike the base default, the back key and outside taps close this sheet.
        dlg.setCancelable(true);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.animDialogFromBottom);
    }

    @Override
    public void ShowDialog() {
        super.ShowDialog();
        initUI();
    }

    protected void initUI() {
        window.setContentView(R.layout.dialog_choose_photo);
        WindowManager.LayoutParams lp = window.getAttributes();
        // The dialog's default width is narrower than the screen, so the width is set to the
        // display's full width and the bottom sheet spans edge to edge.
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        lp.width = wm.getDefaultDisplay().getWidth();
        window.setAttributes(lp);

        window.findViewById(R.id.btnTakePhoto).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DispatchEvent(new Event(TAKE_PHOTO));
            }
        });
        window.findViewById(R.id.btnSelectPic).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DispatchEvent(new Event(SELECT_PIC));
            }
        });
        window.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DismissDialog();
            }
        });
    }
}
