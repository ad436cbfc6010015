/*
 * Runs InternetActivity under Robolectric with a Russian locale and checks its WebView: the
 * country-tagged landing load, which links stay in the view and which hand off to MainActivity,
 * error handling, and the back-button sequence.
 */
package com.garrenia.azi777;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "ru-rRU")
public class InternetActivityTest {

    private InternetActivity activity;
    private WebView webView;
    private ShadowWebView web;

    @Before
    public void launch() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.garrenia.azi777");
        // Confirms that the package's launcher intent targets InternetActivity before building it.
        assertEquals(InternetActivity.class.getName(), launch.getComponent().getClassName());
        activity = Robolectric.buildActivity(InternetActivity.class, launch).setup().get();
        webView = activity.findViewById(R.id.webView);
        web = shadowOf(webView);
    }

    private void assertOpensMainActivity() {
        // Each call consumes one queued started intent, so calling it twice checks two separate
        // starts.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void opensLandingPageForCountry() {
        assertEquals("https://landing.example/com.garrenia.azi777.php?country=RU", web.getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void linksStayInsideButExitLinksLeave() {
        // Only paths ending in exit, with or without a trailing slash, leave; exits loads in
        // place, so the last loaded URL stays exits and MainActivity starts twice.
        for (String url : new String[] {"http://a/exits", "http://a/exit", "http://a/exit/"}) {
            assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(webView, url));
        }
        assertEquals("http://a/exits", web.getLastLoadedUrl());
        assertOpensMainActivity();
        assertOpensMainActivity();
    }

    @Test
    public void loadErrorShowsToastAndLeaves() {
        // The toast text is built from the error description, here offline.
        web.getWebViewClient().onReceivedError(webView, -2, "offline", "http://a/");
        assertEquals("Error! offline", ShadowToast.getTextOfLatestToast());
        assertOpensMainActivity();
    }

    @Test
    public void backStepsBackThenLeavesOnSecondPress() {
        web.pushEntryToHistory("http://a/");
        web.pushEntryToHistory("http://a/b");
        // With two history entries the first press steps back to the first page, leaving no
        // history; the second press only warns and the third finishes.
        activity.onBackPressed();
        assertFalse(webView.canGoBack());
        activity.onBackPressed();
        assertEquals("Нажмите дважды чтоб выйти", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
