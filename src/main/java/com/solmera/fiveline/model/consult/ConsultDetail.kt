/*
 * Defines the article detail model and two converters that build it from API data. Each converter
 * loads an HTML template from assets and replaces numbered image placeholders in the article body
 * with sized, escaped img tags. It then strips any placeholders that are left and inserts the
 * result at the template's marker. The response converter also maps recommendations into
 * StretchDataItem entries and normalises counters and flags, while the ArticleBean converter fills
 * those fields with empty or false values; both return null when required input is missing.
 */
package com.solmera.fiveline.model.consult

import com.blankj.utilcode.util.SizeUtils
import com.fentarex.library.FApplication
import com.fentarex.library.util.TimeUtil
import com.solmera.fiveline.model.finder.FinderVoteItem
import com.solmera.fiveline.model.img.ThumbViewInfo
import com.solmera.fiveline.widgets.wheel.util.ConvertUtils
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

/**
 * Escapes the five HTML-significant characters so a value can sit inside a quoted attribute; for
 * example a&b"c becomes a&amp;b&quot;c.
 */
private fun escapeHtmlAttribute(value: String): String {
    val sb = StringBuilder(value.length)
    for (c in value) {
        when (c) {
            '&' -> sb.append("&amp;")
            '<' -> sb.append("&lt;")
            '>' -> sb.append("&gt;")
            '"' -> sb.append("&quot;")
            '\'' -> sb.append("&#39;")
            else -> sb.append(c)
        }
    }
    return sb.toString()
}

private fun escapeJsString(value: String): String {
    val sb = StringBuilder(value.length)
    for (c in value) {
        when (c) {
            '\\' -> sb.append("\\\\")
            '\'' -> sb.append("\\'")
            '"' -> sb.append("\\\"")
            '\n' -> sb.append("\\n")
            '\r' -> sb.append("\\r")
            '<' -> sb.append("\\u003C")
            '>' -> sb.append("\\u003E")
            '\u2028' -> sb.append("\\u2028")
            '\u2029' -> sb.append("\\u2029")
            else -> sb.append(c)
        }
    }
    return sb.toString()
}

/**
 * 将资讯详情接口数据转换为详情页展示数据
 */
