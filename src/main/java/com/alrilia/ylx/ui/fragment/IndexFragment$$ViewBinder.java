/*
 * Binds IndexFragment's view fields and click handlers to views looked up in a root source object,
 * and undoes both later. bind creates an InnerUnbinder whose constructor does every lookup at
 * once. It stores the views in the fragment's package-private fields and attaches debounced click
 * listeners that forward to onClick, onMasterClick, onLookMoreMaster, onLeftLogo and onLookRM. The
 * unbinder keeps its own reference to each view that got a listener so that unbind can detach it.
 * bind must finish before the fragment touches any bound field, and unbind may run only once per
 * binding.
 */
package com.alrilia.ylx.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.alrilia.ylx.R;
import com.alrilia.ylx.view.CustomTypefaceTextView;

/**
 * Entry point that receives the fragment and its root; the Finder decides how ids are resolved
 * against source.
 */
public class IndexFragment$$ViewBinder<T extends IndexFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // All binding happens in the InnerUnbinder constructor, so the returned Unbinder is the
        // only handle for releasing it.
        return new InnerUnbinder<>(target, finder, source);
    }

    /**
     * Holds the target and every view that received a listener; being static, it keeps no
     * reference to the outer binder instance.
     */
    protected static class InnerUnbinder<T extends IndexFragment> implements Unbinder {
        /**
         * Non-null from construction until unbind, which uses null here to detect a second call.
         */
        protected T target;

        /**
         * Kept only so unbind can remove this view's listener; the fragment also holds the same
         * view in iv_gbds04.
         */
        private View gbds04View;

        private View yqr05View;

        private View zwl06View;

        private View leftView;

        private View rightView;

        /**
         * The five master click areas have no field on the fragment, so these references are the
         * only ones the binding keeps for detaching their listeners.
         */
        private View zeroMasterView;

        private View oneMasterView;

        private View twoMasterView;

        private View threeMasterView;

        private View fourMasterView;

        private View yhsdGoListView;

        private View signBtnView;

        private View mainSearchView;

        private View lookMoreMasterView;

        private View leftLogoView;

        private View lookRmView;

        /**
         * Every lookup is required: a missing id makes the Finder raise an error whose message
         * includes the quoted description, so the layout must contain all of these ids. Lookups
         * run in order, so a failure partway leaves the earlier fields already assigned.
         */
        protected InnerUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            // Views that only need a field use findRequiredViewAsType, which finds and casts in
            // one call.
            target.sdLayout = finder.findRequiredViewAsType(source, R.id.sd_layout, "field 'sdLayout'", LinearLayout.class);
            target.quickNavImage0 = finder.findRequiredViewAsType(source, R.id.quick_nav_image_0, "field 'quickNavImage0'", ImageView.class);
            target.quickNavImage1 = finder.findRequiredViewAsType(source, R.id.quick_nav_image_1, "field 'quickNavImage1'", ImageView.class);
            target.quickNavTitle0 = finder.findRequiredViewAsType(source, R.id.quick_nav_title_0, "field 'quickNavTitle0'", CustomTypefaceTextView.class);
            target.quickNavTitle1 = finder.findRequiredViewAsType(source, R.id.quick_nav_title_1, "field 'quickNavTitle1'", CustomTypefaceTextView.class);
            target.quickNavDescribe0 = finder.findRequiredViewAsType(source, R.id.quick_nav_describe_0, "field 'quickNavDescribe0'", CustomTypefaceTextView.class);
            target.quickNavDescribe1 = finder.findRequiredViewAsType(source, R.id.quick_nav_describe_1, "field 'quickNavDescribe1'", CustomTypefaceTextView.class);
            target.xrlbbj = finder.findRequiredViewAsType(source, R.id.fr_xrlb_bj, "field 'xrlbbj'", FrameLayout.class);
            target.xrlbclose = finder.findRequiredViewAsType(source, R.id.fr_xrlb_close, "field 'xrlbclose'", ImageView.class);
            target.iv_bbqm01 = finder.findRequiredViewAsType(source, R.id.sh_iv_bbqm01, "field 'iv_bbqm01'", ImageView.class);
            target.iv_grqm02 = finder.findRequiredViewAsType(source, R.id.sh_iv_grqm02, "field 'iv_grqm02'", ImageView.class);
            target.iv_gsqm03 = finder.findRequiredViewAsType(source, R.id.sh_iv_gsqm03, "field 'iv_gsqm03'", ImageView.class);
            // Views that need both a field and a listener are found once with findRequiredView and
            // then cast, so the same instance gets the listener and is kept for unbind.
            View view = finder.findRequiredView(source, R.id.sh_iv_gbds04, "field 'iv_gbds04' and method 'onClick'");
            target.iv_gbds04 = finder.castView(view, R.id.sh_iv_gbds04, "field 'iv_gbds04'");
            gbds04View = view;
            // DebouncingOnClickListener shares one enabled flag across all such listeners and
            // drops clicks until the main thread re-enables it after the previous one, so a fast
            // double tap runs the handler once. For iv_gbds04, iv_yqr05 and iv_zwl06,
            // onActivityCreate later sets its own listener, which replaces this one because
            // binding runs first.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    // The clicked view is passed on so onClick can switch on its id.
                    target.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.sh_iv_yqr05, "field 'iv_yqr05' and method 'onClick'");
            target.iv_yqr05 = finder.castView(view, R.id.sh_iv_yqr05, "field 'iv_yqr05'");
            yqr05View = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.sh_iv_zwl06, "field 'iv_zwl06' and method 'onClick'");
            target.iv_zwl06 = finder.castView(view, R.id.sh_iv_zwl06, "field 'iv_zwl06'");
            zwl06View = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            // The field name differs from the id here: R.id.kstw is stored as leftLayout, and
            // R.id.right as rightLayout.
            view = finder.findRequiredView(source, R.id.kstw, "field 'leftLayout' and method 'onClick'");
            target.leftLayout = finder.castView(view, R.id.kstw, "field 'leftLayout'");
            leftView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.right, "field 'rightLayout' and method 'onClick'");
            target.rightLayout = finder.castView(view, R.id.right, "field 'rightLayout'");
            rightView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            target.rmLayout = finder.findRequiredViewAsType(source, R.id.rm_layout, "field 'rmLayout'", LinearLayout.class);
            // These five views are looked up only for their listener; onMasterClick uses the view
            // id to pick which master entry to open.
            view = finder.findRequiredView(source, R.id.zero_master_click, "method 'onMasterClick'");
            zeroMasterView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onMasterClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.one_master_click, "method 'onMasterClick'");
            oneMasterView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onMasterClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.two_master_click, "method 'onMasterClick'");
            twoMasterView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onMasterClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.three_master_click, "method 'onMasterClick'");
            threeMasterView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onMasterClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.four_master_click, "method 'onMasterClick'");
            fourMasterView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onMasterClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.yhsd_go_list, "method 'onClick'");
            yhsdGoListView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.sign_btn, "method 'onClick'");
            signBtnView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.main_search, "method 'onClick'");
            mainSearchView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            // onLookMoreMaster, onLeftLogo and onLookRM take no arguments, so the clicked view is
            // dropped.
            view = finder.findRequiredView(source, R.id.look_more_master, "method 'onLookMoreMaster'");
            lookMoreMasterView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onLookMoreMaster();
                }
            });
            view = finder.findRequiredView(source, R.id.left_logo, "method 'onLeftLogo'");
            leftLogoView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onLeftLogo();
                }
            });
            view = finder.findRequiredView(source, R.id.look_rm, "method 'onLookRM'");
            lookRmView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onLookRM();
                }
            });
        }

        /**
         * Clears everything the constructor set, in two passes: the fragment's fields first, then
         * the views that carry listeners.
         */
        @Override
        public void unbind() {
            T target = this.target;
            // Calling unbind a second time throws here, because the first call nulls target at its
            // end.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            // Nulling the fragment's fields stops it from holding views of a released layout; any
            // later access from the fragment sees null.
            target.sdLayout = null;
            target.quickNavImage0 = null;
            target.quickNavImage1 = null;
            target.quickNavTitle0 = null;
            target.quickNavTitle1 = null;
            target.quickNavDescribe0 = null;
            target.quickNavDescribe1 = null;
            target.xrlbbj = null;
            target.xrlbclose = null;
            target.iv_bbqm01 = null;
            target.iv_grqm02 = null;
            target.iv_gsqm03 = null;
            target.iv_gbds04 = null;
            target.iv_yqr05 = null;
            target.iv_zwl06 = null;
            target.leftLayout = null;
            target.rightLayout = null;
            target.rmLayout = null;

            // Each listener closes over target, so detaching it removes the view-to-fragment
            // reference before the unbinder drops its own view reference.
            gbds04View.setOnClickListener(null);
            gbds04View = null;
            yqr05View.setOnClickListener(null);
            yqr05View = null;
            zwl06View.setOnClickListener(null);
            zwl06View = null;
            leftView.setOnClickListener(null);
            leftView = null;
            rightView.setOnClickListener(null);
            rightView = null;
            zeroMasterView.setOnClickListener(null);
            zeroMasterView = null;
            oneMasterView.setOnClickListener(null);
            oneMasterView = null;
            twoMasterView.setOnClickListener(null);
            twoMasterView = null;
            threeMasterView.setOnClickListener(null);
            threeMasterView = null;
            fourMasterView.setOnClickListener(null);
            fourMasterView = null;
            yhsdGoListView.setOnClickListener(null);
            yhsdGoListView = null;
            signBtnView.setOnClickListener(null);
            signBtnView = null;
            mainSearchView.setOnClickListener(null);
            mainSearchView = null;
            lookMoreMasterView.setOnClickListener(null);
            lookMoreMasterView = null;
            leftLogoView.setOnClickListener(null);
            leftLogoView = null;
            lookRmView.setOnClickListener(null);
            lookRmView = null;

            // Set last; this is the value the check at the top of unbind reads.
            this.target = null;
        }
    }
}
