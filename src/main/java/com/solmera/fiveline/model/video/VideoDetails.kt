/*
 * Describes one playable video, with several stream URLs and their sizes, all stored as strings.
 * The numeric getters parse those strings and fall back to zero, while the _2 getters and the
 * setters expose the raw text unchanged.
 */
package com.solmera.fiveline.model.video

import com.solmera.fiveline.model.BaseMultiItemEntity
import java.io.Serializable

data class VideoDetails(private var cover: String?) : BaseMultiItemEntity(), Serializable {

    var m3u8SdUrl: String? = null
    var mp4SdUrl: String? = null
    var url: String? = null
    var sdUrl: String? = null
    private var m3u8Sdsize: String? = null
    private var mp4Sdsize: String? = null
    private var sdsize: String? = null
    private var duration: String? = null
    private var playsize: String? = null
    fun getCover(): String {
        return cover ?: ""
    }

    /**
     * Appends an image-resize query for a 720-pixel width, so "a.jpg" becomes
     * "a.jpg?x-oss-process=image/resize,w_720"; a null cover gives an empty string.
     */
    fun get720Cover(): String {
        return cover?.let { "$it?x-oss-process=image/resize,w_720" } ?: ""
    }

    /**
     * toLongOrNull accepts only whole numbers, so "1.5" or a missing size gives 0 rather than a
     * rounded value.
     */
    fun getM3u8Sdsize(): Long {
        return m3u8Sdsize?.toLongOrNull() ?: 0L
    }

    fun getM3u8Sdsize_2(): String? {
        return m3u8Sdsize
    }

    fun setM3u8Sdsize(m3u8Sdsize: String?) {
        this.m3u8Sdsize = m3u8Sdsize
    }

    fun getMp4Sdsize(): Long {
        return mp4Sdsize?.toLongOrNull() ?: 0L
    }

    fun getMp4Sdsize_2(): String? {
        return mp4Sdsize
    }

    fun setMp4Sdsize(mp4Sdsize: String?) {
        this.mp4Sdsize = mp4Sdsize
    }

    fun getSdsize(): Long {
        return sdsize?.toLongOrNull() ?: 0L
    }

    fun getSdsize_2(): String? {
        return sdsize
    }

    fun setSdsize(sdsize: String?) {
        this.sdsize = sdsize
    }

    /**
     * Unlike the sizes, duration is parsed as Float and truncated, so "12.9" yields 12.
     */
    fun getDuration(): Int {
        return duration?.toFloatOrNull()?.toInt() ?: 0
    }

    fun getPlaySize(): Long {
        return playsize?.toLongOrNull() ?: 0L
    }

    // Falls back to the video item type (11) when no type was set
    override fun getItemType(): Int {
        return if (super.getItemType() > 0) {
            super.getItemType()
        } else 11
    }

    fun getPlaysize(): String? {
        return playsize
    }

    fun setPlaysize(playsize: String?) {
        this.playsize = playsize
    }
}
