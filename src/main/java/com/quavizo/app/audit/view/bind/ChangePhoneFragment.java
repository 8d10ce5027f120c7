/*
 * Reuses the bind-phone screen to change the account's phone. It opens with isSetBindPhone set and
 * the current number prefilled, changes only the title and button label, and hooks pop() to chain
 * on to a fresh bind screen once the stored profile has no number.
 */
package com.quavizo.app.audit.view.bind;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;

import com.douqugflsy.game.R;
import com.quavizo.app.audit.data.model.user.LhhUserInfoVo;
import com.quavizo.app.audit.manager.AuditUserManager;

/**
 * @describe 更换手机号：先验证并解绑原手机号，再绑定新手机号
 */
public class ChangePhoneFragment extends BindPhoneFragment {

    public static ChangePhoneFragment newInstance() {
        // The stored profile may be null; the mob argument then falls back to an empty string.
        LhhUserInfoVo.DataBean userInfo = AuditUserManager.getInstance().getUserInfo();
        ChangePhoneFragment fragment = new ChangePhoneFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSetBindPhone", true);
        bundle.putString("mob", userInfo != null ? userInfo.getMobile() : "");
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle("更换手机");
        ((Button) findViewById(R.id.btn_bind_phone)).setText("下一步");
    }

    @Override
    public void pop() {
        //原手机号已解绑，接着绑定新手机号
        LhhUserInfoVo.DataBean userInfo = AuditUserManager.getInstance().getUserInfo();
        // If the profile still has a number, or there is no profile, this screen just closes.
        if (userInfo != null && TextUtils.isEmpty(userInfo.getMobile())) {
            // The new bind screen opens with no prefilled number and is started before this screen
            // pops itself.
            startFragment(BindPhoneFragment.newInstance(false, ""));
        }
        super.pop();
    }
}
