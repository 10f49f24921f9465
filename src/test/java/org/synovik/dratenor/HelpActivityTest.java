/*
 * Checks that HelpActivity's WebView starts with inline HTML. Its link handler sends a mailto link
 * to a SENDTO intent and loads http links itself. Back walks those links in reverse, then the
 * about page, and then closes. Home finishes the screen and sets ToolsActivity's static flag.
 */
package org.synovik.dratenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import org.dratenor.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

	@Test
	public void backWalksTheFollowedLinksBackThenCloses() {
		Activity help = Robolectric.setupActivity(HelpActivity.class);
		WebView webView = (WebView) help.findViewById(R.id.webView1);
		ShadowWebView shadow = shadowOf(webView);
		// The first data load is kept so the page restored by back can be compared with it later.
		ShadowWebView.LoadData about = shadow.getLastLoadData();
		assertTrue(about.data.contains("About Surgical Drain Logger"));

		// The help email link goes to the mail app and is not kept.
		assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(webView, "mailto:info@app-home.example"));
		Intent mail = shadowOf(help).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:info@app-home.example", mail.getDataString());

		// The handler returns true, yet the page still loads, as the last loaded URL shows, so the
		// view records the link in its own back list.
		assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(webView, "http://a.example/"));
		assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(webView, "http://b.example/"));
		assertEquals("http://b.example/", shadow.getLastLoadedUrl());

		help.findViewById(R.id.img_back).performClick();
		assertEquals("http://a.example/", shadow.getLastLoadedUrl());
		help.findViewById(R.id.img_back).performClick();
		// Back shows the about page through a new data load with the same HTML.
		assertNotSame(about, shadow.getLastLoadData());
		assertEquals(about.data, shadow.getLastLoadData().data);
		assertFalse(help.isFinishing());
		// With no link left to go back to, back finishes the activity.
		help.findViewById(R.id.img_back).performClick();
		assertTrue(help.isFinishing());
	}

	@Test
	public void homeClosesTheToolsMenuToo() {
		// The flag is static, so it is cleared before the test to make the later check meaningful.
		ToolsActivity.flagforfinish = false;
		Activity help = Robolectric.setupActivity(HelpActivity.class);
		help.findViewById(R.id.img_home).performClick();
		assertTrue(help.isFinishing());
		assertTrue(ToolsActivity.flagforfinish);
	}
}
