/*
 * Wraps a WebView page with back, forward, refresh and share buttons. The constructor inflates the
 * layout and wires the buttons, and loadView configures the WebView and loads a URL. All link
 * navigation stays inside this WebView. An extra tag view is shown only when
 * Constants.isShowAD_OfficialSite is set and the host is a PortalsActivity, and closeAdLable hides
 * it.
 */
package com.zalrorix.portals_package574.views;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.zalrorix.portals_package574.PortalsActivity;
import com.zalrorix.portals_package574.R;
import com.zalrorix.portals_package574.constants.Constants;

public class MyWebView extends BaseView {
	private Activity activity;
	private WebView wv;
	private Button goBack ,goForward,refresh,share;
	public MyWebView(Activity activity) {

		this.activity = activity;
		 mainView =activity.getLayoutInflater().inflate(R.layout.webview, null);
		wv = (WebView)mainView.findViewById( R.id.wv );
		goBack=(Button)mainView.findViewById(R.id.l);
		goForward=(Button)mainView.findViewById(R.id.r);
		refresh=(Button)mainView.findViewById(R.id.refresh);
		share   =(Button)mainView.findViewById(R.id.share);
 
		goBack.setOnClickListener(clickListener);
		goForward.setOnClickListener(clickListener);
		refresh.setOnClickListener(clickListener);
		share.setOnClickListener(clickListener);
		tag = mainView.findViewById(R.id.tag);
  if (Constants.isShowAD_OfficialSite && activity instanceof PortalsActivity) {
    tag.setVisibility(View.VISIBLE);
  } else {
    tag.setVisibility(View.GONE);
  }
	}
    private View tag;
	/**
	 * Each call reapplies the settings and replaces the WebViewClient before loading, so it can be
	 * called again with a new URL.
	 */
	public BaseView loadView(final String url) {

		wv.getSettings().setSupportZoom(true);
		wv.getSettings().setBuiltInZoomControls(true);
		wv.getSettings().setJavaScriptEnabled(true);
		wv.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		// Returning true after loadUrl keeps every link click inside this WebView instead of
		// handing it to another app.
		wv.setWebViewClient( new WebViewClient()
		{
			@Override
			public boolean shouldOverrideUrlLoading( WebView view, String url )
			{ view.loadUrl(url);
				return true;
			}
		} );

		wv.requestFocus( WebView.FOCUS_DOWN );
		// The "demo" JavaScript object, whose method does nothing, is added only on API 17 and
		// above.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			wv.addJavascriptInterface( new Object() {
				public void clickOnAndroid() { }
			}, "demo" );
		}
		
		 
		wv.loadUrl( url );

		return this;
	}
 
	private	View.OnClickListener clickListener = new View.OnClickListener(){
 
		 

 

		@Override
		public void onClick(View v) {
			
			switch (v.getId()) {
			case R.id.r:

				// Back and forward act only when the WebView history allows them, so taps at
				// either end do nothing.
				if(wv.canGoForward())
				{

					wv.goForward();

				}
				break;
			case R.id.l:

				if(wv.canGoBack())
				{
					wv.goBack();
				}
				break;
			case R.id.refresh:
				
				wv.reload();
				break;
				
			case R.id.share:
				share();
				break;
			}
		}
	};

	/**
	 * 分享
	 */
	private void share() {
		// The share text is the share_website format filled with the app name and
		// Constants.official_website, not the page currently shown.
		String sharecontent = String.format(
				activity.getString(R.string.share_website),
				activity.getString(R.string.app_name),
				Constants.official_website);
		Intent it = new Intent(Intent.ACTION_SEND);
		it.putExtra(Intent.EXTRA_TEXT, sharecontent);
		it.putExtra(Intent.EXTRA_SUBJECT, "标题");
		it.setType("text/plain");
		activity.startActivity(Intent.createChooser(it,
				activity.getString(R.string.share_select)));
	}

  public void closeAdLable() {
    if (tag != null && tag.getVisibility() == View.VISIBLE) {
      tag.setVisibility(View.GONE);
    }
  }
}
