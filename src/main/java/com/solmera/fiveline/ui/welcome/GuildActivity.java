/*
 * Shows the guide pages: three full guide images, each with a top image, are given to a GuideView.
 * A click on that view opens MainActivity and closes this screen.
 */
package com.solmera.fiveline.ui.welcome;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.solmera.fiveline.R;
import com.solmera.fiveline.base.component.BaseActivity;
import com.solmera.fiveline.ui.main.MainActivity;
import com.solmera.fiveline.widgets.guild.GuideView;

import java.util.Arrays;
import java.util.List;

public class GuildActivity extends BaseActivity {

    @BindView(R.id.gvContent)
    GuideView gvContent;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_guild;
    }

    @Override
    public void initToolbar() {
        // The two sets list three drawables each, in the same page order.
        int[] bitmaps = {R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3};
        List<Integer> topLeft = Arrays.asList(R.drawable.guid_top1, R.drawable.guid_top2, R.drawable.guid_top3);
        gvContent.setGuideData(bitmaps,topLeft);

        gvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateTo(MainActivity.class);
                finishToMainDefault();
            }
        });

    }
}
