/*
 * Describes one row type in a multi-type list: its layout, which items it claims, and how to bind
 * them.
 */
package com.soltetec.globalsdk.ui.listview.item;

import com.soltetec.globalsdk.ui.listview.ViewHolder;

public interface ItemViewDelegate<T>
{

  public abstract int getItemViewLayoutId();

  public abstract boolean isForViewType(T item, int position);

  public abstract void convert(ViewHolder holder, T t, int position);

}
