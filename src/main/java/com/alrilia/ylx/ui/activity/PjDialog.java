/*
 * A screen where the user rates an order on three star scales and writes a text review, then sends
 * it to the server. onActivityCreate reads muid and doid from the launching intent and closes the
 * screen if either is missing. The views are bound only when both are present. onClick checks
 * login, the ratings and the text, then builds a form map of user credentials, the two ids, the
 * ratings and the content, and sends it through apiService. The screen closes after a successful
 * reply.
 */
package com.alrilia.ylx.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.alrilia.ylx.R;
import com.alrilia.ylx.base.BaseActivity;
import com.alrilia.ylx.base.BaseBean;
import com.alrilia.ylx.callback.HttpCallback;
import com.alrilia.ylx.utils.UserHelp;
import com.alrilia.ylx.view.CustomTypefaceEditText;
import com.alrilia.ylx.view.MyCustomToolbar;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class PjDialog extends BaseActivity {
    @BindView(R.id.order_detail_star_fwtd)
    SimpleRatingBar orderDetailStarFwtd;
    @BindView(R.id.order_detail_star_xysd)
    SimpleRatingBar orderDetailStarXysd;
    @BindView(R.id.order_detail_star_zqd)
    SimpleRatingBar orderDetailStarZqd;
    @BindView(R.id.pj_content)
    CustomTypefaceEditText pjContent;
    @BindView(R.id.pj_enter)
    CardView pjEnter;
    private String muid;
    private String doid;

    @Override
    protected void onActivityCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.pj_dialog);
        muid = getIntent().getStringExtra("muid");
        doid = getIntent().getStringExtra("doid");
        // When either extra is absent, binding is skipped and the activity finishes, so the view
        // fields stay null.
        if (muid == null || doid == null) {
            showToast("异常操作!请稍后重试");
            finish();
        }else{
            // Binding comes after setContentView because the views are looked up in the layout it
            // inflates.
            ButterKnife.bind(this);
        }
    }

    @Override
    protected void initToolbar(MyCustomToolbar toolbar) {
        toolbar.setTitle("评价");
    }

    @OnClick(R.id.pj_enter)
    public void onClick() {
        // Submission stops with no request whenever checkLogin returns false.
        if (!checkLogin()) return;
        // A rating of 0 on any of the three scales rejects the submission, which enforces the
        // one-star minimum the toast states.
        if (orderDetailStarFwtd.getRating() == 0 || orderDetailStarXysd.getRating() == 0 || orderDetailStarZqd.getRating() == 0) {
            showToast("评价星级最低1颗星!");
            return;
        }
        if (TextUtils.isEmpty(pjContent.getText())) {
            showToast("评价内容不可为空!");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("uid", UserHelp.getUid());
        map.put("token", UserHelp.getToken());
        map.put("muid", muid);
        // Each rating is turned into a string by concatenation with the empty string, because the
        // map holds only strings.
        map.put("manner", orderDetailStarFwtd.getRating() + "");
        map.put("respond", orderDetailStarXysd.getRating() + "");
        map.put("precision", orderDetailStarZqd.getRating() + "");
        map.put("content", pjContent.getText().toString());
        map.put("doid", doid);
        Call<BaseBean> call=apiService.submitOrderPj(map);
        // Only onSuccess is overridden here, so the screen closes only after a successful reply
        // and otherwise stays open for another try.
        executeHttp(call, new HttpCallback() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                super.onSuccess(baseBean);
                PjDialog.this.showToast("提交评价成功!");
                PjDialog.this.finish();
            }
        });

    }


}
