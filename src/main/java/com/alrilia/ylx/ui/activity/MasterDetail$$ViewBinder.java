/*
 * Connects the MasterDetail screen's fields and click handling to the views of its inflated
 * layout, and later undoes that connection. bind only creates an InnerUnbinder, whose constructor
 * looks up every required view from the source and stores each in the matching field of the
 * target. It also attaches a debouncing click listener to the eleven views whose taps the screen
 * handles, and all those listeners forward to the one target.onClick method, which tells views
 * apart by id. unbind must come after bind and run only once: it clears the target's fields,
 * detaches each listener and then drops its own target reference.
 */
package com.alrilia.ylx.ui.activity;

import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.alrilia.ylx.R;
import com.alrilia.ylx.view.CustomTypefaceTextView;

/**
 * Holds no state; each call to bind returns a new InnerUnbinder, so every binding carries its own
 * record of the views it touched.
 */
public class MasterDetail$$ViewBinder<T extends com.alrilia.ylx.ui.activity.MasterDetail> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new com.alrilia.ylx.ui.activity.MasterDetail$$ViewBinder.InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds what one binding needs to reverse itself: the target and the views that received click
   * listeners.
   */
  protected static class InnerUnbinder<T extends com.alrilia.ylx.ui.activity.MasterDetail> implements Unbinder {
    /**
     * Set in the constructor and set to null at the end of unbind; a null value is how unbind
     * detects that it has already run.
     */
    protected T target;

    /**
     * This and the ten view fields below it keep the clickable views, so unbind can remove their
     * listeners even after the target's own fields have been cleared; the enter button has no
     * target field, so its field here is its only reference.
     */
    private View view2131624770;

    private View view2131624771;

    private View view2131624777;

    private View view2131624784;

    private View view2131624781;

    private View view2131624783;

    private View view2131624788;

    private View view2131624795;

    private View view2131624800;

    private View view2131624792;

    private View view2131624772;

    /**
     * Lookups run in a fixed order and each one is required, so a layout lacking any of these ids
     * fails here, before the screen can use a partly bound target. The quoted description names
     * the field or method involved in that failure.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Reused scratch variable for each clickable view, which is looked up once and then used for
      // the field, the stored reference and the listener.
      View view;
      target.tempLine = finder.findRequiredView(source, R.id.temp_line, "field 'tempLine'");
      target.xx = finder.findRequiredViewAsType(source, R.id.xx, "field 'xx'", ImageView.class);
      target.masterDetailServicceProhectLayout = finder.findRequiredViewAsType(source, R.id.master_detail_service_project_layout, "field 'masterDetailServicceProhectLayout'", LinearLayout.class);
      target.mNestedScrollView = finder.findRequiredViewAsType(source, R.id.nestedscrollview, "field 'mNestedScrollView'", NestedScrollView.class);
      target.headLayout = finder.findRequiredViewAsType(source, R.id.master_detail_head_layout, "field 'headLayout'", RelativeLayout.class);
      target.blurImg = finder.findRequiredViewAsType(source, R.id.blur_img, "field 'blurImg'", ImageView.class);
      target.masterDetailNickname = finder.findRequiredViewAsType(source, R.id.master_detail_nickname, "field 'masterDetailNickname'", CustomTypefaceTextView.class);
      target.masterDetailTarget = finder.findRequiredViewAsType(source, R.id.master_detail_target, "field 'masterDetailTarget'", CustomTypefaceTextView.class);
      target.masterconcernnum = finder.findRequiredViewAsType(source, R.id.master_concern_num, "field 'masterconcernnum'", CustomTypefaceTextView.class);
      // For a view that is both a field and a click source, it is found once and castView casts it
      // to the field's declared type, so the same instance receives the listener.
      view = finder.findRequiredView(source, R.id.master_detail_attention, "field 'masterDetailAttention' and method 'onClick'");
      target.masterDetailAttention = finder.castView(view, R.id.master_detail_attention, "field 'masterDetailAttention'");
      view2131624770 = view;
      // DebouncingOnClickListener drops a second tap that arrives before the first has been
      // handled, so a quick double tap reaches onClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          // target is the final constructor parameter captured here; every clickable view reaches
          // this same method, and onClick dispatches on the view id.
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.master_detail_zan, "field 'masterDetailZan' and method 'onClick'");
      target.masterDetailZan = finder.castView(view, R.id.master_detail_zan, "field 'masterDetailZan'");
      view2131624771 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.master_detail_header, "field 'masterDetailHeader' and method 'onClick'");
      target.masterDetailHeader = finder.castView(view, R.id.master_detail_header, "field 'masterDetailHeader'");
      view2131624777 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.master_detail_dss_layout, "field 'masterDetailDssLayout' and method 'onClick'");
      target.masterDetailDssLayout = finder.castView(view, R.id.master_detail_dss_layout, "field 'masterDetailDssLayout'");
      view2131624784 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.master_detail_cnt_layout, "field 'masterDetailCntLayout' and method 'onClick'");
      target.masterDetailCntLayout = finder.castView(view, R.id.master_detail_cnt_layout, "field 'masterDetailCntLayout'");
      view2131624781 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.master_detail_yhsd_layout, "field 'masterDetailYhsdLayout' and method 'onClick'");
      target.masterDetailYhsdLayout = finder.castView(view, R.id.master_detail_yhsd_layout, "field 'masterDetailYhsdLayout'");
      view2131624783 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.master_detail_content, "field 'masterDetailContent' and method 'onClick'");
      target.masterDetailContent = finder.castView(view, R.id.master_detail_content, "field 'masterDetailContent'");
      view2131624788 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.master_detail_service_project_openAclose, "field 'openAcloseProject' and method 'onClick'");
      target.openAcloseProject = finder.castView(view, R.id.master_detail_service_project_openAclose, "field 'openAcloseProject'");
      view2131624795 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.pjLayout = finder.findRequiredViewAsType(source, R.id.master_detail_pj_layout, "field 'pjLayout'", LinearLayout.class);
      view = finder.findRequiredView(source, R.id.master_detail_service_project_lookmore_pj, "field 'lookMorePj' and method 'onClick'");
      target.lookMorePj = finder.castView(view, R.id.master_detail_service_project_lookmore_pj, "field 'lookMorePj'");
      view2131624800 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      // Bound as plain View because the screen only changes the visibility of these review header
      // and divider views.
      target.userPj = finder.findRequiredView(source, R.id.user_pj, "field 'userPj'");
      target.userPjLine = finder.findRequiredView(source, R.id.user_pj_line, "field 'userPjLine'");
      view = finder.findRequiredView(source, R.id.master_detail_xq, "field 'xq' and method 'onClick'");
      target.xq = finder.castView(view, R.id.master_detail_xq, "field 'xq'");
      view2131624792 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.imageJT = finder.findRequiredViewAsType(source, R.id.jt, "field 'imageJT'", ImageView.class);
      target.tOrder = finder.findRequiredViewAsType(source, R.id.torder, "field 'tOrder'", CustomTypefaceTextView.class);
      target.lybj = finder.findRequiredViewAsType(source, R.id.ly_bj, "field 'lybj'", LinearLayout.class);
      target.tvTime = finder.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", CustomTypefaceTextView.class);
      target.rateNum = finder.findRequiredViewAsType(source, R.id.rateNum, "field 'rateNum'", RatingBar.class);
      target.tvScore = finder.findRequiredViewAsType(source, R.id.tvScore, "field 'tvScore'", CustomTypefaceTextView.class);
      // Only the click is wanted here, so there is no target field and no castView; the view is
      // kept solely in view2131624772 for unbind.
      view = finder.findRequiredView(source, R.id.master_detail_enter, "method 'onClick'");
      view2131624772 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }

    /**
     * Reverses the constructor in three steps: fields first, then listeners, then the target
     * itself.
     */
    @Override
    public void unbind() {
      T target = this.target;
      // A second call finds the target already cleared and fails here rather than dereferencing
      // the stored views, which are also null by then.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Clearing every bound field drops the target's references to this layout's views, so a
      // later access through them yields null rather than a stale view.
      target.tempLine = null;
      target.xx = null;
      target.masterDetailServicceProhectLayout = null;
      target.mNestedScrollView = null;
      target.headLayout = null;
      target.blurImg = null;
      target.masterDetailNickname = null;
      target.masterDetailTarget = null;
      target.masterconcernnum = null;
      target.masterDetailAttention = null;
      target.masterDetailZan = null;
      target.masterDetailHeader = null;
      target.masterDetailDssLayout = null;
      target.masterDetailCntLayout = null;
      target.masterDetailYhsdLayout = null;
      target.masterDetailContent = null;
      target.openAcloseProject = null;
      target.pjLayout = null;
      target.lookMorePj = null;
      target.userPj = null;
      target.userPjLine = null;
      target.xq = null;
      target.imageJT = null;
      target.tOrder = null;
      target.lybj = null;
      target.tvTime = null;
      target.rateNum = null;
      target.tvScore = null;

      // Each listener captures the target, so removing it stops the views from keeping the screen
      // reachable; the stored reference is dropped right after.
      view2131624770.setOnClickListener(null);
      view2131624770 = null;
      view2131624771.setOnClickListener(null);
      view2131624771 = null;
      view2131624777.setOnClickListener(null);
      view2131624777 = null;
      view2131624784.setOnClickListener(null);
      view2131624784 = null;
      view2131624781.setOnClickListener(null);
      view2131624781 = null;
      view2131624783.setOnClickListener(null);
      view2131624783 = null;
      view2131624788.setOnClickListener(null);
      view2131624788 = null;
      view2131624795.setOnClickListener(null);
      view2131624795 = null;
      view2131624800.setOnClickListener(null);
      view2131624800 = null;
      view2131624792.setOnClickListener(null);
      view2131624792 = null;
      view2131624772.setOnClickListener(null);
      view2131624772 = null;

      // Cleared last so the guard above reports any repeat call.
      this.target = null;
    }
  }
}
