/*
 * Shows one of two web documents in an in-app WebView, chosen by the integer "type" extra of the
 * launching intent. A value of 1 loads the string resource userAgreementUrl under the title "Terms
 * and Condition", and 2 loads privacyPolicyUrl under "Privacy Policy". The header's back and close
 * actions both finish the activity.
 */
package com.soltetec.globalsdk.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.soltetec.globalsdk.ui.base.DpsLanguageActivity;
import com.soltetec.globalsdk.ui.view.UserCenterHeadView;
import com.soltetec.globalsdk.utils.DpsResourceUtil;
import com.soltetec.globalsdk.utils.LogUtil;

public class DpsGlobalWebActivity extends DpsLanguageActivity {

    WebView webView;
    UserCenterHeadView headView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(DpsResourceUtil.getLayoutId(this, "dpsglobal_webview"));
        headView = findViewById(DpsResourceUtil.getId(this, "sdkHeadTitleView"));
        webView = findViewById(DpsResourceUtil.getId(this, "wv_global"));

        String url = "";
        Intent intent = getIntent();
        LogUtil.i("url is : " + url);
        // A missing extra defaults to 1, so the terms page is shown. Any value other than 1 or 2
        // sets no title and leaves url as the empty string.
        int type = intent.getIntExtra("type", 1);
        if (type == 1) {
            headView.setTitleText("Terms and Condition");
            url = getString(DpsResourceUtil.getStringId(this,"userAgreementUrl"));
        } else if (type == 2) {
            headView.setTitleText("Privacy Policy");
            url = getString(DpsResourceUtil.getStringId(this,"privacyPolicyUrl"));
        }
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient());/*添加WebViewClient防止跳转浏览器*/
        webView.getSettings().setJavaScriptEnabled(true);//设置允许js
        webView.loadUrl(url);//加载url
        // Only the right-hand header control is shown. Both listener callbacks below finish the
        // activity, so either one returns to the caller.
        headView.setLeftVisibility(View.GONE);
        headView.setRightVisibility(View.VISIBLE);
        //点击事件监听
        headView.setClickHeadListener(new UserCenterHeadView.ClickHeadListener() {
            @Override
            public void clickNavBack() {
                finish();
            }

            @Override
            public void clickNavClose() {
                finish();
            }
        });
    }

    @Override
    protected void refreshViewForLanguageChanged(Context context) {
        // On a language change only the header reference is looked up again with the new context.
        // The title text and the loaded page stay as they are.
        headView = findViewById(DpsResourceUtil.getId(context, "sdkHeadTitleView"));
    }
}
