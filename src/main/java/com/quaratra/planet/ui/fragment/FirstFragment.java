/*
 * Lets the user pick one of two options. A click selects one TextView, deselects the other and
 * stores "m" or "f" in static fields that other code can read without an instance. The next
 * button's click is received but does nothing here.
 */
package com.quaratra.planet.ui.fragment;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quaratra.planet.R;
import com.quaratra.planet.base.BaseFragment;

public class FirstFragment extends BaseFragment {

    private static final String TAG = "FirstFragment";
    @BindView(R.id.buttom_boy)
    TextView buttomBoy;
    @BindView(R.id.buttom_girl)
    TextView buttomGirl;
    @BindView(R.id.buttom_next)
    TextView buttomNext;
    /**
     * Null until a choice is made; static, so the value outlives this fragment and is shared by
     * every instance.
     */
    public static String userSex;
    /**
     * False until either choice is clicked, then stays true for the life of the process.
     */
    public static boolean isCheak;

    @Override
    public int initLayoutId() {
        return R.layout.fragment_one;
    }

    @OnClick({R.id.buttom_boy, R.id.buttom_girl, R.id.buttom_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.buttom_boy:
                Log.i(TAG, "onViewClicked:  buttom_boy");
                buttomBoy.setSelected(true);
                buttomGirl.setSelected(false);
                userSex = "m";
                isCheak = true;
                break;
            case R.id.buttom_girl:
                isCheak = true;
                userSex = "f";
                buttomBoy.setSelected(false);
                buttomGirl.setSelected(true);
                Log.i(TAG, "onViewClicked:  buttom_girl");
                break;
            // Handled as a no-op; only the two choice buttons change state.
            case R.id.buttom_next:

                break;
        }
    }
}
