package com.soltetec.globalsdk.ui.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 类描述：分页基类，目的为了加载更多
 *
 */
public class BaseListView extends ListView implements AbsListView.OnScrollListener {

    //上下文

    private Context context;
    //最后一个可见条目
    private int lastItem;
    //标记请求是否结束
    private boolean allComplete = true;
    //正在加载更多布局
    private View mLoadMoreView;

    /**
     * Zero means unset; the scroll handler and init both do nothing while it is zero.
     */
    private int mLoadMoreView_layout;

    public void setmLoadMoreView_layout(int layout) {
        mLoadMoreView_layout = layout;
    }

    //加载完成布局
    private View mLoadCompleteView;
    private int mLoadCompleteView_layout;
    public void setmLoadCompleteView_layout(int layout) {
        mLoadCompleteView_layout = layout;
    }

    /**
     * Loads more only when the load-more layout is set, a request has started, no load is pending,
     * scrolling has stopped, and the last visible index equals the adapter count.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mLoadMoreView_layout == 0){
            return;
        }
        if (!isStartRequest()){
            return;
        }
        //没有获取完就不让加
        if (!allComplete){
            return;
        }
        if (AbsListView.OnScrollListener.SCROLL_STATE_IDLE == scrollState
                && lastItem == super.getAdapter().getCount()){
            // Shows the loading footer and locks the list; further loads and touches stay blocked
            // until setLoadCompleted.
            addFooterView(mLoadMoreView);
            mOnLoadMoreListener.loadMore();
            //设置加载过程中底部View
            setSelection(super.getAdapter().getCount() - 1);
            allComplete = false;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // One past the last visible index, e.g. first visible 10 with 5 visible gives 15.
        lastItem = firstVisibleItem + visibleItemCount;
    }

    /**
     * 构造方法
     * @param context
     */
    public BaseListView(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * 构造方法
     * @param context
     * @param attrs
     */
    public BaseListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * 构造方法
     * @param context
     * @param attrs
     * @param defStyle
     */
    public BaseListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * 初始化
     * @param context
     */
    private void init(Context context){
        // Needs both layouts; if either is zero, no scroll listener is installed and loading more
        // never triggers.
        if (mLoadMoreView_layout == 0 | mLoadCompleteView_layout == 0){
            return;
        }
        //正在加载更多
        mLoadMoreView= LayoutInflater.from(context).inflate(mLoadMoreView_layout,null);
        //加载完毕
        mLoadCompleteView = LayoutInflater.from(context).inflate(mLoadCompleteView_layout,null);
        //设置滚动监听事件
        setOnScrollListener(this);
        //设置触摸事件，防止快速点击加载
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consuming touches while a load is pending stops scrolling and clicks until it
                // finishes.
                if (allComplete){
                    return false;
                }else {
                    return true;
                }
            }
        });
    }

    /**
     * 设置加载完成状态，完成时移除底部加载布局
     */
    public void setLoadCompleted(boolean hasMore){
        // Either way the load has ended: touches go through again and the loading footer is
        // removed. Passing false (no more data) also stops loading more until setStartRequest(true).
        this.allComplete = true;
        if (!hasMore) {
            setStartRequest(false);
        }
        if (getFooterViewsCount() != 0) {
            removeFooterView(mLoadMoreView);
        }
    }

    /**
     * 加载更多监听器
     */
    public interface OnLoadMoreListener {
        public void loadMore();
    }

    private OnLoadMoreListener mOnLoadMoreListener;

    /**
     * 设置加载更多监听器
     * @param listener
     */
    public void setmOnLoadMoreListener(OnLoadMoreListener listener){
        this.mOnLoadMoreListener = listener;
        // Inflation happens here, so both layout setters must be called before the listener is
        // set.
        init(context);
    }


    public boolean isStartRequest() {
        return isStartRequest;
    }

    //示是否执行了请求 。 如果请求都没有执行，就不能加载更多
    private boolean isStartRequest;

    /**
     * Must be true before scrolling to the end can trigger a load.
     */
    public void setStartRequest(boolean isRequest) {
        this.isStartRequest = isRequest;
    }
}
