package com.solmera.fiveline.model.consult

import com.solmera.fiveline.model.img.ThumbViewInfo
import java.io.Serializable

/**
 * 资讯详情
 */
data class ConsultDetail(
        var id: String,// id
        var uid: String,//发布者
        var title: String,// 文章标题
        var userName: String,// 用户名称
        var userAvatar: String,// 用户头像url
        var time: String,// 发布时间
        var mThumbViewInfoList: List<ThumbViewInfo>,//图片
        var texts: String?,//文本
        var stretch: List<StretchDataItem>?,
        var isFollow: Boolean,
        var editor: String,    //作者
        var from: String,      //文章源
        var isCollection: Boolean,
        var action: String,//文章类型
        var likeCount: String,
        var disLikeCount: String,
        var commentCount: Int,//评论数量
        var vailTime: Int,
        var tags: String, //标签
        var can_like: Boolean,//是否可点赞
        var can_comment:Boolean,//是否可评论
        var popup_flag: String,//弹窗标记
        var content: String,//内容
        var imgUrl:String,//文章图片
        var cost:String         //单价
) : Serializable
