/*
 * Decides whether each step of a user guide is due and shows that step's dialog. It stores
 * per-step show counters and a finish flag in GuideConsultPrefs, so each step appears only a
 * limited number of times. Action counters and switches are cached in fields at construction, and
 * loadConsult refreshes them. requestPage combines the cached values with show counters read fresh
 * from prefs and answers through its callback. Each dialog-showing method attaches one dialog
 * fragment with the held FragmentManager and then advances the matching show counter or the finish
 * flag, which changes what later requestPage calls return.
 */
package com.solmera.fiveline.ui.main.consult

import android.app.FragmentManager
import com.solmera.fiveline.config.GuideConsultPrefs
import com.solmera.fiveline.ui.main.consult.callbacks.ConsultView
import com.solmera.fiveline.util.UserManager
import com.solmera.fiveline.widgets.dialog.guide.GuideCommentDialogFragment
import com.solmera.fiveline.widgets.dialog.guide.GuideCommentTwiceDialogFragment
import com.solmera.fiveline.widgets.dialog.guide.GuideExitDialogFragment
import com.solmera.fiveline.widgets.dialog.guide.GuideReadDialogFragment
import com.solmera.fiveline.widgets.dialog.guide.GuideVoteDialogFragment
import com.solmera.fiveline.widgets.dialog.guide.GuideVoteTwiceDialogFragment
import com.solmera.fiveline.widgets.dialog.guide.GuideWithdrawalDialogFragment

/**
 * Implements ConsultView, so its step checks and dialogs are driven through that interface's
 * calls; every dialog it shows is attached with the FragmentManager passed in here.
 */
class GuideDialogManager(private var fragmentManagers:FragmentManager) : ConsultView {
    /**
     * 是否隐藏弹窗
     */
    private var  suppressed:Boolean = false;

    /**
     * Read only once, at construction; loadConsult does not refresh it, so requestPage keeps
     * seeing the login state from when this instance was built.
     */
    private var loggedIn = UserManager.isLoggedIn();

    /**
     * These four counters are the user's recorded action totals; once all four are above zero,
     * requestPage answers false for every step.
     */
    private var validReadCount = GuideConsultPrefs.getInt("Guide_Valid_Read", 0);

    private var likeCount = GuideConsultPrefs.getInt("Guide_Like_Count", 0);

    private var commentCount = GuideConsultPrefs.getInt("Guide_Comment_count", 0);

    private var withdrawalCount = GuideConsultPrefs.getInt("Guide_Withdrawal_Count", 0);

    /**
     * 老用户引导开关
     */
    private var oldUserEnabled = GuideConsultPrefs.getBoolean("Guide_Old_User_Enable", true);

    /**
     * new_super 引导开关
     */
    private var newSuperEnabled = GuideConsultPrefs.getBoolean("Guide_New_Super_Enable_Config", true);

    /**
     * Re-reads the counters and switches so that requestPage works on current stored values
     * instead of those captured at construction.
     */
    override fun loadConsult() {
        validReadCount = GuideConsultPrefs.getInt("Guide_Valid_Read", 0);

        likeCount = GuideConsultPrefs.getInt("Guide_Like_Count", 0);

        commentCount = GuideConsultPrefs.getInt("Guide_Comment_count", 0);

        withdrawalCount = GuideConsultPrefs.getInt("Guide_Withdrawal_Count", 0);

        oldUserEnabled = GuideConsultPrefs.getBoolean("Guide_Old_User_Enable", true);

        newSuperEnabled = GuideConsultPrefs.getBoolean("Guide_New_Super_Enable_Config", true);

    }

