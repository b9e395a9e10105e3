/*
 * Builds a TextView whose text has up to two tappable substrings, each colored, optionally
 * underlined and routed to its own listener. Callers chain the setters, which only store values,
 * and then call complete(). complete() copies the full text into a SpannableStringBuilder, lets
 * setStyle mark the first occurrence of each substring, and installs the result with a movement
 * method so the spans receive taps. Setters called after complete() take effect only when
 * complete() runs again.
 */
package com.soltetec.globalsdk.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.soltetec.globalsdk.utils.DpsResourceUtil;

/**
 * @describe TextView控件子文字的点击高亮，以及回调
 */
public class StyleTextView extends AppCompatTextView {


    private String mAllText;
    private String mSubOne;
    private String mSubTwo;
    /**
     * -1 means no color has been chosen. setStyle then resolves the default resource color once
     * and keeps it here for later spans and later calls.
     */
    private int mColor = -1;

    private OnClickItemListener mSubOneListener;
    private OnClickItemListener mSubTwoListener;
    private boolean hasUnderLine;

    public StyleTextView(Context context) {
        super(context);
    }

    public StyleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StyleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public StyleTextView setAllText(String text) {
        mAllText = text;
        return this;
    }

    public StyleTextView setSubOneText(String text) {
        mSubOne = text;
        return this;
    }

    public StyleTextView setSubTwoText(String text) {
        mSubTwo = text;
        return this;
    }

    public StyleTextView setSubOneListener(OnClickItemListener subOneListener) {
        mSubOneListener = subOneListener;
        return this;
    }

    public StyleTextView setSubTwoListener(OnClickItemListener subTwoListener) {
        mSubTwoListener = subTwoListener;
        return this;
    }

    public StyleTextView setClickTextColor(int color) {
        mColor = color;
        return this;
    }

    public StyleTextView setHasUnderLine(boolean hasUnderLine) {
        this.hasUnderLine = hasUnderLine;
        return this;
    }

    public void complete() {
        // Nothing is applied unless both the full text and the first substring are non-empty. The
        // second substring is optional because setStyle skips an empty one.
        if (TextUtils.isEmpty(mAllText) || TextUtils.isEmpty(mSubOne)) {
            return;
        }
        SpannableStringBuilder strBuilder = new SpannableStringBuilder();
        strBuilder.append(mAllText);
        setStyle(strBuilder, mAllText, mSubOne, mSubOneListener);
        setStyle(strBuilder, mAllText, mSubTwo, mSubTwoListener);
        // A transparent highlight hides the background flash on tap. LinkMovementMethod routes
        // touch events to the ClickableSpan; without it the substrings still show their color but
        // never call back.
        setHighlightColor(Color.TRANSPARENT);
        setMovementMethod(LinkMovementMethod.getInstance());
        setText(strBuilder);
    }

    /**
     * 对TextView的子字符串进行处理,添加颜色以及点击事件
     *
     * @param strBuilder        总文本
     * @param allText           文本
     * @param subText           点击子文本
     * @param onClickItemListener 点击事件
     */
    private void setStyle(SpannableStringBuilder strBuilder, String allText, String subText, final OnClickItemListener onClickItemListener) {
        if (TextUtils.isEmpty(allText) || TextUtils.isEmpty(subText)) {
            return;
        }
        // Only the first occurrence is styled. For allText "Agree to Terms and Terms" and subText
        // "Terms", index is 9 and the spans cover 9 to 14. A subText that is not found leaves the
        // text unstyled.
        final int index = allText.indexOf(subText);
        if (index != -1) {
            strBuilder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    // A null listener still leaves the substring clickable and colored, but a tap
                    // on it does nothing.
                    if (onClickItemListener != null) {
                        onClickItemListener.onClick(widget);
                    }
                }
            }, index, index + subText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (hasUnderLine) {
                strBuilder.setSpan(new UnderlineSpan(), index, index + subText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (mColor == -1) {
                mColor = DpsResourceUtil.getColor(getContext(), "dpsglobal_primary_red_dark");
            }
            strBuilder.setSpan(new ForegroundColorSpan(mColor), index, index + subText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    public interface OnClickItemListener {
        void onClick(View v);
    }
}
