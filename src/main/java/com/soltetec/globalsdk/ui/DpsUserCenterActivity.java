/*
 * Hosts the user-center screens in one container. UserCenterFragment is shown first, and
 * showBindView swaps in AccountBindFragment, recording the swap on the back stack so that Back
 * returns to the user center. The activity also offers two confirmation dialogs whose negative
 * button deletes every stored guest record, registers a new guest through SoltetecApi, and then
 * logs out and finishes this activity.
 */
package com.soltetec.globalsdk.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.soltetec.globalsdk.api.ActivityStackManager;
import com.soltetec.globalsdk.api.SoltetecApi;
import com.soltetec.globalsdk.ui.base.DpsLanguageActivity;
import com.soltetec.globalsdk.ui.view.AccountBindFragment;
import com.soltetec.globalsdk.ui.view.NewGuestDialog;
import com.soltetec.globalsdk.ui.view.SwitchGuestDialog;
import com.soltetec.globalsdk.ui.view.UserCenterFragment;
import com.soltetec.globalsdk.userinfo.DpsUserInfoManager;
import com.soltetec.globalsdk.userinfo.DpsUserModel;
import com.soltetec.globalsdk.utils.DpsResourceUtil;

public class DpsUserCenterActivity extends DpsLanguageActivity implements View.OnClickListener {
    private FragmentManager fManager;
    private UserCenterFragment userCenterFragment;
    private AccountBindFragment accountBindFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(DpsResourceUtil.getLayoutId(this,"base_fragment_activity_layout"));

        // Both fragments are created once here and reused by each replace.
        userCenterFragment = new UserCenterFragment();
        accountBindFragment = new AccountBindFragment();
        fManager = getSupportFragmentManager();
        ActivityStackManager.getActivityStackManager().pushActivity(this);
        initUserCenter();
    }

    /**
     * 初始化对登录用户的管理
     */
    public void initUserCenter(){
        FragmentTransaction transaction = fManager.beginTransaction();
        transaction.replace(DpsResourceUtil.getId(this,"content_layout"),userCenterFragment);
        // No back-stack entry is added, so this fragment is the base screen of the container.
        transaction.commit();
    }

    public void showBindView(){
        FragmentTransaction transaction = fManager.beginTransaction();
        transaction.replace(DpsResourceUtil.getId(this,"content_layout"),accountBindFragment);
        // Adding the transaction to the back stack makes Back undo the replace and show the user
        // center again.
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * 将所有的Fragment都置为隐藏状态。
     *
     * @param transaction   用于对Fragment执行操作的事务
     */
    private void hideFragments(FragmentTransaction transaction) {
        // The null checks let this run even before the fragments are created.
        if (accountBindFragment != null) {
            transaction.hide(accountBindFragment);
        }
        if (userCenterFragment != null) {
            transaction.hide(userCenterFragment);
        }
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void refreshViewForLanguageChanged(Context context) {

    }

    /**
     * Pops every activity registered with ActivityStackManager, including this one, which onCreate
     * pushed.
     */
    public void finishAll() {
        ActivityStackManager.getActivityStackManager().popAllActivity();
    }

    /**
     * Deletes each record whose login type is "0" and saves storage after each deletion. Example:
     * with types [0, 0, 3], at i = 0 the first record is deleted and i drops to -1, then back to
     * 0, where the next guest is found and deleted. Only the type-3 record is left.
     */
    private void removeGuestRecords() {
        for (int i = 0; i < DpsUserInfoManager.getInstance().count(); i++) {
            DpsUserModel dpsUserModel = DpsUserInfoManager.getInstance().getUserModel(i);
            if (dpsUserModel.getLoginType().equals("0")) {
                DpsUserInfoManager.getInstance().deleteUserInfo(dpsUserModel);
                DpsUserInfoManager.getInstance().saveUserInfoStorage();
                // The next record has moved down to index i.
                i--;
            }
        }
    }

    public void showNewGuestDialog(){
        NewGuestDialog newGuestDialog = new NewGuestDialog(this,
                DpsResourceUtil.getStyleId(this,"dpsglobal_Dialog"));
        newGuestDialog.setNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//创建新游客
                // Old guest records are cleared before a new guest is registered. The dialog is
                // then closed, and logout finishes the activity.
                removeGuestRecords();
                SoltetecApi.getInstance().accountRegiest(1);
                newGuestDialog.dismiss();
                logout();
            }
        });
        newGuestDialog.setPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The positive button only closes the dialog and leaves the stored accounts
                // unchanged.
                newGuestDialog.dismiss();
            }
        });
        newGuestDialog.show();
    }
    // 切换账号弹窗
    public void showSwitchGuestDialog(){
        SwitchGuestDialog switchGuestDialog = new SwitchGuestDialog(this,
                DpsResourceUtil.getStyleId(this,"dpsglobal_Dialog"),false);
        switchGuestDialog.setNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//创建新游客
                // 将 记录中的所有游客的ID 全部移除
                removeGuestRecords();
                SoltetecApi.getInstance().accountRegiest(1);
                switchGuestDialog.dismiss();
                logout();
            }
        });
        switchGuestDialog.setPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchGuestDialog.dismiss();
            }
        });
        switchGuestDialog.show();
    }

    /**
     * Logs out through SoltetecApi and closes only this activity, unlike finishAll, which pops the
     * whole stack.
     */
    public void logout(){
        SoltetecApi.getInstance().logout();
        finish();
    }
}
