package com.app.bimo.library_reader.entities

/** TEXT 正文；INNER_AD 底部嵌广告的正文页；PAGE_AD 整页广告；COVER 书封；BUY / LOGIN 锁定章节的购买 / 登录页 */
enum class PageType { TEXT, INNER_AD, PAGE_AD, COVER, BUY, LOGIN }
