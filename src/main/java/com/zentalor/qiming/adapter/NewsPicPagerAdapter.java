/*
 * Pages through news items as full-size, center-cropped images, creating one ImageView per item on
 * demand. Each created view is stored by position so destroyItem can remove it, and the view
 * itself serves as the page key. A tap on an image dispatches a PagerClickEvent carrying that
 * page's position. The event goes through the adapter's own event dispatcher, which callers
 * subscribe to with AddEventListener.
 */
package com.zentalor.qiming.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zentalor.qiming.model.NewsListItem;
import com.zentalor.qiming.util.Util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.firefox.event.Event;
import org.firefox.event.EventDispatcher;
import org.firefox.event.ICallBack;
import org.firefox.event.IEventDispatcher;
import org.firefox.utils.AsyncImageLoader;

public class NewsPicPagerAdapter extends PagerAdapter implements
		IEventDispatcher {
	protected EventDispatcher eventDispatcher = new EventDispatcher();

	protected List<NewsListItem> listData;

	/**
	 * Keyed by position, because destroyItem receives only a position and must find the view
	 * again; two items may share an image URL.
	 */
	protected Map<Integer, ImageView> mapImageView;

	public NewsPicPagerAdapter(List<NewsListItem> listData) {
		this.listData = listData;
		mapImageView = new HashMap<Integer, ImageView>();
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		ImageView iView = new ImageView(container.getContext());
		iView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		iView.setScaleType(ImageView.ScaleType.CENTER_CROP);

		NewsListItem item = listData.get(position);
		iView.setImageBitmap(AsyncImageLoader.getImage(
				Util.GetImageUrl(item.getImageURL()), iView));

		// The page must be added to the container here; the returned view is also the key that
		// isViewFromObject compares by identity.
		container.addView(iView);
		mapImageView.put(position, iView);
		iView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				PagerClickEvent evt = new PagerClickEvent(
						PagerClickEvent.PAGER_CLICK);
				// position is captured when the page is created, so the event reports the index
				// this view was built for.
				evt.index = position;
				DispatchEvent(evt);
			}
		});
		return iView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The view is found by position, not taken from object; the entry is removed so the map
		// holds only live pages.
		ImageView iView = mapImageView.get(position);
		mapImageView.remove(position);
		container.removeView(iView);
	}

	@Override
	public int getCount() {
		// A null list means zero pages.
		return listData != null ? listData.size() : 0;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void AddEventListener(String type, ICallBack callBack) {
		eventDispatcher.AddEventListener(type, callBack);
	}

	@Override
	public void RemoveEventListener(String type, ICallBack callBack) {
		eventDispatcher.RemoveEventListener(type, callBack);
	}

	@Override
	public boolean HasEventListener(String type) {
		return eventDispatcher.HasEventListener(type);
	}

	@Override
	public void RemoveAllEventListener() {
		eventDispatcher.RemoveAllEventListener();
	}

	@Override
	public void DispatchEvent(Event e) {
		eventDispatcher.DispatchEvent(e);
	}

}
