/*
 * Activity base that forces the SDK-chosen language onto its own context and pins the font scale
 * at 1.0. attachBaseContext wraps the incoming context with the language from SoltetecApi before
 * the activity uses any resources. On API 21 to 25 it also reapplies that configuration as an
 * override. On a configuration change whose language differs from the stored app language, it
 * builds a freshly wrapped context and hands it to the subclass's refreshViewForLanguageChanged.
 */
package com.soltetec.globalsdk.ui.base;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import androidx.appcompat.app.AppCompatActivity;

import com.soltetec.globalsdk.api.SoltetecApi;
import com.soltetec.globalsdk.utils.DpsUtil;
import com.soltetec.globalsdk.utils.LogUtil;

/**
 * 活动界面的语言适配封装<br/>
 *     onConfigurationChanged(): 配置变化时，若当前语言与SDK设置的语言不一致，则以SDK语言刷新视图。<br/>
 *     attachBaseContext() ：使用SDK设置的语言包装 context。<br/>
 */
public abstract class DpsLanguageActivity extends AppCompatActivity {

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        LogUtil.i("DpsLanguageActivity onConfigurationChanged");
        super.onConfigurationChanged(newConfig);
        if (isLanguageNeedChanged(newConfig)) {
            // The subclass gets a new context carrying the SDK language, so strings read from it
            // follow the SDK setting rather than the system one.
            Context languageContext = DpsUtil.setAppLanguage(this, SoltetecApi.getInstance().getSdkLanguage());
            refreshViewForLanguageChanged(languageContext);
        }
    }

    private boolean isLanguageNeedChanged(Configuration configuration) {
        if (DpsUtil.isLanguageSame(configuration, DpsUtil.loadAppLanguage(this))) {
            return false;
        }
        return true;
    }

    /**
     * 使用SDK设置的语言包装 base context
     *
     * @param newBase context
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        LogUtil.i("context attachBaseContext language is:" + newBase.getResources().getConfiguration().locale);
        // The wrapping has to happen before super.attachBaseContext, because the base context can
        // be attached only once.
        Context languageContext = DpsUtil.setAppLanguage(newBase, SoltetecApi.getInstance().getSdkLanguage());
        LogUtil.i("base attachBaseContext language is:" + languageContext.getResources().getConfiguration().locale);

        super.attachBaseContext(languageContext);
        // Android 5.0 至 7.1 需要再次应用语言配置
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP &&
                Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            // The override configuration is taken from the wrapped context's resources, so the
            // activity's own resources carry the same locale.
            applyOverrideConfiguration(languageContext.getResources().getConfiguration());
        }
    }

    /**
     * 重写Activty中的getResources方法，防止调整系统字体大小导致应用字体大小错乱。
     * 解决调整系统字体大小后应用字体错乱问题
     *
     * @return resources
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        if (resources != null && resources.getConfiguration() != null
                && resources.getConfiguration().fontScale != 1.0f) {
            // Changes the configuration object in place, then updateConfiguration applies it so
            // display metrics are recomputed. For example, a system scale of 1.3 becomes 1.0 and
            // sp text renders at default size. The check above skips the update once the scale is
            // already 1.0.
            resources.getConfiguration().fontScale = 1.0f;
            resources.updateConfiguration(resources.getConfiguration(), resources.getDisplayMetrics());
        }
        return resources;
    }

    /**
     * 视图字符适配多语言，在语言转换时调用
     *
     * @param context context
     */
    protected abstract void refreshViewForLanguageChanged(Context context);
}
