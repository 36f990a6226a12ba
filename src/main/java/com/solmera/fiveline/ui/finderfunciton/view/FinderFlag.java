/*
 * Single-method contract for objects that report whether a flag is set.
 */
package com.solmera.fiveline.ui.finderfunciton.view;

/**
 * 类描述：封装字段判断方法
 */
public interface FinderFlag {

    boolean isFlagged();

}
