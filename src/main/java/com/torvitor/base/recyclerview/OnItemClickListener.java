/*
 * Callback receiving a clicked item together with its adapter position.
 */
package com.torvitor.base.recyclerview;

public interface OnItemClickListener<Data> {
    void onClick(Data data, int position);
}
