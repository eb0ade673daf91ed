/*
 * Shows the signed-in user's own book comments in a paged list with pull-to-refresh and load-more,
 * and lets them open, reply to, like, delete or jump to the book of each one. After binding, the
 * activity asks the view model for the first page and then reacts to its comment LiveData, filling
 * or appending the adapter and setting the refresh layout's state from the page number and status.
 * Deletion goes through a reusable popup that reads delPosition when confirmed, and a successful
 * delete reloads the list. Event-bus tags either force a reload or patch one changed comment in
 * place.
 */
package com.app.bimo.module_mine.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.app.bimo.library_common.base.BaseApplication
import com.app.bimo.library_common.base.BaseVMActivity
import com.app.bimo.library_common.decoration.LinearSpacingItemDecoration
import com.app.bimo.library_common.ext.getCompatColor
import com.app.bimo.library_common.ext.getPrefBoolean
import com.app.bimo.library_common.helper.http.ErrorCallback
import com.app.bimo.library_common.helper.http.Status
import com.app.bimo.library_common.model.bean.CommentBean
import com.app.bimo.library_common.util.ARouteUtil
import com.app.bimo.library_common.util.AppUtil
import com.app.bimo.library_common.util.SystemUtil
import com.app.bimo.module_mine.R
import com.app.bimo.module_mine.databinding.ActivityMyCommentBinding
import com.app.bimo.module_mine.ui.adapter.MyCommentAdapter
import com.app.bimo.module_mine.ui.dialog.DeleteMyCommentDialog
import com.app.bimo.module_mine.viewmodel.MyCommentViewModel
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

