/*
 * Shows a score award in a cancelable popup whose views are rebuilt each time ShowDialog runs;
 * setData then fills them with text built from its three strings.
 */
package com.zentalor.qiming.component;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zentalor.qiming.R;
import com.zentalor.qiming.base.BaseDialogManager;

/**
 * Popup telling the user how much score was just added, the score now held and the server's
 * message. setData fills the views that ShowDialog creates, so it is called after ShowDialog.
 */
public class DialogCreditAlert extends BaseDialogManager {

    private TextView tvAddCredit, tvTotalCredit, tvAlert;

    public DialogCreditAlert(Context c) {
        super(c);
        dlg.setCancelable(true);
    }

    @Override
    public void ShowDialog() {
        super.ShowDialog();
        initUI();
    }

    protected void initUI() {
        window.setContentView(R.layout.dialog_credit_alert);
        tvAddCredit = (TextView) window.findViewById(R.id.tvAddCredit);
        tvTotalCredit = (TextView) window.findViewById(R.id.tvTotalCredit);
        tvAlert = (TextView) window.findViewById(R.id.tvAlert);
        window.findViewById(R.id.btnConfirm).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The confirm button only closes the popup; no event is dispatched.
                DismissDialog();
            }
        });
    }

    public void setData(String addCredit, String totalCredit, String alert) {
        // Example: setData("10", "120", msg) shows "+10分" and "当前积分：120分". The values appear
        // exactly as given, with no number check.
        tvAddCredit.setText("+" + addCredit + "分");
        tvTotalCredit.setText("当前积分：" + totalCredit + "分");
        tvAlert.setText(alert);
    }
}
