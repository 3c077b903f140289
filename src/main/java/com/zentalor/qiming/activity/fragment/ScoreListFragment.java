/*
 * Shows the user's paged score log. GetScoreList loads page pageIndex, and the result goes to the
 * inherited dealReceiveRemoteData. onRefresh clears the list and starts again at page 1, while
 * onPullLoader asks for the current pageIndex. The header's right button opens DialogScore, and
 * choosing an amount sends a buyScore request when the user is logged in, then shows the server's
 * message.
 */
package com.zentalor.qiming.activity.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.zentalor.qiming.adapter.ScoreListAdapter;
import com.zentalor.qiming.api.APIManager;
import com.zentalor.qiming.api.APIManagerEvent;
import com.zentalor.qiming.base.BaseListFragment;
import com.zentalor.qiming.component.DialogScore;
import com.zentalor.qiming.component.Header;
import com.zentalor.qiming.helper.UserHelper;
import com.zentalor.qiming.model.APIResult;
import com.zentalor.qiming.model.ScoreListData;
import com.zentalor.qiming.model.ScoreListItem;

import org.firefox.event.ICallBack;

public class ScoreListFragment extends BaseListFragment<ScoreListAdapter, ScoreListItem> {


    @Override
    public void initHeadView() {
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUI();
    }

    protected void initUI() {

        if (header != null) {
            header.setViewMode(Header.SCORE_LOG_MODE);
        }
    }

    @Override
    protected ScoreListAdapter getAdapter() {
        return new ScoreListAdapter(getActivity());
    }


    @Override
    protected void getRemoteData() {
        APIManager apiManager = getAPIManager("get_score_list_complete", new ICallBack<APIManagerEvent<APIResult<ScoreListData>>>() {
            @Override
            public void CallBackFunction(APIManagerEvent<APIResult<ScoreListData>> rData) {
                dealReceiveRemoteData(rData.data.getData());
            }
        }, pageIndex != 1);

        apiManager.GetScoreList(pageIndex);
    }


    @Override
    public void onRefresh() {
        super.onRefresh();
        // pageIndex is reset and the list cleared before the request, so page 1 replaces the old
        // rows instead of being added to them.
        pageIndex = 1;
        listData.clear();
        getRemoteData();
    }

    @Override
    public void onPullLoader() {
        super.onPullLoader();
        getRemoteData();
    }

    @Override
    protected void onHeaderBtnBackClick() {
        super.onHeaderBtnBackClick();
        getActivity().finish();
    }

    @Override
    protected void onHeaderBtnRightClick() {
        super.onHeaderBtnRightClick();

        DialogScore d = new DialogScore(getActivity());
        d.setOnMoneySelectListener(new DialogScore.OnMoneySelectListener() {
            @Override
            public void onEnterBuy(String money) {
                // When the user is not logged in, no request is sent. The user info and token are
                // read only after this check.
                if (!UserHelper.isLogin()) {
                    showToast("未登录");
                } else {
                    APIManager apiManager = getAPIManager("buy_score", new ICallBack<APIManagerEvent<APIResult>>() {
                        @Override
                        public void CallBackFunction(APIManagerEvent<APIResult> rData) {
                            // Shows the response's message whatever the outcome.
                            showToast(rData.data.getMsg());
                        }
                    });
                    apiManager.buyScore(UserHelper.getUserInfo().getUID(), UserHelper.getToken(), money);
                }
            }
        });
        d.ShowDialog();

    }
}
