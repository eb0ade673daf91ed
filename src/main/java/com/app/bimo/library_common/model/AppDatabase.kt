/*
 * Room database with six entity tables at schema version 7, exposing one DAO per entity. The
 * single instance is built when SingletonHolder is first accessed and is published through the
 * companion's db. An upgrade from version 6 runs MIGRATION_6_7. Any other upgrade without a
 * migration makes Room drop and recreate the tables, losing their data. Queries are also allowed
 * on the main thread.
 */
package com.app.bimo.library_common.model

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.app.bimo.library_common.base.BaseApplication
import com.app.bimo.library_common.model.bean.ChapterBean
import com.app.bimo.library_common.model.bean.ConfigBean
import com.app.bimo.library_common.model.bean.NovelBean
import com.app.bimo.library_common.model.bean.RecordBean
import com.app.bimo.library_common.model.bean.SearchHistoryBean
import com.app.bimo.library_common.model.bean.User
import com.app.bimo.library_common.model.dao.ChapterDao
import com.app.bimo.library_common.model.dao.ConfigDao
import com.app.bimo.library_common.model.dao.NovelDao
import com.app.bimo.library_common.model.dao.RecordDao
import com.app.bimo.library_common.model.dao.SearchDao
import com.app.bimo.library_common.model.dao.UserDao
import java.util.Locale

/**
 * Raising version needs a matching Migration in addMigrations, or the fallback below wipes
 * existing data.
 */
@Database(entities = [User::class, NovelBean::class, RecordBean::class, SearchHistoryBean::class, ChapterBean::class, ConfigBean::class], version = 7, exportSchema = true)
abstract class AppDatabase : RoomDatabase() {
    // @Entity 所对应的 Dao
    abstract val userDao: UserDao

    abstract val novelDao: NovelDao

    abstract val recordDao: RecordDao

    abstract val searchDao: SearchDao


    abstract val chapterDao: ChapterDao

    abstract val configDao: ConfigDao



    object SingletonHolder {
        const val DB_NAME = "Novel_DB"

        //第一次创建，新安装或者清空数据时调用
        private val dbCallback: Callback = object : Callback() {
            // Runs only when the database file is first created, not on upgrade, so only new
            // databases get the Chinese locale.
            override fun onCreate(db: SupportSQLiteDatabase) {
                //设置中文
                db.setLocale(Locale.CHINESE)
            }

            override fun onOpen(db: SupportSQLiteDatabase) {}
        }

        /**
         * Adds two nullable INTEGER columns to chapter and creates config. Room checks the result
         * against ChapterBean and ConfigBean when the database opens, so these statements must
         * match those entities exactly.
         */
        val MIGRATION_6_7: Migration = object : Migration(6, 7) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE chapter ADD COLUMN chaptersLastUpdateTime INTEGER")
                database.execSQL("ALTER TABLE chapter ADD COLUMN pathKeyId INTEGER")
                database.execSQL("CREATE TABLE IF NOT EXISTS `config` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `key` TEXT NOT NULL, `value` TEXT)")

            }
        }
        //单例（同步处理，保证线程安全）
        val holder = Room.databaseBuilder(BaseApplication.instance, AppDatabase::class.java, DB_NAME)
                .addMigrations(MIGRATION_6_7).fallbackToDestructiveMigration()
                .allowMainThreadQueries().addCallback(SingletonHolder.dbCallback).build()
    }

    //伴生对象
    companion object {
        /**
         * Lets Java callers use AppDatabase.getDb() without going through Companion.
         */
        @JvmStatic
        val db: AppDatabase = SingletonHolder.holder
    }

}
