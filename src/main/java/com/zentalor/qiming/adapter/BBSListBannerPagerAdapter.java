/*
 * Supplies banner ImageViews for a ViewPager. They are drawn through the shared ImageLoader
 * instance with the application's default options and cropped to fill the page. banners sets the
 * page count. urls may be null or shorter than banners; pages without a link ignore taps.
 */
package com.zentalor.qiming.adapter;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zentalor.qiming.ProvidenceApplication;
import com.zentalor.qiming.util.Util;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Banner pages from the system data: one picture per entry of banners; a tap opens the link of the
 * same index in urls (when there is one) in a viewer.
 */
public class BBSListBannerPagerAdapter extends PagerAdapter {

	private List<String> banners;
	private List<String> urls;

	public BBSListBannerPagerAdapter(List<String> banners, List<String> urls) {
		this.banners = banners;
		this.urls = urls;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		ImageView iv = new ImageView(container.getContext());
		iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
		ImageLoader.getInstance().displayImage(Util.GetImageUrl(banners.get(position)), iv,
				ProvidenceApplication.getInstance().getDefaultImageLoaderOptions());
		iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Guards against a null urls list, one shorter than banners, and an empty link.
				// For example, with 3 banners and 2 urls, the third page does nothing when tapped.
				if (urls == null || position >= urls.size() || TextUtils.isEmpty(urls.get(position)))
					return;
				// The link opens with ACTION_VIEW from the tapped view's own context, so whichever
				// app handles that Uri shows it.
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urls.get(position)));
				v.getContext().startActivity(intent);
			}
		});
		container.addView(iv);
		return iv;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		// A null banners list yields no pages.
		return banners == null ? 0 : banners.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
