/*
 * Fragment base that redraws its text when the language changes. On each configuration change it
 * checks the new configuration against the language DpsUtil has stored for the app. When they
 * differ, it asks the subclass to refresh its views through refreshViewForLanguageChanged, using
 * the host activity captured in onCreate.
 */
package com.soltetec.globalsdk.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.soltetec.globalsdk.utils.DpsUtil;
import com.soltetec.globalsdk.utils.LogUtil;

/**
 * 监听语言变化的 Fragment 基类
 */
public abstract class DpsBaseFragment extends Fragment {

    /**
     * Captured in onCreate. It is the context for loading the stored language and is also the
     * argument passed to the subclass refresh.
     */
    protected Activity mActivity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        LogUtil.i("DpsBaseFragment onConfigurationChanged");
        super.onConfigurationChanged(newConfig);
        if (isLanguageNeedChanged(newConfig)) {
            // The host activity is passed as it is, not a context newly wrapped with the SDK
            // language.
            refreshViewForLanguageChanged(mActivity);
        }
    }

    /**
     * Returns true only when DpsUtil.isLanguageSame reports that the configuration's language
     * differs from the one loadAppLanguage returns for the host activity.
     */
    private boolean isLanguageNeedChanged(Configuration configuration) {
        if (DpsUtil.isLanguageSame(configuration, DpsUtil.loadAppLanguage(mActivity))) {
            return false;
        }
        return true;
    }

    /**
     * 视图字符适配多语言，在语言转换时调用<br>
     *     此函数在onConfigurationChanged() 调用(系统语言与 SDK 语言不一致时处理)
     *
     * @param context context
     */
    protected abstract void refreshViewForLanguageChanged(Context context);


}
