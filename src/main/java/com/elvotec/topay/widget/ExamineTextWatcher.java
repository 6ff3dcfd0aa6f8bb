/*
 * TextWatcher that rolls an EditText back to its previous text when an edit fails the account or
 * password check chosen by the type. beforeTextChanged saves the text, and onTextChanged checks
 * the new text with ValidateUtil and restores the saved text on failure. Empty text is never
 * checked.
 */
package com.elvotec.topay.widget;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.elvotec.topay.utils.ValidateUtil;

public class ExamineTextWatcher implements TextWatcher {
    private final static String TAG = "ExamineTextWatcher";
    public static final int TYPE_ACCOUNT = 1;//账号
    public static final int TYPE_PASSWORD = 2;//密码
    private int examineType;
    private String beforeText;
    private EditText mEditText;

    public ExamineTextWatcher(int examineType, EditText editText) {
        this.examineType = examineType;
        this.mEditText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Snapshot that onTextChanged uses to undo a rejected edit.
        beforeText = s.toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String text = s.toString();
        if (!TextUtils.isEmpty(text)) {
            boolean isMatch = true;
            // Any other type leaves isMatch true, so nothing is rejected.
            switch (examineType) {
                case TYPE_PASSWORD:
                    isMatch = ValidateUtil.isPassword(text);
                    break;
                case TYPE_ACCOUNT:
                    isMatch = ValidateUtil.isAccount(text);
                    break;
            }
            if (!isMatch) {
                // The cursor lands at the end of the restored text: "ab" becoming "ab!" gives a
                // difference of 1, so the position is 3 - 1 = 2.
                int differLength = text.length() - beforeText.length();
                mEditText.setText(beforeText);
                mEditText.setSelection(text.length() - differLength);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
