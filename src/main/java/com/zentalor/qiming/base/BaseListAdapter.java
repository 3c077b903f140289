/*
 * Shared storage for list adapters. Subclasses get the context and an inflater for building rows,
 * and setListData swaps the backing list and tells the attached view to redraw.
 */
package com.zentalor.qiming.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Adapter over a list that may be null (no rows). setListData redraws the list.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected Context context;
    protected LayoutInflater layoutInflater;
    protected List<T> listData;

    public BaseListAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    public void setListData(List<T> listData) {
        this.listData = listData;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the adapter can be attached before any data arrives.
        return listData == null ? 0 : listData.size();
    }
}
