/*
 * Exercises the master's post screen opened with MasterSID "1". The tests cover its loaded title,
 * price and like count, a like that counts only once, and sharing through the ShareSDK dialog.
 * They also check that while offline the share and master rows open nothing.
 */
package com.zentalor.qiming.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zentalor.qiming.BackendTestBase;
import com.zentalor.qiming.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.framework.ShareSDK;

@RunWith(RobolectricTestRunner.class)
public class MasterSayDetailTest extends BackendTestBase {

	@Test
	public void aMastersPostIsLikedOnce() throws Exception {
		login("1001", 1);
		MasterSayDetail a = Robolectric.buildActivity(MasterSayDetail.class, new Intent().putExtra("MasterSID", "1"))
				.setup().get();
		final TextView likes = (TextView) a.findViewById(R.id.top_like_num);
		final TextView price = (TextView) a.findViewById(R.id.tvPrice);
		// The like text stays empty until the post has loaded, so its first text marks the load.
		await(() -> likes.getText().length() > 0);
		assertEquals("1人点赞", likes.getText().toString());
		assertEquals("八字入门:日主强弱", ((TextView) a.findViewById(R.id.top_title)).getText().toString());
		assertEquals("88", price.getText().toString());

		final ImageButton like = (ImageButton) a.findViewById(R.id.ibRight);
		like.performClick();
		// The icon switching to like_yes shows the server took the like; the second tap is
		// answered with the already-liked toast instead.
		await(() -> shadowOf(like.getDrawable()).getCreatedFromResId() == R.drawable.like_yes);
		like.performClick();
		await(() -> "您已经赞过了".equals(ShadowToast.getTextOfLatestToast()));
		// The screen showed one like before the tap, so two stored likes for SID "1" means exactly
		// one was added for two taps.
		assertEquals(2, server.store().count("masterSayLikes", l -> "1".equals(l.get("SID").getAsString())));
	}

	@Test
	public void aMastersPostIsShared() throws Exception {
		MasterSayDetail a = Robolectric.buildActivity(MasterSayDetail.class, new Intent().putExtra("MasterSID", "1"))
				.setup().get();
		final TextView title = (TextView) a.findViewById(R.id.top_title);
		await(() -> title.getText().length() > 0);
		a.findViewById(R.id.share_).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ibQQZone).performClick();
		assertEquals("QZone", ShareSDK.getLastPlatformName());
		assertEquals("八字入门:日主强弱", ShareSDK.getLastShareParams().getTitle());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void offlineTheShareAndMasterRowDoNothing() throws Exception {
		// Going offline before the build means the post never loads, so the later clicks find
		// nothing to share and no master to open.
		offline();
		MasterSayDetail a = Robolectric.buildActivity(MasterSayDetail.class, new Intent().putExtra("MasterSID", "1"))
				.setup().get();
		a.findViewById(R.id.share_).performClick();
		assertNull(ShadowDialog.getLatestDialog());
		a.findViewById(R.id.master_layout).performClick();
		assertNull(shadowOf(a).getNextStartedActivity());
	}
}