@Route(path = "/module_mine/MyCommentActivity")
class MyCommentActivity :
    BaseVMActivity<ActivityMyCommentBinding, MyCommentViewModel>(), ErrorCallback {
    override val vm: MyCommentViewModel by viewModels()
    override val layoutId: Int = R.layout.activity_my_comment
    private val myCommentAdapter by lazy { MyCommentAdapter() }
    /**
     * Row chosen for deletion, or -1 while none has been picked. It is set by the delete button
     * and read later by both the popup's confirm callback and the deleteData observer.
     */
    private var delPosition = -1
    /**
     * Built on the first delete tap and reused until a delete result arrives. After that it is
     * cleared, so the next tap builds a fresh popup.
     */
    private var deleteCommentDialog: BasePopupView? = null

    override fun initView() {
        setStatusBarBackground(true)
        initToolBar()
        initRV()
    }

    override fun initData() {
        ui.vm = vm
        ui.callback = this
        // The observer below still gets this result because LiveData delivers its latest value
        // when an observer is attached.
        vm.refreshMyComment()
        vm.deleteData.observe(this) {
            deleteCommentDialog?.dismiss()
            deleteCommentDialog = null
            // Reloads only when the delete reports true and a row was picked.
            if (it && delPosition != -1) vm.refreshMyComment()
        }
        vm.commentLiveData.observe(this) {
            // Only page-1 results reach the binding's resource, so the loading, error and empty
            // views follow the first page alone and never a later one.
            if (vm.page == 1) ui.resource = it
            when (it.status) {
                Status.SUCCESS -> {
                    ui.srl.setEnableRefresh(true)
                    ui.srl.setEnableLoadMore(true)
                    if (vm.page == 1) {
                        ui.srl.finishRefresh(true)
                        myCommentAdapter.setList(it.data)
                    } else {
                        myCommentAdapter.addData(it.data!!)
                        // A successful but empty later page marks the end of the list.
                        if (it.data.isNullOrEmpty()) ui.srl.finishLoadMoreWithNoMoreData()

                        ui.srl.finishLoadMore(true)
                    }
                    // For example, after the last comment is removed and itemCount is 0, the right
                    // toolbar action is hidden.
                    ui.toolbar.tvRight.visibility = if (myCommentAdapter.itemCount <= 0) View.GONE else View.VISIBLE
                }
                Status.ERROR -> {
                    if (vm.page == 1) {
                        ui.srl.setEnableRefresh(false)
                        ui.srl.setEnableLoadMore(false)
                        ui.srl.finishRefresh(false)
                    } else ui.srl.finishLoadMore(false)
                    // The counter drops on any error, so a failed page 2 leaves page at 1.
                    vm.page--
                }
                // On page 1, refresh stays on but load-more is turned off. finishRefresh runs for
                // any page.
                Status.EMPTY -> {
                    if (vm.page == 1) {
                        ui.srl.setEnableRefresh(true)
                        ui.srl.setEnableLoadMore(false)
                    }
                    ui.srl.finishRefresh()
                }
                else -> {}
            }
        }
    }

    override fun initEvent() {
        // Both gestures only call the view model. Their results come back through commentLiveData
        // above.
        ui.srl.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                vm.loadMoreMyComment()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                vm.refreshMyComment()
            }
        })
    }

    override fun initEventBus() {
        // The payload is ignored, and any event on these tags reloads from the first page.
        for (tag in arrayOf("refresh_my_novel_comment_lists")) {
            LiveEventBus.get(tag, Unit::class.java).observe(this) {
                vm.refreshMyComment()
            }
        }
        for (tag in arrayOf("deleted_book_comment_id")) {
            LiveEventBus.get(tag, String::class.java).observe(this) {
                vm.refreshMyComment()
            }
        }
        // Patches one comment without reloading the list.
        for (tag in arrayOf("refresh_my_one_novel_comment")) {
            LiveEventBus.get(tag, CommentBean::class.java).observe(this) {
                myCommentAdapter.apply {
                    // Matching is done by commentId. A comment that is not among the loaded pages
                    // is ignored.
                    val oldData = data.find { old -> old.commentId == it.commentId }
                    oldData?.let { old ->
                        val index = data.indexOf(old)
                        // Book fields are copied from the old entry, so the replaced row keeps its
                        // novel name, id, author and cover.
                        it.novelName = old.novelName
                        it.novelid = old.novelid
                        it.authorName = old.authorName
                        it.cover = old.cover
                        data[index] = it
                        notifyItemChanged(index)
                    }
                }
            }
        }
    }

    /**
     * Error-view retry restarts from the first page.
     */
    override fun retry() {
        vm.refreshMyComment()
    }

    private fun initRV() {
        ui.rvList.apply {
            layoutManager = LinearLayoutManager(context)
            // Adds a 0.5dp divider between rows.
            addItemDecoration(
                LinearSpacingItemDecoration(
                    SystemUtil.dip2px(this@MyCommentActivity, 0.5f),
                    this@MyCommentActivity.getCompatColor(R.color.color_EEEEEE)
                )
            )
            adapter = myCommentAdapter
        }
        myCommentAdapter.run {
            // Tapping a row opens that comment's detail page.
            setOnItemClickListener { adapter, _, position ->
                val bean = adapter.getItem(position) as CommentBean
                val bundle = Bundle()
                bundle.putString("BundleBookCommentId", bean.commentId)
                ARouteUtil.router(this@MyCommentActivity, "/read/bookCommentDetail", bundle)
            }
            // Child clicks only reach the listener below for these registered view ids.
            addChildClickViewIds(
                R.id.commentBtn,
                R.id.delBtn,
                R.id.likeBtn,
                R.id.bg,
            )
            setOnItemChildClickListener { adapter, view, position ->
                val bean = adapter.getItem(position) as CommentBean
                when (view.id) {
                    R.id.likeBtn -> {
                        bean.commentId?.let {
                            // An observer is added only when the returned LiveData has none. It
                            // captures this tap's bean and position.
                            val likeData = vm.likeComment(it)
                            if (!likeData.hasObservers()) {
                                likeData.observe(this@MyCommentActivity) {
                                    // Status 1 counts as liked, so laudNum 5 becomes 6 and hadLaud
                                    // becomes 1. Any other status lowers the count, so 5 becomes
                                    // 4. A null laudNum stays null.
                                    if (it.status == 1) {
                                        bean.laudNum = bean.laudNum?.plus(1)
                                        bean.hadLaud = 1
                                    } else {
                                        bean.laudNum = bean.laudNum?.minus(1)
                                        bean.hadLaud = 0
                                    }
                                    // Payload 2 lets the adapter do a partial rebind instead of
                                    // redrawing the whole row.
                                    notifyItemChanged(position, 2)
                                }
                            }
                        }
                    }
                    R.id.delBtn -> {
                        // This is stored rather than captured, because a reused popup must act on
                        // the latest tapped row.
                        delPosition = position
                        if (deleteCommentDialog == null)
                            deleteCommentDialog = XPopup.Builder(this@MyCommentActivity)
                                .enableDrag(false)
                                .navigationBarColor(
                                    if (BaseApplication.instance.getPrefBoolean(
                                            "nightMode",
                                            false
                                        )
                                    ) Color.BLACK else Color.WHITE
                                )
                                .isLightStatusBar(!AppUtil.isNightMode(this@MyCommentActivity))
                                .asCustom(DeleteMyCommentDialog(this@MyCommentActivity).onDelete {
                                    // The row is read at confirm time through delPosition. A
                                    // comment without an id sends no request.
                                    getItem(delPosition).commentId?.let {
                                        vm.deleteComment(it)
                                    }
                                }).show() else deleteCommentDialog!!.show()
                    }
                    R.id.bg -> {
                        // Opens the commented book's detail page by its novelid.
                        ARouter.getInstance().build("/read/bookDetail")
                            .with(bundleOf("NovelId" to bean.novelid))
                            .navigation()
                    }
                    R.id.commentBtn -> {
                        val bundle = Bundle()
                        bundle.putString("BundleBookCommentId", bean.commentId)
                        // Opens the same detail page as a row tap, with the extra flag set for
                        // replying.
                        bundle.putBoolean("BundleReplyComment", true)
                        ARouteUtil.router(this@MyCommentActivity, "/read/bookCommentDetail", bundle)
                    }
                }
            }
        }
    }

    private fun initToolBar() {
        // Installs the layout's toolbar as the action bar before its icon and title are set.
        setSupportToolbar(ui.toolbar.toolbar)
        ui.toolbar.toolbar.setNavigationIcon(R.drawable.back_b)
        ui.toolbar.tvTitle.text = getString(R.string.my_comment)
    }

}