    /**
     * Every branch shares one gate: logged in, not all four counters above zero, old-user switch
     * on, not suppressed, new_super switch on; only then is the step-specific test run, otherwise
     * has stays false and callback(false) is sent.
     */
    override fun requestPage(type: Int, callback: (Boolean) -> Unit) {
        var has = false
        when (type) {
            ConsultView.constants.guideRead() -> {
                if (this@GuideDialogManager.loggedIn) {
                    if (!(validReadCount > 0 && likeCount > 0 && commentCount > 0 && withdrawalCount > 0)) {
                        if (oldUserEnabled) {
                            if (!suppressed) {
                                if (newSuperEnabled) {
                                    val LocalValidReadCount = GuideConsultPrefs.getInt("Guide_Valid_Read_Show", 0)
                                    // The read step shows only once: runWhenReady stores 1 under
                                    // Guide_Valid_Read_Show, after which this is false.
                                    has = validReadCount == 0 && LocalValidReadCount == 0
                                }
                            }
                        }
                    }
                }
            }

            ConsultView.constants.guideLike() -> {
                if (this@GuideDialogManager.loggedIn) {
                    if (!(validReadCount > 0 && likeCount > 0 && commentCount > 0 && withdrawalCount > 0)) {
                        if (oldUserEnabled) {
                            if (!suppressed) {
                                if (newSuperEnabled) {
                                    val LocalLikeCount = GuideConsultPrefs.getInt("Guide_Like_Count_Show", 0)
                                    // The like step may show twice: likeCount 0 with a stored show
                                    // count of 1 gives 1 < 2, so true; after setLoadingThen stores
                                    // 2 it turns false.
                                    has = likeCount == 0 && LocalLikeCount < 2
                                }
                            }
                        }
                    }
                }
            }

            ConsultView.constants.guideComment() -> {
                if (this@GuideDialogManager.loggedIn) {
                    if (!(validReadCount > 0 && likeCount > 0 && commentCount > 0 && withdrawalCount > 0)) {
                        if (oldUserEnabled) {
                            if (!suppressed) {
                                if (newSuperEnabled) {
                                    val LocalCommentCount = GuideConsultPrefs.getInt("Guide_Comment_Count_Show", 0)
                                    // Same two-show limit as the like step, with onSuccess
                                    // advancing Guide_Comment_Count_Show from 0 to 1 to 2.
                                    has = commentCount == 0 && LocalCommentCount < 2
                                }
                            }
                        }
                    }
                }
            }

            ConsultView.constants.guideWithdrawal() -> {
                if (this@GuideDialogManager.loggedIn) {
                    if (!(validReadCount > 0 && likeCount > 0 && commentCount > 0 && withdrawalCount > 0)) {
                        if (oldUserEnabled) {
                            if (!suppressed) {
                                if (newSuperEnabled) {
                                    val LocalWithdrawalCount = GuideConsultPrefs.getInt("Guide_Withdrawal_Count_Show", 0)
                                    // Reloads commentCount into the shared field, so the gate in
                                    // later calls sees the new value too; the withdrawal step
                                    // needs exactly one comment, so a stored count of 2 keeps it
                                    // hidden.
                                    commentCount = GuideConsultPrefs.getInt("Guide_Comment_count", 0)
                                    has = withdrawalCount == 0 && LocalWithdrawalCount == 0 && commentCount == 1
                                }
                            }
                        }
                    }
                }
            }

            ConsultView.constants.guideFinish() -> {
                if (this@GuideDialogManager.loggedIn) {
                    if (!(validReadCount > 0 && likeCount > 0 && commentCount > 0 && withdrawalCount > 0)) {
                        if (oldUserEnabled) {
                            if (!suppressed) {
                                if (newSuperEnabled) {
                                    // Finish stays available until setOnResult or onFailure sets
                                    // Guide_New_Finish.
                                    has = !GuideConsultPrefs.getBoolean("Guide_New_Finish", false)
                                }
                            }
                        }
                    }
                }
            }

            else -> {
                // If any part of the gate fails, an unknown type falls through and still receives
                // callback(false).
                if (this@GuideDialogManager.loggedIn) {
                    if (!(validReadCount > 0 && likeCount > 0 && commentCount > 0 && withdrawalCount > 0)) {
                        if (oldUserEnabled) {
                            if (!suppressed) {
                                if (newSuperEnabled) {
                                    // 未知的引导类型不回调
                                    return
                                }
                            }
                        }
                    }
                }
            }

        }

        if (has) {
            callback(true)
        } else {
            callback(false)
        }
    }

