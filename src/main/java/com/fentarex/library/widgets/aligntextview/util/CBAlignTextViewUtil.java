/*
 * Converts full-width Chinese punctuation in a string to ASCII equivalents, one
 * character-for-character replacement per mark, so the length of the string never changes.
 */
package com.fentarex.library.widgets.aligntextview.util;

public class CBAlignTextViewUtil {
    /**
     * 替换标点符号
     */
    public static String replacePunctuation(String chinese) {
        // A null argument throws NullPointerException here.
        chinese = chinese.replace('，', ',');//中文逗号变成英文逗号
        chinese = chinese.replace('。', '.');//中文句号
        chinese = chinese.replace('【', '[');//中文方括号
        chinese = chinese.replace('】', ']');//中文方括号
        chinese = chinese.replace('？', '?');
        chinese = chinese.replace('！', '!');
        chinese = chinese.replace('（', '(');//中文括号
        chinese = chinese.replace('）', ')');//中文括号
        // Opening and closing curly quotes both become the same straight quote.
        chinese = chinese.replace('“', '\"');//中文引号
        chinese = chinese.replace('”', '\"');//中文引号
        return chinese;
    }
}
