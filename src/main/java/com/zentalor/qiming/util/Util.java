/*
 * Static helpers with no shared state: picture URLs and loading, dp conversion, order-state text
 * and colour, money text, picture shrinking, chat login, clipboard and sharing. GetImageUrl is the
 * common first step for SetImage, SetRoundCornerBitmap, ViewPic and share, so all of them follow
 * Cfg.API_URL.
 */
package com.zentalor.qiming.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.zentalor.qiming.helper.UserHelper;
import com.zentalor.qiming.model.SianShareBean;
import com.zentalor.qiming.setting.Cfg;

import org.firefox.utils.AsyncImageLoader;
import org.firefox.utils.DebugUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;

/**
 * 工具方法
 */
public class Util {

	/**
	 * A path of the server becomes a full URL on the backend's host (Cfg.API_URL without its
	 * file name). A full URL, null and "" are returned as they are.
	 */
	public static String GetImageUrl(String path) {
		if (TextUtils.isEmpty(path) || path.startsWith("http://") || path.startsWith("https://"))
			return path;
		// API_URL must contain a '/': the part before the last one is the host, so base/index.php
		// yields base.
		String host = Cfg.API_URL.substring(0, Cfg.API_URL.lastIndexOf('/'));
		// Adds exactly one slash: "/a.jpg" and "a.jpg" both become base/a.jpg.
		return path.startsWith("/") ? host + path : host + "/" + path;
	}

	/**
	 * Loads the picture into the view; the view keeps its picture until the download is done.
	 */
	public static void SetImage(String path, ImageView iv) {
		// A non-null result is shown at once; on null nothing is set here.
		Bitmap bmp = AsyncImageLoader.getImage(GetImageUrl(path), iv);
		if (bmp != null)
			iv.setImageBitmap(bmp);
	}

	/**
	 * Loads the picture into the view cut to a circle.
	 */
	public static void SetRoundCornerBitmap(String url, ImageView iv) {
		SetRoundCornerBitmap(url, iv, 0);
	}

	/**
	 * Loads the picture into the view with corners of this radius in pixels; 0 cuts it to a
	 * circle.
	 */
	public static void SetRoundCornerBitmap(String url, final ImageView iv, final int radius) {
		// The callback handles a picture that arrives later, the branch below one that is ready
		// now; both round it the same way.
		Bitmap bmp = AsyncImageLoader.getImage(GetImageUrl(url), new AsyncImageLoader.ICallBack() {
			@Override
			public void callback(Bitmap bmp) {
				iv.setImageBitmap(roundCorner(bmp, radius));
			}
		});
		if (bmp != null)
			iv.setImageBitmap(roundCorner(bmp, radius));
	}

