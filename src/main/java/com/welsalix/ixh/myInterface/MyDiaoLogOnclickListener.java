/*
 * Callback taking a DialogInterface and an int, like DialogInterface.OnClickListener.
 */
package com.welsalix.ixh.myInterface;

import android.content.DialogInterface;

public interface MyDiaoLogOnclickListener {
    void onClick(DialogInterface dialog,int which);
}
