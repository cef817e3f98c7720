package com.sy.shanyue.app.news.adapter.detail;

/**
 * Gives the layout and view type for each item in a list that mixes layouts. Both methods should
 * agree for the same item.
 */
public interface MultiItemTypeSupport<T> {
    /**
     * 根据条件，返回视图布局Id，每一种type对应一种布局
     *
     * @param position     当前item的position
     * @param contentModel 当前item的实体
     * @return View布局id
     */
    int getLayoutId(int position, T contentModel);

    /**
     * 返回视图类型个数
     */
    int getViewTypeCount();

    /**
     * 根据条件，返回一个type，作为itemType
     *
     * @param postion  当前item的position
     * @param bean 当前item的数据实体
     * @return type
     */
    int getItemViewType(int postion, T bean);
}
