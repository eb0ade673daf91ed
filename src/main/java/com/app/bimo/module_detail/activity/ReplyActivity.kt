/*
 * Shows one book review with its paged replies, and lets the user reply to the review or to a
 * reply, delete a reply, and like either one. ARouter injects the review id, the reply type and
 * whether to open the reply sheet at once. Replies from the first page and from load-more pages
 * are merged into the insertion-ordered set data, and that set is pushed into the adapter with
 * setList. Posting, deleting and liking change data, the reply total and the adapter in place,
 * then post LiveEventBus refresh events so other lists reload.
 */
package com.app.bimo.module_detail.activity

import android.graphics.Color
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.bimo.library_common.base.BaseVMActivity
import com.app.bimo.library_common.helper.UserHelper
import com.app.bimo.library_common.helper.http.ErrorCallback
import com.app.bimo.library_common.helper.http.Status
import com.app.bimo.library_common.model.bean.CommentBean
import com.app.bimo.module_detail.R
import com.app.bimo.module_detail.adapter.ReplyAdapter
import com.app.bimo.module_detail.adapter.diff.CommentDiffCallback
import com.app.bimo.module_detail.databinding.ActivityReplyBinding
import com.app.bimo.module_detail.databinding.ItemTypeReplyCommentBinding
import com.app.bimo.module_detail.dialog.DeleteCommentDialog
import com.app.bimo.module_detail.dialog.ReplyDialog
import com.app.bimo.module_detail.viewmodel.ReplyViewModel
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.LogUtils
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

@Route(path = "/read/bookCommentDetail")
class ReplyActivity : BaseVMActivity<ActivityReplyBinding, ReplyViewModel>() {
    /**
     * 书评ID
     */
    @Autowired(name = "BundleBookCommentId", desc = "书评ID", required = true)
    @JvmField
    var commentId = ""

    /**
     * 1回复评论|2回复它人回复
     */
    @Autowired(name = "BundleReplyType", desc = "1回复评论|2回复它人回复")
    @JvmField
    var replyType = 1

    /** 是否显示回复弹窗 */
    @Autowired(name = "BundleReplyComment", desc = "是否显示回复弹窗")
    @JvmField
    var isShowReplyDialog = false

    /**
     * Page of the last load-more request, starting at 1. onLoadMore pre-increments it, a failed
     * load-more steps it back, and a refresh resets it to 1.
     */
    private var page = 1
    /**
     * Cached reply sheet. It is shown again if present and built otherwise. It is cleared to null
     * after a reply succeeds or after its second callback runs, so the next open builds a new
     * sheet.
     */
    private var replyDialog: BottomSheetDialogFragment? = null
    /**
     * Delete confirmation popup. It is built on the first delete tap, reused on later taps, and
     * set to null after a successful delete.
     */
    private var deleteCommentDialog: BasePopupView? = null

    /**
     * Every reply loaded so far, in insertion order. Because it is a set, an element equal under
     * CommentBean's equals is not added twice.
     */
    private val data = linkedSetOf<CommentBean>()

    /** 书评 */
    private val commentBinding: ItemTypeReplyCommentBinding by lazy {
        // Review header, inflated against the list without being attached, so initRv can add it as
        // the adapter's header view.
        ItemTypeReplyCommentBinding.inflate(
            layoutInflater,
            ui.rv,
            false
        )
    }

    /**
     * Opts out of the immersion bar, because initData styles the status bar itself with BarUtils.
     */
    override fun immersionBarEnabled(): Boolean {
        return false
    }

    private val replyAdapter: ReplyAdapter by lazy { ReplyAdapter() }

    /**
     * The reply the user last tapped to reply to, delete or like. Its commentId is the parent id
     * passed to ReplyDialog and replyComment, and it stays null when the target is the review
     * itself.
     */
    private var reply: CommentBean? = null

    override val layoutId: Int = R.layout.activity_reply
    override val vm: ReplyViewModel by viewModels()
    override fun initData() {
        super.initData()
        BarUtils.setStatusBarLightMode(this, true)
        BarUtils.setStatusBarColor(this, Color.WHITE)
        // Pushes the toolbar down by the status bar height so the status bar does not cover it.
        BarUtils.addMarginTopEqualStatusBarHeight(ui.tb)
        registerObserver()
        //请求网络数据
        loadBookCommentDetail()
        // Only installs the error view's retry callback; no second request is made here.
        retry()
    }
    override fun initView() {
        super.initView()
        LogUtils.e("评论ID：$commentId")
        // Without a review id nothing can be loaded, so the activity closes. finish only schedules
        // the close, so the setup below still runs.
        if (commentId.isEmpty()) {
            finish()
        }
        bindData()
        initRv()
        initRefreshAndMore()
        commentLike()
    }

    private fun bindData() {
        ui.vm = vm
        ui.view = this
        commentBinding.lifecycleOwner = this
        commentBinding.vm = vm
    }

