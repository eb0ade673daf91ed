package com.app.bimo.module_read.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.app.bimo.library_common.constant.ReadConfig
import com.app.bimo.library_common.ext.getCompatColor
import com.app.bimo.library_common.helper.NovelHelper
import com.app.bimo.library_common.model.AppDatabase
import com.app.bimo.library_common.model.bean.ChapterBean
import com.app.bimo.module_read.R
import com.app.bimo.module_read.repository.ReadRepository
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.launch

/**
 * 章节目录：阅读页抽屉里选章发 CHAPTER_CHANGE，CHAPTER_ID 标出当前章；
 * 路由 /read/ChapterFragment。在 ChapterActivity（详情页进入，BundleFromDetailChapter）里选章则打开阅读页，标出上次读到的章。refreshChapters 重新加载。
 */
@Route(path = "/read/ChapterFragment")
class ChapterFragment : Fragment() {
    private var chapterId: String? = null
    private val novelId by lazy { requireArguments().getString("NovelId") ?: "" }
    private val fromDetail by lazy { requireArguments().getBoolean("BundleFromDetailChapter") }
    val adapter = object : BaseQuickAdapter<ChapterBean, BaseViewHolder>(R.layout.item_chapter) {
        override fun convert(holder: BaseViewHolder, item: ChapterBean) {
            holder.setText(R.id.tv_title, item.chapterTitle)
                .setTextColor(R.id.tv_title, if (item.chapterid == chapterId) getCompatColor(R.color.colorAccent) else ReadConfig.textColor)
                .setGone(R.id.iv_lock, item.showLock != 1)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@ChapterFragment.adapter
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        chapterId = requireArguments().getString("BundleLatestChapterId")
        adapter.setOnItemClickListener { _, _, position ->
            val chapter = adapter.getItem(position)
            if (fromDetail) {
                ARouter.getInstance().build("/reader/page").withString("NovelId", novelId).withString("ChapterId", chapter.chapterid)
                    .withBoolean("BundleFromDetailChapter", true).navigation(requireActivity())
            } else {
                LiveEventBus.get<Int>("CHAPTER_CHANGE").post(chapter.index)
            }
        }
        LiveEventBus.get<String>("refreshChapters").observe(viewLifecycleOwner) { if (it == novelId) load() }
        if (!fromDetail) LiveEventBus.get<String>("CHAPTER_ID").observeSticky(viewLifecycleOwner) {
            chapterId = it
            adapter.notifyDataSetChanged()
            scrollToCurrent()
        }
        load()
    }

    private fun load() {
        lifecycleScope.launch {
            val list = try {
                ReadRepository.chapters(novelId)
            } catch (e: Exception) {
                AppDatabase.db.chapterDao.getChapters(novelId)
            }
            if (fromDetail) NovelHelper.getNovelById(novelId)?.lastChapterid?.let { chapterId = it }
            adapter.setList(list)
            scrollToCurrent()
        }
    }

    private fun scrollToCurrent() {
        val i = adapter.data.indexOfFirst { it.chapterid == chapterId }
        if (i >= 0) (view as? RecyclerView)?.scrollToPosition(i)
    }
}