    override fun runWhenReady(callback: () -> Unit) {
        val dialog = GuideReadDialogFragment().apply { setOnCallback(callback); setFragmentManagers(this@GuideDialogManager.fragmentManagers) }
        dialog.showDialog()
        // Storing 1 makes the read step's condition false on every later requestPage.
        GuideConsultPrefs.setInt("Guide_Valid_Read_Show", 1);
    }



    /**
     * Shows the exit dialog and sets the finish flag, which retires the finish step in
     * requestPage.
     */
    override fun setOnResult(callback: (Boolean) -> Unit) {
        val dialog = GuideExitDialogFragment().apply { setOnCallback(callback); setFragmentManagers(this@GuideDialogManager.fragmentManagers) }
        dialog.showDialog()

        GuideConsultPrefs.setBoolean("Guide_New_Finish", true);
    }

    override fun setLoading(loading: Boolean) {

        // While true, every step in requestPage is blocked.
        suppressed = loading


    }

    /**
     * Picks the like dialog from the stored show count: 0 shows the first dialog and stores 1; 1
     * with more than one valid read shows the second and stores 2; any other state, such as 1 with
     * validReadCount 1, or 2, shows nothing and the callback is not run.
     */
    override fun setLoadingThen(loading: Boolean, callback: () -> Unit) {

        var LocalLikeCount = GuideConsultPrefs.getInt("Guide_Like_Count_Show", 0);

        // Refreshes the cached validReadCount, which also feeds the gate in requestPage.
        validReadCount = GuideConsultPrefs.getInt("Guide_Valid_Read", 0);

        if (LocalLikeCount == 1 && validReadCount > 1) {
            val dialog = GuideVoteTwiceDialogFragment().apply { setOnCallback(callback); setFragmentManagers(this@GuideDialogManager.fragmentManagers) }
            dialog.showDialog()
            LocalLikeCount = 2;
            GuideConsultPrefs.setInt("Guide_Like_Count_Show", LocalLikeCount)

        } else if (LocalLikeCount == 0) {

            val dialog = GuideVoteDialogFragment().apply { setOnCallback(callback); setFragmentManagers(this@GuideDialogManager.fragmentManagers) }
            dialog.showDialog()
            LocalLikeCount = 1;
            GuideConsultPrefs.setInt("Guide_Like_Count_Show", LocalLikeCount)

        }

    }

    /**
     * Same two-stage pattern for comments, without a read-count condition: 0 shows the first
     * dialog and stores 1, 1 shows the second and stores 2, and 2 shows nothing.
     */
    override fun onSuccess(callback: () -> Unit) {

        var LocalCommentCount = GuideConsultPrefs.getInt("Guide_Comment_Count_Show", 0);

        if (LocalCommentCount == 1) {
            val dialog = GuideCommentTwiceDialogFragment().apply { setOnCallback(callback); setFragmentManagers(this@GuideDialogManager.fragmentManagers) }
            dialog.showDialog()
            LocalCommentCount = 2;
            GuideConsultPrefs.setInt("Guide_Comment_Count_Show", LocalCommentCount)

        } else if (LocalCommentCount == 0) {
            val dialog = GuideCommentDialogFragment().apply { setOnCallback(callback); setFragmentManagers(this@GuideDialogManager.fragmentManagers) }
            dialog.showDialog()
            LocalCommentCount = 1;
            GuideConsultPrefs.setInt("Guide_Comment_Count_Show", LocalCommentCount)

        }

    }

    /**
     * Shows the withdrawal dialog and also sets the finish flag, so requestPage stops offering
     * both the withdrawal and finish steps.
     */
    override fun onFailure(callback: () -> Unit) {
        val dialog = GuideWithdrawalDialogFragment().apply { setOnCallback(callback); setFragmentManagers(this@GuideDialogManager.fragmentManagers) }
        dialog.showDialog()

        GuideConsultPrefs.setInt("Guide_Withdrawal_Count_Show", 1);

        GuideConsultPrefs.setBoolean("Guide_New_Finish", true);
    }


}
