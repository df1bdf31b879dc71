/*
 * Holds direct references to every view in one media grid row, looked up once by id when the row
 * is created so binding code can reach them without repeated searches.
 */
package com.torvitor.pinsdoctor.component.patient.picture

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.torvitor.pinsdoctor.R

class MyPicOrVideoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var cl_content: ConstraintLayout = itemView.findViewById(R.id.cl_content)
        var cl_add: ConstraintLayout = itemView.findViewById(R.id.cl_add)
        var iv_cover: ImageView = itemView.findViewById(R.id.iv_cover)
        var iv_type_video: ImageView = itemView.findViewById(R.id.iv_type_video)
        var iv_select_item: ImageView = itemView.findViewById(R.id.iv_select_item)
        var iv_delete_item: ImageView = itemView.findViewById(R.id.iv_delete_item)
        var iv_edit_name: ImageView = itemView.findViewById(R.id.iv_edit_title)
        var iv_edit_time: ImageView = itemView.findViewById(R.id.iv_edit_time)
        /**
         * Unlike the other views, this id is resolved from another module's R class, so the row
         * layout must contain a view carrying that module's id.
         */
        var tv_title: TextView = itemView.findViewById(com.netease.nim.uikit.R.id.tv_title)
        var tv_time: TextView = itemView.findViewById(R.id.tv_time)
        var tv_source: TextView = itemView.findViewById(R.id.tv_source)

        /**
         * The two description lines belong to the upload placeholder area and are filled only when
         * the row acts as the add button.
         */
        var tv_des_1: TextView = itemView.findViewById(R.id.tv_des_1)
        var tv_des_2: TextView = itemView.findViewById(R.id.tv_des_2)
    }
