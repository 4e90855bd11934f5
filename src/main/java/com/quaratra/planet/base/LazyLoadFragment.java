package com.quaratra.planet.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.quaratra.planet.utils.UserUtils;

/**
 * A tab page that loads its data the first time it is shown: the view is built and bound, then
 * initView and initData run, and lazyLoad runs once, when the page first comes to the front. The
 * views stay bound when the view is destroyed, as BaseFragment's do: a page's delayed refresh (a
 * RefreshViewEvent waits a second) may still reach them after the screen has gone.
 */
public abstract class LazyLoadFragment extends Fragment {
    public UserUtils mUtils;
    /**
     * Whether lazyLoad has run for the current view.
     */
    private boolean loaded;

    protected abstract int setContentView();

    protected abstract void initView();

    protected abstract void initData();

    /** Once, when the page is first shown. */
    protected abstract void lazyLoad();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(setContentView(), container, false);
        // Views are bound before initView and initData run, because those use the bound fields.
        ButterKnife.bind(this, view);
        mUtils = UserUtils.getInstance();
        initView();
        initData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // the pager resumes only the page in front (BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT)
        if (!loaded) {
            loaded = true;
            lazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A rebuilt view loads again the next time it is resumed.
        loaded = false;
    }
}
