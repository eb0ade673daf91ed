/*
 * Shows the detail screen for one novel: the view model loads its sections, and a multi-type
 * RecyclerView adapter renders them, with its nested comment and recommended-book adapters getting
 * their own click handlers. ARouter injects the NovelId and BundleFromSearch extras into fields,
 * and every load, refresh, bookshelf and vote call reads novelId and does nothing while it is
 * null. Results come back as LiveData observed in observerData, which updates the swipe refresh,
 * the bookshelf button and the popups, while two event-bus keys let other screens trigger a detail
 * or comment refresh. initView wires the list before initData attaches observers and starts the
 * first load, and onNewIntent re-injects the extras and reloads.
 */
package com.app.bimo.module_detail.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.app.bimo.library_common.base.BaseApplication
import com.app.bimo.library_common.base.BaseVMActivity
import com.app.bimo.library_common.ext.getPrefBoolean
import com.app.bimo.library_common.ext.toastOnUi
import com.app.bimo.library_common.helper.AppConfigHelper
import com.app.bimo.library_common.helper.UserHelper
import com.app.bimo.library_common.helper.http.ErrorCallback
import com.app.bimo.library_common.helper.http.Status
import com.app.bimo.library_common.model.bean.CommentBean
import com.app.bimo.library_common.model.bean.NovelBean
import com.app.bimo.library_common.util.ARouteUtil
import com.app.bimo.library_common.util.AppUtil
import com.app.bimo.library_common.util.SystemUtil
import com.app.bimo.module_detail.R
import com.app.bimo.module_detail.adapter.CommentAdapter
import com.app.bimo.module_detail.adapter.DetailMultiAdapter
import com.app.bimo.module_detail.adapter.diff.CommentDiffCallback
import com.app.bimo.module_detail.databinding.ActivityDetailBinding
import com.app.bimo.module_detail.dialog.DeleteCommentDialog
import com.app.bimo.module_detail.dialog.DetailMoreDialog
import com.app.bimo.module_detail.dialog.RecommendTicketDialog
import com.app.bimo.module_detail.viewmodel.DetailViewModel
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback

/**
 * The route is also used by the recommended-book click below, so opening another novel goes
 * through this same activity.
 */
@Route(path = "/read/bookDetail")
class DetailActivity : BaseVMActivity<ActivityDetailBinding, DetailViewModel>() {

    /**
     * Created on first access in initDetailRv; the same instance also exposes commentAdapter and
     * recommondBookAdapter, which are configured and refilled throughout this class.
     */
    private val detailAdapter by lazy {
        DetailMultiAdapter()
    }
    /**
     * ticketDialog is cleared when it is dismissed, deleteCommentDialog is cleared after each
     * delete result, and menuDialog is rebuilt on every openMore call.
     */
    private var menuDialog: BasePopupView? = null
    private var ticketDialog: BasePopupView? = null
    private var deleteCommentDialog: BasePopupView? = null
    /**
     * The delete dialog's onDelete closure is created once and reads this field when the user
     * confirms, so it must hold the comment from the latest delete tap.
     */
    private var delComment: CommentBean? = null

    @JvmField
    @Autowired(
        name = "NovelId",
        desc = "小说ID",
        required = true
    )
    /**
     * Filled by ARouter injection from the "NovelId" extra; while it is null, getData,
     * refreshComment, refreshNovelDetail and addBookshelf all skip their requests.
     */
    var novelId: String? = "vbmOeY"

    @JvmField
    @Autowired(
        name = "BundleFromSearch",
        desc = "是否搜索页小说|1是|0不是"
    )
    /**
     * Passed unchanged to both getData and refreshDetail; it stays 0 when the extra is absent, as
     * with the recommended-book navigation below.
     */
    var isFromSearch: Int = 0

    override val layoutId = R.layout.activity_detail

    override val vm: DetailViewModel by viewModels()


