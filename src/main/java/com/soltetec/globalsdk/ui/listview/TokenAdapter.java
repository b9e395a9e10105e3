/*
 * RecyclerView adapter that lists stored accounts. Each row shows the user name, the account
 * update time formatted as a date, and an icon chosen from the login type. Row content is fetched
 * from the DpsUserInfoManager singleton on every bind. Taps on a row or on its delete icon send
 * the holder's current adapter position to the clickListener supplied through setClickListener.
 * setVisibility is a separate helper that collapses or restores any given view.
 */
package com.soltetec.globalsdk.ui.listview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.soltetec.globalsdk.userinfo.DpsUserInfoManager;
import com.soltetec.globalsdk.userinfo.DpsUserModel;
import com.soltetec.globalsdk.utils.DateUtils;
import com.soltetec.globalsdk.utils.DpsResourceUtil;

import java.util.ArrayList;

/**
 * The row count comes from userIds, but row content comes from DpsUserInfoManager by
 * position, so the two must stay aligned index for index.
 */
public class TokenAdapter
        extends RecyclerView
        .Adapter<TokenAdapter
        .tokenViewHolder> {
    private tokenViewHolder tokenViewHolder;
    private final Context context;
    /**
     * Only its size is read, to set the row count. A null list gives zero rows.
     */
    private final ArrayList<String> userIds;
    private int position;
    private boolean isShow;

    public TokenAdapter(
            Context context, ArrayList<String> userIds) {
        this.context = context;
        this.userIds = userIds;
    }

    public interface clickListener {
        void onDeleteClick(int position);

        void onItemClick(int position);
    }

    /**
     * Must be set before any row is tapped, because both click handlers call it directly.
     */
    private clickListener listener;

    public void setClickListener(clickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public tokenViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new tokenViewHolder(LayoutInflater.from(context).
                inflate(DpsResourceUtil.getLayoutId(context, "dpsglobal_item_token"), parent,
                        false));
    }

    @Override
    public int getItemCount() {
        // Prints to standard output on every call, and RecyclerView calls this often during
        // layout.
        System.out.println("---->getItemCount :" + (userIds == null ? 0 : userIds.size()));
        return userIds == null ? 0 : userIds.size();
    }

    @Override
    public void onBindViewHolder(@NonNull tokenViewHolder holder, final int position) {
        System.out.println("---->onBindViewHolder :" + position);
        // The strings in userIds are not read here; only the position links a row to its user
        // model.
        DpsUserModel dpsUserModel = DpsUserInfoManager.getInstance().getUserModel(position);
        // bind reads every field of the model, so the manager needs a model at each position below
        // getItemCount.
        holder.bind(dpsUserModel);
    }

    class tokenViewHolder
            extends RecyclerView
            .ViewHolder {
        ImageView img_item_token_type;
        TextView tv_item_token_name, tv_token_login_role;//accountUpdateTime
        ImageView img_item_token_delete;

        public tokenViewHolder(@NonNull View itemView) {
            super(itemView);
            img_item_token_type = itemView.findViewById(DpsResourceUtil.getId(context, "img_item_token_type"));
            tv_item_token_name = itemView.findViewById(DpsResourceUtil.getId(context, "tv_item_token_name"));
            tv_token_login_role = itemView.findViewById(DpsResourceUtil.getId(context, "tv_token_login_role"));
            img_item_token_delete = itemView.findViewById(DpsResourceUtil.getId(context, "img_item_token_delete"));

            img_item_token_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition follows inserts and removals made since the bind. While a
                    // layout is pending it can be RecyclerView.NO_POSITION, which is -1.
                    listener.onDeleteClick(getAdapterPosition());
                    // isShow is a single adapter-level field, so a delete tap on any row resets it
                    // for all rows.
                    isShow = false;

                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(getAdapterPosition());
                }
            });
        }

        public void bind(DpsUserModel userModel) {
            tv_item_token_name.setText(userModel.getUserName());
            // The update time is turned into a string by concatenation, and DateUtils formats that
            // string as a date.
            tv_token_login_role.setText(DateUtils.timestampToDateLong(userModel.getUpdateTime() + ""));
            // loginType has to parse as an int, or parseInt throws NumberFormatException. For
            // example, "1" gives the facebook icon, "3" the google icon, and "2" falls through to
            // the guest icon.
            int userType = Integer.parseInt(userModel.getLoginType());
            switch (userType) {
                case 1:
                    // The icon is set as the view's background, not as its image drawable.
                    img_item_token_type.setBackground(ContextCompat.getDrawable(context, getDrawableId("dpsglobal_icon_facebook")));
                    break;

                case 3:
                    img_item_token_type.setBackground(ContextCompat.getDrawable(context, getDrawableId("dpsglobal_icon_google")));
                    break;
                default:
                    img_item_token_type.setBackground(ContextCompat.getDrawable(context, getDrawableId("dpsglobal_icon_guest")));
                    break;
            }
        }
    }

    /**
     * Resolves the drawable by resource name through DpsResourceUtil.
     */
    private int getDrawableId(String name) {
        return DpsResourceUtil.getDrawableId(context, name);
    }

    public void setVisibility(boolean visibility, View v) {
        // A new RecyclerView.LayoutParams replaces whatever params the view had. Only the width,
        // the height and the visibility below decide the result.
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (visibility) {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            v.setVisibility(View.VISIBLE);
        } else {
            // Setting the size to 0 by 0 together with GONE makes the view take no space in the
            // list.
            layoutParams.height = 0;
            layoutParams.width = 0;
            v.setVisibility(View.GONE);
        }
        // Applying the params triggers a new layout, so the change shows without a notify call.
        v.setLayoutParams(layoutParams);

    }

}
