/*
 * Static helpers that hide, show or toggle the soft keyboard through InputMethodManager. Hiding
 * needs a window token, which comes either from the activity's decor view or from the given
 * EditText. Showing and toggling first make the EditText focusable in touch mode and give it
 * focus, because the input method attaches to the focused editor.
 */
package com.welsalix.ixh.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtils {
    private KeyboardUtils() {
    }

    /**
     * 隐藏软键盘
     */
    public static void hideSoftInput(Activity activity) {
        // peekDecorView returns null while the window has no decor view yet, and in that case
        // nothing happens because there is no token to hide against.
        View decorView = activity.getWindow().peekDecorView();
        if (decorView != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
        }
    }

    /**
     * 隐藏软键盘 适用于 窗体中含有输入框，或者主动弹出键盘时
     */
    public static void hideSoftInput(Context mContext, EditText editText) {
        editText.clearFocus();
        InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    //弹出键盘
    public static void showSoftInput(Context mContext, EditText editText) {
        //设置可获得焦点
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        //请求获得焦点
        editText.requestFocus();
        //调用系统输入法
        InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(editText, 0);
    }

    /**
     * 关闭或弹出键盘
     *
     * @param editText 视图上的第一个输入框对象
     */
    public static void toggleSoftInput(Context mContext, EditText editText) {
        //设置可获得焦点
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        //请求获得焦点
        editText.requestFocus();
        //调用系统输入法
        InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // SHOW_FORCED toggles the keyboard: a hidden keyboard is shown and stays up until it is
        // hidden explicitly, and a shown one is hidden.
        inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

    }
}