fun  formatConsultData(http:ConsulDetailHttp?): ConsultDetail? {
    // Requires the response, its detail and the author info; if any one is missing the result is
    // null.
    if(http != null && http.detail != null && http.detail.uinfo != null){
        val stretchDataItems=ArrayList<StretchDataItem>();
        // The template is read fresh on each call, and its literal marker mainnews is later
        // replaced by the processed body.
        var content = ConvertUtils.toString(FApplication.getFApplication().assets.open("wwwResource/article.html"));

        if(http.detail.content!= null && http.detail.content.isNotEmpty()){
            var contentStr = http.detail.content
            if (http.detail.imgs != null) {//处理图片
                // Available width in pixels: display width minus 36dp, used as the target when
                // scaling wide images.
                var screenWidth:Int=FApplication.getFApplication().getResources().getDisplayMetrics().widthPixels - SizeUtils.dp2px(36f);
                for (i in http.detail.imgs.indices) {
                    val imgInfo = http.detail!!.imgs[i]
                    // Matches the literal placeholder for this image index, e.g. ${{2}}$ for index
                    // 2.
                    val regex = Regex("[$]\\{\\{" + i + "\\}\\}[$]")
                    // A zero width or height, or a missing url, removes every placeholder for this
                    // index, so the replacement loop below finds nothing and produces no img tag.
                    if (imgInfo.width.equals("0") || http.detail!!.imgs[i].height.equals("0") || imgInfo.url == null) {
                        while (contentStr.contains(regex)) {
                            contentStr = contentStr.replace(regex, "")
                        }
                    }
                    val src = http.detail!!.imgs[i].get720Url()
                    val srcAttr = escapeHtmlAttribute(src.toString())
                    // The url sits in a JS string inside a double-quoted onclick attribute, so it
                    // is JS-escaped first and then HTML-escaped; srcAttr only needs HTML escaping.
                    val srcJs = escapeHtmlAttribute(escapeJsString(src.toString()))
                    while (contentStr.contains(regex)) {
                        // Dimensions are parsed on each pass; a non-numeric value throws
                        // NumberFormatException out of this function.
                        var width = imgInfo.width!!.toFloat()
                        var height = imgInfo.height!!.toFloat();
                        // 超过最大宽度时按屏幕宽度等比缩放
                        if (width > 168f ) {
                            // Keeps the aspect ratio: with screenWidth 1044, an 800x400 image
                            // becomes 1044x522.
                            height = (screenWidth.toFloat() / width) * height
                            width = screenWidth.toFloat()

                        }
                        // escapeReplacement stops $ or a backslash in the tag from being read as
                        // group references. readImg receives pixel sizes and the index, while the
                        // width and height attributes are converted to dp.
                        contentStr = contentStr.replace(regex, Regex.escapeReplacement("<img onclick=\"readImg('" + srcJs + "'," +
                                width.toInt()  + "," + height.toInt() +  "," + i + ")\"" +
                                " " +
                                " src='" + srcAttr + "'" + "  width=" + SizeUtils.px2dp(width) + " height=" + SizeUtils.px2dp(height) + " class='account-avatar'/>"))
                    }
                }

            }else{
                contentStr = http.detail.content
            }
            try {
                // Removes placeholders whose index has no matching image, such as ${{7}}$ with
                // only three images, or every placeholder when imgs is null.
                var regex :Regex= Regex("[$]\\{\\{[0-9]+\\}\\}[$]")
                if(contentStr.contains(regex)){
                    contentStr = contentStr.replace(regex, "")
                }

            }catch (e:Throwable){

            }

            // Plain text replacement of every mainnews occurrence; when the body is null or empty
            // this step is skipped and the template keeps its marker.
            content = content.replace("mainnews",contentStr ,false)
        }


        // Each recommendation becomes a StretchDataItem, with the first thumbnail's 360 url or an
        // empty string, and the author nickname or an empty string.
        if (http.recommend != null && http.recommend.isNotEmpty()) {
            for (item in http.recommend) {
                var url = ""
                if(item.thumbnails != null && item.thumbnails.isNotEmpty()){
                    url = (item.thumbnails.get(0) as ThumbViewInfo).get360Url();
                }
                val from = item.uinfo?.nickname ?: ""
                val stretchDataItem = StretchDataItem(
                    item.item_id, item.title, url
                    , from, item.info_type, item.comment_count
                );
                stretchDataItems.add(stretchDataItem);

            }

        }

        // Arguments are positional. concern_status "1" sets isFollow, editor is always empty, and
        // a non-empty collection sets isCollection. like fills action, and empty counters become
        // "0" or 0. read_need_time is parsed as a float and truncated ("3.7" gives 3). summary
        // fills content, and imgUrl takes the first thumbnail url or an empty string.
        val detail= ConsultDetail(
            http.detail.item_id, http.detail.uid
            , http.detail.title, http.detail.uinfo.nickname,
            http.detail.uinfo.avatar
            , TimeUtil.formatTime(http.detail.create_time)
            , http.detail.imgs ?: emptyList(), content
            , stretchDataItems,
            if (http.detail.uinfo.concern_status.equals( "1")) true else false
            , ""
            , http.detail.source
            , if(http.detail.collection.isNotEmpty()) true else false
            , http.detail.like
            , if(http.detail.like_count.isEmpty()) "0" else http.detail.like_count
            , if(http.detail.dislike_count.isEmpty()) "0" else http.detail.dislike_count
            , if(http.detail.comment_count.isEmpty()) 0 else http.detail.comment_count.toInt()
            , if(http.detail.read_need_time.isEmpty() || http.detail.read_need_time =="0" ) 0 else http.detail.read_need_time.toFloat().toInt()
            , http.detail.tag
            , if(http.detail.can_like.equals("1")) true else false
            , if(http.detail.can_comment.equals("1")) true else false
            , http.popup_flag
            , http.detail.summary
            , if(http.detail.thumbnails == null || !(http.detail.thumbnails.isNotEmpty())) "" else http.detail.thumbnails.get(0).url
            , http.detail.cost
        );
        return detail;

   }else{
        return  null;
    }

}

