/*
 * Confirmation dialog whose gated button works only while the input text is exactly "OK" or "ok".
 * onCreate inflates the layout by name and initView wires the buttons. The positive listener is
 * attached once at that point, so it must be set before the dialog is first shown. The negative
 * listener is read on every text change.
 */
package com.soltetec.globalsdk.ui.view;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatDialog;

import com.soltetec.globalsdk.utils.DpsResourceUtil;

public class NewGuestDialog extends AppCompatDialog {
  private View.OnClickListener positiveListener;
  private View.OnClickListener negativeListener;
  private Button btnNegative;
  private Button btnPositive;
  private EditText input;
  /**
   * Kept so that onCreate and the text watcher can resolve layouts, ids, colors and drawables by
   * name.
   */
  private Context mContext;

  public NewGuestDialog(Context context) {
    super(context);
    mContext = context;
  }

  public NewGuestDialog(Context context, int themeResId) {
    super(context, themeResId);
    mContext = context;
  }

  protected NewGuestDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
    super(context, cancelable, cancelListener);
    mContext = context;
  }


  public View.OnClickListener getPositiveListener() {
    return positiveListener;
  }

  public void setPositiveListener(View.OnClickListener positiveListener) {
    this.positiveListener = positiveListener;
  }

  public View.OnClickListener getNegativeListener() {
    return negativeListener;
  }

  public void setNegativeListener(View.OnClickListener negativeListener) {
    this.negativeListener = negativeListener;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(DpsResourceUtil.getLayoutId(mContext, "dpsglobal_newguest_dialog"));
    initView();
  }

  private void initView() {
    btnNegative = findViewById(DpsResourceUtil.getId(mContext, "dpsglobal_create_ensure"));
    btnPositive = findViewById(DpsResourceUtil.getId(mContext, "dpsglobal_create_cancel"));
    input = findViewById(DpsResourceUtil.getId(mContext, "dpsglobal_create_input"));
    // Until the first text change, the gated button keeps its layout styling and receives no
    // listener from this code.
    input.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }
      @Override
      public void afterTextChanged(Editable s) {
        System.out.println("11111111");
        // The match is exact and case-sensitive: "Ok", "oK", " OK" and "OK " all take this branch
        // and disable the button.
        if (!s.toString().equals("OK") && !s.toString().equals("ok")){
          System.out.println("33333");
          btnNegative.setTextColor(DpsResourceUtil.getColor(mContext,"dpsglobal_token_bg_color"));
          btnNegative.setBackground(DpsResourceUtil.getDrawable(mContext, "dpsglobal_grey_stroke_bg"));
          // Removing the listener is what actually blocks taps; the grey styling alone would leave
          // an earlier listener active.
          btnNegative.setOnClickListener(null);
        }else if (s.toString().equals("OK")||s.toString().equals("ok")){
          System.out.println("2222");
          btnNegative.setTextColor(DpsResourceUtil.getColor(mContext,"dpsglobal_primary_blue"));
          btnNegative.setBackground(DpsResourceUtil.getDrawable(mContext,"dpsglobal_selector_white_blue"));
          // negativeListener is read at each change, so a listener set after the dialog is shown
          // takes effect on the next edit. A null listener leaves the button without a handler.
          btnNegative.setOnClickListener(negativeListener);
        }
      }
    });
    // A GONE button gets no listener. Otherwise whatever positiveListener holds at creation time,
    // possibly null, is attached once.
    if(btnPositive.getVisibility() != View.GONE){
      btnPositive.setOnClickListener(positiveListener);
    }

  }
}
