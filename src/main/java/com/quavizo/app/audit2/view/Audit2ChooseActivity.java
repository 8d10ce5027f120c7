/*
 * Reads a comma-separated list of module ids from a text field and opens the tabbed main screen
 * with them. It does this only when the list has four or five entries. Any other input, including
 * an empty field, is ignored without feedback.
 */
package com.quavizo.app.audit2.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.douqugflsy.game.R;
import com.quavizo.app.base.BaseActivity;

public class Audit2ChooseActivity extends BaseActivity {

    private EditText moduleInput;
    private Button actionButton;

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        initStatusBar();
        setTitle("");
        bindViews();
    }

    private void bindViews() {
        moduleInput = findViewById(R.id.et_index_module);
        actionButton = findViewById(R.id.btn_action);
        actionButton.setOnClickListener(this::onSubmit);
    }

    private void onSubmit(View view) {
        String input = moduleInput.getText().toString().trim();
        if (TextUtils.isEmpty(input)) {
            return;
        }
        // The -1 limit keeps trailing empty entries, so "1,2,3," yields four items with an empty
        // last one instead of three, and passes the length check.
        String[] modules = input.split(",", -1);
        if (modules.length == 4 || modules.length == 5) {
            Audit2MainActivity.start(this, modules);
        }
    }

    @Override
    protected Object createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_audit2_choose;
    }
}
