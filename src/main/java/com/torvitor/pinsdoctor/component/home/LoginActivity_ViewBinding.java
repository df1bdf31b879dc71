/*
 * Wires LoginActivity's views and handlers: the constructor looks up each required view in the
 * source by id, casts it into the matching activity field, and attaches text watchers or debounced
 * click listeners that call the activity's methods. Each view with a listener, and each watcher,
 * is kept in a field so unbind can detach it. unbind may run only once: it clears the activity's
 * view fields, removes every listener, then calls the base unbind.
 */
package com.torvitor.pinsdoctor.component.home;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseActivity_ViewBinding;

public class LoginActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Holds the bound activity until unbind sets it to null, which is how a second unbind is
     * detected.
     */
    private LoginActivity target;

    /**
     * These views and watchers are kept only so unbind can remove the listeners attached in the
     * constructor.
     */
    private View telephoneView;
    private TextWatcher telephoneTextWatcher;
    private View passwordView;
    private TextWatcher passwordTextWatcher;
    private View passwordShowView;
    private View buttonView;
    private View internetProtocolView;
    private View privacyView;
    private View forgotPasswordView;
    private View mAgreeBtView;
    private View agreeTextView;

    public LoginActivity_ViewBinding(LoginActivity target) {
        // Uses the window decor view as the lookup root, so any view in the activity's hierarchy
        // can be found.
        this(target, target.getWindow().getDecorView());
    }

    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        // The base class binds its own views before any lookups here.
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView throws if no view has this id; the description string names the field
        // and method in that error.
        view = Utils.findRequiredView(source, R.id.telephone, "field 'telephoneText' and method 'onTextChanged'");
        target.telephoneText = Utils.castView(view, R.id.telephone, "field 'telephoneText'", EditText.class);
        telephoneView = view;
        // Only onTextChanged forwards, and the before and after hooks are empty, so the activity
        // is called once per edit after the text has already changed.
        telephoneTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onTextChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(telephoneTextWatcher);
        // The password field gets its own watcher that calls the same method; the activity tells
        // the two fields apart by which one has focus.
        view = Utils.findRequiredView(source, R.id.password, "field 'passwordText' and method 'onTextChanged'");
        target.passwordText = Utils.castView(view, R.id.password, "field 'passwordText'", EditText.class);
        passwordView = view;
        passwordTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onTextChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(passwordTextWatcher);
        view = Utils.findRequiredView(source, R.id.password_show, "field 'passwordShow' and method 'clickPasswordShow'");
        target.passwordShow = Utils.castView(view, R.id.password_show, "field 'passwordShow'", ImageView.class);
        passwordShowView = view;
        // DebouncingOnClickListener drops a second click that arrives before the first has been
        // handled, so a quick double tap toggles the visibility only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickPasswordShow();
            }
        });
        // Layout rows need no listener, so each is found and cast in a single step.
        target.cl_code = Utils.findRequiredViewAsType(source, R.id.password_cl, "field 'cl_code'", ConstraintLayout.class);
        target.ll_phone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'll_phone'", LinearLayout.class);
        // A debounced click here keeps a rapid double tap from sending two login requests.
        view = Utils.findRequiredView(source, R.id.button, "field 'button' and method 'clickButton'");
        target.button = Utils.castView(view, R.id.button, "field 'button'", TextView.class);
        buttonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickButton();
            }
        });
        view = Utils.findRequiredView(source, R.id.internet_protocol, "field 'internetProtocol' and method 'internetClick'");
        target.internetProtocol = Utils.castView(view, R.id.internet_protocol, "field 'internetProtocol'", TextView.class);
        internetProtocolView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.internetClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.privacy, "field 'privacy' and method 'privacyCLick'");
        target.privacy = Utils.castView(view, R.id.privacy, "field 'privacy'", TextView.class);
        privacyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.privacyCLick();
            }
        });
        target.llprotocol = Utils.findRequiredViewAsType(source, R.id.ll_protocol, "field 'llprotocol'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.forgot_password, "field 'forgotPassword' and method 'forgotPassword'");
        target.forgotPassword = Utils.castView(view, R.id.forgot_password, "field 'forgotPassword'", TextView.class);
        forgotPasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.forgotPassword();
            }
        });
        target.mVersionTv = Utils.findRequiredViewAsType(source, R.id.mVersionTv, "field 'mVersionTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.agree, "field 'mAgreeBt' and method 'agreeClick'");
        target.mAgreeBt = Utils.castView(view, R.id.agree, "field 'mAgreeBt'", ImageView.class);
        mAgreeBtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.agreeClick();
            }
        });
        // The label gets only a click handler and no field, and it toggles the same agreement
        // state as the checkbox.
        view = Utils.findRequiredView(source, R.id.agreeText, "method 'agreeClick'");
        agreeTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.agreeClick();
            }
        });
    }

    /**
     * Text watchers are removed by instance because a TextView keeps a list of them, while click
     * listeners are simply replaced with null.
     */
    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // A second call throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.telephoneText = null;
        target.passwordText = null;
        target.passwordShow = null;
        target.cl_code = null;
        target.ll_phone = null;
        target.button = null;
        target.internetProtocol = null;
        target.privacy = null;
        target.llprotocol = null;
        target.forgotPassword = null;
        target.mVersionTv = null;
        target.mAgreeBt = null;

        ((TextView) telephoneView).removeTextChangedListener(telephoneTextWatcher);
        telephoneTextWatcher = null;
        telephoneView = null;
        ((TextView) passwordView).removeTextChangedListener(passwordTextWatcher);
        passwordTextWatcher = null;
        passwordView = null;
        passwordShowView.setOnClickListener(null);
        passwordShowView = null;
        buttonView.setOnClickListener(null);
        buttonView = null;
        internetProtocolView.setOnClickListener(null);
        internetProtocolView = null;
        privacyView.setOnClickListener(null);
        privacyView = null;
        forgotPasswordView.setOnClickListener(null);
        forgotPasswordView = null;
        mAgreeBtView.setOnClickListener(null);
        mAgreeBtView = null;
        agreeTextView.setOnClickListener(null);
        agreeTextView = null;

        // Base bindings are released last.
        super.unbind();
    }
}
