/*
 * Hosts the card-swiping CardFragment and passes it the result returned from a profile page. The
 * fragment is added once under the tag "card" and looked up by that tag after the activity is
 * recreated. onActivityReenter postpones the return transition and hands the returned photo index
 * and path straight to the fragment.
 */
package com.britetec.qcxy.ui.night.tantan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.beanu.arad.base.ToolBarActivity;
import com.britetec.qcxy.R;
import com.britetec.qcxy.ui.night.tantan.tt.CardFragment;
import com.britetec.qcxy.ui.night.tantan.tt.MessageEvent;

/**
 * 配对：滑卡片的页面，卡片由 CardFragment 负责
 */
public class TanTanActivity extends ToolBarActivity {

    private CardFragment mCardFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tan_tan);
        // The fragment is added only on first creation; after recreation the FragmentManager has
        // already restored it, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            mCardFragment = new CardFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, mCardFragment, "card")
                    .commit();
        } else {
            // This can be null if no fragment was restored; onActivityReenter checks for that.
            mCardFragment = (CardFragment) getSupportFragmentManager().findFragmentByTag("card");
        }
    }

    @Override
    public String setupToolBarTitle() {
        return "配对";
    }

    @Override
    public boolean setupToolBarLeftButton(View leftButton) {
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        return true;
    }

    /**
     * 从对方主页返回时带回看到的第几张照片及其地址，卡片换成那张照片；
     * 返回动画等卡片的新图片布局后再开始（CardFragment.onMesssageEvent 里）
     */
    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
        // Only an OK result that carries data updates the card; any other return leaves the card
        // unchanged and does not postpone the transition.
        if (resultCode == RESULT_OK && data != null && mCardFragment != null) {
            // This holds the return animation until something else resumes it, so the card can
            // show the new photo before the shared element animates.
            supportPostponeEnterTransition();
            MessageEvent event = new MessageEvent();
            event.index = data.getIntExtra("index", 0);
            event.path = data.getStringExtra("path");
            // Delivered by a direct call on the fragment, so it runs synchronously inside
            // onActivityReenter.
            mCardFragment.onMesssageEvent(event);
        }
    }
}
