package com.soltetec.globalsdk.ui.listview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holder of one ListView row; it tags itself on the row view so a recycled row finds it again.
 */
public class ViewHolder {

    int mPosition;
    int mLayoutId;
    private final View mConvertView;

    public ViewHolder(Context context, View itemView, ViewGroup parent, int position) {
        mConvertView = itemView;
        mPosition = position;
        mConvertView.setTag(this);
    }

    public View getConvertView() {
        return mConvertView;
    }
}
