/*
 * Shows a confirmation dialog in one of two modes chosen by the noUser flag: a plain message with
 * an agree button, or a card with the current user's avatar, account type icon, name and ID.
 * onCreate runs when the dialog is first shown; it looks up views by resource name, and initView
 * then binds the stored click listeners and fills the card. Listeners, message and mode must
 * therefore be set before show, because later changes do not reach views that are already bound.
 */
package com.soltetec.globalsdk.ui.view;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.soltetec.globalsdk.userinfo.DpsUserInfoManager;
import com.soltetec.globalsdk.userinfo.DpsUserModel;
import com.soltetec.globalsdk.utils.DpsResourceUtil;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public class SwitchGuestDialog extends AppCompatDialog {

    private View.OnClickListener positiveListener;
    private View.OnClickListener negativeListener;

    private Context mContext;
    private Button btnNegative;
    private Button btnPositive;
    private TextView content;

    String msg;
    /**
     * Set only by the three-argument constructor. The other constructors leave it false, so the
     * dialog shows the user card.
     */
    private boolean noUser;
    ImageView mImgCenterAvatar;
    TextView mTvCenterId;
    ImageView mImgCenterAccountType;
    TextView mTvCenterName;

    public SwitchGuestDialog(Context context) {
        super(context);
        mContext = context;
    }

    public SwitchGuestDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
    }

    public SwitchGuestDialog(Context context, int theme, boolean noUser) {
        super(context, theme);
        mContext = context;
        this.noUser = noUser;
    }

    protected SwitchGuestDialog(@NonNull Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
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

    public void setMsg(String msg) {
        this.msg = msg;
    }

    private String getMsg() {
        return msg;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout and view ids are resolved by name through DpsResourceUtil. The negative button is
        // the view named btn_create_hint_ensure and the positive one is btn_create_hint_cancel.
        // initView relies on every lookup here finding its view.
        setContentView(DpsResourceUtil.getLayoutId(mContext, "dpsglobal_switchguest_dialog"));
        btnNegative = findViewById(DpsResourceUtil.getId(mContext, "btn_create_hint_ensure"));
        btnPositive = findViewById(DpsResourceUtil.getId(mContext, "btn_create_hint_cancel"));
        mImgCenterAccountType = findViewById(DpsResourceUtil.getId(mContext, "img_center_account_type"));
        mImgCenterAvatar = findViewById(DpsResourceUtil.getId(mContext, "img_center_account_photo"));
        content = findViewById(DpsResourceUtil.getId(mContext, "global_create_hint_content"));
        mTvCenterId = findViewById(DpsResourceUtil.getId(mContext, "tv_center_id"));
        mTvCenterName = findViewById(DpsResourceUtil.getId(mContext, "tv_center_name"));
        initView();
    }

    private void initView() {

        // A button that the layout starts as GONE gets no listener. The check reads the visibility
        // the layout gives it, since nothing here changes it before this point.
        if (btnNegative.getVisibility() != View.GONE) {
            btnNegative.setOnClickListener(negativeListener);
        }
        if (btnPositive.getVisibility() != View.GONE) {
            btnPositive.setOnClickListener(positiveListener);
        }

        // In message mode the profile views are INVISIBLE rather than GONE, so they still take
        // space and the layout keeps its size.
        if (noUser) {
            mImgCenterAccountType.setVisibility(View.INVISIBLE);
            mImgCenterAvatar.setVisibility(View.INVISIBLE);
            mTvCenterId.setVisibility(View.INVISIBLE);
            mTvCenterName.setVisibility(View.INVISIBLE);
            content.setText(getMsg());
            btnNegative.setText(DpsResourceUtil.getString(mContext, "dpsglobal_agree"));

        } else {
            btnNegative.setText(DpsResourceUtil.getString(mContext, "dpsglobal_create_ensure"));

            mImgCenterAccountType.setVisibility(View.VISIBLE);
            mImgCenterAvatar.setVisibility(View.VISIBLE);
            mTvCenterId.setVisibility(View.VISIBLE);
            mTvCenterName.setVisibility(View.VISIBLE);

            // Reads the user that DpsUserInfoManager holds as current. Its login type must be a
            // decimal string, because Integer.parseInt throws NumberFormatException otherwise.
            DpsUserModel dpsUserModel = DpsUserInfoManager.getInstance().getCurrentUserModel();
            int loginType = Integer.parseInt(dpsUserModel.getLoginType());
            // 1: Facebook, 3: Google, any other type is shown as guest
            switch (loginType) {
                default:
                    // Guest accounts get the guest icon as both the type badge and the avatar, and
                    // the name view keeps whatever text the layout gives it.
                    mImgCenterAccountType.setBackground(ContextCompat.getDrawable(mContext, getDrawableId("dpsglobal_icon_guest")));
                    mImgCenterAvatar.setBackground(ContextCompat.getDrawable(mContext, getDrawableId("dpsglobal_icon_guest")));

                    break;
                case 3:
                    mImgCenterAccountType.setBackground(ContextCompat.getDrawable(mContext, getDrawableId("dpsglobal_icon_google")));
                    // For Google accounts the avatar comes from the last Google sign-in on this
                    // device rather than from the user model. When that account has no photo URL,
                    // the Google icon stands in for the avatar.
                    GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(mContext);
                    Uri photoUrl = account.getPhotoUrl();
                    if (photoUrl != null) {
                        // Glide loads the image asynchronously and crops it to a circle before
                        // placing it in the avatar view.
                        Glide.with(mContext).load(photoUrl).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(mImgCenterAvatar);
                    } else {
                        mImgCenterAvatar.setBackground(ContextCompat.getDrawable(mContext, getDrawableId("dpsglobal_icon_google")));
                    }
                    mTvCenterName.setText(dpsUserModel.getUserName());
                    break;

                case 1:
                    mImgCenterAccountType.setBackground(ContextCompat.getDrawable(mContext, getDrawableId("dpsglobal_icon_facebook")));
                    // Facebook accounts take the avatar URL stored in the user model and fall back
                    // to the Facebook icon when it is empty.
                    if (TextUtils.isEmpty(dpsUserModel.getPhoto())) {
                        mImgCenterAvatar.setBackground(ContextCompat.getDrawable(mContext, getDrawableId("dpsglobal_icon_facebook")));
                    } else {
                        Glide.with(mContext).load(dpsUserModel.getPhoto()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(mImgCenterAvatar);
                    }
                    mTvCenterName.setText(dpsUserModel.getUserName());
                    break;
            }
            // Set for every login type; for example, an aid of 1024 shows as ID:1024.
            mTvCenterId.setText(String.format("ID:%s", dpsUserModel.getAid()));
        }
    }


    /**
     * Resolves a drawable name to its resource id through DpsResourceUtil, using the dialog's
     * context.
     */
    protected int getDrawableId(String name) {
        return DpsResourceUtil.getDrawableId(mContext, name);

    }
}
