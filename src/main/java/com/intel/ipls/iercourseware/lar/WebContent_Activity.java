/*
 * Shows web content, or the licence agreement, in a WebView and works out which URL to load from
 * the navigation state. onCreate takes one of three routes: a non-empty "command" extra,
 * navigationParameter 0 for the EULA page, or an item id whose Command is mapped to a file, bc or
 * language content location; the matching record's main text becomes the header when a record is
 * found. WebAppInterface receives this activity and is exposed to page scripts as "Android", while
 * acceptEula and clearEula act on the IEREula created in onCreate.
 */
package com.intel.ipls.iercourseware.lar;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.intel.ipls.iercourseware.lar.datamodel.GroupItems;
import com.intel.ipls.iercourseware.lar.datamodel.Items;
import com.intel.ipls.iercourseware.lar.utils.AppData;
import com.intel.ipls.iercourseware.lar.utils.IEREula;
import com.intel.ipls.iercourseware.lar.utils.ResourceLoader;
import com.intel.ipls.iercourseware.lar.utils.WebAppInterface;

public class WebContent_Activity extends Base_Activity {
    private IEREula eula;

    private WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = null;
        setContentView(R.layout.webcontent_main);
        eula = new IEREula(this);

        // Query marks become fragment marks, the same way IERBindItem stores item URLs.
        String command = GetExtraNavParam("command").replace("?", "#");

        if (!command.isEmpty()) {

            //all navigations using ms-appx-web should be handled here
            if (command.startsWith("ms-appx-web:///")) {
                // The header tries an item record first, then a group record with the same id; if
                // neither exists no header is bound but the page still loads.
                Items pageData = dataAdapter.getItem(navigationParameter);
                if (pageData == null) { //this may be a GroupItem
                    GroupItems giData = dataAdapter.getGroupItemById(ResourceLoader.APP_LANGUAGE.Id, navigationParameter);
                    if (giData != null) {
                        IERBindItem item = new IERBindItem(this, giData);
                        bindItemToView(item);
                    }
                } else {
                    IERBindItem item = new IERBindItem(this, pageData);
                    bindItemToView(item);
                }
                uri = Uri.parse(IERBindItem._baseContentUri + command.replaceAll("(?i)ms-appx-web:///Assets/content/", ""));
            } else
            {
                // Any other command is treated as a path under the current language's content
                // folder.
                uri = Uri.parse(IERBindItem._webUri + command);
            }
        } else if (navigationParameter == 0)
        {

            //this is eula screen special handling
            uri = Uri.parse("file:///android_asset/ui/eula/eula.html");
            bindEulaToView(ResourceLoader.GetString("HubPage_mainText"));
        }
        else {
            Items pageData = dataAdapter.getItem(navigationParameter);

            IERBindItem item = new IERBindItem(this, pageData);
            bindItemToView(item);

            // Commands that are already file URLs are loaded as they are.
            if (item.Command.startsWith("file:///")) {

                uri = Uri.parse(item.Command);

            } else {

                String contentLocation = AppData.CONTENT_PROVIDER + "content/" + ResourceLoader.APP_LANGUAGE.Code + "/";

                //items of the "bc" provider use the bc web uri
                Items dbItem = dataAdapter.getItem(item.Id);

                // A second lookup of the same id reads Provider, which IERBindItem does not keep;
                // "bc" content sits outside the language folder. Otherwise, since the Items
                // constructor already turned "?" into "#", a command with a fragment gets "&a=1"
                // appended, e.g. "x.html#p=2" loads as the language content folder plus
                // "x.html#p=2&a=1".
                if (dbItem != null && dbItem.Provider.equalsIgnoreCase("bc"))
                    uri = Uri.parse(IERBindItem._bcWebUri + item.Command);
                else if (item.Command.contains("?") || item.Command.contains("#"))
                    uri = Uri.parse(contentLocation + item.Command + "&a=1");
                else
                    uri = Uri.parse(contentLocation + item.Command);
            }
        }

        webView = this.findViewById(R.id.webView);

        // Links the client decides to open outside the app are passed to the system with an
        // ACTION_VIEW intent.
        WebViewClient wc = new CustomWebViewClient(this, AppData.CONTENT_PROVIDER) {
            @Override
            public void launchExternalBrowser(String url) {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(i);
            }
        };
        webView.setWebViewClient(wc);
        webView.setWebChromeClient(new WebChromeClient());
        webView.addJavascriptInterface(new WebAppInterface(this), "Android");
        WebSettings webSettings = webView.getSettings();
        // JavaScript is enabled so page scripts can reach the "Android" interface; file and
        // content access let pages load from android_asset and the content provider, while
        // universal access from file URLs is turned off on Jelly Bean and later.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            webSettings.setAllowUniversalAccessFromFileURLs(false);


        // Hardware volume keys control media volume while this screen is shown.
        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);



        webView.loadUrl(uri.toString());
    }

    public void bindEulaToView(String heading) {
        TextView titleText = findViewById(R.id.titlebar);
        titleText.setText(heading);
    }

    public void bindItemToView(IERBindItem item) {
        TextView headerText = findViewById(R.id.header_text);
        if (headerText != null)// if header text is not in layout, it will be null
            headerText.setText(Html.fromHtml(item.MainText));
    }


    /**
     * Acceptance is stored and the hub opened only when result is true; the activity finishes
     * either way, so declining also closes this screen.
     */
    public void acceptEula(Boolean result) {
        if (result) {
            eula.accept();
            Intent i = new Intent(this, HubPage_Activity.class);
            startActivity(i);
        }
        this.finish();
    }

    public void clearEula() {
        eula.clear();
    }

    public void onPause() {
        super.onPause();
        // Runs the page's pause() script function when the activity goes to the background.
        webView.loadUrl("javascript:pause()");
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 is handled, and only a cancelled result, which shows a short toast.
        if (requestCode == 1) {
            if (resultCode == RESULT_CANCELED)
                Toast.makeText(this, "There was a problem with PDF viewer", Toast.LENGTH_SHORT).show();
        }
    }

    protected void onDestroy() {
        super.onDestroy();
        // webView stays null if onCreate stopped before finding it; otherwise the view is cleared
        // and an empty document loaded so the old page stops running.
        if (webView != null) {
            webView.clearView();
            webView.loadData("", "text/html", "utf-8");
        }
    }
}
