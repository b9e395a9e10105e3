/*
 * ListView adapter that chooses a layout and binding for each item through registered
 * ItemViewDelegates. While the ItemViewDelegateManager holds any delegate, the view type count and
 * the per-item type come from it, so ListView reuses rows only within the same type. getView asks
 * the manager for the matching delegate's layout and then either inflates a new ViewHolder or
 * reuses the one tagged on convertView. It then calls convert, which by default lets the manager
 * bind the data. notifyDataSetChanged(ListView, int) rebinds a single visible row in place.
 */
package com.soltetec.globalsdk.ui.listview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.soltetec.globalsdk.ui.listview.item.ItemViewDelegate;
import com.soltetec.globalsdk.ui.listview.item.ItemViewDelegateManager;

import java.util.List;

/**
 * Register your ItemView like addItemViewDelegate(new ItemView)
 * Use addItemViewDelegate() register different ItemViews
 */

public class MultiItemTypeAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mDatas;
    private ItemViewDelegateManager mItemViewDelegateManager;

    /**
     * 构造方法
     *
     * @param context context
     * @param datas   datas
     */
    public MultiItemTypeAdapter(Context context, List<T> datas) {
        mContext = context;
        mDatas = datas;
        mItemViewDelegateManager = new ItemViewDelegateManager();
    }

    /**
     * 添加itemview 代理
     *
     * @param itemViewDelegate itemViewDelegate
     * @return MultiItemTypeAdapter
     */
    public MultiItemTypeAdapter addItemViewDelegate(ItemViewDelegate<T> itemViewDelegate) {
        // Returns the adapter itself so registrations can be chained.
        mItemViewDelegateManager.addDelegate(itemViewDelegate);
        return this;
    }

    private boolean useItemViewDelegateManager() {
        return mItemViewDelegateManager.getItemViewDelegateCount() > 0;
    }

    @Override
    public int getViewTypeCount() {
        if (useItemViewDelegateManager()) {
            // One view type per delegate, so each type returned by getItemViewType has to fall in
            // 0 to count - 1.
            return mItemViewDelegateManager.getItemViewDelegateCount();
        }
        return super.getViewTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (useItemViewDelegateManager()) {
            return mItemViewDelegateManager.getItemViewType(mDatas.get(position), position);
        }
        return super.getItemViewType(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 需过判断当前数据对应的代理
        int layoutId = mItemViewDelegateManager.getItemViewDelegate(mDatas.get(position), position).getItemViewLayoutId();
        ViewHolder holder;

        // The else branch casts the view's tag to ViewHolder, so any view passed back as
        // convertView is expected to carry one.
        if (convertView == null) {
            View itemView = LayoutInflater.from(mContext).inflate(layoutId, parent, false);

            holder = new ViewHolder(mContext, itemView, parent, position);
            holder.mLayoutId = layoutId;
            onViewHolderCreated(holder, holder.getConvertView());
        } else {
            holder = (ViewHolder) convertView.getTag();
            // On reuse only the position is updated. The layout is not checked again, because
            // ListView passes back only views of the same view type.
            holder.mPosition = position;
        }

        // getItem returns mDatas.get(position), so the delegate binds the same element it was
        // chosen for.
        convert(holder, getItem(position), position);

        return holder.getConvertView();

    }

    /**
     * 填充viewholder 中具体数据，通过各个代理的convert
     *
     * @param holder   viewholder
     * @param t        数据
     * @param position 位置
     */
    protected void convert(ViewHolder holder, T t, int position) {
        mItemViewDelegateManager.convert(holder, t, position);
    }


    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    /**
     * 刷新一个 item
     *
     * @param listView list
     * @param position position
     */
    public void notifyDataSetChanged(ListView listView, int position) {

        // 得到第一个可显示控件的位置，
        int visiblePosition = listView.getFirstVisiblePosition();
        // 只有当要更新的位置在可见范围内才更新
        if (position >= visiblePosition && position <= listView.getLastVisiblePosition()) {
            // 得到要更新的view
            View view = listView.getChildAt(position - visiblePosition);
            // The existing child is passed as convertView, so getView rebinds it in place instead
            // of inflating. For example, with first visible 10 and last 15, position 12 uses child
            // index 2, while position 20 changes nothing.
            getView(position, view, listView);
        }
    }

    /**
     * 获取 id
     *
     * @param position position
     * @return id
     */
    @Override
    public long getItemId(int position) {
        // The position itself is the id, so ids change whenever items shift.
        return position;
    }

    /**
     * Hook called once for each newly created holder, before its first convert. Empty by default.
     */
    public void onViewHolderCreated(ViewHolder holder, View convertView) {
    }
}
