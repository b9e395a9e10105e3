/*
 * Quick-login screen that shows the current stored account (its name, last update time and an icon
 * for its login type) and logs it in with one button. A popup list built from the stored user-id
 * list lets the user pick another stored account, delete one, or open DpsLoginNewActivity for a
 * new sign-in. Picking or deleting an account refreshes the shown account through initUserData.
 * userIdList, mCurrentAccountInfo and the popup are shared by these paths. onCreate builds the
 * popup and its adapter last, so they exist before any click on the arrow can reach
 * onIvOpenLoginDataClicked.
 */
package com.soltetec.globalsdk.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltetec.globalsdk.api.ActivityStackManager;
import com.soltetec.globalsdk.api.SoltetecApi;
import com.soltetec.globalsdk.ui.base.DpsLanguageActivity;
import com.soltetec.globalsdk.ui.listview.TokenAdapter;
import com.soltetec.globalsdk.userinfo.DpsUserInfoManager;
import com.soltetec.globalsdk.userinfo.DpsUserModel;
import com.soltetec.globalsdk.utils.DateUtils;
import com.soltetec.globalsdk.utils.DpsResourceUtil;

import java.util.ArrayList;

public class DpsLoginActivity extends DpsLanguageActivity {
    RecyclerView lvUserData;
    DpsUserModel mCurrentAccountInfo;
    TextView tv_token_name, tv_token_login_role, tv_token_login_other_ways;
    ImageView img_user_type, img_token_login_show_more;
    View view_last_token;
    ArrayList<String> userIdList;
    Button btn_token_login;

    private PopupWindow popupWindow;//弹出框
    private TokenAdapter mTokenAdapter;
    /**
     * Height of the view_last_token row. It is read again each time the popup opens and used as
     * the popup's negative vertical offset.
     */
    private int mViewLastTokenHeight;
    /**
     * Context that getId and getDrawableId use to resolve resource names. It is set to this in
     * onCreate and replaced by refreshView on a language change.
     */
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(DpsResourceUtil.getLayoutId(this, "dpsglobal_token_login"));

        SoltetecApi.getInstance().getRoleInfosModel();
        userIdList = DpsUserInfoManager.getInstance().getUserInfoStorageModel().getUserIdList();
        mCurrentAccountInfo = DpsUserInfoManager.getInstance().getCurrentUserModel();
        // This must be set before the getId calls below, because getId resolves names through this
        // field.
        context = this;
        view_last_token = findViewById(getId("view_last_token"));
        img_user_type = findViewById(getId("img_user_type"));
        img_token_login_show_more = findViewById(getId("img_token_login_show_more"));
        tv_token_name = findViewById(getId("tv_token_name"));
        tv_token_login_role = findViewById(getId("tv_token_login_role"));
        tv_token_login_other_ways = findViewById(getId("tv_token_login_other_ways"));
        btn_token_login = findViewById(getId("btn_token_login"));

