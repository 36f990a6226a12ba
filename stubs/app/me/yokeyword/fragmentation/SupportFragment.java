// Stand-in for Fragmentation's SupportFragment (me.yokeyword.fragmentation): a fragment that starts and pops others
// in its container, hands results back, and hears when it becomes visible to the user.
package me.yokeyword.fragmentation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import java.util.List;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportFragment extends Fragment implements ISupportFragment {

    private static final String ARG_REQUEST_CODE = "fragmentation_arg_request_code";

    protected FragmentActivity _mActivity;

    private boolean mIsSupportVisible;
    private boolean mNeedLazyInit = true;
    private Bundle mSavedInstanceState;
    private int mResultCode = Activity.RESULT_CANCELED;
    private Bundle mResultBundle;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof FragmentActivity) _mActivity = (FragmentActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSavedInstanceState = savedInstanceState;
    }

    // ---- visibility

    @Override
    public void onResume() {
        super.onResume();
        updateVisibility();
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchVisible(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateVisibility();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isResumed()) updateVisibility();
    }

    /** Visible while resumed, shown, selected in its pager and inside a visible parent. */
    private void updateVisibility() {
        Fragment parent = getParentFragment();
        boolean parentVisible = parent == null || (parent instanceof ISupportFragment
                ? ((ISupportFragment) parent).isSupportVisible() : parent.isVisible() && parent.getUserVisibleHint());
        dispatchVisible(isResumed() && !isHidden() && getUserVisibleHint() && parentVisible);
    }

    private void dispatchVisible(boolean visible) {
        if (mIsSupportVisible == visible) return;
        mIsSupportVisible = visible;
        if (visible) {
            // as the library: visible first, then the lazy init of the first showing
            onSupportVisible();
            if (mNeedLazyInit) {
                mNeedLazyInit = false;
                onLazyInitView(mSavedInstanceState);
            }
        } else {
            onSupportInvisible();
        }
        if (isAdded()) {
            for (Fragment child : getChildFragmentManager().getFragments()) {
                if (child instanceof SupportFragment) ((SupportFragment) child).updateVisibility();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // a new view is initialised again when it first shows
        mNeedLazyInit = true;
        mIsSupportVisible = false;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
    }

    @Override
    public void onSupportVisible() {
    }

    @Override
    public void onSupportInvisible() {
    }

    @Override
    public final boolean isSupportVisible() {
        return mIsSupportVisible;
    }

    // ---- the stack

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return new FragmentAnimator();
    }

    /** Shows the fragment over this one, in the same container; a back press or pop() brings this one back. */
    public void start(ISupportFragment toFragment) {
        Fragment to = (Fragment) toFragment;
        FragmentAnimator toAnimator = toFragment.onCreateFragmentAnimator();
        FragmentAnimator animator = onCreateFragmentAnimator();
        String tag = to.getClass().getName();
        getFragmentManager().beginTransaction()
                .setCustomAnimations(toAnimator.getEnter(), animator.getPopExit(), animator.getPopEnter(), toAnimator.getExit())
                .add(getId(), to, tag)
                .hide(this)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    /** Like start; once the fragment is popped, onFragmentResult hears its result with the request code. */
    public void startForResult(ISupportFragment toFragment, int requestCode) {
        Fragment to = (Fragment) toFragment;
        Bundle args = to.getArguments();
        if (args == null) {
            args = new Bundle();
            to.setArguments(args);
        }
        args.putInt(ARG_REQUEST_CODE, requestCode);
        to.setTargetFragment(this, requestCode);
        start(toFragment);
    }

    public void pop() {
        getFragmentManager().popBackStack();
    }

    /** Pops back to the newest fragment of that class; with includeTarget, that fragment goes too. */
    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        getFragmentManager().popBackStack(targetFragmentClass.getName(),
                includeTargetFragment ? FragmentManager.POP_BACK_STACK_INCLUSIVE : 0);
    }

    @Override
    public void setFragmentResult(int resultCode, Bundle bundle) {
        mResultCode = resultCode;
        mResultBundle = bundle;
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // popped off the stack: the fragment that asked for a result hears it
        Bundle args = getArguments();
        if (isRemoving() && args != null && args.containsKey(ARG_REQUEST_CODE) && getTargetFragment() instanceof ISupportFragment) {
            ((ISupportFragment) getTargetFragment()).onFragmentResult(args.getInt(ARG_REQUEST_CODE), mResultCode, mResultBundle);
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        return false;
    }

    public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        return findFragment(getFragmentManager(), fragmentClass);
    }

    public <T extends ISupportFragment> T findChildFragment(Class<T> fragmentClass) {
        return findFragment(getChildFragmentManager(), fragmentClass);
    }

    /** The newest fragment of exactly that class in the manager, or null. */
    @SuppressWarnings("unchecked")
    static <T extends ISupportFragment> T findFragment(FragmentManager fm, Class<T> fragmentClass) {
        if (fm == null) return null;
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i) != null && fragments.get(i).getClass() == fragmentClass) return (T) fragments.get(i);
        }
        return null;
    }
}
