/*
 * Keeps the reading state for one novel in a single shared object: the chapter list, the current
 * chapter index and page, and a three-slot window of parsed chapters (previous, current, next).
 * initNovel resets everything, then initChapters stores the list, resolves the current index from
 * chapterId, sets isInit and starts loading; the public loadContent does nothing before that. The
 * private loadContent fetches a chapter on a coroutine, buying it first if needed, and hands the
 * result to contentFinish. contentFinish puts it into the matching slot, notifies the Callback and
 * chains preloading of the neighbours. Chapter moves shift the window, and saveRecord stores
 * progress in the background.
 */
package com.app.bimo.module_read.helper

import com.app.bimo.library_common.ad.show.ReadTimeAd
import com.app.bimo.library_common.helper.AppConfigHelper
import com.app.bimo.library_common.helper.NovelHelper
import com.app.bimo.library_common.helper.RecordHelper
import com.app.bimo.library_common.helper.coroutine.Coroutine
import com.app.bimo.library_common.model.bean.ChapterBean
import com.app.bimo.library_common.model.bean.ContentBean
import com.app.bimo.library_common.model.bean.NovelBean
import com.app.bimo.library_common.repository.NovelRepository
import com.app.bimo.library_reader.entities.PageType
import com.app.bimo.library_reader.entities.TextChapter
import com.app.bimo.library_reader.helper.ChapterHelper
import com.app.bimo.module_read.model.bean.SpeakContent
import com.blankj.utilcode.util.LogUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.orhanobut.logger.Logger

object ReadHelper {
    /**
     * Accessing this before initNovel throws, which is why saveRecord checks isInitialized first.
     */
    lateinit var novel: NovelBean

    /**
     * Set only by initChapters and cleared by initNovel and recycle; while false, the public
     * loadContent is a no-op.
     */
    @Volatile
    var isInit = false

    /**
     * Id of the chapter being read; when empty, initChapters and checkNovel fall back to index 0.
     */
    @Volatile
    var chapterId = ""

    var chapters = listOf<ChapterBean>()

    var chapterSize = 0

    /**
     * -1 means the page position is not resolved yet: getSafePageIndex then derives it from
     * realIndex, and saveRecord skips writing a page position.
     */
    var pageIndex = -1

    /**
     * Together with prevChapter and nextChapter this forms the loaded window; null means not
     * loaded yet or, for the previous slot, not readable.
     */
    var curChapter: TextChapter? = null

    var prevChapter: TextChapter? = null

    var nextChapter: TextChapter? = null

    /**
     * Loading text shown through upMessage; cleared once the current chapter arrives or is moved
     * into from a cached slot.
     */
    var msg: String? = null

    /**
     * Chapters whose purchase returned a matching id during this session; cleared by initNovel.
     */
    var unlockChapters = arrayListOf<ChapterBean>()

    /**
     * 阅读页码
     */
    var realIndex = 0

    /**
     * Compared against ChapterBean.index, not against a position in the list, when choosing slots.
     */
    var chapterIndex: Int = 0

    var isValidPromotionFree: Boolean = false

    var callback: Callback? = null

    /**
     * Indices with a request in flight; only touched under synchronized(this) through addLoading
     * and removeLoading.
     */
    private val loadingChapters = arrayListOf<Int>()
    /**
     * Counts saves where the chapter differs from the stored lastChapterid; reset by initNovel.
     */
    var readCount = 0