    /** 发表书评回复 */
    fun showReplyDialog(replyType: Int) {
        if (UserHelper.isRealUser().not()) {
            // Users for whom isRealUser is false are sent to skipBindMobile, and no sheet is
            // shown.
            UserHelper.skipBindMobile()
            return
        }
        replyDialog?.let {
            it.show(supportFragmentManager, "reply")
        } ?: run {
            // The sheet captures reply and the replyType argument when it is built. Its first
            // callback posts the text through replyComment, whose result arrives in the
            // replyCommentData observer. Its second callback drops the cached sheet so the next
            // tap rebuilds it.
            replyDialog = ReplyDialog(this@ReplyActivity, reply, { content ->
                vm.replyComment(commentId, reply?.commentId, content, replyType)
            }, {
                replyDialog?.dismissAllowingStateLoss()
                replyDialog = null
            })
            replyDialog?.show(supportFragmentManager, "reply")
        }
    }

    private fun retry() {
        ui.callback = object : ErrorCallback {
            override fun retry() {
                loadBookCommentDetail()
            }
        }
    }

    /** 加载书评详情 */
    private fun loadBookCommentDetail() {
        vm.loadData(commentId)
    }

    private fun registerObserver() {
        // Result of loadData for the first page. On success, the page-one replies are added to
        // data and the list is refreshed, and the reply sheet opens once if the route asked for
        // it.
        vm.data.observe(this) { it ->
            //状态数据
            ui.resource = it
            when (it.status) {
                Status.SUCCESS -> {
                    ui.srl.finishLoadMore()
                    ui.srl.finishRefresh()
                    // When reply is absent, only the header and the empty view show.
                    it.data?.reply?.let {
                        data.addAll(it.list)
                    }
                    replyAdapter.setList(data)
                    if (isShowReplyDialog) {
                        showReplyDialog(1)
                        // Cleared after the first success so later refreshes do not reopen the
                        // sheet.
                        isShowReplyDialog = false
                    }
                }

                Status.LOADING, Status.EMPTY -> {
                }

                Status.ERROR -> {
                    ui.srl.finishLoadMore()
                    ui.srl.finishRefresh()
                }
            }
        }
        // Result of loadMore. An empty or missing list marks the footer as having no more data;
        // otherwise the page is appended to data.
        vm.moreData.observe(this) {
            when (it.status) {
                Status.SUCCESS -> {
                    ui.srl.finishLoadMore()
                    ui.srl.finishRefresh()

                    it.data?.let {
                        if (it.list.isNullOrEmpty()) {
                            ui.srl.finishLoadMoreWithNoMoreData()
                        }
                        data.addAll(it.list)
                    }
                    replyAdapter.setList(data)
                }

                Status.LOADING, Status.EMPTY -> {}
                Status.ERROR -> {
                    // page is rolled back only while a load-more is running, so the next pull asks
                    // for the same page again. It never drops below 1.
                    if (ui.srl.isLoading) {
                        if (page != 1) {
                            page--
                        }
                    }
                    ui.srl.finishLoadMore()
                    ui.srl.finishRefresh()
                }
            }
        }

        // Receives the newly posted reply. The target is reset, the sheet is closed, the total is
        // raised by one, and the reply is put first in both data and the adapter, with the list
        // scrolled to the top.
        vm.replyCommentData.observe(this) {
            resetReply()

            replyDialog?.dismiss()
            replyDialog = null
            ui.rv.smoothScrollToPosition(0)

            //回复总数字增1
            vm.replyListData.value = vm.replyListData.value?.apply { total++ }
            //更新本地数据
            // First in the set as in the list, so a later setList keeps it on top.
            data.apply { val rest = toList(); clear(); add(it); addAll(rest) }
            replyAdapter.apply {
                // The adapter's own list gets the same reply at index 0, and notifyDataSetChanged
                // redraws every row, the header included.
                data.add(0, it)
                notifyDataSetChanged()
            }

            //通知获取最新数据
            LiveEventBus.get<Int>("refresh_detail_comment").post(0)
            LiveEventBus.get<Int>("REFRESH_BOOK_COMMENT").post(0)
            LiveEventBus.get<Unit>("refresh_my_novel_comment_lists").post(Unit)
        }

    }

