/*
 * Base plugin that sends init, lifecycle events, activation reporting and update checks to the
 * FreeSkySdk singleton. It also offers helpers for a modal progress dialog, a lazily built
 * SdkContext and a forum dialog that holds a WebView. Update-check results are passed to a
 * CheckUpdateListener, and a failure is reported as CODE_SERVER_ERROR. The forum dialog is kept
 * through a WeakReference: it is built again once collected, and otherwise reused with the new URL
 * and dismiss listener.
 */
package com.mellario.sdkproxy.entry;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mellario.freesky.FreeSkySdk;
import com.mellario.freesky.UpdateListener;
import com.mellario.sdkproxy.ui.UiTool;

import java.lang.ref.WeakReference;

public abstract class SdkProxyEntryBase implements SdkProxyPlugin {

	/**
	 * At most one progress dialog is held, because showWaitingDialog dismisses the previous one
	 * first.
	 */
	protected ProgressDialog waitingDialog;

	private Activity _hostContext;
	private SdkContext _context;
	/**
	 * A weak reference does not stop the cached dialog, or the activity it was built with, from
	 * being garbage collected.
	 */
	private WeakReference<Dialog> webDialogReference;

	protected void dismissWaitingDialog() {
		if (waitingDialog != null && waitingDialog.isShowing()) {
			waitingDialog.dismiss();
		}
		// The field is cleared even when the dialog was not showing, so the next showWaitingDialog
		// always builds a new dialog.
		waitingDialog = null;
	}

	protected SdkContext getContext(Activity activity) {
		try {
			// Built on first use only. If the package lookup fails, the exception is printed,
			// _context stays null and null is returned, so a later call tries again.
			if (_context == null) {
				_context = SdkContext.create(activity);
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return _context;
	}

	@Override
	public void init(Activity activity, Object listener) {
		init(activity);
		// A null listener skips the callback, and the outcome of init is not checked before
		// success is reported.
		if (listener != null) {
			InitListener initListener = new InitListener(listener);
			initListener.onInitSuccess();
		}
	}

	@Override
	public void init(Activity activity) {
		FreeSkySdk.getInstance().init(activity);
		_hostContext = activity;
	}

	@Override
	public void onCreate(Activity activity) {
		FreeSkySdk.getInstance().onCreate(activity);
	}

	@Override
	public void onResume(Activity activity) {
		FreeSkySdk.getInstance().onResume(activity);
	}

	@Override
	public void onPause(Activity activity) {
		FreeSkySdk.getInstance().onPause(activity);
	}

	@Override
	public void onDestroy() {
		FreeSkySdk.getInstance().onDestroy();
	}

	@Override
	public void activeReport(Activity activity) {
		FreeSkySdk.getInstance().doActiveReport();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		FreeSkySdk.getInstance().onConfigurationChanged(newConfig);
	}

	@Override
	public void checkUpdate(Activity activity) {
		FreeSkySdk.getInstance().doCheckUpdate();
	}

	@Override
	public void checkUpdate(Activity activity, Object listener) {
		final CheckUpdateListener checkUpdateListener = new CheckUpdateListener(listener);
		// Each FreeSkySdk update outcome maps to one callback: a failure with CODE_SERVER_ERROR,
		// an offered update with its message and URL, or no update with its message.
		FreeSkySdk.getInstance().doCheckUpdate(new UpdateListener() {

			@Override
			public void onFail(String msg) {
				checkUpdateListener.onCheckUpdateFailure(Listener.CODE_SERVER_ERROR, msg);
			}

			@Override
			public void onAskUpdate(String updateMsg, String url) {
				checkUpdateListener.onAskCheckUpdate(updateMsg, url);
			}

			@Override
			public void onNoneUpdate(String msg) {
				checkUpdateListener.onNoneUpdate(msg);
			}
		});
	}

	protected void showWaitingDialog(Context context, String message) {
		// Dismissing first means a second call replaces the first dialog instead of stacking
		// another one on top.
		dismissWaitingDialog();

		waitingDialog = new ProgressDialog(context);
		// The dialog cannot be dismissed with the back key, so it stays until dismissWaitingDialog
		// is called.
		waitingDialog.setCancelable(false);
		waitingDialog.setMessage(message);
		waitingDialog.show();
	}

	// 打开论坛WebView
	public void openUrl(Activity activity, final EnterGameForumListener listener, String url) {

		// 缓存论坛对话框，已存在时直接复用
		if (webDialogReference == null || webDialogReference.get() == null) {
			// When the activity's decor view starts below the screen top, for example under a
			// status bar, the theme with a status bar is used; otherwise the fullscreen theme is
			// used.
			int theme = (activity.getWindow().getDecorView().getTop() > 0) ? android.R.style.Theme_Translucent_NoTitleBar
					: android.R.style.Theme_Translucent_NoTitleBar_Fullscreen;
			final Dialog webDialog = new Dialog(activity, theme);
			// Dismissal in any way, by the close button or otherwise, is what reports success to
			// the forum listener.
			webDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					listener.OnEnterGameForumSuccess();
				}
			});

			LinearLayout linearLayout = new LinearLayout(activity);

			LinearLayout frame = new LinearLayout(activity);
			frame.setBackgroundDrawable(UiTool.getDrawable(activity, "bg")); // 背景
			frame.setOrientation(LinearLayout.VERTICAL);

			LinearLayout.LayoutParams frame_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			// This 13 dp margin surrounds the frame and also offsets the close button and title
			// from the frame's top and right edges.
			int margin = UiTool.dip2px(activity, 13);
			frame_lp.setMargins(margin, margin, margin, margin);
			linearLayout.addView(frame, frame_lp);

			int titleBarHeight = UiTool.dip2px(activity, 45);
			RelativeLayout titleBar = new RelativeLayout(activity);
			LinearLayout.LayoutParams titleBar_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, titleBarHeight);

