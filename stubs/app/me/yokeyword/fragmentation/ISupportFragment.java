// Stand-in for Fragmentation's ISupportFragment (me.yokeyword.fragmentation): a fragment of a SupportActivity's stack.
package me.yokeyword.fragmentation;

import android.os.Bundle;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public interface ISupportFragment {

    /** Once, when the fragment is first visible. */
    void onLazyInitView(Bundle savedInstanceState);

    void onSupportVisible();

    void onSupportInvisible();

    boolean isSupportVisible();

    FragmentAnimator onCreateFragmentAnimator();

    /** The result handed to the fragment that started this one for a result, once this one is popped. */
    void setFragmentResult(int resultCode, Bundle bundle);

    void onFragmentResult(int requestCode, int resultCode, Bundle data);

    /** True when the fragment took the back press. */
    boolean onBackPressedSupport();
}