    /**
     * 正文加载完成后更新对应章节
     */
    @Synchronized
    fun contentFinish(content: ContentBean, upContent: Boolean = true, resetPageOffset: Boolean, prefLoad: Int, toLast: Boolean) {
        //只处理当前章节及相邻章节
        if (chapterIndex - 1 <= content.chapter.index && content.chapter.index <= chapterIndex + 1) {
            // With chapterIndex 5, results for indices 4, 5 and 6 are accepted, and a late result
            // for index 3 after the reader has moved on is dropped.
            Logger.e("===============加载章节索引：${chapterIndex} = ${content.chapter.index}=======")
            when (content.chapter.index) {
                chapterIndex -> {
                    //判断请求回来的是否是当前章节
                    curChapter = ChapterHelper.parseTextChapter(content, chapterSize, novel)
                    chapterId = content.chapter.chapterid
                    // toLast puts the reader on the final page, or 0 when the chapter has no pages
                    // list.
                    if (toLast) {
                        pageIndex = curChapter?.pages?.lastIndex ?: 0
                    }
                    saveRecord()
                    msg = null
                    pageChanged()
                    if (upContent) callback?.upContent(resetPageOffset = resetPageOffset)
                    callback?.upView()
                    // prefLoad -1 (moving backwards) preloads the previous chapter, while 0 or 1
                    // preloads the next one if it is not cached; any other value preloads nothing.
                    when (prefLoad) {
                        -1 -> loadPreContent()
                        0, 1 -> loadNextContent()
                    }
                }
                chapterIndex - 1 -> {
                    // An unreadable previous chapter is not cached, so moveToNextChapter and later
                    // preloads treat that slot as empty.
                    if (content.chapter.canRead()) {
                        prevChapter = ChapterHelper.parseTextChapter(
                            content,
                            chapterSize,
                            novel
                        )
                        if (upContent) callback?.upContent(-1, resetPageOffset)
                    } else {
                        prevChapter = null
                    }
                }
                chapterIndex + 1 -> {
                    nextChapter = ChapterHelper.parseTextChapter(content, chapterSize, novel)
                    if (upContent) callback?.upContent(1, resetPageOffset)
                    // Chains preloading: current arrives, then next, then previous, so both
                    // neighbours get fetched without parallel requests.
                    loadPreContent()
                }
            }
        }
    }


    /**
     *预加载下一章
     */
    private fun loadNextContent() {
        if (nextChapter == null) {
            // pay is true, so an unreadable next chapter may be bought on preload.
            loadContent(chapterIndex + 1, pay = true)
        }
    }

    /**
     *预加载上一章
     */
    private fun loadPreContent() {
        // pay is false, so preloading backwards never buys a chapter.
        if (prevChapter == null && chapterIndex > 0) {
            loadContent(chapterIndex - 1, pay = false)
        }
    }

    private fun pageChanged() {
        callback?.pageChanged()
    }

    /**
     * 切换章节
     */
    @Synchronized
    fun changeChapter(index: Int) {
        // Same index is ignored, so reselecting the current chapter does not reload it.
        if (index == chapterIndex) return
        if (checkPromotionFree()) return
        upMessage("加载中，请稍候…")
        chapterIndex = index
        pageIndex = 0
        realIndex = 0
        // The neighbour slots belong to the old position; curChapter stays until contentFinish
        // replaces it.
        prevChapter = null
        nextChapter = null
        loadContent(resetPageOffset = true)
    }

    /**
     * 切换页码，当前章节未加载时重新加载
     */
    fun changePage(pageIndex: Int) {
        this.pageIndex = pageIndex
        // With no current chapter the page cannot be saved yet, so the chapter is reloaded without
        // resetting the page offset.
        if (curChapter == null) {
            this.pageIndex--
            loadContent(false)
        } else {
            saveRecord()
            pageChanged()
        }
    }

    fun checkNovel() {
        // Reads the stored copy of the novel off the main thread; if its lastChapterid differs
        // from the in-memory chapterId, the reader jumps to that chapter.
        Coroutine.async {
            NovelHelper.getNovelById(novel.novelid)?.apply {
                Logger.e("===================lastChapterId:${chapterId} = ${lastChapterid}")
                if (chapterId != lastChapterid) {
                    chapterId = lastChapterid ?: ""
                    // An id that is not in the list falls back to index 0, the same as an empty
                    // id.
                    val index =
                        if (chapterId.isEmpty()) 0 else chapters.firstOrNull { it.chapterid == chapterId }?.index
                            ?: 0
                    changeChapter(index)
                }
            }
        }.start()
    }

    /**
     * 检查朗读的页面是否是购买页或登录页
     */
    fun checkSpeak(speakContent: SpeakContent?): Boolean {
        // Null content or a page index outside the current chapter gives a null type and therefore
        // true.
        val type = speakContent?.let { curChapter?.pages?.getOrNull(it.pageIndex)?.type }
        return when (type) {
            // On a purchase or login page, progress is saved and false tells the caller the page
            // is not speakable.
            PageType.BUY,
            PageType.LOGIN -> {
                saveRecord()
                false
            }
            else -> true
        }
    }

