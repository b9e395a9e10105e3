package com.soltetec.globalsdk.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.soltetec.globalsdk.utils.DpsResourceUtil;
import com.soltetec.globalsdk.utils.DpsUtil;

/**
 * 适配多语言的BaseFragment
 */
public abstract class DpsLanguageFragment extends Fragment {

    /**
     * Activity for the ContentView to stay
     */
    protected Activity mActivity;

    protected ConstraintLayout mRootView;
    protected FrameLayout mContentView;


    /**
     * 保存宿主 Activity 并初始化数据
     *
     * @param savedInstanceState Bundle
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        // Runs after mActivity is set but before any view exists, so subclasses must not touch
        // views here.
        onInitData();
    }

    @NonNull
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Always returns the shared base layout; the subclass layout ends up inside its content
        // frame, and the subclass then sets up its views.
        initView(inflater, container);
        onInitView();
        return mRootView;
    }

    private void initView(LayoutInflater inflater, @Nullable ViewGroup container) {
        View rootView = inflater.inflate(DpsResourceUtil.getLayoutId(mActivity, "base_fragment_activity_layout"), container, false);
        // The base layout's root must be a ConstraintLayout, or this cast throws.
        mRootView = (ConstraintLayout) rootView;
        mContentView = mRootView.findViewById(getId("content_layout"));
        // Instantiate View
        View view = getRootView();
        if (null != view) {
            view.setClickable(true);// 防止点击穿透
            // Clears the frame so it holds only the subclass view.
            mContentView.removeAllViews();
            mContentView.addView(view);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (isLanguageNeedChanged(newConfig)) {
            refreshViewForLanguageChanged(mActivity);
        }
    }

    private boolean isLanguageNeedChanged(Configuration configuration) {
        if (DpsUtil.isLanguageSame(configuration, DpsUtil.loadAppLanguage(mActivity))) {
            return false;
        }
        return true;
    }

    /**
     * return the View which need to load
     *
     * @return View
     */
    protected View getRootView() {
        // Inflated with a null parent, so the root's layout_* attributes are dropped and the view
        // gets the content frame's default params when added.
        return LayoutInflater.from(mActivity).inflate(
                DpsResourceUtil.getLayoutId(mActivity, getLayoutId()), null);
    }

    /**
     * return layout id
     *
     * @return String
     */
    protected abstract String getLayoutId();

    /**
     * 初始化数据的入口
     */
    protected abstract void onInitData();

    /**
     * 初始化视图的入口
     */
    protected abstract void onInitView();

    /**
     * 视图字符适配多语言，在语言转换时调用
     *
     * @param context context
     */
    protected abstract void refreshViewForLanguageChanged(Context context);

    /**
     * Handle the back press event
     */
    public void onBackPressed() {
        goBack();
    }


    /**
     * Set Onclick back event
     */
    protected void goBack() {
        // A null result means none; the base goBack(Bundle) does nothing, so subclasses override
        // it to act.
        goBack(null);
    }

    /**
     * Set Onclick back event
     *
     * @param result Bundle
     */
    protected void goBack(Bundle result) {
    }

    /**
     * Given a fragment, then the finish method of the Activity
     */
    protected void finishSelf() {
        // Uses the activity saved in onCreate, without checking whether the fragment is still
        // attached.
        mActivity.finish();
    }

    /**
     * Given the current Fragment, then the finish method to call the current Activity
     */
    protected void finishActivity() {
        // Reads the activity again and does nothing once the fragment is detached.
        if (null != getActivity()) {
            getActivity().finish();
        }
    }

    /**
     * 获取drawable的id
     *
     * @param name name 资源名
     * @return resId
     */
    protected int getDrawableId(String name) {
        return DpsResourceUtil.getDrawableId(mActivity, name);
    }


    /**
     * 获取控件id
     *
     * @param name name 控件资源名
     * @return resId
     */
    protected int getId(String name) {
        return DpsResourceUtil.getId(mActivity, name);
    }
}