        findViewById(getId("img_token_login_show_more")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onIvOpenLoginDataClicked();
            }
        });
        findViewById(getId("btn_token_login")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onToLoginClicked();
            }
        });
        findViewById(getId("tv_token_login_other_ways")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onToOtherClicked();
            }
        });
        ActivityStackManager.getActivityStackManager().pushActivity(this);

        // Runs before initPopupWindow, so popupWindow is still null here. The dismiss branch in
        // initUserData is guarded for that case.
        initUserData();
        initPopupWindow();
    }

    @Override
    protected void refreshViewForLanguageChanged(Context context) {
        refreshView(context);
    }

    private void refreshView(Context context) {
        this.context = context;
    }

    private void initUserData() {

        // With at least one stored id, the current account is shown. With none, the arrow that
        // opens the popup is hidden and the popup is dismissed if it exists.
        if (userIdList.size() > 0) {
            // Falls back to the aid when the user name is empty.
            if (TextUtils.isEmpty(mCurrentAccountInfo.getUserName())) {
                tv_token_name.setText(mCurrentAccountInfo.getAid());
            } else {
                tv_token_name.setText(mCurrentAccountInfo.getUserName());
            }
            // The update time is concatenated with "" so that it is passed to DateUtils as a
            // string.
            tv_token_login_role.setText(DateUtils.timestampToDateLong(mCurrentAccountInfo.getUpdateTime() + ""));
            // The login type is a numeric string: 1 picks the Facebook icon, 3 the Google icon,
            // and anything else, such as "0", the guest icon. A non-numeric value makes parseInt
            // throw NumberFormatException.
            int loginType = Integer.parseInt(mCurrentAccountInfo.getLoginType());
            switch (loginType) {
                case 1:
                    img_user_type.setBackground(ContextCompat.getDrawable(context, getDrawableId("dpsglobal_icon_facebook")));
                    break;
                case 3:
                    img_user_type.setBackground(ContextCompat.getDrawable(context, getDrawableId("dpsglobal_icon_google")));
                    break;
                default:
                    img_user_type.setBackground(ContextCompat.getDrawable(this, getDrawableId("dpsglobal_icon_guest")));
            }
        } else {
            img_token_login_show_more.setVisibility(View.INVISIBLE);
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
        }
    }

    /**
     * 当点击 切换账号的小按钮 时，会弹出 popupwindow 的列表
     */
    public void onIvOpenLoginDataClicked() {
        // Does nothing when no id is stored, which is also the case in which initUserData hid the
        // arrow.
        if (userIdList.size() > 0) {
            // The negative offset lifts the popup by the height of view_last_token so that it
            // covers that row. The height is read here, once the row has been laid out.
            mViewLastTokenHeight = view_last_token.getHeight();
            int yOffset = -mViewLastTokenHeight;
            // The showAsDropDown overload that takes a gravity exists from API 19 (KITKAT). Older
            // devices use the three-argument form, which has no horizontal centring.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                popupWindow.showAsDropDown(view_last_token, 0, yOffset, Gravity.CENTER_HORIZONTAL);
            } else {
                popupWindow.showAsDropDown(view_last_token, 0, yOffset);
            }
            // Refreshes the list each time the popup opens, so it reflects the current userIdList.
            mTokenAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Logs in with the shown account's aid, third-party uid and login type, then removes this
     * screen from the activity stack.
     */
    public void onToLoginClicked() {
        SoltetecApi.getInstance().accountLogin(mCurrentAccountInfo.getAid(), mCurrentAccountInfo.getThirdUid(), mCurrentAccountInfo.getLoginType());
        ActivityStackManager.getActivityStackManager().popActivity(this);
    }

    public void onToOtherClicked() {
        startActivity(new Intent(DpsLoginActivity.this, DpsLoginNewActivity.class));
    }

    /**
     * Builds the popup from dpsglobal_list_token, with a RecyclerView of stored ids and an add
     * row. An empty ColorDrawable background is set together with outside-touchable, and the two
     * together let a touch outside the popup close it.
     */
    private void initPopupWindow() {
        View view = View.inflate(this, DpsResourceUtil.getLayoutId(this, "dpsglobal_list_token"), null);
        popupWindow = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        // 设置外部区域可触摸
        popupWindow.setOutsideTouchable(true);
        // 设置popupwindow消失的监听
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
        // The adapter is given the same userIdList object that this activity checks for emptiness.
        mTokenAdapter = new TokenAdapter(DpsLoginActivity.this, userIdList);
        mTokenAdapter.setClickListener(new TokenAdapter.clickListener() {
            @Override
            public void onItemClick(int position) {
                // The tapped position is used directly as the index into the manager's stored user
                // models.
                mCurrentAccountInfo = DpsUserInfoManager.getInstance().getUserModel(position);
                initUserData();
                // initUserData only ever hides the arrow, so it is shown again here.
                img_token_login_show_more.setVisibility(View.VISIBLE);
                mTokenAdapter.notifyDataSetChanged();
                popupWindow.dismiss();
            }

            @Override
            public void onDeleteClick(int position) {
                delUser(position);
            }
        });
        // The list lives in the inflated popup view, not in the activity layout, so it is found
        // through view.findViewById.
        lvUserData = view.findViewById(getId("rv_token_login_list"));
        lvUserData.setLayoutManager(new LinearLayoutManager(this));
        lvUserData.setAdapter(mTokenAdapter);

        // The add row closes the popup first and then opens the third-party login screen.
        view.findViewById(DpsResourceUtil.getId(this, "view_token_login_add")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                startActivity(new Intent(DpsLoginActivity.this, DpsLoginNewActivity.class));
            }
        });
    }

    private int getDrawableId(String name) {
        return DpsResourceUtil.getDrawableId(context, name);
    }

    private int getId(String name) {
        return DpsResourceUtil.getId(context, name);
    }

    /**
     * Removes the stored record at position, saves storage, refreshes the list, and then runs
     * initUserData again, so that an empty list hides the arrow and closes the popup.
     */
    public void delUser(int position){
        DpsUserInfoManager.getInstance().deleteUserInfo(position);
        DpsUserInfoManager.getInstance().saveUserInfoStorage();
        mTokenAdapter.notifyDataSetChanged();
        initUserData();

    }

}