/**
 * Builds the same HTML body from a vote article bean. It adds no recommendations, passes the raw
 * create_time instead of a formatted one, and uses empty, zero or false values for counts,
 * permissions, popup flag, summary, image url and cost; a null bean returns null.
 */
fun formatConsultData(bean:FinderVoteItem.ArticleBean?):ConsultDetail?{
    if(bean!=null){
        val stretchDataItems=ArrayList<StretchDataItem>();
        var content = ConvertUtils.toString(FApplication.getFApplication().assets.open("wwwResource/article.html"));

        if(bean.content!= null && bean.content.isNotEmpty()){
            var contentStr = bean.content
            if (bean.imgs != null) {//处理图片
                var screenWidth:Int=FApplication.getFApplication().getResources().getDisplayMetrics().widthPixels - SizeUtils.dp2px(36f);
                for (i in bean.imgs.indices) {
                    val imgInfo = bean.imgs[i]
                    val regex = Regex("[$]\\{\\{" + i + "\\}\\}[$]")
                    if (imgInfo.width.equals("0") || bean.imgs[i].height.equals("0") || imgInfo.url == null) {
                        while (contentStr.contains(regex)) {
                            contentStr = contentStr.replace(regex, "")
                        }
                    }
                    val src = bean.imgs[i].get720Url()
                    val srcAttr = escapeHtmlAttribute(src.toString())
                    val srcJs = escapeHtmlAttribute(escapeJsString(src.toString()))
                    while (contentStr.contains(regex)) {
                        var width = imgInfo.width!!.toFloat()
                        var height = imgInfo.height!!.toFloat();
                        // 超过最大宽度时按屏幕宽度等比缩放
                        if (width > 168f ) {
                            height = (screenWidth.toFloat() / width) * height
                            width = screenWidth.toFloat()

                        }
                        contentStr = contentStr.replace(regex, Regex.escapeReplacement("<img onclick=\"readImg('" + srcJs + "'," +
                                width.toInt()  + "," + height.toInt() +  "," + i + ")\"" +
                                " " +
                                " src='" + srcAttr + "'" + "  width=" + SizeUtils.px2dp(width) + " height=" + SizeUtils.px2dp(height) + " class='account-avatar'/>"))
                    }
                }

            }else{
                contentStr = bean.content
            }
            try {
                var regex :Regex= Regex("[$]\\{\\{[0-9]+\\}\\}[$]")
                if(contentStr.contains(regex)){
                    contentStr = contentStr.replace(regex, "")
                }

            }catch (e:Throwable){

            }

            content = content.replace("mainnews",contentStr ,false)
        }

        val detail= ConsultDetail(
            bean.item_id, bean.uid
            , bean.title, bean.uinfo.nickname,
            bean.uinfo.avatar
            , bean.create_time
            , bean.imgs, content
            , stretchDataItems,
            if (bean.uinfo.concern_status.equals( "1")) true else false
            , ""
            , bean.source
            , false
            , ""
            , ""
            , ""
            , 0
            , if(bean.read_need_time.isEmpty() || bean.read_need_time =="0" ) 0 else bean.read_need_time.toFloat().toInt()
            , bean.tag
            , false
            , false
            , ""
            , ""
            , ""
            , ""
        );
        return detail;

    }

    return null;
}
