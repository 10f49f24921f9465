/*
 * Shows a help and about page, built as an HTML string and loaded inline into a WebView, and keeps
 * its own history of visited links so the back icon can step through them. A mailto link is handed
 * to a mail app. Any other link is loaded in the same WebView and appended to list the first time
 * it is clicked. Back loads the second-to-last entry, or rebuilds the inline page when one entry
 * is left, then drops the last entry, and it closes the screen when the list is empty. The
 * progress bar is shown when a navigation starts and hidden when a page finishes.
 */
package org.synovik.dratenor;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.util.ArrayList;

import org.dratenor.R;

public class HelpActivity extends Activity {
	/**
	 * URLs loaded through link clicks, in order; the last entry is the page on screen. The inline
	 * page itself is never stored.
	 */
	ArrayList<String> list = new ArrayList<String>();
	private ProgressBar progressBar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview);
		final WebView webView = (WebView) findViewById(R.id.webView1);
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setSupportZoom(true);
		webView.setInitialScale(100);

		ImageView img_home = (ImageView) findViewById(R.id.img_home);
		ImageView img_back = (ImageView) findViewById(R.id.img_back);

		// The same markup is rebuilt in the back handler, so an edit here has to be repeated there
		// to keep the two pages alike.
		String html = "<html><head><META http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\"></head>"
				+ "<body bgcolor = '#F29CCB'><div>"
				+ "<font color = '#FFFFFF'>"
				+ "<center><strong>"
				+ "<p><a href=\"http://www.cancer.org/cancer/index\" target=\"_blank\">LEARN ABOUT CANCER</a></p>"
				+ "<p><a href=\"http://www.cancer.org/cancer/breastcancer/index\" target=\"_blank\">BREAST CANCER AWARENESS</a></p>"
				+ "<p><a href=\"http://www.cancer.org/treatment/index\" target=\"_blank\">FIND A LOCAL ACS OFFICE</a></p>"
				+ "<p>NATIONAL CANCER INFORMATION CENTER<br>1-800-227-2345</p>"
				+ "<p><a href=\"https://donate.cancer.org/index\" target=\"_blank\">DONATE</a></p></strong></center>"
				+ "<p><strong>About Surgical Drain Logger</strong>"
				+ "<br>Surgical Drain Logger is a simple app designed to help post-op surgical patients (with surgical drains installed), "
				+ "quickly, and easily log, track, date, and communicate the results of the contents of their surgical fluid drains. "
				+ "This app will allow you to Log, Print, Fax, or Email your Surgical Drain Log Progress to your Doctor’s office, or anyone else. "
				+ "</p>" + "<p><strong>App Owner:</strong> Jordan Avery"
				+ "<br><strong>App Website:</strong> "
				+ "<a href=\"http://app-home.example\" target=\"_blank\">"
				+ "app-home.example" + "</a>"
				+ "<br><strong>App Help Email:</strong> "
				+ "<a href=\"mailto:info@app-home.example\" target=\"_blank\">"
				+ "info@app-home.example"
				+ "</a><br><strong>App Developer:</strong> Sample Studio Ltd"
				+ "</p>" + "<center><p>© 2013 App-Home.Example</p></center>"
				+ "</div>"

				+ "</body></html>";
		// The inline page needs no network fetch, so the progress bar is hidden right away.
		webView.loadData(html, "text/html", "UTF-8");
		progressBar.setVisibility(View.INVISIBLE);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String urlNewString) {
				// The help email link opens the mail app; the WebView cannot load it.
				if (urlNewString.startsWith("mailto:")) {
					startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse(urlNewString)));
					return true;
				}
				// Shown on every other navigation attempt and hidden again in onPageFinished.
				progressBar.setVisibility(View.VISIBLE);
				// A URL already in list returns false, which lets the WebView load it itself
				// without adding it again; e.g. visiting A, then B, then A leaves list as [A, B].
				boolean handled = false;
				if(!list.contains(urlNewString))
				{
					list.add(urlNewString);
					view.loadUrl(urlNewString);
					handled=true;
				}
				return handled;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				progressBar.setVisibility(View.INVISIBLE);
			}
		});

		img_home.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Same home behaviour as the report screen: set the ToolsActivity flag, then
				// close.
				ToolsActivity.flagforfinish = true;
				finish();
			}
		});
		img_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Traced: with list [A, B] back loads A and leaves [A]; with [A] it shows the
				// inline page and leaves []; with [] it closes the screen.
				if (list.size() == 0)
					finish();
				else {
					if (list.size() == 1) {
						String html = "<html><head><META http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\"></head>"
								+ "<body bgcolor = '#F29CCB'><div>"
								+ "<font color = '#FFFFFF'>"
								+ "<center><strong>"
								+ "<p><a href=\"http://www.cancer.org/cancer/index\" target=\"_blank\">LEARN ABOUT CANCER</a></p>"
								+ "<p><a href=\"http://www.cancer.org/cancer/breastcancer/index\" target=\"_blank\">BREAST CANCER AWARENESS</a></p>"
								+ "<p><a href=\"http://www.cancer.org/treatment/index\" target=\"_blank\">FIND A LOCAL ACS OFFICE</a></p>"
								+ "<p>NATIONAL CANCER INFORMATION CENTER<br>1-800-227-2345</p>"
								+ "<p><a href=\"https://donate.cancer.org/index\" target=\"_blank\">DONATE</a></p></strong></center>"
								+ "<p><strong>About Surgical Drain Logger</strong>"
								+ "<br>Surgical Drain Logger is a simple app designed to help post-op surgical patients (with surgical drains installed), "
								+ "quickly, and easily log, track, date, and communicate the results of the contents of their surgical fluid drains. "
								+ "This app will allow you to Log, Print, Fax, or Email your Surgical Drain Log Progress to your Doctor’s office, or anyone else. "
								+ "</p>"
								+ "<p><strong>App Owner:</strong> Jordan Avery"
								+ "<br><strong>App Website:</strong> "
								+ "<a href=\"http://app-home.example\" target=\"_blank\">"
								+ "app-home.example"
								+ "</a>"
								+ "<br><strong>App Help Email:</strong> "
								+ "<a href=\"mailto:info@app-home.example\" target=\"_blank\">"
								+ "info@app-home.example"
								+ "</a><br><strong>App Developer:</strong> Sample Studio Ltd"
								+ "</p>"
								+ "<center><p>© 2013 App-Home.Example</p></center>"
								+ "</div>"

								+ "</body></html>";
						webView.loadData(html, "text/html", "UTF-8");
					} else
						webView.loadUrl(list.get(list.size() - 2));
					if (list.size() > 0)
					    list.remove(list.size() - 1);
				}
			}
		});
	}
}
