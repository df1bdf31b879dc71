/*
 * Shows the wallet screen. It reads SysUtils.getUserDetail, formats income, arrival_account and
 * their difference with MoneyFormat.fenToYuan, and sends taps to the income list or settlement
 * bill destinations. toolbarInit sets the toolbar 200 ms later through mHandle, and onDestroy
 * clears that pending post.
 */
package com.torvitor.pinsdoctor.component.income

import android.os.Handler
import android.view.View

import androidx.navigation.fragment.NavHostFragment

import com.torvitor.base_common.utils.MoneyFormat
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.component.common.WebNewActivity
import com.torvitor.pinsdoctor.component.income.business.UrlHolder
import com.torvitor.pinsdoctor.utils.navigateAction
import com.torvitor.pinsdoctor.utils.SysUtils
import kotlinx.android.synthetic.main.fragment_wallet.*

class WalletFragment : BaseNavigationFragment(), View.OnClickListener {
    // Handler() binds to the looper of the thread that builds the fragment. The delayed toolbar
    // post and onDestroy's cleanup share it.
    val mHandle = Handler()
    override fun toolbarInit() {
        // The title and icon are set after a 200 ms delay. If the fragment is destroyed first,
        // onDestroy removes the post, so it never runs.
        mHandle.postDelayed({
            context.title = "收入"
            context.setTiTleRightIcon2(R.drawable.icon_introduce_right)
            // The right icon opens the wallet instruction page with request code 101.
            context.setTitleRightIconListener2{
                //              收入说明
                WebNewActivity.start(
                    context, UrlHolder.WALLET_INSTRUCTION_URL,
                    "收入说明", 101
                )
            }
        }, 200)

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_wallet
    }

    override fun build() {
        super.build()
        billImg.setOnClickListener(this)

        val user = SysUtils.getUserDetail()
        incomeTv.text = MoneyFormat.fenToYuan(user.income)
        tv_checked.text = MoneyFormat.fenToYuan(user.arrival_account)
        // Both values go through fenToYuan unchanged. For example, income 12345 and
        // arrival_account 10000 give 2345. If arrival_account is larger, a negative value is
        // passed on.
        val balance = user.income - user.arrival_account
        detailTv.text = "当前余额 ¥${MoneyFormat.fenToYuan(balance)}"
        //账户信息
        constraintLayout1.setOnClickListener(this)
        //自动提现
        jumpToAutoWithdrawCl.setOnClickListener(this)
    }


    override fun onClick(v: View?) {
        // A null view, or an id with no branch here, does nothing.
        when (v?.id) {
            R.id.constraintLayout1 -> {
                NavHostFragment.findNavController(this).navigateAction(
                    R.id.action_walletFragment_to_DoctorIncomeListFragment
                )
            }
            R.id.billImg -> {
                NavHostFragment.findNavController(this).navigateAction(
                    R.id.action_walletFragment_to_settlementBillFragment
                )
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Passing null drops every pending post on mHandle.
        mHandle.removeCallbacksAndMessages(null)
    }
}
