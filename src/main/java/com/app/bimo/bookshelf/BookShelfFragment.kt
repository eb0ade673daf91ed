/*
 * Shows the bookshelf list and its select mode, with all state held in the activity-scoped
 * BookShelfViewModel. books feeds the adapter and the empty label. isSelectLive and selected force
 * a full redraw, because each row reads them when it is bound. Taps, long presses, event-bus
 * messages and every resume all call back into the view model, which then updates the observed
 * values.
 */
package com.app.bimo.bookshelf

import android.widget.CheckBox
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import com.alibaba.android.arouter.launcher.ARouter
import com.app.bimo.R
import com.app.bimo.bookshelf.viewmodel.BookShelfViewModel
import com.app.bimo.databinding.FragmentBookshelfBinding
import com.app.bimo.library_common.base.BaseVMFragment
import com.app.bimo.library_common.model.bean.NovelBean
import com.app.bimo.library_common.view.BookCover
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jeremyliao.liveeventbus.LiveEventBus

/** 书架：点书打开阅读页，长按进入选择模式，首页的删除按钮删除选中的书 */
class BookShelfFragment : BaseVMFragment<FragmentBookshelfBinding, BookShelfViewModel>() {
    override val layoutID = R.layout.fragment_bookshelf

    // 与 MainActivity 的 bookShelfVm 是同一个
    override val vm: BookShelfViewModel by activityViewModels()

    /**
     * Rows read select mode and the selection at bind time. A null isSelectLive counts as off and
     * hides the checkbox, and a book with no lastChapterTitle shows the unread text.
     */
    private val adapter = object : BaseQuickAdapter<NovelBean, BaseViewHolder>(R.layout.item_bookshelf) {
        override fun convert(holder: BaseViewHolder, item: NovelBean) {
            holder.getView<BookCover>(R.id.iv_cover).setUrl(item.cover)
            holder.setText(R.id.tv_name, item.novelName)
                .setText(R.id.tv_progress, item.lastChapterTitle ?: getString(R.string.bookshelf_unread))
                .setGone(R.id.cb_select, vm.isSelectLive.value != true)
            holder.getView<CheckBox>(R.id.cb_select).isChecked = item.novelid in vm.selected.value.orEmpty()
        }
    }

    override fun initView() {
        ui.rvBook.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            val novelid = adapter.getItem(position).novelid
            // In select mode a tap only toggles the book; outside select mode it opens the reader
            // with the id passed as NovelId.
            if (vm.isSelectLive.value == true) vm.toggle(novelid)
            else ARouter.getInstance().build("/reader/page").withString("NovelId", novelid).navigation()
        }
        adapter.setOnItemLongClickListener { _, _, position ->
            vm.select(adapter.getItem(position).novelid)
            // Returning true marks the long press as handled.
            true
        }
    }

    override fun initData() {
        vm.books.observe(viewLifecycleOwner) {
            adapter.setList(it)
            ui.tvEmpty.isVisible = it.isEmpty()
        }
        // Both selection observers redraw every row, because convert is the only place where the
        // checkboxes are set.
        vm.isSelectLive.observe(viewLifecycleOwner) { adapter.notifyDataSetChanged() }
        vm.selected.observe(viewLifecycleOwner) { adapter.notifyDataSetChanged() }
    }

    override fun initEventBus() {
        // 书架页签被连点两次时刷新
        LiveEventBus.get<Boolean>("refresh_bookshelf_recommend").observe(this) {
            // Observed with the fragment's lifecycle rather than the view's, and only a true value
            // reloads.
            if (it) vm.load()
        }
        LiveEventBus.get<Any>("click_btn_delete").observe(this) { vm.delete() }
    }

    // 每次回到书架（如从阅读页加入书架后）都重新读取
    override fun onResume() {
        super.onResume()
        vm.load()
    }
}
