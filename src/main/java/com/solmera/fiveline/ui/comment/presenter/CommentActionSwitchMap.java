/*
 * Declares an empty package-private final class with no members or behavior.
 */
package com.solmera.fiveline.ui.comment.presenter;

final class CommentActionSwitchMap {
}
