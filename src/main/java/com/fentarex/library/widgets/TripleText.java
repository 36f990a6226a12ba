/*
 * Holds three strings whose getters turn null into an empty string, and whose text form is the
 * first string followed by the other two in parentheses.
 */
package com.fentarex.library.widgets;

/**
 * 三组文本
 */
public class TripleText {
    private String first;
    private String second;
    private String third;

    public TripleText(String first, String second, String third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public String getFirst() {
        return first == null ? "" : first;
    }

    public String getSecond() {
        return second == null ? "" : second;
    }

    public String getThird() {
        return third == null ? "" : third;
    }

    @Override
    public String toString() {
        // E.g. ("Total", "12", null) prints as "Total(12)".
        return new StringBuilder(getFirst()).append("(")
                .append(getSecond())
                .append(getThird())
                .append(")").toString();
    }
}
