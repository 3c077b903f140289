/*
 * Binds a PjDialog's three rating bars, text field and submit card to its fields through
 * ButterKnife's Finder, and wires the card's click to the dialog's onClick. bind only creates an
 * InnerUnbinder, whose constructor does every lookup. unbind reverses this by nulling the fields
 * and detaching the click listener, and it may run only once.
 */
package com.alrilia.ylx.ui.activity;

import android.support.v7.widget.CardView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.alrilia.ylx.R;
import com.alrilia.ylx.view.CustomTypefaceEditText;

public class PjDialog$$ViewBinder<T extends PjDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends PjDialog> implements Unbinder {
    protected T target;

    /**
     * Holds the submit view so unbind can take the listener off the same view it was set on.
     */
    private View pjEnterView;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.orderDetailStarFwtd = finder.findRequiredViewAsType(source, R.id.order_detail_star_fwtd, "field 'orderDetailStarFwtd'", SimpleRatingBar.class);
      target.orderDetailStarXysd = finder.findRequiredViewAsType(source, R.id.order_detail_star_xysd, "field 'orderDetailStarXysd'", SimpleRatingBar.class);
      target.orderDetailStarZqd = finder.findRequiredViewAsType(source, R.id.order_detail_star_zqd, "field 'orderDetailStarZqd'", SimpleRatingBar.class);
      target.pjContent = finder.findRequiredViewAsType(source, R.id.pj_content, "field 'pjContent'", CustomTypefaceEditText.class);
      // A single lookup serves both the pjEnter field and the click handler. castView then checks
      // that the view is a CardView before it is stored.
      View view = finder.findRequiredView(source, R.id.pj_enter, "field 'pjEnter' and method 'onClick'");
      target.pjEnter = (CardView) finder.castView(view, R.id.pj_enter, "field 'pjEnter'");
      this.pjEnterView = view;
      // The debouncing listener filters rapid repeat taps, so one burst of clicks does not start
      // several submissions.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws instead of passing silently, since target was cleared by the first
      // call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.orderDetailStarFwtd = null;
      target.orderDetailStarXysd = null;
      target.orderDetailStarZqd = null;
      target.pjContent = null;
      target.pjEnter = null;

      // The listener is removed before the reference is dropped, so the view no longer holds the
      // anonymous class that points back to target.
      pjEnterView.setOnClickListener(null);
      pjEnterView = null;

      this.target = null;
    }
  }
}
