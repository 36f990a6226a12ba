package com.solmera.fiveline.global

/**
 * 举报原因枚举类
 */
enum class ReportEnum (var reportName:String? ,var reportType:String) {
    /**
     * reportType is the string code "1" to "9", matching each constant's number.
     */
    REPORT1("标题夸张" ,"1"),//->标题夸张
    REPORT2("内容不实","2"),//->内容不实
    REPORT3("广告","3"),//->广告
    REPORT4("辱骂","4"),//->辱骂
    REPORT5("旧闻重复","5"),//->旧闻重复
    REPORT6("低俗色情","6"),//->低俗色情
    REPORT7("侵权抄袭","7"),//->侵权抄袭
    REPORT8("涉嫌违法","8"),//->涉嫌违法
    REPORT9("虚假欺诈","9")//->虚假欺诈
}
