/*
 * Collects an amount of money in a full-width bottom dialog. ShowDialog inflates the layout, lets
 * the keyboard reach the input field and wires the buttons. The enter button checks the trimmed
 * text and reports it through OnMoneySelectListener instead of through events.
 */
package com.zentalor.qiming.component;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import com.zentalor.qiming.R;
import com.zentalor.qiming.base.BaseDialogManager;

/**
 * Bottom dialog in which the user enters the amount of money to buy score with. Confirming an
 * amount dismisses the dialog and passes the amount to the listener; an empty amount is refused.
 */
public class DialogScore extends BaseDialogManager {

    private EditText etMoney;

    public DialogScore(Context c) {
        super(c);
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
        window.setContentView(R.layout.dialog_score);
        // A dialog whose content is set on its window keeps the soft keyboard away until this
        // flag is cleared.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        WindowManager.LayoutParams lp = window.getAttributes();
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // Full display width, so the sheet spans the screen.
        lp.width = wm.getDefaultDisplay().getWidth();
        window.setAttributes(lp);

        etMoney = (EditText) window.findViewById(R.id.etMoney);
        window.findViewById(R.id.btnEnter).setOnClickListener(onBtnEnterClick);
        window.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DismissDialog();
            }
        });
    }

    private View.OnClickListener onBtnEnterClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The text is trimmed first, so input made only of spaces counts as empty. The result
            // is passed on as a string without being checked as a number; for example " 50 "
            // becomes "50".
            String money = etMoney.getText().toString().trim();
            if (TextUtils.isEmpty(money)) {
                Toast.makeText(context, "请输入金额", Toast.LENGTH_SHORT).show();
                return;
            }
            // The dialog closes before the listener is called. When no listener is set, confirming
            // only closes the dialog.
            DismissDialog();
            if (listener != null) {
                listener.onEnterBuy(money);
            }
        }
    };

    /**
     * Optional; it is read when the button is clicked, so it can be set at any time before the
     * user confirms.
     */
    private OnMoneySelectListener listener;

    public void setOnMoneySelectListener(OnMoneySelectListener listener) {
        this.listener = listener;
    }

    public interface OnMoneySelectListener {
        public void onEnterBuy(String money);
    }
}
