/*
 * Click callback carrying both a parent index and a child index.
 */
package com.welsalix.ixh.myInterface;

public interface MyParentClick {
    void onClick(int parentPos,int childPos);
}
