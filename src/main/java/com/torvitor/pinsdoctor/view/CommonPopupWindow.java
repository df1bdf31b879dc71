/*
 * A drop-down popup menu, inflated from popupwindow_remote, whose rows are built from MenuItem
 * objects. addMenuList rebuilds the container's rows from a new list, and each row runs its item's
 * listener and then closes the popup. showPopupWindow toggles the popup next to an anchor view.
 */
package com.torvitor.pinsdoctor.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torvitor.base_common.view.MenuItem;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.utils.UiUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * PopupWindow
 */
public class CommonPopupWindow extends PopupWindow {

    private View conentView;
    private Context context;
    private List<MenuItem> menuItemList = new ArrayList<>();

    public CommonPopupWindow(Activity context) {
        super();
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the root view's layout params do not apply.
        conentView = inflater.inflate(R.layout.popupwindow_remote, null);
        int h = context.getWindowManager().getDefaultDisplay().getHeight();
        int w = context.getWindowManager().getDefaultDisplay().getWidth();
        // 设置弹出窗体的View
        this.setContentView(conentView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // Together with the background drawable set below, this lets touches outside the popup
        // dismiss it.
        this.setOutsideTouchable(true);
        this.update();
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0000000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
    }

    /**
     * 设置PopupWindow相对View展示
     * @param v
     */
    public void showPopupWindow(View v) {
        // Toggles the popup: the first call shows it and the next call dismisses it.
        if (!this.isShowing()) {
            // 以下拉方式显示popupwindow
            this.showAsDropDown(v, - this.getWidth() + v.getWidth() / 2 + 40, -20);
        } else {
            this.dismiss();
        }
    }

    /**
     * 增加菜单项
     *
     * @param item
     * @return
     */
    public CommonPopupWindow addMenu(MenuItem item) {
        // Replaces the whole menu with this one item. It does not append it.
        List<MenuItem> itemList = new ArrayList<>();
        itemList.add(item);
        addMenuList(itemList);
        return this;
    }

    /**
     * 批量增加菜单项
     *
     * @param list
     * @return
     */
    public CommonPopupWindow addMenuList(List<MenuItem> list) {
        // Clears both the list and the container views before rebuilding, so repeated calls never
        // duplicate rows.
        menuItemList.clear();
        menuItemList.addAll(list);

        // 绘制子View
        LinearLayout linearLayout = conentView.findViewById(com.netease.nim.uikit.R.id.ll_container);
        linearLayout.removeAllViews();
        for (int i = 0; i < menuItemList.size(); i++) {
            View childView = LayoutInflater.from(context).inflate(R.layout.item_popupwindow, (ViewGroup) conentView, false);

            ImageView imageView = childView.findViewById(R.id.imageview);
            TextView textView = childView.findViewById(R.id.textview);
            // Only a positive icon id shows the icon. A value of 0 or less hides it.
            if (menuItemList.get(i).getIcon() > 0) {
                UiUtils.show(imageView);
                imageView.setImageResource(menuItemList.get(i).getIcon());
            } else {
                UiUtils.hide(imageView);
            }
            textView.setText(menuItemList.get(i).getText());
            // The row captures its index and reads the item from the list at click time.
            final int index = i;
            childView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    View.OnClickListener clickListener = menuItemList.get(index).getOnClickListener();
                    if (clickListener != null) {
                        clickListener.onClick(v);
                    }
                    // The popup closes after every click, even when the item has no listener.
                    CommonPopupWindow.this.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            linearLayout.addView(childView);
        }
        return this;
    }

}
