/*
 * Renders a list of ShareItem objects as grid cells, each showing the item's drawable as its icon
 * and its content as its label; item ids are simply list positions. The layout and view ids are
 * resolved by name through ResIdUtil with the adapter's context.
 */
package com.zenvovel.asdk.functionsdk.framework.share.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvovel.asdk.functionsdk.framework.share.entity.ShareItem;
import com.zenvovel.asdk.plugins.core.util.ResIdUtil;

import java.util.List;

/**
 * <p>ShareAdapter.java</p>
 * <p>分享对话框的网格适配器，每项一个图标和文字</p>
 */
public class ShareAdapter extends BaseAdapter {
    private Context context;
    /**
     * Kept by reference, so getCount and getView always read the caller's list as it currently is.
     */
    private List<ShareItem> shareItems;

    public ShareAdapter(Context context, List<ShareItem> shareItems) {
        this.context = context;
        this.shareItems = shareItems;
    }

    @Override
    public int getCount() {
        return shareItems.size();
    }

    @Override
    public Object getItem(int position) {
        return shareItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates the cell layout only when no recycled view is offered; the binding below runs
        // every time, so a reused cell always shows the current position's icon and text.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(ResIdUtil.getIdentifier(context, "zenvovel_asdk_plugin_item_share", "layout"), parent, false);
        }
        ShareItem shareItem = shareItems.get(position);
        ((ImageView) convertView.findViewById(ResIdUtil.getIdentifier(context, "zenvovel_asdk_plugin_item_share_iv", "id"))).setImageResource(shareItem.getDrawableResId());
        ((TextView) convertView.findViewById(ResIdUtil.getIdentifier(context, "zenvovel_asdk_plugin_item_share_tv", "id"))).setText(shareItem.getContent());
        return convertView;
    }
}