    /**
     * 返回当前章节内有效的页码
     */
    fun getSafePageIndex(): Int {
        if (curChapter == null) return 0
        // For -1, realIndex is matched against each TextPage.index: with realIndex 7 and the page
        // at position 2 holding index 7, pageIndex becomes 2 and is cached; no match gives 0.
        return if (pageIndex == -1) {
            if ((curChapter?.pageSize ?: 0) > 0) {
                curChapter?.pages?.forEachIndexed { index, textPage ->
                    if (textPage.index == realIndex) {
                        pageIndex = index
                        return pageIndex
                    }
                }
            }
            0
        } else {
            // Clamps to the last page: 10 pages and pageIndex 12 give 9; a chapter with 0 pages
            // gives -1.
            val pageCount = curChapter?.pageSize ?: 0
            if (pageIndex < pageCount) {
                pageIndex
            } else {
                pageCount - 1
            }
        }
    }

    fun initChapters(chapters: List<ChapterBean>, checkReload: Boolean = false) {
        // Captured before the list is replaced, so the update check below compares against the old
        // data.
        val isEmpty = this.chapters.isEmpty()
        val oldList = this.chapters
        this.chapters = chapters
        chapterSize = chapters.size

        val index = if (chapterId.isEmpty()) {
            0
        } else {
            chapters.firstOrNull { it.chapterid == chapterId }?.index ?: 0
        }
        //如果旧的数据不为空判断章节是否更新了，更新过重新加载当前章节内容
        val isUpdate = if (!isEmpty) {
            // The old entry at the old index is compared with the new entry at the resolved index;
            // a different chapterUpdateTime counts as an update and restarts the chapter at page
            // 0.
            val oldItem = oldList.getOrNull(chapterIndex)
            val newItem = chapters.getOrNull(index)
            if (oldItem != null && newItem != null) {
                //如果当前阅读的章节更新了，则重置页码从第一页开始
                if (oldItem.chapterUpdateTime != newItem.chapterUpdateTime) {
                    pageIndex = 0
                    true
                } else {
                    isEmpty
                }
            } else {
                isEmpty
            }
        } else {
            isEmpty
        }

        // Example: 50 chapters with the reader at index 48 (chapterSize - 2) reloads even when
        // nothing else changed.
        val reload =
            isUpdate || chapterIndex != index || chapterId.isEmpty() || chapterIndex == chapterSize - 2
        chapterIndex = index
        isInit = true
        // Without checkReload the current chapter is always reloaded.
        if (checkReload) {
            if (reload) {
                loadContent(resetPageOffset = true)
            }
        } else {
            loadContent(resetPageOffset = true)
        }
    }

    fun initNovel(novel: NovelBean, chapterId: String? = null, referer: Int = -1, relaid: String? = null) {
        this.novel = novel
        // An explicit chapterId wins; otherwise the novel's last read chapter, otherwise empty,
        // meaning chapter 0.
        this.chapterId = chapterId ?: novel.lastChapterid ?: ""
        this.referer = referer
        this.relaid = relaid
        pageIndex = -1
        // The saved page is restored only when no chapter was passed in; this checks the
        // parameter, not the resolved this.chapterId.
        realIndex = if (chapterId.isNullOrEmpty()) {
            novel.pageIndex
        } else {
            0
        }
        chapterSize = 0
        prevChapter = null
        curChapter = null
        nextChapter = null
        readCount = 0
        isInit = false
        unlockChapters.clear()
        LogUtils.e("章节id=" + chapterId)
        // Receives the raw parameter, which may be null even when this.chapterId was resolved.
        RecordHelper.init(novel.novelid, chapterId)
    }

    fun loadContent(
        resetPageOffset: Boolean,
        showLoad: Boolean = true,
        prefLoad: Int = 0,
        toLast: Boolean = false
    ) {
        // Needs both a chapter list and initChapters having run; otherwise the request is silently
        // dropped.
        if (chapterSize > 0 && isInit) {
            if (showLoad) upMessage("加载中，请稍候…")
            // A full reload (prefLoad 0) discards the neighbours, while moves pass ±1 so the
            // chapter just shifted into the window is kept.
            if (prefLoad == 0) {
                nextChapter = null
                prevChapter = null
            }
            // Current-chapter loads always pass pay = true, so an unreadable current chapter may
            // be bought.
            loadContent(chapterIndex, upContent = true, resetPageOffset = resetPageOffset, prefLoad = prefLoad, pay = true, toLast = toLast)
        }
    }

