/*
 * Feeds a ViewPager one full-size ImageView per picture path, loaded through AsyncImageLoader. A
 * bitmap can arrive at once as getImage's return value or later through the callback. Both routes
 * go through showImage, which sets the picture and dispatches a GET_WIDTH_HEIGHT event so a
 * listener can size the pager to the picture. All listener methods delegate to one EventDispatcher
 * instance.
 */
package com.zentalor.qiming.adapter;

import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zentalor.qiming.util.Util;

import java.util.List;

import org.firefox.event.Event;
import org.firefox.event.EventDispatcher;
import org.firefox.event.ICallBack;
import org.firefox.event.IEventDispatcher;
import org.firefox.utils.AsyncImageLoader;

/**
 * The pictures of a post, one ImageView per path. When a picture has arrived, a
 * BBSDetailPagerAdapterEvent reports the size it takes at the pager's full width.
 */
public class BBSDetailPagerAdapter extends PagerAdapter implements
		IEventDispatcher {
	public static final String GET_WIDTH_HEIGHT = "get_width_height";

	protected EventDispatcher eventDispatcher = new EventDispatcher();

	/**
	 * Picture paths as stored; Util.GetImageUrl turns each one into the address that gets loaded.
	 * A null list gives a count of zero.
	 */
	protected List<String> listData;

	public BBSDetailPagerAdapter(List<String> listData) {
		this.listData = listData;
	}

	@Override
	public Object instantiateItem(final ViewGroup container, int position) {
		final ImageView iView = new ImageView(container.getContext());
		iView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		iView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		container.addView(iView);

		// When getImage returns a bitmap it is shown straight away; otherwise the callback shows
		// it when it arrives. Either way the view and the event are handled the same.
		Bitmap bm = AsyncImageLoader.getImage(Util.GetImageUrl(listData.get(position)),
				new AsyncImageLoader.ICallBack() {

					@Override
					public void callback(Bitmap bitmap) {
						showImage(container, iView, bitmap);
					}
				});
		if (bm != null) {
			showImage(container, iView, bm);
		}
		return iView;
	}

	/**
	 * Sets the picture and reports its height at the full width of the screen.
	 */
	protected void showImage(ViewGroup container, ImageView iView, Bitmap bitmap) {
		// A null bitmap leaves the view empty and dispatches no event.
		if (bitmap == null) {
			return;
		}
		iView.setImageBitmap(bitmap);
		BBSDetailPagerAdapterEvent evt = new BBSDetailPagerAdapterEvent(GET_WIDTH_HEIGHT);
		evt.width = container.getResources().getDisplayMetrics().widthPixels;
		// Keeps the picture's aspect ratio at the screen width. For example, a 400x300 bitmap on a
		// 1080-pixel-wide screen gives 1080*300/400 = 810. Multiplying before dividing keeps the
		// integer result from losing more than the final fraction.
		evt.height = evt.width * bitmap.getHeight() / bitmap.getWidth();
		DispatchEvent(evt);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the same ImageView that instantiateItem added, since isViewFromObject treats the
		// view as its own key.
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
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

	/**
	 * Holds the size a picture takes when drawn at the screen's width, in pixels.
	 */
	public static class BBSDetailPagerAdapterEvent extends Event {
		public int width;
		public int height;

		public BBSDetailPagerAdapterEvent(String eventType) {
			super(eventType);
		}
	}
}