    private fun initRefreshAndMore() {
        // Pull-to-refresh clears data and reloads page one through loadData. Load-more asks for
        // page plus one through loadMore; for example, after two successful load-mores page is 3
        // and the next request is for 4.
        ui.srl.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                vm.loadMore(commentId, ++page)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                data.clear()
                page = 1
                loadBookCommentDetail()
            }
        })
    }

    private fun initRv() {
        ui.rv.layoutManager = LinearLayoutManager(this)
        ui.rv.adapter = replyAdapter
        // No item animator, so like and delete updates redraw rows without animation.
        ui.rv.itemAnimator = null
        replyAdapter.setEmptyView(R.layout.view_reply_empty)
        // Keeps the review header visible even when the empty view shows for zero replies.
        replyAdapter.headerWithEmptyEnable = true
        replyAdapter.addHeaderView(commentBinding.root)
        // Only these child views report clicks to the listener below.
        replyAdapter.addChildClickViewIds(R.id.tv_reply, R.id.delBtn, R.id.likeBtn)

        replyAdapter.setOnItemChildClickListener { adapter, view, position ->
            reply = adapter.getItem(position) as CommentBean
            when (view.id) {
                R.id.tv_reply -> {
                    // Type 2 marks a reply to another user's reply.
                    showReplyDialog(2)
                }

                R.id.delBtn -> {//删除
                    if (deleteCommentDialog == null) {
                        // The onDelete lambda reads reply when it runs, so it acts on whichever
                        // reply was tapped last.
                        deleteCommentDialog = XPopup.Builder(this@ReplyActivity)
                            .enableDrag(false)
                            .asCustom(DeleteCommentDialog(this@ReplyActivity)
                                .onDelete { dialog ->
                                    reply?.commentId?.apply {
                                        //调用删除接口
                                        vm.deleteReply(this).observe(this@ReplyActivity) { flag ->
                                            if (flag) {
                                                // Dropping the popup reference makes the next delete
                                                // tap build a new popup.
                                                deleteCommentDialog = null
                                                // The row of the reply deleted now, as the popup may be reused from another tap.
                                                val position = replyAdapter.data.indexOf(reply)
                                                //本地数组移除回复
                                                val isRemove = data.remove(reply)
                                                // reply is cleared only after its index and its
                                                // removal from data have been taken.
                                                reply = null
                                                //回复总数量减1
                                                vm.replyListData.value = vm.replyListData.value?.apply { total-- }
                                                replyAdapter.apply {
                                                    data.removeAt(position)
                                                    notifyItemRemoved(position)
                                                    notifyDataSetChanged()
                                                }
                                                LogUtils.e("删除回复内容：$isRemove")
                                                //通知获取最新数据
                                                LiveEventBus.get<Int>("refresh_detail_comment").post(0)
                                                LiveEventBus.get<Int>("REFRESH_BOOK_COMMENT").post(0)
                                                LiveEventBus.get<Int>("REFRESH_BOOK_COMMENT").post(0)
                                                LiveEventBus.get<Unit>("refresh_my_novel_comment_lists").post(Unit)
                                            }
                                            // The popup closes whether or not the delete
                                            // succeeded.
                                            dialog.dismiss()
                                        }
                                    }

                                })
                            .show()
                    } else {
                        deleteCommentDialog!!.show()
                    }
                }

                R.id.likeBtn -> {
                    reply?.let { comment ->
                        comment.commentId?.apply {
                            // likeReply returns a LiveData for this id. The check below keeps a
                            // second observer off it if the same LiveData is handed back.
                            val likeData = vm.likeReply(this)
                            // 避免重复注册观察者
                            if (!likeData.hasObservers()) {
                                likeData.observe(this@ReplyActivity) {
                                    // Status 1 means the reply is now liked, and anything else
                                    // means unliked. The local count moves by one either way, so 5
                                    // becomes 6 or 4, and it stays null if it was null.
                                    if (it.status == 1) {
                                        comment.apply {
                                            hadLaud = 1
                                            laudNum = laudNum?.plus(1)
                                        }
                                    } else {
                                        comment.apply {
                                            hadLaud = 0
                                            laudNum = laudNum?.minus(1)
                                        }
                                    }
                                    // position + 1 skips the header row. The REFRESH_LIKE payload
                                    // asks for a partial bind of that row.
                                    replyAdapter.notifyItemChanged(position + 1, ReplyAdapter.REFRESH_LIKE)
                                }
                            }
                        }
                    }
                }
            }
        }
        replyAdapter.setDiffCallback(CommentDiffCallback())
    }

    /** 重置父级评论 */
    private fun resetReply() {
        // Called after a successful reply so the next reply targets the review again, with type 1
        // and the default hint.
        reply = null
        ui.tvReply.hint = "回复评论"
        replyType = 1
    }

    /** 点赞父级回复 */
    private fun commentLike() {
        // Likes the review from the header button or the toolbar like view, with a debounce window
        // of 0 ms. Nothing happens until commentData holds the review.
        ClickUtils.applySingleDebouncing(arrayOf(commentBinding.likeBtn, ui.tvLike), 0L) {
            vm.commentData.value?.apply {
                vm.likeComment(this@ReplyActivity.commentId).observe(this@ReplyActivity) {
                    if (it.status == 1) {
                        laudNum = laudNum?.plus(1)
                        hadLaud = 1
                    } else {
                        laudNum = laudNum?.minus(1)
                        hadLaud = 0
                    }
                    // Reassigning the same object re-emits commentData, so bindings that observe
                    // it show the new count.
                    vm.commentData.value = vm.commentData.value
                    //刷新书评列表
                    LiveEventBus.get<Int>("REFRESH_BOOK_COMMENT").post(0)
                    //通知刷新书籍详情书评列表
                    LiveEventBus.get<Int>("refresh_detail_comment").post(0)
                }
            }
        }
    }

}
