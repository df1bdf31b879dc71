/*
 * Shows one function's name and enabled status above a nested list of name/value rows. The
 * constructor binds the views, sets up an anonymous adapter over dataList and attaches the layout
 * to the parent. addItemHeader and setParam append Items to that list, and the adapter reads it by
 * position. When the item's origin is 0 the list is hidden and the status comes from the item;
 * otherwise the parser value is flattened into rows and the adapter is notified.
 */
package com.torvitor.pinsdoctor.view.PulserParam;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.utils.UiUtils;
import com.torvitor.pinsdoctor.utils.ViewHolder;
import com.torvitor.pinsdoctor.view.PulserParam.bean.ParamItem;
import com.torvitor.pinsdoctor.view.recycleView.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

public class FunctionListViewholder {
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.status)
    TextView status;
    @BindView(com.torvitor.lifecommon.R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Backing list shared with the adapter. The code here only appends to it, so header rows and
     * the rows from each setParam call build up in call order.
     */
    List<Item> dataList = new ArrayList<>();

    Context context;
    LayoutInflater layoutInflater;
    RecyclerView.Adapter adapter;

    View view;

    public FunctionListViewholder(ViewGroup parent) {
        context = parent.getContext();
        layoutInflater = LayoutInflater.from(context);

        View view = layoutInflater.inflate(R.layout.view_pulser_function_list, parent, false);
        ButterKnife.bind(this, view);
        this.view = view;


        // Nested scrolling is turned off so the list does not scroll on its own inside an
        // enclosing scrolling container.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new RecycleViewDivider(context, 2, R.color.C_E0E0E0));
        recyclerView.setNestedScrollingEnabled(false);

        adapter = new RecyclerView.Adapter<ViewHolder>() {
            // Default text colours captured from the most recently inflated row. They are set in
            // onCreateViewHolder, so they exist before any bind and can restore default colours on
            // recycled rows.
            ColorStateList nameColor;
            ColorStateList valueColor;

            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = layoutInflater.inflate(R.layout.adapter_patient_remotectrl_param_function, parent, false);
                nameColor = ((TextView) view.findViewById(R.id.name)).getTextColors();
                valueColor = ((TextView) view.findViewById(R.id.value)).getTextColors();
                return new ViewHolder(view);
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                Item item = dataList.get(position);
                TextView name = (TextView) holder.get(R.id.name);
                TextView value = (TextView) holder.get(R.id.value);
                name.setText(item.name);
                value.setText(item.value);
                // A colour of 0 means no override. The else branch is needed because a recycled
                // row may still carry a header's colour.
                if (item.color != 0) {
                    name.setTextColor(UiUtils.getColor(item.color));
                    value.setTextColor(UiUtils.getColor(item.color));
                } else {
                    name.setTextColor(nameColor);
                    value.setTextColor(valueColor);
                }
            }

            @Override
            public int getItemCount() {
                return dataList.size();
            }
        };

        recyclerView.setAdapter(adapter);

        parent.addView(view);
    }

    /**
     * Adds a grey-resource row and returns this for chaining. It does not notify the adapter, so
     * the row appears on the next layout pass or the next notify from setParam.
     */
    public FunctionListViewholder addItemHeader(String name, String value) {
        dataList.add(new Item(name, value, R.color.C_757575));
        return this;
    }

    /**
     * Example: origin 1 with parser ["A", ["B","C"]] appends the rows ("A","") and ("B","C").
     * Origin 0 with a non-String parser shows "未启用" and hides the list.
     */
    public void setParam(ParamItem<Object, Integer> item) {
        name.setText(item.name);

        if (item.origin == 0) {
            if (item.parser instanceof String) {
                status.setText((String) item.parser);
            } else {
                status.setText("未启用");
            }
            status.setTextColor(UiUtils.getColor(R.color.C_212121));
            UiUtils.hide(recyclerView);
        } else {
            UiUtils.show(recyclerView);
            status.setText("已启用");
            status.setTextColor(UiUtils.getColor(R.color.C_6DC505));

            if (item.parser instanceof String) {
                dataList.add(new Item((String) item.parser, ""));
            } else if (item.parser instanceof List) {
                List list = (List) item.parser;
                // List elements that are neither a List nor a String are skipped.
                for (Object o : list) {
                    if (o instanceof List) {
                        List list1 = (List) o;
                        // Inner lists are read as [name, value]. Fewer than two elements throws
                        // IndexOutOfBoundsException, and non-String entries throw
                        // ClassCastException.
                        dataList.add(new Item((String) list1.get(0), (String) list1.get(1)));
                    } else if (o instanceof String) {
                        dataList.add(new Item((String) o, ""));
                    }
                }
            }
            // The whole set is refreshed because any number of rows may have been appended. The
            // origin-0 path above does not notify.
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Row model for the nested list; color is a colour resource id, where 0 keeps the row's
     * default colours.
     */
    public static class Item {
        String name;
        String value;
        int color;

        public Item(String name, String value) {
            this(name, value, 0);
        }

        public Item(String name, String value, int color) {
            this.name = name;
            this.value = value;
            this.color = color;
        }
    }

}
