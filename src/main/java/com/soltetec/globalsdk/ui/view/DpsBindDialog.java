/*
 * Dialog for linking an account. Only the one-argument constructor builds content: it inflates the
 * bind layout, gives the Google button its colored icon, and makes a tap start Google login. The
 * other two constructors only forward to Dialog and set no content view.
 */
package com.soltetec.globalsdk.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageButton;

import com.soltetec.globalsdk.api.SoltetecApi;
import com.soltetec.globalsdk.utils.DpsResourceUtil;

public class DpsBindDialog extends Dialog {
  public DpsBindDialog(Context context) {
    super(context);
    setContentView(DpsResourceUtil.getLayoutId(context, "dps_bind_dialog"));
    ImageButton facebookButton = findViewById(DpsResourceUtil.getId(context, "ib_facebook_link"));
    ImageButton googleButton = findViewById(DpsResourceUtil.getId(context, "ib_google_link"));
    googleButton.setBackgroundResource(DpsResourceUtil.getDrawableId(context, "google_icon_color"));
    googleButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Google login is started first, and then the dialog dismisses itself, so it does not stay
        // on top of the login flow.
        SoltetecApi.getInstance().loginGoogle();
        DpsBindDialog.this.dismiss();
      }
    });
  }

  public DpsBindDialog(Context context, int themeResId) {
    super(context, themeResId);
  }

  protected DpsBindDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
    super(context, cancelable, cancelListener);
  }


}
