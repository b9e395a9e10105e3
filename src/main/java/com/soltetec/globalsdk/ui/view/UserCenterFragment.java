/*
 * Shows the user center screen: a header with a close button, the current user's avatar, account
 * badge, name and ID, a change-account button that logs out, and a grid of function entries.
 * onCreateView reads the current user model. onInitView then looks up views, finishes the host
 * activity if no user is stored, and wires the header and button before the first refresh.
 * refreshView rebuilds the entry list, user card and adapter each time; it runs again on resume,
 * and together with refreshTextView on a language change. Tapping an entry reports its icon id,
 * which onFunctionItemClick matches to open binding or a guest dialog on DpsUserCenterActivity.
 */
package com.soltetec.globalsdk.ui.view;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.soltetec.globalsdk.api.SoltetecApi;
import com.soltetec.globalsdk.ui.DpsUserCenterActivity;
import com.soltetec.globalsdk.ui.base.DpsBaseFragment;
import com.soltetec.globalsdk.ui.listview.CenterFunctionAdapter;
import com.soltetec.globalsdk.userinfo.DpsUserInfoManager;
import com.soltetec.globalsdk.userinfo.DpsUserModel;
import com.soltetec.globalsdk.utils.DpsResourceUtil;
import com.soltetec.globalsdk.utils.LogUtil;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class UserCenterFragment extends DpsBaseFragment {
    /**
     * Host activity captured in onCreateView. Resource lookups and Glide calls below use it, so
     * they assume onCreateView has already run.
     */
    protected Activity mActivity;
    private View view;
    /**
     * Replaced with a new list on each refreshView, and read by the adapter built in
     * setRecycleView.
     */
    private List<FunctionBean> mFunctionBeans;
    UserCenterHeadView userCenterHeadView;
    ImageView mImgCenterAvatar;
    ImageView mImgCenterAccountType;
    Button mBtnCenterChangeAccount;
    TextView mTvCenterId;
    TextView mTvCenterName;
    RecyclerView mRvCenterFunction;

    private DpsUserModel dpsUserModel;

    /**
     * Calls finish directly on the activity saved in onCreateView, unlike finishActivity, which
     * first checks the current attachment.
     */
    protected void finishSelf() {
        mActivity.finish();

    }

    protected void finishActivity() {
        // getActivity returns null once the fragment is detached, so this check keeps a late close
        // or logout tap from throwing.
        if (getActivity() != null) {
            getActivity().finish();

        }
    }


    protected int getDrawableId(String name) {
        return DpsResourceUtil.getDrawableId(mActivity, name);

    }

    protected int getId(String name) {
        return DpsResourceUtil.getId(mActivity, name);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mActivity = getActivity();
        FragmentActivity activity = getActivity();
        Objects.requireNonNull(activity);
        view = inflater.inflate(DpsResourceUtil.getLayoutId(activity, "dpsglobal_user_center"), container, false);
        // The user model must be loaded before onInitView, because its first refresh reads that
        // model.
        onInitData();
        onInitView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The user model is re-read on every resume, so changes to the current user made while
        // paused show up in the header. With no stored user, onInitView has already finished the
        // activity.
        onInitData();
        if (DpsUserInfoManager.getInstance().count() > 0) {
            refreshView(getActivity());
        }
    }

    protected void onInitView(View view) {

        userCenterHeadView = view.findViewById(getId("sdkHeadTitleView"));
        mImgCenterAccountType = view.findViewById(getId("img_center_account_type"));
        mImgCenterAvatar = view.findViewById(getId("img_center_account_avatar"));
        mBtnCenterChangeAccount = view.findViewById(getId("btn_center_change_account"));
        mTvCenterId = view.findViewById(getId("tv_center_id"));
        mTvCenterName = view.findViewById(getId("tv_center_name"));
        mRvCenterFunction = view.findViewById(getId("rv_center_function"));
        // With no stored user, the host activity is finished and no listener or content is set up.
        // The views are still looked up first.
        if (DpsUserInfoManager.getInstance().count() == 0) {
            finishActivity();
            return;
        }

        userCenterHeadView.setRightVisibility(View.VISIBLE);//显示导航关闭按钮
        userCenterHeadView.setLeftVisibility(View.INVISIBLE);//隐藏导航返回按钮
        userCenterHeadView.setClickHeadListener(new UserCenterHeadView.ClickHeadListener() {
            @Override
            public void clickNavBack() {
            }

            @Override
            public void clickNavClose() {
                finishActivity();
            }
        });

        mBtnCenterChangeAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //登出逻辑
                SoltetecApi.getInstance().logout();
                // After logout the host activity is closed, so this screen does not stay open
                // showing the signed-out user.
                finishActivity();
            }
        });

        // The first refresh builds the card and grid. refreshTextView then sets the title and
        // button labels, which onResume does not redo.
        refreshView(mActivity);
        refreshTextView(mActivity);
    }

    protected void onInitData() {
        dpsUserModel = DpsUserInfoManager.getInstance().getCurrentUserModel();
        LogUtil.i("usercenter aid : " + dpsUserModel.getAid());
    }

    @Override
    protected void refreshViewForLanguageChanged(Context context) {
        refreshView(context);
        refreshTextView(context);

    }

    private void refreshView(Context context) {

        refreshDataForRefreshView();
        setUserInfoView();
        setRecycleView();

    }

    private void refreshDataForRefreshView() {

        // A fresh list each time lets the labels pick up the current language. The icon id of each
        // entry also serves as its identity in onFunctionItemClick.
        mFunctionBeans = new ArrayList<>();

        mFunctionBeans.add(new FunctionBean(getDrawableId("dpsglobal_icon_link"), DpsResourceUtil.getString(mActivity, "dpsglobal_center_bind_account")));
        mFunctionBeans.add(new FunctionBean(getDrawableId("dpsglobal_icon_user"), DpsResourceUtil.getString(mActivity, "dpsglobal_center_new_guest")));
    }

    private void refreshTextView(Context context) {
        userCenterHeadView.setTitleText(DpsResourceUtil.getString(context, "dpsglobal_center"));
        mBtnCenterChangeAccount.setText(DpsResourceUtil.getString(context, "dpsglobal_center_change_account"));
    }

    private void setRecycleView() {
        int cols = 1;
        if (DpsResourceUtil.isLandscape(mActivity)) {//兼容横竖屏展示
            cols = 2;
        }

        // A new layout manager and adapter are set on every refresh, so a rotation or language
        // change rebuilds the grid from mFunctionBeans.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, cols);
        mRvCenterFunction.setLayoutManager(gridLayoutManager);
        CenterFunctionAdapter functionAdapter = new CenterFunctionAdapter(mActivity, mFunctionBeans);
        mRvCenterFunction.setAdapter(functionAdapter);
        // The divider is added once; later refreshes keep it.
        if (mRvCenterFunction.getItemDecorationCount() == 0) {
            mRvCenterFunction.addItemDecoration(new DividerGridItemDecoration(mActivity));
        }
        functionAdapter.setOnItemClickListener(new CenterFunctionAdapter.onItemClickListener() {
            @Override
            public void onItemClick(int functionImage) {
                onFunctionItemClick(functionImage);
            }
        });
    }

    /**
     * Entries are told apart by comparing the reported icon resource id with each known drawable,
     * so every entry needs its own icon.
     */
    private void onFunctionItemClick(int functionImage) {

        if (functionImage==getDrawableId("dpsglobal_icon_link")){
            // The cast assumes the fragment is hosted by DpsUserCenterActivity, which provides the
            // bind view and both guest dialogs.
            DpsUserCenterActivity activity = (DpsUserCenterActivity) getActivity();
            activity.showBindView();
        }
        if (functionImage==getDrawableId("dpsglobal_icon_user")) {
            DpsUserCenterActivity activity = (DpsUserCenterActivity) getActivity();
            int loginType = Integer.parseInt(dpsUserModel.getLoginType());
            // Login type 0 opens the new-guest dialog; every other type opens the switch-guest
            // dialog.
            if (loginType == 0){
                activity.showNewGuestDialog();
            }else {
                activity.showSwitchGuestDialog();
            }
        }
        if (functionImage==getDrawableId("dpsglobal_icon_help")){

        }
        if (functionImage==getDrawableId("dpsglobal_icon_legal")){

        }
        if (functionImage==getDrawableId("dpsglobal_icon_setting")){

        }

    }

    private void setUserInfoView() {
        // Uses the model loaded by the latest onInitData. getLoginType must return a decimal
        // string for parseInt.
        int loginType = Integer.parseInt(dpsUserModel.getLoginType());
        // 1: Facebook, 3: Google, any other type is shown as guest
        switch (loginType) {
            default:
                mImgCenterAccountType.setBackground(ContextCompat.getDrawable(mActivity, getDrawableId("dpsglobal_icon_guest")));
                // Accounts that are neither Facebook nor Google show the default head as the
                // avatar, and the name view keeps its earlier text.
                mImgCenterAvatar.setBackground(ContextCompat.getDrawable(mActivity, getDrawableId("dpsglobal_icon_default_head")));

                break;
            case 3:
                mImgCenterAccountType.setBackground(ContextCompat.getDrawable(mActivity, getDrawableId("dpsglobal_icon_google")));
                GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(getActivity());
                // Google avatars prefer the last Google sign-in on the device, then the photo
                // stored in the user model, then the default head image.
                if (account != null) {
                    Uri photoUrl = account.getPhotoUrl();
                    Glide.with(mActivity).load(photoUrl).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(mImgCenterAvatar);
                } else if (!TextUtils.isEmpty(dpsUserModel.getPhoto())) {
                    Glide.with(mActivity).load(dpsUserModel.getPhoto()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(mImgCenterAvatar);
                } else {
                    mImgCenterAvatar.setBackground(ContextCompat.getDrawable(mActivity, getDrawableId("dpsglobal_icon_default_head")));
                }

                mTvCenterName.setText(dpsUserModel.getUserName());
                break;

            case 1:
                mImgCenterAccountType.setBackground(ContextCompat.getDrawable(mActivity, getDrawableId("dpsglobal_icon_facebook")));
                // Facebook avatars use the stored photo URL, or the default head when it is empty.
                // Glide crops loaded images to a circle.
                if (TextUtils.isEmpty(dpsUserModel.getPhoto())) {
                    mImgCenterAvatar.setBackground(ContextCompat.getDrawable(mActivity, getDrawableId("dpsglobal_icon_default_head")));
                } else {
                    Glide.with(mActivity).load(dpsUserModel.getPhoto()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(mImgCenterAvatar);
                }

                mTvCenterName.setText(dpsUserModel.getUserName());

                break;
        }
        // The ID line is set for every login type; for example, an aid of 1024 shows as ID:1024.
        mTvCenterId.setText(String.format("ID:%s", dpsUserModel.getAid()));
    }

    /**
     * Returns the layout resource name, the same one that onCreateView inflates.
     */
    protected String getLayoutId() {
        return "dpsglobal_user_center";
    }

    /**
     * One grid entry: a drawable resource id for its icon, which doubles as its identity on click,
     * and its label text.
     */
    public static class FunctionBean {
        int functionImage;
        String funcText;

        FunctionBean(int functionImage, String funcText) {
            this.functionImage = functionImage;
            this.funcText = funcText;
        }

        public int getFunctionImage() {
            return functionImage;
        }

        public void setFunctionImage(int functionImage) {
            this.functionImage = functionImage;
        }

        public String getFuncText() {
            return funcText;
        }

        public void setFuncText(String funcText) {
            this.funcText = funcText;
        }
    }
}
