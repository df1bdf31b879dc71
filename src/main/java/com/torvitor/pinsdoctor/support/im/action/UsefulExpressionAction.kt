/*
 * Chat action that asks the hosting activity to insert a stock phrase through needExpression()
 * when it implements NeedExpression; otherwise nothing happens.
 */
package com.torvitor.pinsdoctor.support.im.action

import com.netease.nim.uikit.business.session.actions.BaseAction
import com.netease.nim.uikit.business.session.module.NeedExpression
import com.torvitor.pinsdoctor.R

/**
 * 功能：插入常用语
 */
class UsefulExpressionAction : BaseAction(R.mipmap.ic_action_expression, R.string.action_useful_expression) {
    override fun onClick() {
        when (val mActivity = activity) {
            is NeedExpression -> mActivity.needExpression()
        }
    }
}
