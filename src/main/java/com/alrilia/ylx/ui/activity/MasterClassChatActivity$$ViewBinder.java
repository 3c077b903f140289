/*
 * Wires MasterClassChatActivity's views through ButterKnife. The InnerUnbinder constructor finds
 * each view by id, assigns twenty fields on the activity, and gives nine views click listeners
 * that each call their own no-argument handler. Three of those nine (shang, chat_share, close)
 * have a handler but no activity field. unbind nulls the twenty fields, detaches the nine
 * listeners and clears target; a second call throws.
 */
package com.alrilia.ylx.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.alrilia.ylx.R;
import com.alrilia.ylx.view.CommonRefreshView;
import com.alrilia.ylx.view.CustomTypefaceEditText;
import com.alrilia.ylx.view.CustomTypefaceTextView;
import com.alrilia.ylx.view.MyLYButton;

public class MasterClassChatActivity$$ViewBinder<T extends MasterClassChatActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MasterClassChatActivity> implements Unbinder {
    protected T target;

    /**
     * Each private view field holds one clicked view only so unbind can detach its listener.
     */
    private View view2131296473;

    private View view2131296642;

    private View view2131296511;

    private View view2131296374;

    private View view2131296492;

    private View view2131296470;

    private View view2131296510;

    private View view2131296314;

    private View view2131296309;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType checks the widget class, so a layout that puts another type under
      // this id fails at bind time rather than with a later ClassCastException.
      target.bottomLayout = finder.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", LinearLayout.class);
      View view;
      view = finder.findRequiredView(source, R.id.recording_layout, "field 'recordingLayout' and method 'onRecordingLayoutClick'");
      // recordingLayout is declared as a plain View, so it is assigned without castView.
      target.recordingLayout = view;
      view2131296473 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          // Handlers take no View argument, so each view gets its own listener and method rather
          // than one shared switch on the id.
          target.onRecordingLayoutClick();
        }
      });
      // These views get no listener; they are only assigned to fields for the activity to use.
      target.myLYButton = finder.findRequiredViewAsType(source, R.id.my_ly_button, "field 'myLYButton'", MyLYButton.class);
      target.mUserList = finder.findRequiredViewAsType(source, R.id.user_list, "field 'mUserList'", RecyclerView.class);
      target.oneScrollView = finder.findRequiredViewAsType(source, R.id.one_scroll, "field 'oneScrollView'", CommonRefreshView.class);
      target.twoScrollView = finder.findRequiredViewAsType(source, R.id.two_scroll, "field 'twoScrollView'", CommonRefreshView.class);
      target.imageView = finder.findRequiredViewAsType(source, R.id.imageview, "field 'imageView'", ImageView.class);
      target.rootView = finder.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", RelativeLayout.class);
      target.masterClassChatEditText = finder.findRequiredViewAsType(source, R.id.master_class_chat_edittext, "field 'masterClassChatEditText'", CustomTypefaceEditText.class);
      target.userBottomMenuLayout = finder.findRequiredViewAsType(source, R.id.user_bottom_menu_layout, "field 'userBottomMenuLayout'", LinearLayout.class);
      view = finder.findRequiredView(source, R.id.user_chat_button, "field 'userChatButton' and method 'onUserChatButtonClick'");
      // castView converts to the field's declared type; a view of another type fails with the
      // given description.
      target.userChatButton = finder.castView(view, R.id.user_chat_button, "field 'userChatButton'");
      view2131296642 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onUserChatButtonClick();
        }
      });
      // The field is filled from zb_user_chat_tv, whose id name differs from the field name.
      target.userChat_tv = finder.findRequiredViewAsType(source, R.id.zb_user_chat_tv, "field 'userChat_tv'", TextView.class);
      view = finder.findRequiredView(source, R.id.send_message_layout, "field 'sendMessageLayout' and method 'onSendMessageClick'");
      target.sendMessageLayout = finder.castView(view, R.id.send_message_layout, "field 'sendMessageLayout'");
      view2131296511 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onSendMessageClick();
        }
      });
      target.userHeader = finder.findRequiredViewAsType(source, R.id.user_header, "field 'userHeader'", ImageView.class);
      view = finder.findRequiredView(source, R.id.user_header_layout, "field 'userHeaderLayout' and method 'onUserHeaderLayout'");
      // Like recordingLayout, userHeaderLayout is a plain View, so no cast is applied.
      target.userHeaderLayout = view;
      view2131296374 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onUserHeaderLayout();
        }
      });
      target.userHeaderName = finder.findRequiredViewAsType(source, R.id.userHeaderName, "field 'userHeaderName'", CustomTypefaceTextView.class);
      view = finder.findRequiredView(source, R.id.master_header, "field 'masterHeader' and method 'onMasterHeaderClick'");
      target.masterHeader = finder.castView(view, R.id.master_header, "field 'masterHeader'");
      view2131296492 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onMasterHeaderClick();
        }
      });
      target.masterName = finder.findRequiredViewAsType(source, R.id.master_name, "field 'masterName'", CustomTypefaceTextView.class);
      target.lookNum = finder.findRequiredViewAsType(source, R.id.look_num, "field 'lookNum'", CustomTypefaceTextView.class);
      view = finder.findRequiredView(source, R.id.master_extra, "field 'masterExtra' and method 'onMasterExtra'");
      target.masterExtra = finder.castView(view, R.id.master_extra, "field 'masterExtra'");
      view2131296470 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onMasterExtra();
        }
      });
      // shang, chat_share and close are bound only for their handlers. The activity keeps no field
      // for them, so after this point they are reachable only through the private view fields.
      view = finder.findRequiredView(source, R.id.shang, "method 'onShangClick'");
      view2131296510 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onShangClick();
        }
      });
      view = finder.findRequiredView(source, R.id.chat_share, "method 'onChatShare'");
      view2131296314 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onChatShare();
        }
      });
      view = finder.findRequiredView(source, R.id.close, "method 'onClose'");
      view2131296309 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClose();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // The check runs before any listener field is touched, since those fields are already null
      // after a first unbind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Only the references are cleared; the views themselves stay in the layout.
      target.bottomLayout = null;
      target.recordingLayout = null;
      target.myLYButton = null;
      target.mUserList = null;
      target.oneScrollView = null;
      target.twoScrollView = null;
      target.imageView = null;
      target.rootView = null;
      target.masterClassChatEditText = null;
      target.userBottomMenuLayout = null;
      target.userChatButton = null;
      target.userChat_tv = null;
      target.sendMessageLayout = null;
      target.userHeader = null;
      target.userHeaderLayout = null;
      target.userHeaderName = null;
      target.masterHeader = null;
      target.masterName = null;
      target.lookNum = null;
      target.masterExtra = null;

      // Setting a null listener drops the anonymous listener, and with it its reference to target,
      // so these views stop calling into the activity.
      view2131296473.setOnClickListener(null);
      view2131296473 = null;
      view2131296642.setOnClickListener(null);
      view2131296642 = null;
      view2131296511.setOnClickListener(null);
      view2131296511 = null;
      view2131296374.setOnClickListener(null);
      view2131296374 = null;
      view2131296492.setOnClickListener(null);
      view2131296492 = null;
      view2131296470.setOnClickListener(null);
      view2131296470 = null;
      view2131296510.setOnClickListener(null);
      view2131296510 = null;
      view2131296314.setOnClickListener(null);
      view2131296314 = null;
      view2131296309.setOnClickListener(null);
      view2131296309 = null;

      // Clearing target last lets the null check at the top of unbind catch any later call.
      this.target = null;
    }
  }
}
