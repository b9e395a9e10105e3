/*
 * RecyclerView adapter that shows UserCenterFragment.FunctionBean entries as rows with an icon and
 * a text. The layout and view ids are resolved by name at runtime through DpsResourceUtil. A row
 * tap reports the bean's image resource value rather than its position, so the listener tells
 * functions apart by their icon.
 */
package com.soltetec.globalsdk.ui.listview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.soltetec.globalsdk.ui.view.UserCenterFragment;
import com.soltetec.globalsdk.utils.DpsResourceUtil;

import java.util.List;

// 用户中心功能列表适配器
public class CenterFunctionAdapter
        extends RecyclerView
        .Adapter<CenterFunctionAdapter
        .centerViewHolder> {
    /**
     * Must be set through setOnItemClickListener before any row is tapped, because onClick calls
     * it directly.
     */
    onItemClickListener itemClickListener;

    private Context context;
    /**
     * The caller's list is kept by reference, so changes to it appear after the caller notifies
     * the adapter.
     */
    private List<UserCenterFragment.FunctionBean> functionBeans;

    public CenterFunctionAdapter(
            Context context, List<UserCenterFragment
            .FunctionBean> list) {
        this.context = context;
        this.functionBeans = list;
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @NonNull
    @Override
    public centerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        return new centerViewHolder(LayoutInflater.from(context).
                inflate(DpsResourceUtil.getLayoutId(context, "dpsglobal_item_user_center"), parent,
                        false));
    }

    @Override
    public void onBindViewHolder(@NonNull centerViewHolder holder, final int position) {
        holder.ivFunction.setImageResource(functionBeans.get(position).getFunctionImage());
        holder.tvFunction.setText(functionBeans.get(position).getFuncText());
        // A new listener is set on every bind, replacing the one left on a recycled view. It
        // captures the position it was bound with.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes getFunctionImage, the same value used for the row icon, as the identifier
                // of the tapped function.
                itemClickListener.onItemClick(functionBeans.get(position).getFunctionImage());
            }
        });
    }

    @Override
    public int getItemCount() {
        return functionBeans.size();
    }

    class centerViewHolder
            extends RecyclerView
            .ViewHolder {
        ImageView ivFunction;// 功能图标
        TextView tvFunction;// 功能描述

        public centerViewHolder(@NonNull View itemView) {
            super(itemView);
            // Ids are looked up by name once per holder, not once per bind.
            ivFunction = itemView.findViewById(DpsResourceUtil.getId(context, "img_item_user_center_function"));
            tvFunction = itemView.findViewById(DpsResourceUtil.getId(context, "tv_item_user_center_function"));
        }
    }

    public interface onItemClickListener {
        void onItemClick(int functionImage);
    }
}
