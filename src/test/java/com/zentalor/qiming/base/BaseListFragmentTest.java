/*
 * Tests BaseListFragment's paging and header wiring through a small subclass that loads masters,
 * with the store serving two per page. MastersActivity hosts a MastersFragment that counts its
 * requests and header back clicks. MastersAdapter makes each row 2000 pixels tall, so two rows
 * outgrow the screen and scrolling can reach a bottom. The tests check that page one loads on
 * start, that reaching the bottom loads the next page behind a progress dialog, and that loading
 * stops after the last page. They also check that a header mode sets the title and buttons and
 * that a back click reaches the fragment exactly once.
 */
package com.zentalor.qiming.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zentalor.qiming.BackendTestBase;
import com.zentalor.qiming.R;
import com.zentalor.qiming.api.APIManagerEvent;
import com.zentalor.qiming.component.Header;
import com.zentalor.qiming.model.APIResult;
import com.zentalor.qiming.model.MasterListData;
import com.zentalor.qiming.model.MasterListItem;

import org.firefox.event.Event;
import org.firefox.event.ICallBack;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseListFragmentTest extends BackendTestBase {

    /** The smallest list fragment: the masters list, one tall row per master. */
    public static class MastersFragment extends BaseListFragment<MastersAdapter, MasterListItem> {
        /**
         * requests counts getRemoteData calls, and backClicks counts back clicks that reach the
         * fragment; the tests read both.
         */
        int requests, backClicks;

        @Override
        public void initHeadView() {
        }

        @Override
        protected MastersAdapter getAdapter() {
            return new MastersAdapter(getActivity());
        }

        @Override
        protected void getRemoteData() {
            requests++;
            // The third argument is true for every page after the first; the paging test sees a
            // progress dialog showing during the page 2 request.
            getAPIManager("get_master_list_complete", new ICallBack<APIManagerEvent<APIResult<MasterListData>>>() {
                @Override
                public void CallBackFunction(APIManagerEvent<APIResult<MasterListData>> e) {
                    // Hands the page to the base class, which, as the tests show, appends rows and
                    // moves pageIndex on (to 2 after page one).
                    dealReceiveRemoteData(e.data.getData());
                }
            }, pageIndex != 1).GetMasterList(pageIndex);
        }

        @Override
        public void onPullLoader() {
            super.onPullLoader();
            // Calls the base handling first, then fetches pageIndex. One scroll to the bottom
            // raises requests to 2, and it stays 2 once the last page is in.
            getRemoteData();
        }

        @Override
        protected void onHeaderBtnBackClick() {
            backClicks++;
        }
    }

    public static class MastersAdapter extends BaseListAdapter<MasterListItem> {
        MastersAdapter(android.content.Context c) {
            super(c);
        }

        @Override
        public Object getItem(int position) {
            return listData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView tv = new TextView(context);
            // Tall rows make the content higher than the window, so the scroll view has a bottom
            // to reach; with short rows no scroll would trigger a load.
            tv.setHeight(2000);
            tv.setText(listData.get(position).getUID());
            return tv;
        }
    }

    public static class MastersActivity extends BaseListActivity {
        MastersFragment fragment = new MastersFragment();

        @Override
        protected void initFragment() {
            getSupportFragmentManager().beginTransaction().replace(R.id.llFragmentContainer, fragment).commit();
        }
    }

    private MastersActivity activity;

    @Before
    public void setUp() throws Exception {
        // The page size must be set before the activity is built, because the fragment asks for
        // page one while starting.
        server.store().setPageSize(2);
        activity = Robolectric.buildActivity(MastersActivity.class).setup().visible().get();
    }

    private void awaitRows(int n) throws InterruptedException {
        // Polls up to 500 times at 10 ms, about 5 seconds, running the main looper so the reply
        // can append rows.
        for (int i = 0; i < 500 && activity.fragment.listData.size() < n; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(n, activity.fragment.listData.size());
        // lets the list and the scroll view lay out their new rows
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private void scrollToBottom(MastersFragment f) {
        // The content child's full height is at least the largest scroll offset, so this always
        // reaches the bottom.
        f.scrollView.scrollTo(0, f.scrollView.getChildAt(0).getHeight());
    }

    @Test
    public void loadsPageOneThenThePageBelowUntilTheLast() throws Exception {
        MastersFragment f = activity.fragment;
        awaitRows(2);
        assertEquals(2, f.listView.getAdapter().getCount());
        // pageIndex already names the next page to ask for: 2 once page one is in.
        assertEquals(2, f.pageIndex);

        // Reaching the bottom asks for page 2 (3 masters, 2 a page) behind a progress dialog.
        scrollToBottom(f);
        // The scroll alone made the second request, before any looper run.
        assertEquals(2, f.requests);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        awaitRows(3);
        assertFalse(progress.isShowing());

        // Page 2 was the last: the bottom reached again asks for nothing.
        f.scrollView.scrollTo(0, 0);
        scrollToBottom(f);
        assertEquals(2, f.requests);
        assertEquals(2, f.pageIndex);
    }

    @Test
    public void headerModeShowsItsTitleAndButtonsAndBackReachesTheFragment() {
        Header header = activity.getHeader();
        final List<Event> events = new ArrayList<>();
        header.AddEventListener("header_btn_back_click", new ICallBack<Event>() {
            @Override
            public void CallBackFunction(Event e) {
                events.add(e);
            }
        });
        // SCORE_LOG_MODE sets the points-record title and shows the text button, labelled for
        // buying points, while hiding the image button.
        header.setViewMode(Header.SCORE_LOG_MODE);
        assertEquals("积分记录", ((TextView) activity.findViewById(R.id.headerTitle)).getText().toString());
        Button btnRight = (Button) activity.findViewById(R.id.btnRight);
        assertEquals(View.VISIBLE, btnRight.getVisibility());
        assertEquals("购买积分", btnRight.getText().toString());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.ibRight).getVisibility());

        // Taking the header again (as a tab shown again does) must not double the handlers.
        activity.fragment.setHeader();
        // One click gives one header event targeted at the header and one fragment back click, so
        // taking the header twice added no second handler.
        activity.findViewById(R.id.btnBack).performClick();
        assertEquals(1, events.size());
        assertEquals(header, events.get(0).GetTarget());
        assertEquals(1, activity.fragment.backClicks);
    }
}
