package com.app.bimo.module_mine.model.bean

import android.graphics.drawable.Drawable

/** 我的页列表条目 */
data class MineHomeBean(val title: String, val icon: Drawable?)
