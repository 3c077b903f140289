/*
 * Shows a cancelable, full-width bottom menu with two score options and a cancel entry, and
 * reports the chosen option to one optional listener. Each ShowDialog call sets the layout, binds
 * the buttons and fades the two options in one after the other. Tapping an option dismisses the
 * dialog, then calls the listener with tag 1 for the log item or 2 for the rule item. Cancel only
 * dismisses.
 */
package com.zentalor.qiming.component;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;

import com.zentalor.qiming.R;
import com.zentalor.qiming.base.BaseDialogManager;

public class MyScoreLog extends BaseDialogManager {

    private View mScoreLog, mScoreRule, mCancel;

    public MyScoreLog(Context c) {
        super(c);
        // Lets the dialog be cancelled, so it can close without either option being reported.
        dlg.setCancelable(true);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.animDialogFromBottom);
    }

    @Override
    public void ShowDialog() {
        super.ShowDialog();
        initUI();
    }

    public void initUI() {
        window.setContentView(R.layout.my_score_log_menu_dialog);
        WindowManager.LayoutParams lp = window.getAttributes();
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        lp.width = wm.getDefaultDisplay().getWidth();
        window.setAttributes(lp);

        mScoreLog = window.findViewById(R.id.score_log);
        mScoreRule = window.findViewById(R.id.score_rule);

        mScoreLog.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MyScoreLog.this.DismissDialog();
                // With no listener the tap just closes the menu; when a listener is set, it runs
                // after the dismiss call.
                if (listener != null) {
                    listener.onClick(1);
                }

            }
        });

        mScoreRule.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MyScoreLog.this.DismissDialog();
                if (listener != null) {
                    listener.onClick(2);
                }
            }
        });

        mCancel = window.findViewById(R.id.btnCancel);
        mCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MyScoreLog.this.DismissDialog();
            }
        });
        // The rule item starts 50 ms after the log item; both fade in over 600 ms, ending at 1100
        // and 1150 ms.
        alphaAnimation(mScoreLog, 500);
        alphaAnimation(mScoreRule, 550);
    }

    public void alphaAnimation(View view, int startTime) {
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1.0f);
        alphaAnimation.setStartOffset(startTime);
        alphaAnimation.setDuration(600);
        view.startAnimation(alphaAnimation);
    }

    /**
     * Null until setOnScoreLogClickListener is called; setting it again replaces the previous
     * listener.
     */
    private OnScoreLogClickListener listener;

    public void setOnScoreLogClickListener(OnScoreLogClickListener listener) {
        this.listener = listener;
    }

    public interface OnScoreLogClickListener {
        public void onClick(int tag);
    }
}
