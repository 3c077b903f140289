/*
 * Runs the search screen. On creation it inflates the layout, binds views, requests tag data with
 * act set to "0" and fills the flexbox with the returned tags. Each text change sets the cancel
 * label and shows the clear icon only while the trimmed text is non-empty. Tapping the clear icon
 * empties the field, which fires onTextChange again and hides the icon. The keyboard's done action
 * with non-blank text opens MainSearchMasterList, passing the untrimmed text under "KEY".
 */
package com.alrilia.ylx.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.alrilia.ylx.R;
import com.alrilia.ylx.base.BaseActivity;
import com.alrilia.ylx.base.BaseBean;
import com.alrilia.ylx.bean.MainSearchBean;
import com.alrilia.ylx.callback.HttpCallback;
import com.alrilia.ylx.view.CustomTypefaceEditText;
import com.alrilia.ylx.view.CustomTypefaceTextView;
import com.alrilia.ylx.view.MyCustomToolbar;
import com.alrilia.ylx.view.MyFlexboxLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class MainSearchActivity extends BaseActivity {
    @BindView(R.id.my_flexbox_layout)
    MyFlexboxLayout myFlexboxLayout;
    @BindView(R.id.edit_text)
    CustomTypefaceEditText editText;//搜索框
    @BindView(R.id.cancel_search)
    CustomTypefaceTextView cancelSearch;
    @BindView(R.id.iv_search_close)
    ImageView search_clear;//清除按钮


    @OnTextChanged(value = R.id.edit_text, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void onTextChange(CharSequence s, int start, int before, int count) {
        // Runs on every text change, so the label and color are reset each time.
        cancelSearch.setText("取消");
        cancelSearch.setTextColor(getResources().getColor(R.color.theme_gray_s));
        // Trimming makes whitespace-only input count as empty, so "  " keeps the icon hidden.
        // INVISIBLE keeps the icon's layout space, so the row does not shift.
        if (s.toString().trim().length() != 0) {
            search_clear.setVisibility(View.VISIBLE);
        } else {
            search_clear.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick({R.id.cancel_search, R.id.iv_search_close})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.cancel_search:
                // Both branches finish the activity, so cancel closes the screen whether or not
                // text was entered.
                if (editText.getText().toString().trim().length() == 0) {
                    this.finish();
                } else {
                    this.finish();
                }
                break;
            case R.id.iv_search_close:
                editText.setText("");
                break;
        }
    }

    @Override
    protected void onActivityCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.main_search_activity);
        // Binding must come first: editText is null until bind assigns it, and the tag callback
        // writes into myFlexboxLayout.
        ButterKnife.bind(this);
        getTagData();
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                switch (id) {
                    case EditorInfo.IME_ACTION_DONE:
                        // Blank input falls through to return false, which leaves the done action
                        // to the editor's default handling; non-blank input consumes it. The extra
                        // carries the raw text, surrounding spaces included.
                        if (!editText.getText().toString().trim().isEmpty()) {
                            Intent intent = new Intent(mContext, MainSearchMasterList.class);
                            intent.putExtra("KEY", editText.getText().toString());
                            startActivity(intent);
                            return true;
                        }
                        break;
                }
                return false;
            }
        });
    }

    @Override
    protected void initToolbar(MyCustomToolbar myToolbar) {

    }

    private void getTagData() {
        Map<String, String> params = new HashMap<>();
        params.put("act", "0");
        Call<BaseBean<List<MainSearchBean>>> call = apiService.getMainSearchData(params);
        executeHttpNoLoading(call, new HttpCallback() {
            @Override
            public void onSuccess(BaseBean listBaseBean) {
                super.onSuccess(listBaseBean);
                // Unchecked cast: the data is assumed to be the tag list named in the Call's type.
                List<MainSearchBean> tagList = (List<MainSearchBean>) listBaseBean.getData();
                // Runs only on success, so on failure the flexbox is left without items.
                myFlexboxLayout.createItems(tagList);
            }
        });
    }
}
