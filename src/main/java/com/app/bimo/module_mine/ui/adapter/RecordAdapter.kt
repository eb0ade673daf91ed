/*
 * A list adapter for any item type that binds each row's layout to its item through the item
 * variable, and shows a centred text view when it is given an empty list.
 */
package com.app.bimo.module_mine.ui.adapter

import android.view.Gravity
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.app.bimo.module_mine.BR
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** 绑定变量 item 的列表：充值 / 消费记录、阅读足迹；空列表显示 empty（空白页不是绑定布局，故用 BaseViewHolder） */
class RecordAdapter<T>(layoutId: Int, private val empty: String) : BaseQuickAdapter<T, BaseViewHolder>(layoutId) {
    override fun convert(holder: BaseViewHolder, item: T) {
        DataBindingUtil.bind<ViewDataBinding>(holder.itemView)?.run {
            setVariable(BR.item, item)
            // Applies the binding now so a recycled row never shows the previous item's values.
            executePendingBindings()
        }
    }

    fun show(list: List<T>) {
        setList(list)
        if (list.isEmpty()) setEmptyView(TextView(context).apply { text = empty; gravity = Gravity.CENTER; setPadding(0, 120, 0, 0) })
    }
}