    @Synchronized
    fun moveToNextChapter(upContent: Boolean, resetPageOffset: Boolean = false): Boolean {
        // Returns false at the last chapter without changing anything.
        if (chapterIndex < chapterSize - 1) {
            pageIndex = 0
            chapterIndex += 1
            // The old current chapter becomes the previous one only if it is readable.
            prevChapter = if (curChapter?.chapter?.canRead() == true) curChapter else null
            curChapter = nextChapter
            nextChapter = null
            curChapter?.apply {
                chapterId = chapter.chapterid
            }
            if (checkPromotionFree()) return true
            // If the next chapter was not preloaded, it is loaded with prefLoad 1, so once it
            // arrives the following chapter is preloaded.
            if (curChapter == null) {
                loadContent(true, prefLoad = 1)
            } else if (upContent) {
                msg = null
                callback?.upContent(resetPageOffset = resetPageOffset)
                loadNextContent()
            }
            saveRecord()
            callback?.upView()
            pageChanged()
            return true
        }
        return false
    }

    @Synchronized
    fun moveToPrevChapter(upContent: Boolean, toLast: Boolean = true, resetPageOffset: Boolean = false): Boolean {
        if (chapterIndex > 0) {
            // The target page is taken from prevChapter before the window shifts; if that chapter
            // was not cached, this gives 0 and the reload below lands on page 0.
            pageIndex = if (toLast) prevChapter?.pages?.lastIndex ?: 0 else 0

            chapterIndex -= 1
            nextChapter = curChapter
            curChapter = prevChapter
            prevChapter = null
            curChapter?.apply {
                chapterId = chapter.chapterid
            }
            if (checkPromotionFree()) return true
            if (curChapter == null) {
                // prefLoad -1 keeps nextChapter, which now holds the old current chapter, and
                // preloads backwards afterwards.
                loadContent(true, prefLoad = -1)
            } else if (upContent) {
                msg = null
                callback?.upContent(resetPageOffset = resetPageOffset)
                loadPreContent()
            }
            saveRecord()
            callback?.upView()
            pageChanged()
            return true
        }
        return false
    }

    /**
     * Clears position and window but keeps novel, referer, relaid, unlockChapters and readCount.
     */
    fun recycle() {
        curChapter = null
        prevChapter = null
        nextChapter = null
        chapters = listOf()
        chapterSize = 0
        pageIndex = -1
        realIndex = 0
        msg = null
        chapterIndex = 0
        chapterId = ""
        isValidPromotionFree = false
        isInit = false
    }

    fun saveRecord() {
        Coroutine.async {
            if (!this@ReadHelper::novel.isInitialized) return@async
            // Starts from the stored copy of the novel and falls back to the in-memory one when
            // none is stored.
            val item = NovelHelper.getNovelById(novel.novelid) ?: novel
            // Computed before lastChapterid is overwritten, so readCount counts only chapter
            // changes.
            val isNew = item.lastChapterid != chapterId
            item.lastChapterid = chapterId
            // While the page is unresolved, only a missing chapter title is filled in and the
            // stored page position is left as it is.
            if (pageIndex < 0) {
                if (item.lastChapterTitle == null) {
                    item.lastChapterTitle = NovelHelper.getChapterByIndex(chapterIndex, item.novelid)?.chapterTitle
                }
            } else {
                val content = curChapter
                if (content != null) {
                    item.lastChapterTitle = content.chapter.chapterTitle
                    // Stores the page's own index, not its position: position 2 whose
                    // TextPage.index is 7 saves 7, which getSafePageIndex maps back later.
                    realIndex = content.pages.getOrNull(pageIndex)?.index ?: pageIndex
                } else {
                    NovelHelper.getChapterByIndex(chapterIndex, item.novelid)?.let {
                        item.lastChapterTitle = it.chapterTitle
                    }
                    realIndex = pageIndex
                }
                item.pageIndex = realIndex
            }
            item.lastReadTime = AppConfigHelper.serverTime
            NovelHelper.saveBook(item)
            NovelHelper.updateChapterRead(chapterId)
            ReadTimeAd.addChapter(chapterId)
            RecordHelper.addChapterId(chapterId)
            if (isNew) {
                readCount++
            }
            RecordHelper.cacheRecord()
        }.start()
    }

