/*
 * Shows the given login methods as a grid inside a styled dialog. Tapping a cell runs that item's
 * executeLogin and then closes the dialog; the cancel view only closes it. Every style, layout and
 * view id is resolved by name at runtime through ResIdUtil with the dialog's context. The item
 * list is kept by reference rather than copied, so changes made to it after construction appear
 * whenever the grid next queries the adapter.
 */
package com.zenvovel.asdk.functionsdk.framework.login.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvovel.asdk.functionsdk.framework.login.entity.PluginLoginItem;
import com.zenvovel.asdk.plugins.core.util.ResIdUtil;

import java.util.List;

/**
 * <p>PluginLoginDialog.java</p>
 * <p>登录方式选择对话框，点击一项执行该项的登录</p>
 */
public class PluginLoginDialog extends Dialog {
    private Context context;
    private List<PluginLoginItem> pluginLoginItems;

    public PluginLoginDialog(Context context, List<PluginLoginItem> pluginLoginItems) {
        // The style is resolved by name and passed to the Dialog constructor as its theme.
        super(context, ResIdUtil.getIdentifier(context, "zenvovel_sdk_dialog_style", "style"));
        this.context = context;
        this.pluginLoginItems = pluginLoginItems;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResIdUtil.getIdentifier(context, "zenvovel_asdk_plugin_dialog_login_layout", "layout"));
        // Lets the back key dismiss the dialog without running any login.
        setCancelable(true);
        GridView gridView = (GridView) findViewById(ResIdUtil.getIdentifier(context, "zenvovel_asdk_plugin_dialog_login_gv", "id"));
        gridView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return pluginLoginItems.size();
            }

            @Override
            public Object getItem(int position) {
                return pluginLoginItems.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A new cell layout is inflated only when the grid offers no recycled view; the
                // icon and text are rebound on every call, so a reused cell never keeps the
                // previous item's content.
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(ResIdUtil.getIdentifier(context, "zenvovel_asdk_plugin_item_login", "layout"), parent, false);
                }
                PluginLoginItem item = pluginLoginItems.get(position);
                ((ImageView) convertView.findViewById(ResIdUtil.getIdentifier(context, "zenvovel_asdk_plugin_item_login_iv", "id"))).setImageResource(item.getDrawableResId());
                ((TextView) convertView.findViewById(ResIdUtil.getIdentifier(context, "zenvovel_asdk_plugin_item_login_tv", "id"))).setText(item.getContent());
                return convertView;
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the same list the adapter displays, so the clicked cell maps to
                // the item it shows.
                pluginLoginItems.get(position).executeLogin();
                dismiss();
            }
        });
        findViewById(ResIdUtil.getIdentifier(context, "zenvovel_asdk_plugin_dialog_cancel_tv", "id")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
