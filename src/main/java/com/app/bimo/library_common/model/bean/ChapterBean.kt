/*
 * Room entity and Gson model for one chapter that also finds where its text lives and keeps that
 * text encrypted on disk. getContentPath picks path or ossPath, decrypts it and remembers the
 * result in realPath until the isOSS argument changes. chapterStatus and canRead are both built on
 * that path. getContent and saveContent share one cache file named from novelid, chapterid and
 * chapterUpdateTime, so a new update time points at a different file.
 */
package com.app.bimo.library_common.model.bean

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.app.bimo.library_common.base.BaseApplication
import com.app.bimo.library_common.constant.Constant
import com.app.bimo.library_common.helper.AppConfigHelper
import com.app.bimo.library_common.helper.CacheHelper
import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.FileUtils
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.orhanobut.logger.Logger
import java.io.File
import java.io.Serializable

@Entity(tableName = "chapter")
data class ChapterBean(
    @SerializedName("novelid")
    var novelid: String? = "",
    var novelFrom: Int = 0,
    //章节下标
    var index: Int = 0,
    //金币数
    @SerializedName("bookCoin") val bookCoin: Int = 0,
    //是否可以阅读
    @SerializedName("canRead") var canRead: Int = 1,
    //是否已读
    @SerializedName("hadRead") var hadRead: Int = 0,
    //是否显示锁
    @SerializedName("showLock") var showLock: Int = 0,
    //字数
    @SerializedName("wordNum") val wordNum: Int = 0,
    //更新时间
    @SerializedName("chapterUpdateTime")
    var chapterUpdateTime: Int = 0,
    //章节序号
    @SerializedName("chapterNumber")
    val chapterNumber: Int = 0,
    @SerializedName("chapterTitle")
    var chapterTitle: String = "",
    @SerializedName("chapterid")
    @PrimaryKey
    val chapterid: String = "",
    @SerializedName("path")
    @TypeConverters
    var path: String? = null,
    @SerializedName("ossPath")
    var ossPath: String? = null,
    //最后修改时间
    @SerializedName("lastUpdateTime")
    var chaptersLastUpdateTime: Long? = 0
) : Serializable {

    /**
     * Not stored by Room; filled only from JSON under the chapterContent key.
     */
    @SerializedName("chapterContent")
    @Ignore
    var chapterContent: String? = null

    @SerializedName("download")
    var download: Long = 0

    /**
     * Remembered result of getContentPath; null means it has not been worked out yet for the mode
     * in lastOSSPath.
     */
    @Ignore
    private var realPath: String? = null

    /**
     * The isOSS mode that realPath was last worked out for; a call with the other mode clears
     * realPath.
     */
    @Expose(serialize = false, deserialize = false)
    @Ignore
    private var lastOSSPath: Boolean = false

    @Ignore
    var isSelect: Boolean = false

    /**
     * Chooses the key in AppConfigHelper.pathKeyMap used to decrypt a path that has no prefix and
     * is not a URL.
     */
    var pathKeyId: Long? = -1

    /**
     * Returns 0 when the chapter is readable and -2 otherwise; when novelFrom is 1 the path is
     * never looked at.
     */
    fun chapterStatus(): Int {
        return if (novelFrom == 1) {
            // novelFrom 为 1 时所有章节都可阅读
            0
        } else {
            val realPath = getContentPath()
            if (realPath.isNotBlank() && canRead == 1) {
                0
            } else {
                -2
            }
        }
    }

    fun canRead(): Boolean {
        val realPath = getContentPath()
        return realPath.isNotBlank() && canRead == 1
    }

    /**
     * The chapterid and chapterUpdateTime are joined with no separator, so chapterid "c9" with
     * time 1700 gives the file name "c91700" inside the novelid folder.
     */
    private fun getCachePath(): String {
        return CacheHelper.getBookCachePath(BaseApplication.instance) + novelid + File.separator + chapterid + chapterUpdateTime
    }

    fun hasContent(): Boolean {
        return FileUtils.isFileExists(getCachePath())
    }

    /**
     * Decodes the file as Base64 AES/CBC with the fixed Constant key and IV. A missing file or any
     * read or decrypt error gives null.
     */
    fun getContent(): String? {
        val file = FileUtils.getFileByPath(getCachePath())
        return if (file.exists()) {
            try {
                val bytes = file.readBytes()
                val decryptResult =
                    EncryptUtils.decryptBase64AES(
                        bytes,
                        Constant.AESKey,
                        "AES/CBC/PKCS5Padding",
                        Constant.AESIv
                    )
                String(decryptResult)
            } catch (e: Exception) {
                null
            }
        } else {
            null
        }
    }

    /**
     * Does the reverse of getContent. createFileByDeleteOldFile replaces any old file first; if
     * any step fails, nothing is written and no error reaches the caller.
     */
    fun saveContent(content: String) {
        val filePath = getCachePath()
        try {
            val encryptResult = EncryptUtils.encryptAES2Base64(
                content.toByteArray(),
                Constant.AESKey,
                "AES/CBC/PKCS5Padding",
                Constant.AESIv
            )
            if (FileUtils.createFileByDeleteOldFile(filePath)) {
                FileUtils.getFileByPath(filePath).writeBytes(encryptResult)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Returns "" when neither path is set, without touching the remembered value.
     */
    fun getContentPath(isOSS: Boolean = false): String {
        if (path.isNullOrEmpty() && ossPath.isNullOrEmpty()) {
            return ""
        }

        if (lastOSSPath != isOSS) {
            lastOSSPath = isOSS
            realPath = null
        }

        if (realPath == null) {
            realPath = if (novelFrom == 1) {
                path
            } else {
                // With isOSS set, ossPath comes first and path is the fallback; without it, path
                // comes first. Example: path "a" and ossPath "b" give "b" for isOSS true and "a"
                // for false.
                val originPath = if (isOSS) {
                    if (ossPath.isNullOrEmpty()) {
                        if (path.isNullOrEmpty()) {
                            ossPath
                        } else {
                            path
                        }
                    } else {
                        ossPath
                    }
                } else {
                    if (path.isNullOrEmpty()) {
                        ossPath
                    } else {
                        path
                    }
                }
                if (originPath.isNullOrEmpty()) {
                    null
                } else {
                    try {
                        // For prefixed paths, the three-character prefix is dropped and the rest
                        // is decrypted with the constant key and IV. If that fails, the stripped
                        // text is used unchanged.
                        if (originPath.startsWith("v1.")) {
                            val temp = originPath.substring(3)
                            try {
                                val decryptResult = EncryptUtils.decryptBase64AES(
                                    temp.toByteArray(),
                                    Constant.AESKey,
                                    "AES/CBC/PKCS5Padding",
                                    Constant.AESIv
                                )
                                String(decryptResult)
                            } catch (e: Exception) {
                                temp
                            }
                        } else {
                            // A value that already starts with http is used as it stands.
                            if (originPath.startsWith("http")) {
                                originPath
                            } else {
                                Logger.e("===============path:" + pathKeyId.toString() +  " - " + AppConfigHelper.pathKeyId)
                                // The key is looked up in this order: this chapter's pathKeyId,
                                // then AppConfigHelper.pathKeyId, then Constant.AESKey. The IV is
                                // Constant.AESIv2Path.
                                val decryptResult = EncryptUtils.decryptBase64AES(
                                    originPath.toByteArray(),
                                    AppConfigHelper.pathKeyMap[pathKeyId]?.toByteArray() ?: (AppConfigHelper.pathKeyMap[AppConfigHelper.pathKeyId]?.toByteArray() ?: Constant.AESKey),
                                    "AES/CBC/PKCS5Padding",
                                    Constant.AESIv2Path
                                )
                                String(decryptResult)
                            }
                        }
                    } catch (e: Exception) {
                        // Any failure in the decrypt branches falls back to the raw chosen path.
                        originPath
                    }
                }
            }
        }
        // If no path could be chosen, realPath stays null, so the caller gets "" and the next call
        // tries again.
        return realPath ?: ""
    }

    /**
     * Only chapterid is hashed; objects that equals treats as the same always share chapterid, so
     * they hash alike.
     */
    override fun hashCode(): Int {
        return chapterid.hashCode()
    }

    /**
     * Compares only the constructor properties. chapterContent, download, pathKeyId, isSelect and
     * the cached path fields are ignored.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChapterBean) return false
        if (novelid != other.novelid) return false
        if (novelFrom != other.novelFrom) return false
        if (index != other.index) return false
        if (bookCoin != other.bookCoin) return false
        if (canRead != other.canRead) return false
        if (hadRead != other.hadRead) return false
        if (showLock != other.showLock) return false
        if (wordNum != other.wordNum) return false
        if (chapterUpdateTime != other.chapterUpdateTime) return false
        if (chapterNumber != other.chapterNumber) return false
        if (chapterTitle != other.chapterTitle) return false
        if (chapterid != other.chapterid) return false
        if (path != other.path) return false
        if (ossPath != other.ossPath) return false
        if (chaptersLastUpdateTime != other.chaptersLastUpdateTime) return false
        return true
    }

    /**
     * Prints only the constructor properties, not the body fields.
     */
    override fun toString(): String {
        return "ChapterBean(novelid=$novelid, novelFrom=$novelFrom, index=$index, bookCoin=$bookCoin, canRead=$canRead, hadRead=$hadRead, showLock=$showLock, wordNum=$wordNum, chapterUpdateTime=$chapterUpdateTime, chapterNumber=$chapterNumber, chapterTitle=$chapterTitle, chapterid=$chapterid, path=$path, ossPath=$ossPath, chaptersLastUpdateTime=$chaptersLastUpdateTime)"
    }

}