     /**
      * Passed through to buyChapter and getContentByChapter; both are set by initNovel.
      */
     var referer: Int = -1
     var relaid: String? = null

    fun checkPromotionFree(): Boolean {
        return false
    }

    private fun loadContent(index: Int, upContent: Boolean = true, resetPageOffset: Boolean = false, prefLoad: Int = 0, pay: Boolean = false, toLast: Boolean = false) {
        // A second request for an index already in flight returns at once, so preloads and moves
        // do not fetch the same chapter twice.
        if (addLoading(index)) {
            Coroutine.async {
                var chapter = NovelHelper.getChapterByIndex(index, novel.novelid)
                // A chapter missing from storage ends the job quietly; the completion handler
                // still clears the loading mark.
                chapter ?: return@async
                // Purchase is attempted only for unreadable chapters with novelFrom other than 1
                // and pay set; a failed purchase is ignored and the content is still requested.
                if (chapter.novelFrom != 1 && !chapter.canRead() && pay) {
                    try {
                        val temp = NovelRepository.buyChapter(chapter,index == chapterIndex, referer, relaid)
                        // The returned paths are copied only when the purchased id matches the
                        // requested chapter.
                        if (temp.chapterid == chapter.chapterid) {
                            chapter.path = temp.path
                            chapter.ossPath = temp.ossPath
                            unlockChapters.add(chapter)
                        }
                    } catch (e: Exception) {
                    }
                }
                val content = NovelRepository.getContentByChapter(chapter,index == chapterIndex, referer, relaid)
                contentFinish(content, upContent, resetPageOffset, prefLoad, toLast)
            }.onError {
                // Both the error and completion paths clear the mark, so a failed load can be
                // retried.
                removeLoading(index)
            }.invokeOnCompletion {
                removeLoading(index)
            }.start()
        }
    }

    fun stopSpeak() {
        // Clears speech highlighting on the current and previous chapters but not on the next.
        curChapter?.pages?.forEach {
            it.resetSpeak()
        }
        prevChapter?.pages?.forEach {
            it.resetSpeak()
        }
        saveRecord()
        callback?.upContent()
        // Stops the record timer only when RecordHelper reports it inactive.
        if (!RecordHelper.isActive()) {
            RecordHelper.timeStop()
        }
    }

    fun upMessage(msg: String?) {
        this.msg = msg
        callback?.upContent()
    }

    fun upSpeak(speakContent: SpeakContent?) {
        speakContent?.let { speak ->
            if (speak.pageIndex != pageIndex) {
                curChapter?.let {
                    // On the last page of the last chapter, a readEnd event is posted and the
                    // method returns without moving the page or highlighting.
                    if (it.chapter.index == chapterSize - 1
                        && speak.pageIndex == it.pageSize - 1
                    ) {
                        LiveEventBus.get<Int>("readEnd").post(1)
                        saveRecord()
                        return
                    }
                }
                pageIndex = speak.pageIndex
                saveRecord()
            }
            // The paragraph being spoken is marked on the page, and upContent redraws it.
            curChapter?.pages?.getOrNull(speak.pageIndex)?.apply {
                setSpeak(speak.paragraphIndex)
            }
            callback?.upContent()
        }
    }

    private fun addLoading(index: Int): Boolean {
        // Check and insert under one lock, the same monitor the @Synchronized methods use, so two
        // callers cannot both start the same index.
        synchronized(this) {
            if (loadingChapters.contains(index)) return false
            loadingChapters.add(index)
        }
        return true
    }

    private fun removeLoading(index: Int) {
        synchronized(this) {
            loadingChapters.remove(index)
        }
    }

    interface Callback {
        fun pageChanged()

        /**
         * relativePosition -1, 0 or 1 names the slot that changed, matching the previous, current
         * and next branches in contentFinish.
         */
        fun upContent(relativePosition: Int = 0, resetPageOffset: Boolean = true)

        fun upView()
    }

}
