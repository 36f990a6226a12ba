/*
 * Shows a contribution screen: a list of five earning strategies plus 30-day and total summary
 * figures, with a loading, empty and retry state in an OtherView. initData creates the presenter
 * and empty view, then initViews builds the default strategy rows from string and icon arrays
 * before loadData asks the presenter for data. Results arrive through the ContributionInfoView
 * callbacks: showContributionInfo rewrites the same strategyModels entries in place and refreshes
 * the adapter, while loadDataFail and showFailure switch to the network-empty state. The order
 * matters, because fillStrategies needs the rows and format arrays that loadStrategies sets up.
 */
package com.solmera.fiveline.ui.walletfunction.contribution

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import android.widget.TextView
import com.blankj.utilcode.util.ObjectUtils
import com.fentarex.library.widgets.ListViewForScrollView
import com.fentarex.library.widgets.ToastUtils2
import com.fentarex.library.widgets.emptyview.DefaultEmptyView
import com.fentarex.library.widgets.emptyview.EmptyEnum
import com.fentarex.library.widgets.emptyview.OtherView
import com.solmera.fiveline.R
import com.solmera.fiveline.analytics.EventReporter
import com.solmera.fiveline.base.component.BaseFragment
import com.solmera.fiveline.model.contribution.ContributionInfoResponse
import com.solmera.fiveline.model.contribution.ContributionStrategyModel
import com.solmera.fiveline.ui.invite.InviteFamilyHomeActivity
import com.solmera.fiveline.ui.main.MainActivity
import com.solmera.fiveline.ui.main.wallet.WalletFragment
import com.solmera.fiveline.ui.walletfunction.contribution.adapter.ContributionStrategyAdapter
import com.solmera.fiveline.ui.walletfunction.contribution.view.ContributionInfoView
import com.solmera.fiveline.ui.walletfunction.contribution.presenter.ContributionInfoPresenter
import com.solmera.fiveline.widgets.textview.CustomStyleTextView

