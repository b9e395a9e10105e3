/*
 * Single-layout form of MultiItemTypeAdapter. It registers one delegate that accepts every item,
 * inflates the given layoutId, and passes binding to the subclass's convert.
 */
package com.soltetec.globalsdk.ui.listview;

import android.content.Context;

import com.soltetec.globalsdk.ui.listview.item.ItemViewDelegate;

import java.util.List;

public abstract class CommonAdapter<T> extends MultiItemTypeAdapter<T>
{
    public CommonAdapter(final Context context, final int layoutId, List<T> datas)
    {
        super(context, datas);

        addItemViewDelegate(new ItemViewDelegate<T>()
        {
            @Override
            public int getItemViewLayoutId()
            {
                return layoutId;
            }

            @Override
            public boolean isForViewType(T item, int position)
            {
                // Matches every item, so the adapter has exactly one view type.
                return true;
            }

            @Override
            public void convert(ViewHolder holder, T t, int position)
            {
                // getView calls convert on the adapter, and that call resolves straight to the
                // subclass override. This delegate method runs only if something goes through the
                // delegate manager.
                CommonAdapter.this.convert(holder, t, position);
            }
        });
    }

    @Override
    protected abstract void convert(ViewHolder holder, T t, int position);
}
