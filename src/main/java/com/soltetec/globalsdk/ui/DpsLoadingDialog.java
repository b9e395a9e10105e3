/*
 * Builds a loading dialog with a transparent window whose single image spins continuously around
 * its own centre, and which a touch outside the dialog does not close.
 */
package com.soltetec.globalsdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.soltetec.globalsdk.utils.DpsResourceUtil;

public class DpsLoadingDialog extends Dialog {

    RotateAnimation mLoadingAnimation;
    private ImageView mLoadingView;
    private DpsLoadingDialog dpsLoadingDialog;

    public DpsLoadingDialog(Context context) {
        super(context);
        // ColorDrawable(0) is fully transparent, so only the layout's own content is visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setContentView(DpsResourceUtil.getLayoutId(context, "dps_loading_dialog"));
        mLoadingView = findViewById(DpsResourceUtil.getId(context, "pb_load_bar"));
        // Pivot values of 0.5f relative to self put the centre of rotation in the middle of the
        // image. One 360-degree turn takes 1500 ms at constant speed, and a repeat count of -1
        // repeats it without end.
        mLoadingAnimation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mLoadingAnimation.setDuration(1500);
        mLoadingAnimation.setRepeatCount(-1);
        mLoadingAnimation.setInterpolator(new LinearInterpolator());
        mLoadingView.setAnimation(mLoadingAnimation);
        mLoadingAnimation.startNow();
        // The back key can still cancel the dialog, because setCancelable is not changed here.
        setCanceledOnTouchOutside(false);
    }

}
