/*
 * Binds the login screen's views to fields of LoginActivity and sends clicks on seven of them to
 * its single onClick method. The constructor looks each view up by id under a source view, fills
 * the activity's fields, and keeps every view that gets a listener in a private field of its own.
 * unbind is the reverse: it nulls the activity's fields, removes the listeners through the kept
 * views and drops them. It works once per binding, since a second call throws.
 */
package com.quaratra.planet.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaratra.planet.R;

/**
 * Holds the bound activity and, for each view given a click listener, that view, so that unbind
 * can detach the listeners later.
 */
public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null here is how unbind tells that the
     * bindings were already cleared.
     */
    private LoginActivity target;

    /**
     * These seven views are kept only so unbind can remove their listeners; five of them (back,
     * policy, protocol, poli, WeChat) have no field in the activity at all.
     */
    private View view_tv_send_code;
    private View view_btn_register;
    private View view_title_ll_back;
    private View view_tv_policy;
    private View view_tv_to_protocol;
    private View view_tv_poli;
    private View view_iv_wechat_login;

    public LoginActivity_ViewBinding(LoginActivity target) {
        // The window's decor view is the root, so the ids are searched in the whole window, and
        // the activity's content must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is missing or its view has another type; the
        // quoted text only names the field in that error. The SMS-code field is bound to the
        // et_pwd view.
        target.account = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'account'", EditText.class);
        target.etSmsCode = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etSmsCode'", EditText.class);
        // A view that is both a field and a click target is found once and then cast, so the field
        // and the listener share one View.
        view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'sendCode' and method 'onClick'");
        target.sendCode = Utils.castView(view, R.id.tv_send_code, "field 'sendCode'", TextView.class);
        view_tv_send_code = view;
        // DebouncingOnClickListener swallows a click that comes in quick succession after another
        // one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener calls the same onClick, which has to tell the views apart by
                // their id.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_register, "field 'loginBtn' and method 'onClick'");
        target.loginBtn = Utils.castView(view, R.id.btn_register, "field 'loginBtn'", TextView.class);
        view_btn_register = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ivChange = Utils.findRequiredViewAsType(source, R.id.iv_pwd_open_close, "field 'ivChange'", ImageView.class);
        target.llAgainment = Utils.findRequiredViewAsType(source, R.id.ll_againment, "field 'llAgainment'", LinearLayout.class);
        target.tvFrightPwd = Utils.findRequiredViewAsType(source, R.id.tv_fright_password, "field 'tvFrightPwd'", TextView.class);
        view = Utils.findRequiredView(source, R.id.title_ll_back, "method 'onClick'");
        view_title_ll_back = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_policy, "method 'onClick'");
        view_tv_policy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_to_protocol, "method 'onClick'");
        view_tv_to_protocol = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_poli, "method 'onClick'");
        view_tv_poli = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_wechat_login, "method 'onClick'");
        view_iv_wechat_login = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // Clearing twice is refused with an exception rather than repeated.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.account = null;
        target.etSmsCode = null;
        target.sendCode = null;
        target.loginBtn = null;
        target.ivChange = null;
        target.llAgainment = null;
        target.tvFrightPwd = null;

        // Listeners are removed through the kept views, because the activity has fields for only
        // two of these seven.
        view_tv_send_code.setOnClickListener(null);
        view_tv_send_code = null;
        view_btn_register.setOnClickListener(null);
        view_btn_register = null;
        view_title_ll_back.setOnClickListener(null);
        view_title_ll_back = null;
        view_tv_policy.setOnClickListener(null);
        view_tv_policy = null;
        view_tv_to_protocol.setOnClickListener(null);
        view_tv_to_protocol = null;
        view_tv_poli.setOnClickListener(null);
        view_tv_poli = null;
        view_iv_wechat_login.setOnClickListener(null);
        view_iv_wechat_login = null;
    }
}
