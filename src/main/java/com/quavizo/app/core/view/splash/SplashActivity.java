/*
 * Startup screen. It requests the init data, copies the returned settings into static config
 * classes through reflection, opens the home screen the response names, and then closes itself. If
 * the request fails, or the response has a bad state, the message is shown and the splash stays
 * open.
 */
package com.quavizo.app.core.view.splash;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.douqugflsy.game.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.quavizo.app.AppConfig;
import com.quavizo.app.aprajna.view.main.AopMainActivity;
import com.quavizo.app.audit.AuditConfig;
import com.quavizo.app.audit.view.main.AuditMainActivity;
import com.quavizo.app.audit.view.main.next.AuditNextMainActivity;
import com.quavizo.app.audit2.view.Audit2ChooseActivity;
import com.quavizo.app.audit2.view.Audit2MainActivity;
import com.quavizo.app.base.BaseActivity;
import com.quavizo.app.core.callback.HttpCallback;
import com.quavizo.app.core.data.model.splash.AppStyleConfigs;
import com.quavizo.app.core.data.model.splash.InitVo;
import com.quavizo.app.core.data.splash.SplashData;
import com.quavizo.app.core.view.main.MainActivity;
import com.quavizo.app.newproject.FeatureFlags;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * 启动页: 取 /index/init, 填好各项配置, 打开它指定的首页
 */
public class SplashActivity extends BaseActivity {

    private TextView messageText;

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        messageText = findViewById(R.id.tv_message);
        // Only a successful state moves on; every other outcome just shows the message text.
        new SplashData().getIndexInit(new HttpCallback<InitVo>() {
            @Override
            public void onSuccess(InitVo vo) {
                if (vo.isStateOK()) {
                    openMain(vo.getData());
                } else {
                    messageText.setText(vo.getMsg());
                }
            }

            @Override
            public void onFailure(String msg) {
                messageText.setText(msg);
            }
        });
    }

    private void openMain(InitVo.DataBean data) {
        // All four config classes are filled before any screen is started, so the next screen
        // reads the new values.
        fill(AppConfig.class, data.getApp_config());
        fill(AuditConfig.class, data.getAudit_config());
        fill(FeatureFlags.class, data.getFeature_flags());
        fill(AppStyleConfigs.class, data.getApp_style());
        String[] codes = data.getIndex_module();
        // String.valueOf turns a null screen into "null", which matches no case and opens
        // MainActivity.
        switch (String.valueOf(data.getScreen())) {
            case "audit":
                AuditMainActivity.launch(this, codes);
                break;
            case "aop":
                AopMainActivity.launch(this, codes);
                break;
            case "audit2":
                // audit2 opens its main screen only with 4 or 5 module codes; a null array or any
                // other length opens the chooser instead.
                if (codes != null && (codes.length == 4 || codes.length == 5)) {
                    Audit2MainActivity.start(this, codes);
                } else {
                    startActivity(new Intent(this, Audit2ChooseActivity.class));
                }
                break;
            case "next":
                startActivity(new Intent(this, AuditNextMainActivity.class));
                break;
            default:
                startActivity(new Intent(this, MainActivity.class));
                break;
        }
        // The splash closes after starting the next screen, so back does not return to it.
        finish();
    }

    /** Copies each value onto the static field of the same name; names the class lacks are skipped. */
    private static void fill(Class<?> config, JsonObject values) {
        // A missing section leaves that class's current values unchanged.
        if (values == null) {
            return;
        }
        Gson gson = new Gson();
        for (Map.Entry<String, com.google.gson.JsonElement> entry : values.entrySet()) {
            try {
                // getField finds only public fields, including inherited ones. A key with no such
                // field throws NoSuchFieldException and is skipped.
                Field field = config.getField(entry.getKey());
                // The null target means each matched field must be static. Gson converts the JSON
                // value to the field's declared type, so a JSON true fills a boolean field.
                field.set(null, gson.fromJson(entry.getValue(), field.getType()));
            } catch (NoSuchFieldException | IllegalAccessException e) {
                // not a setting of this build
            }
        }
    }
}
