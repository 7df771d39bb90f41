/*
 * Integer IDs for bindable names, equal to the indices of the binder mapper's name table.
 */
package com.welsalix.ixh;

public class BR {
    public static final int _all = 0;
    public static final int loginModel = 1;
}
