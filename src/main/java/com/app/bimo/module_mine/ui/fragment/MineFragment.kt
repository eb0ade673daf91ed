/*
 * Builds the personal home screen: a vertical menu list, a VIP panel and a balance panel, with
 * pull-to-refresh and navigation to other pages through route paths. The remote function-show
 * config decides whether the welfare entry leads the menu and whether the VIP and balance panels
 * appear. welfareIndex and initRvData both read the taskCenterSwitch value, and the click handler
 * maps positions from welfareIndex, so the list order and the position branches must stay in step.
 * User info is reloaded through the view model on each resume with a network connection and on
 * each pull-to-refresh.
 */
package com.app.bimo.module_mine.ui.fragment

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.bimo.library_common.base.BaseVMFragment
import com.app.bimo.library_common.binding.onSingleClick
import com.app.bimo.library_common.decoration.LinearSpacingItemDecoration
import com.app.bimo.library_common.ext.dpToPx
import com.app.bimo.library_common.ext.getCompatColor
import com.app.bimo.library_common.ext.getCompatDrawable
import com.app.bimo.library_common.ext.toastOnUi
import com.app.bimo.library_common.helper.AppConfigHelper
import com.app.bimo.library_common.helper.UserHelper
import com.app.bimo.library_common.model.bean.FunctionShowConfig
import com.app.bimo.library_common.util.ARouteUtil
import com.app.bimo.library_common.util.DoubleUtils
import com.app.bimo.library_common.util.SystemUtil
import com.app.bimo.library_common.util.TapPosition
import com.app.bimo.module_mine.R
import com.app.bimo.module_mine.databinding.FragmentMineBinding
import com.app.bimo.module_mine.model.bean.MineHomeBean
import com.app.bimo.module_mine.ui.adapter.UserListAdapter
import com.app.bimo.module_mine.viewmodel.MineViewModel
import com.blankj.utilcode.util.NetworkUtils

/**
 * 我的-首页
 */
@Route(path = "/module_mine/home")
class MineFragment : BaseVMFragment<FragmentMineBinding, MineViewModel>() {

    /**
     * Built on first access rather than at construction, and handed the view model that the rows
     * use.
     */
    private val mAdapter by lazy {
        UserListAdapter(vm)
    }

    /**
     * Filled once by initRvData; the size guard there keeps later calls from adding the entries
     * again.
     */
    private var list = arrayListOf<MineHomeBean>()

    override val vm: MineViewModel by viewModels()

    override val layoutID: Int = R.layout.fragment_mine

    // 福利中心开启时位于列表首位，否则后续条目整体前移一位
    private val welfareIndex: Int = if (getFunctionShowConfig()?.taskCenterSwitch == 1) {
        // Evaluated once when the fragment is constructed. With the switch at 1, reading footprint
        // sits at 0 + 1 = 1; with any other value or a null config, welfareIndex is -1, so
        // footprint maps to -1 + 1 = 0 and no position ever matches the welfare branch.
        0
    } else {
        -1
    }

    /**
     * Returns null when the app config has no function-show block; every caller compares with ==
     * 1, so null behaves like a switch that is off.
     */
    private fun getFunctionShowConfig(): FunctionShowConfig? {
        return AppConfigHelper.getAppConfig().functionShowConfig
    }

    /**
     * Binds the view model to the layout before the menu rows are built.
     */
    override fun initData() {
        setNavigationBarColor(R.color.colorNavigation)
        ui.vm = vm
        initRvData()
    }