	/**
	 * Paints the source through a clamped BitmapShader into a new ARGB_8888 bitmap of equal size,
	 * so everything outside the shape stays transparent; a 200x100 picture with radius 0 becomes a
	 * circle of radius 50 centred at (100, 50).
	 */
	private static Bitmap roundCorner(Bitmap bmp, int radius) {
		int w = bmp.getWidth(), h = bmp.getHeight();
		Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setShader(new BitmapShader(bmp, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		if (radius == 0)
			canvas.drawCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, paint);
		else
			canvas.drawRoundRect(new RectF(0, 0, w, h), radius, radius, paint);
		return out;
	}

	public static int dip2px(Context context, float dp) {
		// Adding 0.5 before the cast rounds to nearest: 10 dp at density 1.5 is 15 px, and 10.3 dp
		// is 15.45 + 0.5, cast to 15.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int dp2px(Context context, float dp) {
		return dip2px(context, dp);
	}

	public static int px2dip(Context context, float px) {
		// The inverse with the same rounding: 15 px at density 1.5 gives 10 dp.
		return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * Adds a square ImageView of size dp to the parent and returns it; its layout params are
	 * LinearLayout.LayoutParams.
	 */
	public static ImageView createImageView(int index, LinearLayout parent, int count, Context context,
			int size) {
		ImageView iv = new ImageView(context);
		// size is in dp and used for both sides: 40 at density 2 gives an 80 by 80 px view.
		int px = dip2px(context, size);
		parent.addView(iv, new LinearLayout.LayoutParams(px, px));
		return iv;
	}

	/**
	 * Hands the picture (a path of the server or a URL) to the system's picture viewer.
	 */
	public static void ViewPic(Context context, String url) {
		ViewPic(context, url, true);
	}

	/**
	 * isRemote: url is a path of the server or a URL; else a local file.
	 */
	public static void ViewPic(Context context, String url, boolean isRemote) {
		// Remote values go through GetImageUrl; a local path becomes a file Uri.
		Uri uri = isRemote ? Uri.parse(GetImageUrl(url)) : Uri.fromFile(new File(url));
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(uri, "image/*");
		// Outside an activity, startActivity needs NEW_TASK or it throws.
		if (!(context instanceof Activity))
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * Scales the bitmap to fit w by h, keeping its proportions.
	 */
	public static Bitmap scaleBitmap(Bitmap bmp, int w, int h) {
		// The smaller ratio makes the whole picture fit: 400x200 into 100x100 gives 0.25 and
		// 100x50; a smaller picture is enlarged.
		float scale = Math.min((float) w / bmp.getWidth(), (float) h / bmp.getHeight());
		// max(1, …) keeps a side from rounding to 0, which createScaledBitmap rejects.
		return Bitmap.createScaledBitmap(bmp, Math.max(1, Math.round(bmp.getWidth() * scale)),
				Math.max(1, Math.round(bmp.getHeight() * scale)), true);
	}

	/**
	 * 订单状态: 0 unpaid, 1 paid, 2 the master replied, 3 the user commented.
	 */
	public static String GetOrderState(int status) {
		switch (status) {
		case 0:
			return "待付款";
		case 1:
			return "待回复";
		case 2:
			return "已回复";
		case 3:
			return "已评价";
		}
		// Any other status gives an empty string.
		return "";
	}

	/**
	 * 0, 1 and 2 each have their own colour; 3 and any unknown value share the fallback, so a
	 * commented order looks like an unknown one.
	 */
	public static int GetOrderColor(int status) {
		switch (status) {
		case 0:
			return 0xFFE74C3C;
		case 1:
			return 0xFFE67E22;
		case 2:
			return 0xFF27AE60;
		}
		return 0xFF999999;
	}

	/**
	 * A dot in the state's colour, with its bounds set (for setCompoundDrawables).
	 */
	public static Drawable GetOrderStateIcon(int status) {
		GradientDrawable dot = new GradientDrawable();
		dot.setShape(GradientDrawable.OVAL);
		dot.setColor(GetOrderColor(status));
		// System density rather than a context's: 8 dp is 24 px at density 3.
		int size = (int) (8 * Resources.getSystem().getDisplayMetrics().density + 0.5f);
		dot.setBounds(0, 0, size, size);
		return dot;
	}

	public static String GetMoneyString(String amount) {
		// Appends the unit without parsing: "9.90" stays "9.90元" and null gives "null元".
		return amount + "元";
	}

	public static String GetMoneyString(float amount) {
		// "0.##" drops trailing zeros and keeps at most two decimals: 10.0 gives "10元", 3.456
		// gives "3.46元"; the decimal mark follows the default locale.
		return new DecimalFormat("0.##").format(amount) + "元";
	}

	/**
	 * The name of a post's category (DTID), as the board's filter tabs name them.
	 */
	public static String GetStringByDPID(String dtid) {
		// "1".equals lets a null dtid fall through to the default name.
		if ("1".equals(dtid))
			return "起名";
		if ("2".equals(dtid))
			return "改名";
		return "其他";
	}

	/**
	 * Reads the picked or photographed picture, shrinks it to at most 1280 pixels a side and
	 * writes it to outPath as JPEG for the upload.
	 */
	public static void DealSelectPic(Uri src, ContentResolver resolver, String outPath) {
		try {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			// The first pass reads only the size, so a large photo is not decoded in full just to
			// measure it.
			opts.inJustDecodeBounds = true;
			InputStream in = resolver.openInputStream(src);
			BitmapFactory.decodeStream(in, null, opts);
			in.close();
			opts.inSampleSize = 1;
			// Doubles the sample size until the longer side divided by it is at most 1280: a 4000
			// px side needs 4 (2000, then 1000), and a 1300 px side needs 2, giving 650.
			while (Math.max(opts.outWidth, opts.outHeight) / opts.inSampleSize > 1280)
				opts.inSampleSize *= 2;
			opts.inJustDecodeBounds = false;
			in = resolver.openInputStream(src);
			Bitmap bmp = BitmapFactory.decodeStream(in, null, opts);
			in.close();
			FileOutputStream out = new FileOutputStream(outPath);
			bmp.compress(Bitmap.CompressFormat.JPEG, 85, out);
			out.close();
		} catch (IOException e) {
			// Failures are only logged; callers get no signal, so they should check outPath before
			// uploading.
			DebugUtils.d("DealSelectPic " + src + ": " + e);
		}
	}

	/**
	 * Logs the stored user in to the chat service under the user's UID.
	 */
	public static void RegistChatAccount() {
		// Without a stored login there is no UID, so nothing is done.
		if (!UserHelper.isLogin())
			return;
		// login returns at once; its outcome reaches only the debug log through these callbacks.
		EMChatManager.getInstance().login(UserHelper.getUserInfo().getUID(), new EMCallBack() {

			@Override
			public void onSuccess() {
				DebugUtils.d("聊天服务器登录成功");
			}

			@Override
			public void onError(int code, String message) {
				DebugUtils.d("聊天服务器登录失败,错误代码 = " + code + ", 错误信息:" + message);
			}

			@Override
			public void onProgress(int progress, String status) {
			}
		});
	}

	public static void copy(String text, Context context) {
		ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		cm.setPrimaryClip(ClipData.newPlainText(text, text));
	}

	/**
	 * The five public share methods differ only in the platform name they hand to share.
	 */
	public static void ShareQQ(PlatformActionListener listener, Context context, SianShareBean bean, String source) {
		share("QQ", listener, bean, source);
	}

	public static void ShareQzone(PlatformActionListener listener, Context context, SianShareBean bean, String source) {
		share("QZone", listener, bean, source);
	}

	public static void ShareWX(PlatformActionListener listener, Context context, SianShareBean bean, String source) {
		share("Wechat", listener, bean, source);
	}

	public static void ShareWXFriends(PlatformActionListener listener, Context context, SianShareBean bean, String source) {
		share("WechatMoments", listener, bean, source);
	}

	public static void shareSina(PlatformActionListener listener, Context context, SianShareBean bean, String source) {
		share("SinaWeibo", listener, bean, source);
	}

	/**
	 * Shares the bean's title, content, URL and picture (none when the picture is null) on the
	 * platform; source is one of Cfg.Share_PARAMS_*.
	 */
	private static void share(String platformName, PlatformActionListener listener, SianShareBean bean, String source) {
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setTitle(bean.getShareTitle());
		sp.setText(bean.getShareContent());
		sp.setUrl(bean.getShareUrl());
		sp.setImageUrl(GetImageUrl(bean.getSharePic()));
		sp.setSource(source);
		// Looked up by name, so these names must match the platforms ShareSDK is set up with.
		Platform platform = ShareSDK.getPlatform(platformName);
		// Set before share is called so the result of this call reaches it.
		platform.setPlatformActionListener(listener);
		platform.share(sp);
	}
}
