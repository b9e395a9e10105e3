/*
 * Provides a navigation header bar that inflates its own layout with back and close icons and a
 * title, and forwards taps to listener interfaces set by the host. Back and close taps go to one
 * ClickHeadListener, and a tap on the bar itself goes to OnClickHeaderListener. When a listener is
 * null, the tap does nothing. Hosts set the visibility of each icon and the title through the
 * public setters.
 */
package com.soltetec.globalsdk.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltetec.globalsdk.utils.DpsResourceUtil;
import com.soltetec.globalsdk.utils.LogUtil;

public class UserCenterHeadView extends RelativeLayout {

    private static final String TAG = "UserCenterHeadView---";

    ImageView mNavBackView;
    ImageView mNavCloseView;
    TextView mHeadTitleView;
    ClickActivityRecordListener clickActivityRecordListener;

    ClickHeadListener clickHeadListener;
    OnClickHeaderListener onClickHeaderListener;

    public UserCenterHeadView(Context context) {
        // The shorter constructors chain into the three-argument one, so init runs once whichever
        // constructor the layout inflater or code uses.
        this(context, null);
    }

    public UserCenterHeadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserCenterHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflating with attachToRoot true adds the layout's views under this RelativeLayout and
        // returns this view itself. The listener set on view below therefore covers the whole bar.
        View view = LayoutInflater.from(context).inflate(DpsResourceUtil.getLayoutId(context, "dpsglobal_head_view"), this, true);
        mNavBackView = view.findViewById(DpsResourceUtil.getId(context, "global_head_nav_back"));
        mNavCloseView = view.findViewById(DpsResourceUtil.getId(context, "global_head_nav_close"));
        mHeadTitleView = view.findViewById(DpsResourceUtil.getId(context, "global_head_title"));

        mNavBackView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Listeners are read at tap time, so setClickHeadListener may be called at any
                // point after construction.
                if (clickHeadListener != null) {
                    clickHeadListener.clickNavBack();
                }
            }
        });

        mNavCloseView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickHeadListener != null) {
                    clickHeadListener.clickNavClose();
                }
            }
        });

        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickHeaderListener != null) {
                    onClickHeaderListener.onClickHeader();
                }
            }
        });

    }

    /**
     * @param visible view.Visible MODE
     *                note:VISIBLE 显示View
     *                INVISIBLE 隐藏View,Gone项需要占位
     *                GONE 隐藏View,gone项不需要占位
     */
    public void setLeftVisibility(int visible) {
        mNavBackView.setVisibility(visible);
    }

    public void setRightVisibility(int visible) {
        // Works like setLeftVisibility but for the close icon; UserCenterFragment shows this icon
        // and hides the back icon.
        mNavCloseView.setVisibility(visible);
    }

    /**
     * 设置NavBar标题文本
     */
    public void setTitleText(String txt) {
        // Logs the current visibility and the new text, then shows the title even if it was
        // hidden.
        LogUtil.i(mHeadTitleView.getVisibility() + "\n++++++" + txt);
        mHeadTitleView.setText(txt);
        mHeadTitleView.setVisibility(VISIBLE);
    }


    /**
     * Replaces any earlier listener; this one listener receives both back and close taps.
     */
    public void setClickHeadListener(ClickHeadListener clickHeadListener) {
        this.clickHeadListener = clickHeadListener;
    }


    public void setOnClickHeaderListener(OnClickHeaderListener onClickHeaderListener) {
        this.onClickHeaderListener = onClickHeaderListener;
    }


    public void setClickActivityRecordListener(ClickActivityRecordListener clickActivityRecordListener) {
        this.clickActivityRecordListener = clickActivityRecordListener;
    }

    public interface ClickHeadListener {
        /**
         * 点击导航返回按钮回调
         */
        void clickNavBack();

        /**
         * 点击导航关闭按钮回调
         */
        void clickNavClose();
    }

    public interface OnClickHeaderListener {

        void onClickHeader();
    }

    public interface ClickActivityRecordListener {
        void clickActivityRecord();
    }


}
