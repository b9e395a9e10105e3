/*
 * Third-party login screen that offers Google, Facebook and guest sign-in, plus a privacy text
 * whose two linked parts open DpsGlobalWebActivity with type 1 (terms) or type 2 (privacy policy).
 * Each login button hands the work to SoltetecApi and then calls finishAll, which pops every
 * activity registered with ActivityStackManager. This screen registers itself on that stack at the
 * end of onCreate.
 */
package com.soltetec.globalsdk.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.soltetec.globalsdk.api.ActivityStackManager;
import com.soltetec.globalsdk.api.SoltetecApi;
import com.soltetec.globalsdk.ui.base.DpsLanguageActivity;
import com.soltetec.globalsdk.ui.view.StyleTextView;
import com.soltetec.globalsdk.userinfo.DpsUserInfoManager;
import com.soltetec.globalsdk.userinfo.DpsUserModel;
import com.soltetec.globalsdk.utils.DpsResourceUtil;

public class DpsLoginNewActivity extends DpsLanguageActivity {

    Button google, facebook, guest;

    StyleTextView mGlobalTvPrivacy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(DpsResourceUtil.getLayoutId(this, "dpsglobal_third_login"));
        google = findViewById(DpsResourceUtil.getId(this, "global_btn_login_google"));
        facebook = findViewById(DpsResourceUtil.getId(this, "global_btn_login_facebook"));
        guest = findViewById(DpsResourceUtil.getId(this, "global_btn_login_guest"));
        mGlobalTvPrivacy = findViewById(DpsResourceUtil.getId(this, "global_tv_privacy"));

        guest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // i is declared outside the loop so that the code after it can tell whether a
                // guest was found. A break leaves i below count, while a full scan ends with i
                // equal to count.
                int i = 0;
                for (i = 0; i < DpsUserInfoManager.getInstance().count(); i++) {
                    DpsUserModel dpsUserModel = DpsUserInfoManager.getInstance().getUserModel(i);
                    // Login type "0" marks a guest record. The first one found is logged in again
                    // with its stored aid and third-party uid.
                    if (dpsUserModel.getLoginType().equals("0")) {
                        SoltetecApi.getInstance().accountLogin(dpsUserModel.getAid(),dpsUserModel.getThirdUid(),"0");
                        break;
                    }
                }
                // No guest record exists, so a new guest is requested through getGuess. Example:
                // with three stored records and none of type "0", the loop ends with i = 3, which
                // equals count.
                if (i == DpsUserInfoManager.getInstance().count()){
                    SoltetecApi.getInstance().getGuess();
                }
                finishAll();
            }
        });
        google.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoltetecApi.getInstance().setBind(false);
                SoltetecApi.getInstance().loginGoogle();
                finishAll();
            }
        });
        facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoltetecApi.getInstance().setBind(false);
                SoltetecApi.getInstance().loginFacebook();
                finishAll();
            }
        });
        String agreementText = DpsResourceUtil.getString(this, "dpsglobal_global_privacy");
        String termsText = DpsResourceUtil.getString(this, "dpsglobal_terms_condition");
        String privacyText = DpsResourceUtil.getString(this, "dpsglobal_privacy_policy");
        // The full agreement text is set first, then the two substrings that become clickable,
        // each with its own listener that starts the web screen with a different type extra.
        mGlobalTvPrivacy.setAllText(agreementText)
                .setSubOneText(termsText).setSubOneListener(new StyleTextView.OnClickItemListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DpsLoginNewActivity.this,DpsGlobalWebActivity.class);
                intent.putExtra("type",1);
                startActivity(intent);
            }
        }).setSubTwoText(privacyText).setSubTwoListener(new StyleTextView.OnClickItemListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DpsLoginNewActivity.this,DpsGlobalWebActivity.class);
                intent.putExtra("type",2);
                startActivity(intent);
            }
        });
        // Runs after the builder chain, once the whole text and both linked parts have been set.
        mGlobalTvPrivacy.complete();
        ActivityStackManager.getActivityStackManager().pushActivity(this);
    }

    @Override
    protected void refreshViewForLanguageChanged(Context context) {

    }

    /**
     * Pops every activity registered with ActivityStackManager, and this screen registered itself
     * in onCreate.
     */
    public void finishAll() {
        ActivityStackManager.getActivityStackManager().popAllActivity();
    }
}
