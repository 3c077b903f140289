/*
 * Shows a full-width share sheet at the bottom of the screen and turns each button press into
 * events for whoever listens on the dialog. The constructor places the window and sets its slide
 * animation. Every ShowDialog call then sets the layout, stretches it to the display width and
 * binds the buttons. Each share button and Cancel sends its own event type followed by a generic
 * CLICK, then dismisses. The copy button dismisses and copies a fixed string without sending
 * anything.
 */
package com.zentalor.qiming.component;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageButton;

import com.zentalor.qiming.R;
import com.zentalor.qiming.base.BaseDialogManager;
import com.zentalor.qiming.util.Util;

import org.firefox.event.Event;

public class DialogShare extends BaseDialogManager {
    public static final String QQ_SHARE = "qq_share";
    public static final String QZone_SHARE = "qqZone_share";
    public static final String WX_SHARE = "wx_share";
    public static final String WX_FRIEND_SHARE = "wx_friend_share";
    public static final String SINA_SHARE = "sina_share";
    public static final String CANCEL = "cancel";
    public static final String CLICK = "click";

    protected ImageButton ibQQ, ibWX, ibQQZone, ibWXFriend;
    protected Button btnCancel;
    private ImageButton ibSina, ibCopy;

    /**
     * Order matters to listeners: the specific share event reaches them before CLICK, and both are
     * sent before the dialog is dismissed.
     */
    protected View.OnClickListener onIbQQClick = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            DispatchEvent(new Event(QQ_SHARE));
            DispatchEvent(new Event(CLICK));
            DismissDialog();
        }
    };
    protected View.OnClickListener onIbQZoneClick = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            DispatchEvent(new Event(QZone_SHARE));
            DispatchEvent(new Event(CLICK));
            DismissDialog();
        }
    };
    protected View.OnClickListener onIbWXClick = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {

            DispatchEvent(new Event(WX_SHARE));
            DispatchEvent(new Event(CLICK));
            DismissDialog();
        }
    };
    protected View.OnClickListener onIbWXFriendClick = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            DispatchEvent(new Event(WX_FRIEND_SHARE));
            DispatchEvent(new Event(CLICK));
            DismissDialog();
        }
    };
    protected View.OnClickListener onBtnCancelClick = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            DispatchEvent(new Event(CANCEL));
            DispatchEvent(new Event(CLICK));
            DismissDialog();
        }
    };

    public DialogShare(Context c) {
        super(c);
        // Gravity and animation are set once, before any show, so they apply to every appearance
        // of the dialog.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.animDialogFromBottom);
    }

    @Override
    public void ShowDialog() {
        super.ShowDialog();
        // Runs after the base show, so the content view and listeners are installed each time the
        // dialog appears, and each call rebinds all seven buttons.
        initUI();
    }

    protected void initUI() {
        window.setContentView(R.layout.dialog_select_share);
        WindowManager.LayoutParams lp = window.getAttributes();
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // Width in pixels of the whole default display, so the sheet spans edge to edge; the
        // height is left as the window attributes already had it.
        lp.width = wm.getDefaultDisplay().getWidth();
        window.setAttributes(lp);

        ibCopy = (ImageButton) window.findViewById(R.id.ibCopy);
        btnCancel = (Button) window.findViewById(R.id.btnCancel);
        ibSina = (ImageButton) window.findViewById(R.id.ibSina);
        ibQQ = (ImageButton) window.findViewById(R.id.ibQQ);
        ibQQZone = (ImageButton) window.findViewById(R.id.ibQQZone);
        ibWX = (ImageButton) window.findViewById(R.id.ibWX);
        ibWXFriend = (ImageButton) window.findViewById(R.id.ibWXFriend);

        btnCancel.setOnClickListener(onBtnCancelClick);
        ibSina.setOnClickListener(onIbSianClick);
        ibQQ.setOnClickListener(onIbQQClick);
        ibQQZone.setOnClickListener(onIbQZoneClick);
        ibWX.setOnClickListener(onIbWXClick);
        ibWXFriend.setOnClickListener(onIbWXFriendClick);
        ibCopy.setOnClickListener(onCopyClick);
    }

    private static final int RANDOM_QUJIAN = 200;
    private static final int CUSTOM_TIME = 500;

    private View.OnClickListener onIbSianClick = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            DispatchEvent(new Event(SINA_SHARE));
            DispatchEvent(new Event(CLICK));
            DismissDialog();
        }
    };

    /**
     * Dismisses first, then copies; unlike the other buttons it sends no event, so CLICK listeners
     * are not told about it.
     */
    private View.OnClickListener onCopyClick = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            DismissDialog();
            Util.copy("XSH", context);
        }
    };

    /**
     * Fades a view from fully transparent to opaque over 600 ms, starting startTime milliseconds
     * after the call; for example, startTime 200 makes the view appear gradually between 200 and
     * 800 ms.
     */
    public void alphaAnimation(View view, int startTime) {
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1.0f);
        alphaAnimation.setStartOffset(startTime);
        alphaAnimation.setDuration(600);
        view.startAnimation(alphaAnimation);
    }
}