    /**
     * 换一批推荐书籍
     */
    private fun changeRecommondBook(novelId: String) {
        // When offline, the toast is shown and no request is made, so the current recommendations
        // stay in place.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort("网络异常")
            return
        }
        // Only a SUCCESS result with non-null data replaces the recommended list; every other
        // status is ignored, and the observer is bound to this activity's lifecycle.
        vm.changeBook(novelId).observe(this) {
            when (it.status) {
                Status.SUCCESS -> {
                    val dataList = it.data

                    dataList?.let { data ->
                        detailAdapter.recommondBookAdapter.setList(data)
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * This is the single full-load path, shared by the first load, pull-to-refresh, the error-view
     * retry and onNewIntent.
     */
    private fun getData() {
        novelId?.let { vm.getData(it, isFromSearch) }
    }

    private fun initDetailRv() {
        ui.rvDetail.run {
            // Up to 20 off-screen item views are kept ready, so scrolling back over the detail
            // sections can reuse them instead of rebinding.
            setItemViewCacheSize(20)
            isDrawingCacheEnabled = true
            drawingCacheQuality = View.DRAWING_CACHE_QUALITY_HIGH
            layoutManager = LinearLayoutManager(this@DetailActivity)
            adapter = detailAdapter
        }
        detailAdapter.run {
            // Only the ids registered here are delivered to the child click listener below; a view
            // missing from this list would not react.
            addChildClickViewIds(
                R.id.starNum,
                R.id.tv_score,
                R.id.tv_star,
                R.id.cl_ticket,
                R.id.view_chapter,
                R.id.commentBtn,
                R.id.tv_change_recommend
            )
            setOnItemChildClickListener { adapter, view, position ->
                when (view.id) {
                    // Rating needs a real user, who is otherwise sent to bind a mobile number, and
                    // canScore other than 0; while novelData is still null the check passes,
                    // because null is not equal to 0.
                    R.id.starNum, R.id.tv_score, R.id.tv_star -> {
                        // 跳转至发布评价
                        if (!UserHelper.isRealUser()) {
                            UserHelper.skipBindMobile()
                            return@setOnItemChildClickListener
                        }
                        if (vm.novelData.value?.canScore == 0) {
                            ToastUtils.showShort("阅读本书一定时间后即可评分")
                            return@setOnItemChildClickListener
                        }
                        publishScore()
                    }
                    R.id.cl_ticket -> {
                        // needLoginNoSkipPage returning true stops here without opening the vote
                        // dialog.
                        if (UserHelper.needLoginNoSkipPage(this@DetailActivity)) return@setOnItemChildClickListener
                        // 推荐票
                        recommendTicket()
                    }
                    R.id.view_chapter -> {
                        // 章节列表
                        openChanpter()
                    }
                    // Writing a review opens the review list with BundleShowDialog set to 1,
                    // whereas publishScore opens the same route with 0.
                    R.id.commentBtn -> {
                        if (!UserHelper.isRealUser()) {
                            UserHelper.skipBindMobile()
                            return@setOnItemChildClickListener
                        }
                        openComment(true)
                    }
                    R.id.tv_change_recommend -> {
                        novelId?.let { changeRecommondBook(it) }
                    }
                }
            }
            // The "more comments" entry opens the review list without any dialog flag.
            setOnMoreComment {
                // 跳转至书评列表
                openComment()
            }
        }
        detailAdapter.commentAdapter.run {
            // 跳转至书评详情
            setOnItemClickListener { adapter, view, position ->
                val bookCommentBean = adapter.getItem(position) as CommentBean
                val bundle = Bundle()
                bundle.putString("BundleBookCommentId", bookCommentBean.commentId)
                ARouteUtil.router(
                    this@DetailActivity,
                    "/read/bookCommentDetail",
                    bundle
                )
            }
            // 对自己评论的操作
            addChildClickViewIds(R.id.commentBtn, R.id.delBtn, R.id.likeBtn)
            // Both the item and the row passed in belong to commentAdapter, so position is the
            // comment's index in that adapter, not in detailAdapter.
            setOnItemChildClickListener { adapter, view, position ->
                val bookCommentBean = adapter.getItem(position) as CommentBean
                when (view.id) {
                    // 点赞
                    R.id.likeBtn -> {
                        // A comment with a null commentId ignores the like tap.
                        bookCommentBean.commentId?.let { commentId ->
                            val liveData = vm.likeComment(commentId)
                            // The observer is attached only while the returned LiveData has none,
                            // so a LiveData that is already observed does not get a second
                            // observer applying the same result twice.
                            if (!liveData.hasObservers()) {
                                liveData.observe(this@DetailActivity) {
                                    // 1点赞 0取消
                                    if (it.status == 1) {
                                        bookCommentBean.laudNum = bookCommentBean.laudNum?.plus(1)
                                        bookCommentBean.hadLaud = 1
                                    } else {
                                        bookCommentBean.laudNum = bookCommentBean.laudNum?.minus(1)
                                        bookCommentBean.hadLaud = 0
                                    }
                                    // The REFRESH_LIKE payload asks the adapter to update only the
                                    // like part of that row.
                                    detailAdapter.commentAdapter.notifyItemChanged(
                                        position,
                                        CommentAdapter.REFRESH_LIKE
                                    )
                                    // Posts the updated bean so any screen listening on this key
                                    // can update its own copy of the comment.
                                    LiveEventBus.get<CommentBean>(
                                        "refresh_my_one_novel_comment"
                                    ).post(
                                        bookCommentBean
                                    )
                                }
                            }
                        }
                    }
                    // 评论
                    R.id.commentBtn -> {
                        // Replying needs a real user; the detail screen is opened with
                        // BundleReplyComment true and BundleReplyType 1.
                        if (!UserHelper.isRealUser()) {
                            UserHelper.skipBindMobile()
                            return@setOnItemChildClickListener
                        }
                        val bundle = Bundle()
                        bundle.putString(
                            "BundleBookCommentId",
                            bookCommentBean.commentId
                        )
                        bundle.putBoolean("BundleReplyComment", true)
                        bundle.putInt("BundleReplyType", 1)
                        ARouteUtil.router(
                            this@DetailActivity,
                            "/read/bookCommentDetail",
                            bundle
                        )
                    }
                    // 删除自己评论
                    R.id.delBtn -> {
                        // Kept on each tap, as a dialog cancelled before is shown again.
                        delComment = bookCommentBean
                        // 弹窗
                        if (deleteCommentDialog == null) {
                            // Built on the first delete tap and reshown afterwards; the navigation
                            // bar follows the "nightMode" preference, and the status bar is light
                            // only outside night mode.
                            deleteCommentDialog =
                                XPopup.Builder(this@DetailActivity).enableDrag(false)
                                    .navigationBarColor(
                                        if (BaseApplication.instance.getPrefBoolean(
                                                "nightMode",
                                                false
                                            )
                                        ) Color.BLACK else Color.WHITE
                                    )
                                    .isLightStatusBar(!AppUtil.isNightMode(this@DetailActivity))
                                    .asCustom(
                                        DeleteCommentDialog(this@DetailActivity)
                                            .onDelete {
                                                // Takes the id at confirm time, stores it in
                                                // delCommentId for the deleteData observer to
                                                // broadcast, then asks the view model to delete; a
                                                // null id does nothing.
                                                delComment?.commentId?.let { commentId ->
                                                    delCommentId = commentId
                                                    vm.deleteComment(commentId)
                                                }
                                            }
                                    )
                                    .show()
                        } else {
                            deleteCommentDialog?.show()
                        }
                    }
                }
            }
            // CommentDiffCallback is the comparison the comment adapter uses for diff-based list
            // updates.
            setDiffCallback(CommentDiffCallback())
        }

        // Only NovelId is sent, so the opened detail screen gets the default isFromSearch of 0.
        detailAdapter.recommondBookAdapter.setOnItemClickListener { adapter, view, position ->
            val novelBean = adapter.getItem(position) as NovelBean
            ARouter.getInstance().build("/read/bookDetail")
                .withString("NovelId", novelBean.novelid).navigation()
        }
        // Captured by the scroll listener below; starting at -1 makes the first scroll event
        // always evaluate the floating bar.
        var lastVisibleItem = -1 // 上一次记录的最后一个可见条目的position
        ui.rvDetail.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (recyclerView.layoutManager is LinearLayoutManager) {
                    val layoutManager: LinearLayoutManager? =
                        recyclerView.layoutManager as LinearLayoutManager?
                    // 当前页面最后一个可见条目的position
                    val visibleItem = layoutManager!!.findLastVisibleItemPosition()
                    // Visibility is recomputed only when the last visible position changes, not on
                    // every scroll pixel.
                    if (lastVisibleItem != visibleItem) {
                        lastVisibleItem = visibleItem
                        // 根据最后一个可见条目的位置显示或隐藏试读浮窗
                        if (lastVisibleItem in 16 until detailAdapter.itemCount - 1) {
                            ui.llTrialRead.visibility = View.GONE
                        } else {
                            ui.llTrialRead.visibility = View.VISIBLE
                        }
                    }
                }
                super.onScrolled(recyclerView, dx, dy)

            }
        })

    }

    private fun initRefresh() {
        // The spinner is stopped in the detailListData observer on SUCCESS, EMPTY or ERROR.
        ui.srl.setOnRefreshListener {
            getData()
        }
    }

    private fun observerData() {
        vm.detailListData.observe(this) {
            // Every result, whatever its status, is handed to the binding before the status
            // branches run.
            ui.setResource(it)
            when (it.status) {
                Status.SUCCESS -> {
                    ui.srl.finishRefresh()
                    // On success the whole list of sections is replaced.
                    detailAdapter.setList(it.data)
                }
                Status.EMPTY -> {
                    ui.srl.finishRefresh()
                }
                Status.ERROR -> {
                    ui.srl.finishRefresh()
                }
                else -> {}
            }
        }

        vm.bookshelfData.observe(this) {
            when (it.status) {
                Status.SUCCESS -> {
                    showLoading(false)
                    // Reloads the detail so inBookshelf and the button reflect the new bookshelf
                    // state.
                    refreshNovelDetail()
                    // The toast appears only for an add (inBookshelf is not refreshed yet) and only
                    // while this screen is in front, so a background add does not show it.
                    if (lifecycle.currentState == Lifecycle.State.RESUMED && vm.novelData.value?.inBookshelf != 1) ToastUtils.showShort("书籍添加至书架")
                }
                Status.LOADING -> {
                    showLoading(true)
                    // An inBookshelf of 1 means the request is a removal, so the loading label
                    // reads "removing", otherwise "adding".
                    ui.addBtn.text = if (vm.novelData.value?.inBookshelf == 1) "移除中" else "加入中"
                }
                Status.ERROR -> {
                    showLoading(false)
                    // On error the label goes back to the state matching the unchanged inBookshelf
                    // value.
                    ui.addBtn.text = if (vm.novelData.value?.inBookshelf == 1) "已加入书架" else "加入书架"
                }
                else -> {}
            }
        }
        // true means the vote was counted: the ticket popup is dismissed only after the detail
        // refresh succeeds, and app config is reloaded; false shows the "already voted today"
        // message.
        vm.recommendTicketData.observe(this) {
            if (it) {
                BaseApplication.instance.toastOnUi("投票成功！")
                refreshNovelDetail { ticketDialog?.dismiss() }
                // 重新加载配置
                AppConfigHelper.load { }
            } else {
                ToastUtils.showShort("今日已经投过")
            }
        }
        vm.deleteData.observe(this) {
            // The popup is dismissed and dropped whatever the result, so the next delete tap
            // builds a new one with the current theme.
            deleteCommentDialog?.dismiss()
            deleteCommentDialog = null
            if (it) {
                // Broadcasts the id stored by onDelete, then reloads the comments and redraws the
                // whole list.
                LiveEventBus.get<String>("deleted_book_comment_id")
                    .post(delCommentId)
                refreshComment { detailAdapter.notifyDataSetChanged() }
            }
        }
    }

    /**
     * 打开章节列表
     */
    private fun openChanpter() {
        // Does nothing until novel details have loaded, because every extra comes from novelData.
        vm.novelData.value?.let {
            val bundle = Bundle()
            bundle.putInt(
                "BundleComplete",
                it.isComplete
            )
            bundle.putString("NovelId", it.novelid)
            bundle.putString("BundleChapterTitle", it.novelName)
            bundle.putString(
                "BundleLatestChapterId",
                it.lastChapterid
            )
            ARouteUtil.router(
                this,
                "/read/ChapterActivity",
                bundle
            )
        }
    }

    private fun openComment(isShowCommentDialog: Boolean = false) {
        val bundle = Bundle()
        bundle.putString("NovelId", novelId)
        // With the default false the BundleShowDialog key is left out entirely.
        if (isShowCommentDialog) bundle.putInt("BundleShowDialog", 1)
        ARouteUtil.router(this, "/read/bookComment", bundle)
    }

    /**
     * 发布评分
     */
    private fun publishScore() {
        // Unlike openComment(false), which omits the key, this puts BundleShowDialog as 0
        // explicitly.
        ARouter.getInstance().build("/read/bookComment")
            .withInt("BundleShowDialog", 0)
            .withString("NovelId", novelId)
            .navigation()
    }

    /**
     * 推荐票
     */
    private fun recommendTicket() {
        vm.novelData.value?.let {
            // A null myVoteNum counts as 0, which shows the "monthly tickets used up" toast and
            // opens nothing.
            val recommendNum = it.myVoteNum ?: 0
            if (recommendNum == 0) {
                ToastUtils.showShort("本月推荐票已用完")
                return
            }
            val isRecommend = it.isVote == 1
            // A RecommendTicketDialog with the current counts is built on every call, but it is
            // attached only when no popup exists; confirming sends the vote, whose result arrives
            // in recommendTicketData.
            val dialog = RecommendTicketDialog(
                this,
                recommendNum,
                isRecommend
            ) {
                novelId?.let { novelid -> vm.recommendTicket(novelid) { } }
            }
            if (ticketDialog == null) {
                ticketDialog =
                    XPopup.Builder(this).enableDrag(false)
                        .navigationBarColor(
                            if (BaseApplication.instance.getPrefBoolean(
                                    "nightMode",
                                    false
                                )
                            ) Color.BLACK else Color.WHITE
                        )
                        .isLightStatusBar(!AppUtil.isNightMode(this))
                        .animationDuration(500)
                        .setPopupCallback(object : SimpleCallback() {
                            // Clearing the field on dismiss makes the next open build a popup from
                            // fresh counts.
                            override fun onDismiss(popupView: BasePopupView?) {
                                super.onDismiss(popupView)
                                ticketDialog = null
                            }
                        }).asCustom(dialog)
                        .show()
            } else {
                ticketDialog?.show()
            }

        }
    }

    /**
     * 刷新相关评论列表
     */
    private fun refreshComment(onSuccess: (() -> Unit)? = null) {
        // The onSuccess callback is passed through to the view model, and nothing is requested
        // while novelId is null.
        novelId?.let {
            vm.refreshComment(it, onSuccess)
        }
    }

    /**
     * 刷新小说详情
     */
    private fun refreshNovelDetail(onSuccess: (() -> Unit)? = null) {
        // Passes isFromSearch so the refresh uses the same parameters as the first load.
        novelId?.let {
            vm.refreshDetail(it, isFromSearch, onSuccess)
        }
    }

    private fun retry() {
        // Gives the binding's error view a retry that reruns the full load.
        ui.setCallback(object : ErrorCallback {
            override fun retry() {
                getData()
            }
        })
    }

    /**
     * The outcome comes back through the bookshelfData observer, which drives the button label and
     * loading state.
     */
    fun addBookshelf() {
        novelId?.let { vm.addBookshelf(it) }
    }

    fun goReadNovel() {
        // The button label switches to "continue reading" as soon as the reader is opened, without
        // waiting for anything from the reader.
        ARouteUtil.router(this, "/reader/page", bundleOf("NovelId" to novelId))
        ui.readBtn.text = "继续阅读"
    }

    override fun initData() {
        // Observers are attached before getData starts the first request, after the retry callback
        // is set.
        super.initData()
        retry()
        observerData()
        getData()
    }


    override fun initEventBus() {
        super.initEventBus()
        // The Int payload is ignored; any post on this key reloads the detail and then redraws the
        // whole list.
        arrayOf(
            "refresh_detail_novel"
        ).forEach {
            LiveEventBus.get(it, Int::class.javaObjectType)
                .observe(this) { refreshNovelDetail { detailAdapter.notifyDataSetChanged() } }
        }
        arrayOf(
            "refresh_detail_comment"
        ).forEach {
            // Any post on this key reloads only the comments and then redraws the whole list.
            LiveEventBus.get(it, Int::class.javaObjectType)
                .observe(this) { refreshComment { detailAdapter.notifyDataSetChanged() } }
        }
    }

    override fun initView() {
        super.initView()
        // The binding receives the activity and view model before the list and refresh listeners
        // are set up.
        ui.setView(this)
        ui.setVm(vm)
        initDetailRv()
        initRefresh()
        LogUtils.e("小说Id：$novelId")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The transparent status bar is applied after super.onCreate.
        BarUtils.transparentStatusBar(this)
    }


    /**
     * Written by the delete dialog's onDelete and read by the deleteData observer; it stays ""
     * until the first delete is confirmed.
     */
    var delCommentId = ""
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // setIntent must come before inject so that the new extras, such as another NovelId, are
        // read.
        setIntent(intent)
        // 接了参数要注入才生效，不然获取不到参数
        ARouter.getInstance().inject(this)
        // 刷新评论和数据
        vm.detailListData.value?.data = null
        // Scrolls back to the top before the reload fills the list for the new novel.
        ui.rvDetail.smoothScrollToPosition(0)
        getData()
    }

    fun openMore() {
        // A new popup is built on every call and anchored to the more icon, with offsets converted
        // from dp.
        menuDialog = XPopup.Builder(this)
            .hasShadowBg(false) // 去掉半透明背景
            .atView(ui.ivMore) // 依附于所点击的View，内部会自动判断在上方或者下方显示
            .hasShadowBg(true)
            .offsetY(SystemUtil.dip2px(this, -6f))
            .offsetX(SystemUtil.dip2px(this, -8f))
            .isDarkTheme(BaseApplication.instance.getPrefBoolean("nightMode", false))
            .navigationBarColor(
                if (BaseApplication.instance.getPrefBoolean("nightMode", false)) Color.BLACK else Color.WHITE
            )
            .isLightStatusBar(!AppUtil.isNightMode(this))
            .asCustom(
                DetailMoreDialog(this)
                    .setFeedBackClick {
                        // The feedback entry closes the popup.
                        menuDialog?.dismiss()
                    }
            )
        // Shows the freshly built popup only when it reports that it is not already showing.
        if (menuDialog?.isShow == false) {
            menuDialog?.show()
        }
    }
}
