/*
 * Shows a full-screen WebView that opens a landing page chosen by the device's locale country and
 * keeps all navigation inside it. onCreate reads the country, then initialize builds the URL,
 * starts loading and attaches the page clients. Any load error or an "exit" link opens
 * MainActivity. Back presses walk the WebView history first and close the screen only on a quick
 * second press.
 */
package com.garrenia.azi777;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

public class InternetActivity extends AppCompatActivity {

    /**
     * Base address; initialize appends the country code, so locale country "DE" gives
     * "...?country=DE".
     */
    private String URL = "https://landing.example/com.garrenia.azi777.php?country=";
    private WebView mWebView;
    private String country;
    /**
     * Time of the last back press with no page history; it starts at 0, so the first such press
     * never exits.
     */
    private long backPressedTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_internet);

        // Must run before initialize, which builds the URL from this value.
        country = getResources().getConfiguration().locale.getCountry();
        Log.d("MY_TAG_LOCATION------>", country);

        mWebView = findViewById(R.id.webView);
        initialize();
        CookieManager.getInstance().setAcceptCookie(true);
        // Third-party cookie control exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView, true);

    }

    private void initialize() {

        final Activity activity = this;
        final String url = URL + country;

        Log.d("MY_TAG_URL------->" , url);
        mWebView.loadUrl(url);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDisplayZoomControls(true);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // WebView reports 0–100, while the activity progress scale runs to 10000, so 50
                // becomes 5000.
                activity.setProgress(progress * 100);
            }
        });

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Toast.makeText(activity, "Error! " + description, Toast.LENGTH_SHORT).show();
                Log.d("MY_TAG_ON_RECEIVED_ERR", description);

                // This activity is not finished, so it stays on the back stack under MainActivity.
                startActivity(new Intent(activity, MainActivity.class));
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                Log.d("MY_TAG_LOAD_URL", url);

                // an "exit" URL returns to the main screen
                if( url.endsWith("exit/") || url.endsWith("exit")){
                    startActivity(new Intent(activity, MainActivity.class));
                }else {
                    // Returning true below stops the WebView's own load, so every non-exit link is
                    // reloaded here explicitly.
                    mWebView.loadUrl(url);
                }

                return true;
            }
        });


    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.goBack();

        } else {
            // leave only on a second back press within two seconds
            if (backPressedTime + 2000 > System.currentTimeMillis()) super.onBackPressed();
            else {
                Toast.makeText(this, "Нажмите дважды чтоб выйти", Toast.LENGTH_SHORT).show();
            }
            backPressedTime = System.currentTimeMillis();
        }
    }

}