class ContributionFragment : BaseFragment(),
    ContributionInfoView {
    private val tag = WalletFragment.javaClass.name

    /**
     * Created in initData and used by loadData to request the data.
     */
    private lateinit var presenter: ContributionInfoPresenter

    private lateinit var adapter: ContributionStrategyAdapter

    override fun getLayoutId(savedInstanceState: Bundle?): Int {
        return R.layout.fragment_contribution
    }

    /**
     * Shared by the adapter and fillStrategies: rows are created once and later changed in place,
     * not replaced.
     */
    private var strategyModels: ArrayList<ContributionStrategyModel> =
        ArrayList()


    /**
     * Latest response, kept so showSummary can read it; it stays null if the presenter delivers
     * null.
     */
    private var contributionInfo: ContributionInfoResponse? = null

    override fun initData() {
        // The retry listener calls loadData on the same presenter, so the empty view can reload
        // without building the screen again.
        presenter = ContributionInfoPresenter(this)

        val emptyView = DefaultEmptyView(_mActivity)
        requireView().findViewById<OtherView>(R.id.ovEmptyHint).setHolder(emptyView)
        requireView().findViewById<OtherView>(R.id.ovEmptyHint).showLoading()

        emptyView.setRetryListener(object : DefaultEmptyView.OnRetryListener {
            override fun onRetry() {
                loadData()
            }

        })

        // initViews must run before loadData, so the rows and format arrays exist before any
        // response is filled in.
        initViews()
        loadData()
    }

    /**
     * Format patterns set by loadStrategies; fillStrategies checks isInitialized before using
     * them.
     */
    private lateinit var strategyDescriptions: Array<String>
    private lateinit var strategyFunctions: Array<String>


    /**
     * Writes the server values into the first five rows in a fixed order: reading, like, share,
     * comment, invite.
     */
    private fun fillStrategies(contributionInfo: ContributionInfoResponse) {
        // Returns without change if any section is null, fewer than five rows exist, or the
        // pattern arrays were never loaded.
        if (null == contributionInfo.reading || null == contributionInfo.like || null == contributionInfo.comment
            || null == contributionInfo.share || null == contributionInfo.invite || ObjectUtils.isEmpty(
                strategyModels
            ) || strategyModels.size <= 4
            || !this::strategyDescriptions.isInitialized
            || !this::strategyFunctions.isInitialized
        ) {
            return
        }

        var model = strategyModels[0]
        model.description =
            String.format(strategyDescriptions[0], contributionInfo.reading?.score ?: 2, contributionInfo.reading?.max ?: 20)
        model.function =
            String.format(strategyFunctions[0], contributionInfo.reading?.current ?: 0, contributionInfo.reading?.max ?: 20)
        // The comparison is of strings: "20" vs "20" marks the row done, but "20" vs "20.0" does
        // not, and both null counts as equal.
        model.finish = if (TextUtils.equals(
                contributionInfo.reading?.current,
                contributionInfo.reading?.max
            )
        ) {
            "1"
        } else {
            "0"
        }
        // Shows the most points the task can give, e.g. max "20" times score "2" gives 40; any
        // non-numeric value makes the result 0.
        model.getScore = (contributionInfo.reading?.max?.toIntOrNull() ?: 0) *
                (contributionInfo.reading?.score?.toIntOrNull() ?: 0)

        model = strategyModels[1]
        model.description =
            String.format(strategyDescriptions[1], contributionInfo.like?.score ?: 2, contributionInfo.like?.max ?: 20)
        model.function =
            String.format(strategyFunctions[1], contributionInfo.like?.current ?: 0, contributionInfo.like?.max ?: 20)
        model.finish = if (TextUtils.equals(
                contributionInfo.like?.current,
                contributionInfo.like?.max
            )
        ) {
            "1"
        } else {
            "0"
        }
        model.getScore = (contributionInfo.like?.max?.toIntOrNull() ?: 0) *
                (contributionInfo.like?.score?.toIntOrNull() ?: 0)

        model = strategyModels[2]
        model.description =
            String.format(strategyDescriptions[2], contributionInfo.share?.score ?: 2, contributionInfo.share?.max ?: 20)
        model.function =
            String.format(strategyFunctions[2], contributionInfo.share?.current ?: 0, contributionInfo.share?.max ?: 20)
        model.finish = if (TextUtils.equals(
                contributionInfo.share?.current,
                contributionInfo.share?.max
            )
        ) {
            "1"
        } else {
            "0"
        }
        model.getScore = (contributionInfo.share?.max?.toIntOrNull() ?: 0) *
                (contributionInfo.share?.score?.toIntOrNull() ?: 0)

        // The comment row falls back to a limit of 10 instead of 20.
        model = strategyModels[3]
        model.description =
            String.format(strategyDescriptions[3], contributionInfo.comment?.score ?: 2, contributionInfo.comment?.max ?: 10)
        model.function =
            String.format(strategyFunctions[3], contributionInfo.comment?.current ?: 0, contributionInfo.comment?.max ?: 10)
        model.finish = if (TextUtils.equals(
                contributionInfo.comment?.current,
                contributionInfo.comment?.max
            )
        ) {
            "1"
        } else {
            "0"
        }
        model.getScore = (contributionInfo.comment?.max?.toIntOrNull() ?: 0) *
                (contributionInfo.comment?.score?.toIntOrNull() ?: 0)

        // The invite row has only a description, e.g. home_total "15" gives "15%" and a missing
        // value gives "10%"; its function, finish and score stay as loadStrategies set them.
        model = strategyModels[4]
        model.description =
            String.format(strategyDescriptions[4], "${contributionInfo.invite?.home_total ?: "10"}%")
    }

    private fun initViews() {
        adapter =
            ContributionStrategyAdapter(_mActivity)
        requireView().findViewById<ListViewForScrollView>(R.id.lvStrategy).adapter = adapter
        // Positions 0 to 3 go back to MainActivity with index 0 and CLEAR_TOP, position 4 reports
        // the click and opens the invite screen, and other positions do nothing.
        requireView().findViewById<ListViewForScrollView>(R.id.lvStrategy).onItemClickListener =
            object : AdapterView.OnItemClickListener {
                override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    when (position) {
                        0, 1, 2, 3 -> {
                            navigateWithExtrasAndFlags(MainActivity::class.java, Bundle().apply {
                                putInt("index", 0)
                            }, Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        }
                        4 -> {
                            EventReporter.reportClickWithItem(
                                _mActivity,
                                "D#4_1",
                                InviteFamilyHomeActivity::class.java,
                                "",
                                "",
                                ""
                            )
                            InviteFamilyHomeActivity.start(_mActivity, false)
                        }
                        else -> {
                        }
                    }
                }
            }

        // The rows are shown with placeholder values at once, before any network response.
        loadStrategies()
        adapter.setItems(strategyModels)
        adapter.notifyDataSetChanged()

        requireView().findViewById<TextView>(R.id.tvGetContributionDesc).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ContributionRecordActivity.start(_mActivity)
            }

        })
    }

    /**
     * Uses the server's 30-day label when present, otherwise the string resource; missing figures
     * show as empty text.
     */
    private fun showSummary() {
        requireView().findViewById<TextView>(R.id.tvContribution30).text =
            if (null != contributionInfo?.thirty_txt) {
                contributionInfo?.thirty_txt
            } else {
                getString(R.string.contribution_30_value)
            }
        requireView().findViewById<CustomStyleTextView>(R.id.tvContribution30Num).text = contributionInfo?.thirty_total ?: ""
        requireView().findViewById<CustomStyleTextView>(R.id.tvContributionTotalNum).text = contributionInfo?.total ?: ""
    }


    /**
     * Each call appends a full set of rows, so it should run once per view.
     */
    private fun loadStrategies() {
        val strategyNames = _mActivity.resources.getStringArray(R.array.contribution_strategy_name)
        val strategyIcons = _mActivity.resources.obtainTypedArray(R.array.contribution_strategy_icon)
        strategyDescriptions =
            _mActivity.resources.getStringArray(R.array.contribution_strategy_description)
        strategyFunctions = _mActivity.resources.getStringArray(R.array.contribution_strategy_function)

        // The name array sets the row count; descriptions, functions and icons are read at the
        // same index.
        for (i in 0 until strategyNames.size) {
            // The first four strategies take score/limit placeholders, the rest a percentage
            val strategy = if (i in 0..3) {
                // A missing icon entry falls back to the reading icon.
                ContributionStrategyModel(
                    strategyIcons.getResourceId(i, R.drawable.icon_wb_detail_reading),
                    strategyNames[i],
                    String.format(strategyDescriptions[i], "10", "2"),
                    String.format(strategyFunctions[i], "0", "10"),
                    "0",
                    0
                )
            } else {
                ContributionStrategyModel(
                    strategyIcons.getResourceId(i, R.drawable.icon_wb_detail_reading),
                    strategyNames[i],
                    String.format(strategyDescriptions[i], "10%"),
                    strategyFunctions[i],
                    "0",
                    0
                )
            }
            strategyModels.add(strategy)
        }
        // The typed array is released once all icon ids have been read.
        strategyIcons.recycle()
    }

    /**
     * The presenter set up in initData is reused, and a new one is made only if it does not
     * compare as null.
     */
    private fun loadData() {
        if (presenter == null) {
            presenter = ContributionInfoPresenter(this)
        }
        presenter.logoutAndShowOffline()
    }

    /**
     * Hides the loading view first, so the list shows even when the response is null; only the
     * summary is refreshed then.
     */
    override fun showContributionInfo(contributionInfo: ContributionInfoResponse?) {
        requireView().findViewById<OtherView>(R.id.ovEmptyHint).showContent()
        requireView().findViewById<OtherView>(R.id.ovEmptyHint).visibility = View.GONE

        this.contributionInfo = contributionInfo
        contributionInfo?.let {
            fillStrategies(contributionInfo)
            adapter.setItems(strategyModels)
            adapter.notifyDataSetChanged()
        }
        showSummary()
    }

    /**
     * Makes the empty hint visible again so its retry can call loadData.
     */
    override fun loadDataFail(message: String?) {
        requireView().findViewById<OtherView>(R.id.ovEmptyHint).showEmpty(EmptyEnum.NetEmpty)
        requireView().findViewById<OtherView>(R.id.ovEmptyHint).visibility = View.VISIBLE


        ToastUtils2.show(message ?: "")
    }

    /**
     * Code -1 shows a fixed toast and any other code shows the server message; both show the same
     * network-empty state but leave visibility as it was.
     */
    override fun showFailure(code: Int, message: String?) {
        if (code == -1) {
            requireView().findViewById<OtherView>(R.id.ovEmptyHint).showEmpty(EmptyEnum.NetEmpty)
            showToast2("网络不给力，请稍后再试")
        } else {
            requireView().findViewById<OtherView>(R.id.ovEmptyHint).showEmpty(EmptyEnum.NetEmpty)
            showToast2(message ?: "")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Arguments are an empty bundle, since the fragment reads nothing from it.
         */
        fun createInstance(): ContributionFragment {
            val bundle = Bundle()
            val fragment =
                ContributionFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
