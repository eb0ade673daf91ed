package com.app.bimo.module_read.ui.activity

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.bimo.module_read.R
import com.app.bimo.module_read.ui.fragment.ChapterFragment

/** 详情页进入的章节目录（BundleChapterTitle 为书名） */
@Route(path = "/read/ChapterActivity")
class ChapterActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chapter)
        findViewById<TextView>(R.id.tv_back)!!.apply {
            text = "‹  " + intent.getStringExtra("BundleChapterTitle").orEmpty()
            setOnClickListener { finish() }
        }
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().add(R.id.fl_chapter, ChapterFragment().apply {
            arguments = Bundle(intent.extras ?: Bundle()).apply { putBoolean("BundleFromDetailChapter", true) }
        }).commit()
    }
}
