/*
 * Resolves channel, game and ad identifiers from the name of a marker entry inside the installed
 * APK and caches them in user preferences. Each public getter first reads its own cached key, and
 * only when that value is blank does it scan the APK, split the entry name on underscores and
 * write all three keys together. Because the three getters share one cache, the first to run fills
 * the others. A failed parse stores empty strings, which cause a rescan on the next call.
 */
package com.solmera.fiveline.util

import com.blankj.utilcode.util.ObjectUtils
import com.fentarex.library.FApplication
import com.fentarex.library.util.PreferencesUtils
import java.io.IOException
import java.util.Enumeration
import java.util.zip.ZipEntry
import java.util.zip.ZipFile

class ChannelInfo {

    companion object ChannelAccessor {

        /**
         * Splits on "_" the name of the first APK entry that contains "mgchannel".
         */
        private fun readChannelFields(): Array<String> {
            // sourceDir is the path of the installed base APK, which is a ZIP archive.
            var sourcePath = FApplication.getContext().getApplicationInfo().sourceDir
            var zipFile: ZipFile? = null
            var entry: ZipEntry? = null
            var entryName: String = ""
            try {
                zipFile = ZipFile(sourcePath)
                var entries: Enumeration<out ZipEntry> = zipFile.entries()
                while (entries.hasMoreElements()) {
                    entry = entries.nextElement()
                    // Only the first entry in archive order whose name contains the marker is
                    // used.
                    if (entry.name.contains("mgchannel")) {
                        entryName = entry.name
                        break
                    }
                }
            } catch (e: IOException) {
                // On a read error entryName stays empty, which yields an empty field array below.
                e.printStackTrace()
            } finally {
                try {
                    zipFile?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            // For an entry named "META-INF/mgchannel_7_12_3" this gives ["META-INF/mgchannel",
            // "7", "12", "3"]. An empty name splits to [""], and dropping the trailing empty
            // element leaves an empty array.
            var channelNumbers = entryName.split("_".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            return channelNumbers
        }

        /**
         * Retrieves channel.
         * @return channel value
         */
        @JvmStatic
        fun getChannel(): String {
            var channel = PreferencesUtils.getString(PreferencesUtils.PreferenceType.USER, "channel", "")
            if (channel.isBlank()) {
                var gameId = ""
                var adId = ""
                var channelFields = readChannelFields()
                // Fewer than four fields leaves all three values empty; index 0 is the prefix
                // before the first underscore and is ignored.
                if (ObjectUtils.isNotEmpty(channelFields) && channelFields.size >= 4) {
                    channel = channelFields[1]
                    gameId = channelFields[2]
                    adId = channelFields[3]
                }
                // All three keys are written even when parsing failed, so getGameId and getAd then
                // find their values cached without another scan, unless those values are blank.
                PreferencesUtils.putString(PreferencesUtils.PreferenceType.USER, "channel", channel)
                PreferencesUtils.putString(PreferencesUtils.PreferenceType.USER, "game_id", gameId)
                PreferencesUtils.putString(PreferencesUtils.PreferenceType.USER, "ad_id", adId)
            }
            return channel
        }

        /**
         * Retrieves gameId.
         * @return gameId
         */
        @JvmStatic
        fun getGameId(): String {
            var gameId = PreferencesUtils.getString(PreferencesUtils.PreferenceType.USER, "game_id", "")
            if (gameId.isBlank()) {
                var channel = ""
                var adId = ""
                var channelFields = readChannelFields()
                if (ObjectUtils.isNotEmpty(channelFields) && channelFields.size >= 4) {
                    channel = channelFields[1]
                    gameId = channelFields[2]
                    adId = channelFields[3]
                }
                PreferencesUtils.putString(PreferencesUtils.PreferenceType.USER, "channel", channel)
                PreferencesUtils.putString(PreferencesUtils.PreferenceType.USER, "game_id", gameId)
                PreferencesUtils.putString(PreferencesUtils.PreferenceType.USER, "ad_id", adId)
            }
            return gameId
        }

        /**
         * Retrieves adId.
         * @return adId
         */
        @JvmStatic
        fun getAd(): String {
            var adId = PreferencesUtils.getString(PreferencesUtils.PreferenceType.USER, "ad_id", "")
            if (adId.isBlank()) {
                var gameId = ""
                var channel = ""
                var channelFields = readChannelFields()
                if (ObjectUtils.isNotEmpty(channelFields) && channelFields.size >= 4) {
                    channel = channelFields[1]
                    gameId = channelFields[2]
                    adId = channelFields[3]
                }
                PreferencesUtils.putString(PreferencesUtils.PreferenceType.USER, "channel", channel)
                PreferencesUtils.putString(PreferencesUtils.PreferenceType.USER, "game_id", gameId)
                PreferencesUtils.putString(PreferencesUtils.PreferenceType.USER, "ad_id", adId)
            }
            return adId
        }
    }
}
