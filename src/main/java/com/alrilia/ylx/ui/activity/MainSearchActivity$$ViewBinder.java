/*
 * Wires MainSearchActivity's views through ButterKnife. bind returns an InnerUnbinder whose
 * constructor finds the flexbox, search field, cancel text and clear icon by id, stores them in
 * the activity's fields, and attaches listeners that forward text changes and clicks to the
 * activity. Each view that gets a listener is also kept privately so that unbind can detach the
 * listener later. Only the first unbind call works; any later call throws, because target has been
 * cleared.
 */
package com.alrilia.ylx.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.alrilia.ylx.R;
import com.alrilia.ylx.view.MyFlexboxLayout;

public class MainSearchActivity$$ViewBinder<T extends MainSearchActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MainSearchActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove the text watcher from this same view.
     */
    private View view2131296528;

    private TextWatcher view2131296528TextWatcher;

    private View view2131296424;

    private View view2131296487;

    /**
     * Every lookup is required, so an id missing from source makes the Finder fail here instead of
     * leaving a null field; the description strings name the field and method in that error.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.myFlexboxLayout = finder.findRequiredViewAsType(source, R.id.my_flexbox_layout, "field 'myFlexboxLayout'", MyFlexboxLayout.class);
      View view;
      view = finder.findRequiredView(source, R.id.edit_text, "field 'editText' and method 'onTextChange'");
      target.editText = finder.castView(view, R.id.edit_text, "field 'editText'");
      view2131296528 = view;
      // Only onTextChanged forwards to the activity; the before and after callbacks do nothing.
      view2131296528TextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
          target.onTextChange(s, start, before, count);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
      };
      ((TextView) view).addTextChangedListener(view2131296528TextWatcher);
      view = finder.findRequiredView(source, R.id.cancel_search, "field 'cancelSearch' and method 'onClick'");
      target.cancelSearch = finder.castView(view, R.id.cancel_search, "field 'cancelSearch'");
      view2131296424 = view;
      // DebouncingOnClickListener drops rapid repeat clicks, so one tap does not run onClick
      // twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.iv_search_close, "field 'search_clear' and method 'onClick'");
      target.search_clear = finder.castView(view, R.id.iv_search_close, "field 'search_clear'");
      view2131296487 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Reading target and checking it first makes a second unbind fail loudly instead of
      // dereferencing fields that are already null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.myFlexboxLayout = null;
      target.editText = null;
      target.cancelSearch = null;
      target.search_clear = null;

      ((TextView) view2131296528).removeTextChangedListener(view2131296528TextWatcher);
      view2131296528TextWatcher = null;
      view2131296528 = null;
      view2131296424.setOnClickListener(null);
      view2131296424 = null;
      view2131296487.setOnClickListener(null);
      view2131296487 = null;

      this.target = null;
    }
  }
}
