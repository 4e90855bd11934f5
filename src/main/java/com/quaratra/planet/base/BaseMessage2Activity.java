package com.quaratra.planet.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.quaratra.planet.ui.fragment.LxrTFragment;

/**
 * The chat screen's base: the subclass gives the layout, the toolbar and the conversation fragment;
 * the intent names the other side ("account", the IM account) and the session's customisation.
 */
public abstract class BaseMessage2Activity extends AppCompatActivity {
    /** The other side's IM account; set before fragment() is asked for. */
    protected String sessionId;
    /**
     * Taken from the intent, so it may be null.
     */
    protected SessionCustomization customization;
    /** The conversation on the screen. */
    protected LxrTFragment messageFragment;

    protected abstract int getContentViewId();

    protected abstract void initToolBar();

    /** Whether voice messages may switch to the earpiece when the phone is held to the ear. */
    protected abstract boolean enableSensor();

    /** A new conversation fragment for sessionId, with the container it goes in. */
    protected abstract LxrTFragment fragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewId());
        initToolBar();
        sessionId = getIntent().getStringExtra("account");
        customization = (SessionCustomization) getIntent().getSerializableExtra("customization");
        // sessionId and customization are read before this call, because fragment() needs them.
        messageFragment = fragment();
        // replace() takes out any conversation already in the container, such as one restored
        // after a restart. commitNow attaches the fragment before onCreate returns.
        getSupportFragmentManager().beginTransaction()
                .replace(messageFragment.getContainerId(), messageFragment)
                .commitNow();
    }

    public View findView(int id) {
        return findViewById(id);
    }

    /** Back first closes what the conversation has open (the gift panel), then the screen. */
    @Override
    public void onBackPressed() {
        // If the conversation used the back press, the screen stays open.
        if (messageFragment != null && messageFragment.onBackPressed()) return;
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The conversation also gets the results of requests the activity itself started.
        if (messageFragment != null) messageFragment.onActivityResult(requestCode, resultCode, data);
    }
}
