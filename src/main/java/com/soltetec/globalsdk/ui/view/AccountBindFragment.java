/*
 * Shows whether the current user's Google and Facebook accounts are linked, and starts a
 * provider's login for each one that is not linked. onCreateView inflates the layout by resource
 * name. It loads the user model through onInitData, then onInitView looks up the views and calls
 * refreshView. onResume reloads the model and refreshes again. refreshView reads the shared
 * dpsUserModel field, so onInitData must run before it. A linked row gets a link icon, hidden
 * prompt text and no click handler. An unlinked row shows the prompt, an arrow icon, and a handler
 * that sets the bind flag, starts that provider's login and calls finishAll on the host activity.
 */
package com.soltetec.globalsdk.ui.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.soltetec.globalsdk.api.SoltetecApi;
import com.soltetec.globalsdk.ui.DpsUserCenterActivity;
import com.soltetec.globalsdk.ui.base.DpsBaseFragment;
import com.soltetec.globalsdk.userinfo.DpsUserInfoManager;
import com.soltetec.globalsdk.userinfo.DpsUserModel;
import com.soltetec.globalsdk.utils.DpsResourceUtil;

public class AccountBindFragment extends DpsBaseFragment {

  private View view;

  private DpsUserModel dpsUserModel;
  private UserCenterHeadView global_account_bind_header;
  private TextView global_account_bind_hint;
  private TextView facebookBind;
  private TextView googleBind;
  private ImageView imgFacebook;
  private ImageView imgGoogle;

  private ConstraintLayout global_google_bind;
  private ConstraintLayout global_facebook_bind;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    // The layout id is resolved from the name returned by getLayoutId, and attachToRoot is false
    // because the fragment's container attaches the returned view.
    view = inflater.inflate(DpsResourceUtil.getLayoutId(getActivity(), getLayoutId()), container, false);
    // Must come before onInitView, because onInitView ends in refreshView, which reads
    // dpsUserModel.
    onInitData();
    onInitView();
    return view;
  }

  @Override
  public void onResume() {
    super.onResume();
    // The model is re-read on every resume, so the rows show the bind state after a login flow
    // returns. With no stored user, onInitView has already finished the activity.
    onInitData();
    if (DpsUserInfoManager.getInstance().count() > 0) {
      refreshView(getActivity());
    }
  }

  protected void onInitView() {
    global_account_bind_header = view.findViewById(getId("global_account_bind_header"));
    global_account_bind_hint = view.findViewById(getId("global_account_bind_hint"));
    facebookBind = view.findViewById(getId("tv_facebook_bind"));
    googleBind = view.findViewById(getId("tv_google_bind"));
    imgFacebook = view.findViewById(getId("img_facebook_bind_arrow_right"));
    imgGoogle = view.findViewById(getId("img_google_bind_arrow_right"));
    global_google_bind = view.findViewById(getId("global_google_bind"));
    global_facebook_bind = view.findViewById(getId("global_facebook_bind"));
    // With no current user, the activity is finished and refreshView is skipped, since it would
    // read an empty model.
    if (DpsUserInfoManager.getInstance().count() == 0) {
      getActivity().finish();
      return;
    }
    // The header shows only the back arrow, so the empty clickNavClose handler below has no
    // visible button to fire it.
    global_account_bind_header.setRightVisibility(View.INVISIBLE);
    global_account_bind_header.setLeftVisibility(View.VISIBLE);
    global_account_bind_header.setClickHeadListener(new UserCenterHeadView.ClickHeadListener() {
      @Override
      public void clickNavBack() {
        getActivity().onBackPressed();
      }

      @Override
      public void clickNavClose() {
      }
    });
    refreshView(getActivity());

  }

  /**
   * Sets the header title and restyles both provider rows from dpsUserModel. It runs after
   * creation, on every resume, and when the language changes, so each branch must fully reset its
   * row.
   */
  private void refreshView(Context context) {
    // The host activity must be a DpsUserCenterActivity, or this cast throws ClassCastException.
    final DpsUserCenterActivity userCenterActivity = (DpsUserCenterActivity) getActivity();
    global_account_bind_header.setTitleText(DpsResourceUtil.getString(context, "dpsglobal_center"));

    if (dpsUserModel.isBindGoogle()) {
      // The listener is cleared explicitly because a row that was unlinked on an earlier refresh
      // still holds its old handler; without this, a linked row would still start a login.
      global_google_bind.setOnClickListener(null);
      googleBind.setVisibility(View.GONE);
      imgGoogle.setImageDrawable(ContextCompat.getDrawable(getActivity(), DpsResourceUtil.getDrawableId(getActivity(), "dpsglobal_icon_link")));
    } else {
      googleBind.setVisibility(View.VISIBLE);
      imgGoogle.setImageDrawable(ContextCompat.getDrawable(getActivity(), DpsResourceUtil.getDrawableId(getActivity(), "dpsglobal_icon_arrow_right")));

      global_google_bind.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The bind flag is set before loginGoogle is called, and the user-center activities are
          // closed only after the login has been started.
          SoltetecApi.getInstance().setBind(true);
          SoltetecApi.getInstance().loginGoogle();
          userCenterActivity.finishAll();
        }
      });
    }

    if (dpsUserModel.isBindFacebook()) {
      global_facebook_bind.setOnClickListener(null);
      facebookBind.setVisibility(View.GONE);
      imgFacebook.setImageDrawable(ContextCompat.getDrawable(getActivity(), DpsResourceUtil.getDrawableId(getActivity(), "dpsglobal_icon_link")));
    } else {
      facebookBind.setVisibility(View.VISIBLE);
      imgFacebook.setImageDrawable(ContextCompat.getDrawable(getActivity(), DpsResourceUtil.getDrawableId(getActivity(), "dpsglobal_icon_arrow_right")));
      global_facebook_bind.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Same sequence as the Google row: set the bind flag, start the Facebook login, then
          // call finishAll.
          SoltetecApi.getInstance().setBind(true);
          SoltetecApi.getInstance().loginFacebook();
          userCenterActivity.finishAll();
        }
      });
    }
  }

  /**
   * Replaces the cached model with whatever the manager currently holds; callers reread it before
   * each refresh so that bind-state changes show up.
   */
  protected void onInitData() {
    dpsUserModel = DpsUserInfoManager.getInstance().getCurrentUserModel();
  }

  protected String getLayoutId() {
    return "dpsglobal_account_bind_view";
  }

  @Override
  protected void refreshViewForLanguageChanged(Context context) {
    refreshView(context);
  }

  protected int getDrawableId(String drawableName) {
    return DpsResourceUtil.getDrawableId(getActivity(), drawableName);
  }

  /**
   * Resolves a view id by its resource name against the host activity, as every view lookup in
   * onInitView does.
   */
  protected int getId(String name) {
    return DpsResourceUtil.getId(getActivity(), name);
  }
}
