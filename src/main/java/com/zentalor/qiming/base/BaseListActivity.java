/*
 * Builds the screen in three steps run from onCreate. initAll sets the layout, initUI wraps
 * headerContainer in a Header, and initFragment, supplied by the subclass, adds the list fragment.
 * The header exists before the fragment is added, so the fragment finds it when its view is
 * created.
 */
package com.zentalor.qiming.base;

import android.os.Bundle;
import android.widget.RelativeLayout;

import com.zentalor.qiming.R;
import com.zentalor.qiming.component.Header;
import com.zentalor.qiming.zinterface.IHeaderActivity;

/**
 * Screen holding one list fragment under a Header. The fragment takes the header through
 * getHeader and handles its buttons itself.
 */
public abstract class BaseListActivity extends BaseActivity implements IHeaderActivity {

    protected Header header;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initAll();
    }

    /**
     * Sets the layout, then calls initUI. An override's layout must also hold headerContainer and
     * llFragmentContainer.
     */
    protected void initAll() {
        setContentView(R.layout.activity_base_list);
        initUI();
    }

    protected void initUI() {
        header = new Header((RelativeLayout) findViewById(R.id.headerContainer));
        initFragment();
    }

    /**
     * Puts the fragment into R.id.llFragmentContainer.
     */
    protected abstract void initFragment();

    @Override
    public Header getHeader() {
        // Null until initUI has run.
        return header;
    }
}
