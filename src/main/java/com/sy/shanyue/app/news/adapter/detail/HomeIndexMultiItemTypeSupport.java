/*
 * Chooses a detail-list layout for each feed item from the item's own type, and that type also
 * serves as the view type. Types 1, 2 and 3 map to the large-image, single-image and three-image
 * layouts.
 */
package com.sy.shanyue.app.news.adapter.detail;

import com.sy.shanyue.app.R;
import com.sy.shanyue.app.base.bean.InformationFlowBaseBean;

public class HomeIndexMultiItemTypeSupport implements MultiItemTypeSupport<InformationFlowBaseBean> {
    public static final int BIG_IMAGE_TYPE = 1;
    public static final int ONESELF_IMAGE_TYPE = 2;
    public static final int THREE_IMAGE_TYPE = 3;

    @Override
    public int getLayoutId(int position, InformationFlowBaseBean bean) {
        // A type other than 1 to 3 leaves the layout id at 0.
        int layoutId = 0;
        switch (bean.getItemType()) {
            case BIG_IMAGE_TYPE:
                layoutId = R.layout.news_essay_list_list_item_3;
                break;
            case ONESELF_IMAGE_TYPE:
                layoutId = R.layout.news_detail_list_item_1;
                break;
            case THREE_IMAGE_TYPE:
                layoutId = R.layout.news_detail_list_item_2;
                break;

        }
        return layoutId;
    }

    @Override
    public int getViewTypeCount() {
        // A list requires every view type to be below this count, so four leaves room for type
        // value 3.
        return 4;
    }

    @Override
    public int getItemViewType(int postion, InformationFlowBaseBean bean) {
        // The position is ignored; only the bean decides the type.
        return bean.getItemType();
    }


}
