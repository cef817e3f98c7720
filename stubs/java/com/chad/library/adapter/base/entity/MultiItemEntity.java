/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.9.x (com.chad.library.adapter.base), which no
 * registry here serves: the item of a BaseMultiItemQuickAdapter, written from the app's callers.
 */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {

    /**
     * The view type of this item; BaseMultiItemQuickAdapter picks the layout added for it.
     */
    int getItemType();
}
