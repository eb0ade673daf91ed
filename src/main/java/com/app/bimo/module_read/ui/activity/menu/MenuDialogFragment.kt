package com.app.bimo.module_read.ui.activity.menu

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.app.bimo.module_read.R

/** 阅读页底部弹窗：深色底，由一行行按钮组成（rows），按钮点击后 initView 刷新显示 */
abstract class MenuDialogFragment : DialogFragment() {
    abstract fun rows(): List<List<View>>

    open fun initView() {}

    fun text(s: String, onClick: (() -> Unit)? = null) = TextView(requireContext()).apply {
        text = s
        setTextColor(Color.WHITE)
        textSize = 15f
        gravity = Gravity.CENTER
        setPadding(0, 36, 0, 36)
        onClick?.let { setOnClickListener { it(); initView() } }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundResource(R.color.readMenuBackground)
            rows().forEach { row ->
                addView(LinearLayout(context).apply { row.forEach { addView(it, LinearLayout.LayoutParams(0, -2, 1f)) } })
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = initView()

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setGravity(Gravity.BOTTOM)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }
}
