/*
 * Single-method callback that reports a clicked position as an int.
 */
package com.welsalix.ixh.myInterface;

public interface MyOnclick{
    void onClick(int position);
}
