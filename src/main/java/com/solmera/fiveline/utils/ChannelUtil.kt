/*
 * Reads a channel name from the installed package and caches it in user preferences. getChannel
 * calls getBaseChannel, which scans the package's zip entries, only when the cached value is
 * blank, and stores what it finds, yet it returns "1" in every case.
 */
package com.solmera.fiveline.utils

import com.fentarex.library.FApplication
import com.fentarex.library.util.PreferencesUtils
import java.io.IOException
import java.util.zip.ZipFile

/**
 * @Description: 读取渠道号的工具类
 */
class ChannelUtil {
    companion object {
        /**
         * 从安装包中名称含 mgchannel 的条目读取渠道名（按 "_" 分割后的第三段）
         */
        private fun getBaseChannel(): String {
            var channel: String? = ""
            val sourceDir = FApplication.getContext().applicationInfo.sourceDir
            var zipfile: ZipFile? = null
            try {
                zipfile = ZipFile(sourceDir)
                val entries = zipfile.entries()
                while (entries.hasMoreElements()) {
                    val entry = entries.nextElement()
                    val entryName = entry.name
                    // Only the first matching entry is used; with no match or an unreadable zip,
                    // channel stays empty and the method returns an empty string.
                    if (entryName.contains("mgchannel")) {
                        channel = entryName
                        break
                    }
                }
            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                if (zipfile != null) {
                    try {
                        zipfile.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }

                }
            }

            val split = channel!!.split("_").dropLastWhile {
                it.isEmpty()
            }
            val toTypedArray = split.toTypedArray()
            // Example: "a_b_c" splits into three parts and yields "c"; fewer parts yield an empty
            // string.
            if (toTypedArray.size > 2) {
                return toTypedArray[2]
            } else {
                return ""
            }
        }

        /**
         * 获取渠道名
         */
        fun getChannel(): String {
            val channel = PreferencesUtils.getStringPreferences(PreferencesUtils.PreferenceType.USER, "channel", "")
            if (channel.isBlank()) {
                //从安装包中读取并保存
                val baseChannel = getBaseChannel()
                // An empty result is stored too, so the cache stays blank and the next call scans
                // the package again.
                PreferencesUtils.setStringPreferences(PreferencesUtils.PreferenceType.USER, "channel", baseChannel)
            }
            //固定返回默认渠道
            return "1"
        }

    }
}