			ImageView rightBtn = new ImageView(activity);
			rightBtn.setImageBitmap(UiTool.getBitmap("btn")); // x按钮图片
			rightBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (webDialog != null && webDialog.isShowing()) {
						webDialog.dismiss();
					}
				}
			});
			RelativeLayout.LayoutParams rightBtn_lp = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			rightBtn_lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			rightBtn_lp.setMargins(0, margin, margin, 0);
			titleBar.addView(rightBtn, rightBtn_lp);

			TextView titleView = new TextView(activity);
			titleView.setText("论坛"); // 标题
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);

			RelativeLayout.LayoutParams titleView_lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			titleView_lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
			titleView_lp.setMargins(0, margin, margin, 0);
			titleBar.addView(titleView, titleView_lp);

			frame.addView(titleBar, titleBar_lp);

			ImageView line = new ImageView(activity);
			line.setImageBitmap(UiTool.getBitmap("cut")); // 顶部横分割线图片
			LinearLayout.LayoutParams line_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			frame.addView(line, line_lp);

			WebView webview = new WebView(activity);
			// The fixed id 0x401 lets the reuse branch find this WebView again with findViewById.
			webview.setId(0x401);
			webview.setBackgroundColor(0xffe9e4df);
			LinearLayout.LayoutParams webview_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			// margin is reused at 11 dp for the WebView's side and bottom margins only.
			margin = UiTool.dip2px(activity, 11);
			webview_lp.setMargins(margin, 0, margin, margin);
			frame.addView(webview, webview_lp);

			webDialog.setContentView(linearLayout);
			WebSettings settings = webview.getSettings();
			settings.setJavaScriptEnabled(true);

			// Cached content is used whenever present, even if expired, and the network only when
			// nothing is cached.
			settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
			settings.setDefaultTextEncodingName("utf-8");
			// 10 * 1024 * 1024 bytes gives a 10 MiB app cache limit.
			settings.setAppCacheMaxSize(10 * 1024 * 1024);
			webview.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

			webview.setWebViewClient(new WebViewClient() {

				// Loading the URL here and returning true keeps each link inside this WebView
				// instead of passing it to another app.
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					view.loadUrl(url);
					return true;
				}
			});
			webview.loadUrl(url);
			webDialog.show();
			this.webDialogReference = new WeakReference<Dialog>(webDialog);
		} else {
			// On reuse, the dismiss listener is replaced with the one passed now, so only the
			// latest caller is told when the dialog closes.
			final Dialog webDialog = webDialogReference.get();
			webDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					listener.OnEnterGameForumSuccess();
				}
			});
			// The same WebView loads the new URL, so the earlier page is replaced but its cache
			// and settings stay.
			WebView view = webDialog.findViewById(0x401);
			view.loadUrl(url);
			webDialog.show();
		}
	}
}
