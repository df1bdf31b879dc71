/*
 * Shows a fixed-width drop-down menu anchored below a view, with one row per menu item inflated
 * from a row layout. The constructor inflates the container and sets size, focus and a transparent
 * background; addMenu or addMenuList then fill the container, and showPopupWindow toggles display.
 * Each row click runs its own item's listener and then closes the popup.
 */
package com.torvitor.base_common.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torvitor.base_common.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class CommonPopupWindow extends PopupWindow {
    private View conentView;
    private Context context;
    private List<MenuItem> menuItemList = new ArrayList<>();
    public CommonPopupWindow(Activity context) {
        super();
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent; menu rows are later added to its ll_container.
        conentView = inflater.inflate(R.layout.popupwindow_remote, null);

        int h = context.getWindowManager().getDefaultDisplay().getHeight();
        int w = context.getWindowManager().getDefaultDisplay().getWidth();
        // 设置弹出窗体的View
        this.setContentView(conentView);
        // 设置弹出窗体的宽
        this.setWidth(400);
        // 设置弹出窗体的高
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // Together with focusable, lets a touch outside the popup dismiss it.
        this.setOutsideTouchable(true);
        // 刷新状态
        this.update();
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0000000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
    }

    /**
     * 显示popupWindow，已显示时关闭
     */
    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            // 以下拉方式显示popupwindow
            this.showAsDropDown(parent, -this.getWidth() + parent.getWidth()/2+40, -20);
        } else {
            this.dismiss();
        }
    }

    /**
     * 增加一个菜单项
     *
     */
    public CommonPopupWindow addMenu(MenuItem menuItem) {
        // Wraps the single item in a list so it follows the same replace-and-build path.
        List<MenuItem> menuList = new ArrayList<>();
        menuList.add(menuItem);
        return addMenuList(menuList);
    }


    /**
     * 增加菜单项
     */
    public CommonPopupWindow addMenuList(List<MenuItem> menuList) {
        // The stored item list is replaced, not appended to.
        menuItemList.clear();
        menuItemList.addAll(menuList);
        LinearLayout ll_container = (LinearLayout) conentView.findViewById(R.id.ll_container);
        for (int i = 0; i < menuItemList.size(); i++) { // 为每个菜单项构建一行视图
            final MenuItem menuItem = menuItemList.get(i);
            // Passing the root with attachToRoot false resolves the row's layout parameters while
            // it is still added to the container by hand below.
            View view = LayoutInflater.from(context).inflate(R.layout.item_popupwindow, (ViewGroup) conentView, false);
            ImageView imageView = (ImageView) view.findViewById(R.id.imageview);
            TextView textView = (TextView) view.findViewById(R.id.textview);
            View mView = (View) view.findViewById(R.id.mView);

            // An icon value of 0 or less means no icon, and the image view is removed from the
            // row's layout.
            if (menuItemList.get(i).getIcon() > 0) {
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(menuItemList.get(i).getIcon());
            } else {
                imageView.setVisibility(View.GONE);
            }

            // Draws a divider under every row but the last: with three items rows 0 and 1 get one,
            // and a single item gets none.
            if (menuItemList.size() > 1 && i != menuItemList.size() - 1) {
                mView.setVisibility(View.VISIBLE);
            } else {
                mView.setVisibility(View.GONE);
            }

            textView.setText(menuItemList.get(i).getText());

            // menuItem is a final copy per iteration, so each row's listener refers to its own
            // item.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the listener of the item captured for this row when it is clicked, then
                    // always dismisses, even without a listener.
                    View.OnClickListener onClickListener = menuItem.getOnClickListener();
                    if (onClickListener != null) {
                        onClickListener.onClick(view);
                    }
                    dismiss();
                    // Tracking runs after dismiss, so the click is still reported once the popup
                    // has closed.
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            ll_container.addView(view);
        }
        return this;
    }

}