    override fun initEvent() {
        ui.vGoSetting.onSingleClick {
            ARouteUtil.router("/module_setting/home")
        }
        // Stops the refresh indicator at once instead of waiting for the reload, so the spinner
        // never reflects whether the request finished.
        ui.srl.setOnRefreshListener {
            ui.srl.finishRefresh()
            //刷新信息
            vm.refreshUserInfo()
        }
        ui.vBookCoinTicket.onSingleClick {
            ARouteUtil.router("/module_mine/book_coin_ticket")
        }
        ui.tvBindMobile.onSingleClick {
            UserHelper.skipBindMobile()
        }
        ui.tvCharge.onSingleClick {
            ARouteUtil.router("/module_charge/book_charge")
        }
        ui.clOpenVip.onSingleClick {
            ARouteUtil.router("/module_charge/open_vip")
        }
        ui.tvVipExpire.onSingleClick {
            tipVipExpire()
        }
        // Positions are offsets from welfareIndex, in the same order initRvData adds the rows.
        // Reordering either one sends taps to the wrong page.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            when (position) {
                welfareIndex -> {//福利中心
                    ARouteUtil.router("/module_mine/WelfareActivity")
                }

                welfareIndex + 1 -> {//阅读足迹
                    // Each entry has its own TapPosition key, so a quick second tap on the same
                    // entry is dropped silently without a toast.
                    if (DoubleUtils.isFastDoubleClick(TapPosition.MINE_FOOTPRINT, isShowToast = false)) {
                        return@setOnItemClickListener
                    }
                    ARouteUtil.router(requireContext(), "/module_mine/footprint")
                }

                welfareIndex + 2 -> {//我的评论
                    if (DoubleUtils.isFastDoubleClick(TapPosition.MINE_COMMENT, isShowToast = false)) {
                        return@setOnItemClickListener
                    }
                    UserHelper.needLoginSkipPage(requireContext(), "/module_mine/MyCommentActivity")
                }

                welfareIndex + 3 -> {//阅读偏好
                    if (DoubleUtils.isFastDoubleClick(TapPosition.MINE_LIKE, isShowToast = false)) {
                        return@setOnItemClickListener
                    }
                    ARouteUtil.router(requireContext(), "/module_mine/like")
                }

                welfareIndex + 4 -> {//切换账号
                    if (DoubleUtils.isFastDoubleClick(TapPosition.LOGIN, isShowToast = false)) {
                        return@setOnItemClickListener
                    }
                    UserHelper.switchLogin(requireContext())
                }

                welfareIndex + 5 -> {//设置
                    if (DoubleUtils.isFastDoubleClick(TapPosition.SETTING_HOME, isShowToast = false)) {
                        return@setOnItemClickListener
                    }
                    ARouteUtil.router(requireContext(), "/module_setting/home")
                }
            }
        }
    }

    /**
     * setListTopMargin reads the visibility that initFunctionShowStatus has just set, so the two
     * calls must stay in this order.
     */
    override fun initView() {
        initRecycleView()
        initFunctionShowStatus()
        setListTopMargin()
    }

    override fun onResume() {
        super.onResume()
        // Without a connection the screen keeps the user data it already shows and does not
        // request a reload.
        if (NetworkUtils.isConnected()) {
            //判断网络可用时加载用户信息
            vm.refreshUserInfo()
        }
        // Called on every resume, including returns from other pages.
        setStatusBarBackground(true)
    }

    /**
     * Each panel shows only when its switch is exactly 1, so a missing config hides all three
     * views.
     */
    private fun initFunctionShowStatus() {
        ui.clOpenVip.isVisible = getFunctionShowConfig()?.vipSwitch == 1
        ui.ivVip.isVisible = getFunctionShowConfig()?.vipSwitch == 1
        ui.clDeal.isVisible = getFunctionShowConfig()?.bookcoinBalanceSwitch == 1
    }

    /**
     * 初始化rv
     */
    private fun initRecycleView() {
        ui.userRv.apply {
            layoutManager = LinearLayoutManager(context)
            //设置分割线
            addItemDecoration(
                LinearSpacingItemDecoration(
                    SystemUtil.dip2px(requireContext(), 0.5f),
                    getCompatColor(R.color.color_EEEEEE),
                    false,
                    16.dpToPx
                )
            )
            adapter = mAdapter
        }
    }

    /**
     * Clearing the list inside the empty check changes nothing and only guards the rebuild. The
     * rows are added in the exact order the click branches expect.
     */
    private fun initRvData() {
        if (list.size <= 0) {
            list.clear()

            // This uses the same check as welfareIndex, so the welfare row exists only when
            // welfareIndex is 0.
            if (getFunctionShowConfig()?.taskCenterSwitch == 1) {//任务中心-能否供用户查看（0：不能，1：能）
                list.add(
                    MineHomeBean(
                        getString(R.string.welfare_center), getCompatDrawable(R.drawable.welfare)
                    )
                )
            }

            list.add(
                MineHomeBean(
                    getString(R.string.read_footprint), getCompatDrawable(R.drawable.footprint)
                )
            )

            list.add(
                MineHomeBean(
                    getString(R.string.my_comment), getCompatDrawable(R.drawable.comment)
                )
            )

            list.add(
                MineHomeBean(
                    getString(R.string.read_preference), getCompatDrawable(R.drawable.preference)
                )
            )
            list.add(
                MineHomeBean(
                    getString(R.string.switch_account), getCompatDrawable(R.drawable.switch_account)
                )
            )
            list.add(
                MineHomeBean(
                    getString(R.string.setting), getCompatDrawable(R.drawable.setting)
                )
            )
            mAdapter.setList(list)
        }
    }

    //设置列表顶部的margin
    private fun setListTopMargin() {
        val params = ui.userRv.layoutParams as ConstraintLayout.LayoutParams
        // Example: with both the VIP and balance panels hidden, the list starts 26dp below its
        // anchor; if either panel is shown, the gap is 16dp.
        val topMargin = if (ui.clOpenVip.isGone && ui.clDeal.isGone) {
            26
        } else {
            16
        }
        params.topMargin = topMargin.dpToPx
        // The params object is assigned back to the view so the changed margin takes effect.
        ui.userRv.layoutParams = params
    }

    //vip过期说明
    private fun tipVipExpire() {
        // A user whose isVip is 1 sees the VIP tip text as a toast. A non-VIP user, or a missing
        // user value, is sent to the book-coin charge page instead.
        if (vm.user.value?.isVip == 1) {
            toastOnUi(
                vm.user.value?.vipTips.toString()
            )
        } else {
            ARouteUtil.router("/module_charge/book_charge")
        }
    }
}
