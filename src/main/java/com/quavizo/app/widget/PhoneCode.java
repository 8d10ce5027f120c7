/*
 * A six-digit code entry built from an inflated layout, with one edit text that receives
 * keystrokes and six text views that show the digits. Each change to the edit text is moved into
 * the codes list and the field is cleared again, so the list, not the field, holds the entered
 * code. The delete key removes the last entry. After every change the digit views are redrawn and
 * the listener is told whether six entries are present.
 */
package com.quavizo.app.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.douqugflsy.game.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 验证码输入框
 */
public class PhoneCode extends RelativeLayout {
    private EditText codeInput;
    private TextView digitView1,digitView2,digitView3,digitView4,digitView5,digitView6;
    private Context context;
    private InputMethodManager inputMethodManager;
    /**
     * The entered digits in order, at most six on these input paths; getPhoneCode joins them.
     */
    private List<String> codes = new ArrayList<>();

    private OnInputListener inputListener;

    public PhoneCode(Context context) {
        this(context, null);
    }

    public PhoneCode(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhoneCode(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(context);
    }

    private void init(Context context) {
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_phone_code, this);
        bindViews(view);
        setupListeners();
    }

    /**
     * 绑定各元素
     */
    private void bindViews(View view) {
        digitView1 = view.findViewById(R.id.tv_code1);
        digitView2 = view.findViewById(R.id.tv_code2);
        digitView3 = view.findViewById(R.id.tv_code3);
        digitView4 = view.findViewById(R.id.tv_code4);
        digitView5 = view.findViewById(R.id.tv_code5);
        digitView6 = view.findViewById(R.id.tv_code6);
        codeInput = view.findViewById(R.id.et_code);
        // Focus goes to the edit text so that typing reaches the watcher and the key listener.
        codeInput.requestFocus();
        codeInput.setLongClickable(true);
    }

    private void setupListeners() {
        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null && s.length() > 0) {
                    // Clearing the field fires this watcher again with empty text, which the
                    // length check above skips.
                    codeInput.setText("");
                    // Once six entries are held, further input is cleared and dropped.
                    if (codes.size() < 6) { // 判断历史数据是否已到6位
                        String value = s.toString().trim();
                        if (value.length() >= 6) {
                            // Splitting on the empty string gives one entry per character, so a
                            // pasted 123456 becomes six entries; if the split yields more than
                            // six, the first entry is dropped.
                            List list = Arrays.asList(value.split(""));
                            codes = new ArrayList<String>(list);
                            if (isNotEmpty(codes) && codes.size() > 6) {
                                codes.remove(0);
                            }
                        } else {
                            // Shorter input, normally a single typed digit, is appended as one
                            // entry.
                            codes.add(value);
                        }
                        refreshDigits(); // 刷新所有数字
                    }
                }
            }
        });

        codeInput.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of a delete removes an entry, so the paired key-up does not
                // remove a second one; returning true consumes the event.
                if (isNotEmpty(codes) && keyCode == KeyEvent.KEYCODE_DEL
                        && event.getAction() == KeyEvent.ACTION_DOWN && codes.size() > 0) {
                    codes.remove(codes.size() - 1);
                    refreshDigits(); // 刷新所有 数字
                    return true;
                }
                return false;
            }
        });

    }

    private void refreshDigits() {
        // Slots past the end of the list get empty text, so after a delete the freed slot is
        // blanked.
        String code1 = codes.size() >= 1 ? codes.get(0) : "";
        String code2 = codes.size() >= 2 ? codes.get(1) : "";
        String code3 = codes.size() >= 3 ? codes.get(2) : "";
        String code4 = codes.size() >= 4 ? codes.get(3) : "";
        String code5 = codes.size() >= 5 ? codes.get(4) : "";
        String code6 = codes.size() >= 6 ? codes.get(5) : "";

        digitView1.setText(code1);
        digitView2.setText(code2);
        digitView3.setText(code3);
        digitView4.setText(code4);
        digitView5.setText(code5);
        digitView6.setText(code6);

        notifyInputListener();
    }

    private void notifyInputListener() {
        if (inputListener == null) {
            return;
        }

        // This runs after every change, so onIncomplete fires on each edit until the sixth entry,
        // and onComplete then receives the joined code.
        if (codes.size() == 6) {
            inputListener.onComplete(getPhoneCode());
        } else {
            inputListener.onIncomplete();
        }
    }

    public void setOnInputListener(OnInputListener listener) {
        this.inputListener = listener;
    }

    public interface OnInputListener {
        void onComplete(String code);

        void onIncomplete();
    }

    public String getPhoneCode() {
        StringBuilder sb = new StringBuilder();
        for (String code : codes) {
            sb.append(code);
        }
        return sb.toString();
    }

    private static boolean isNotEmpty(List<?> list) {
        if (list == null || list.size() <= 0) {
            return false;
        }
        return true;
    }
}
