/*
 * Base for article items whose pic_type doubles as the adapter item type. A multi-type list picks
 * the big, self-sized or three-image layout from it through getItemType.
 */
package com.sy.shanyue.app.base;

import com.baseframe.enity.BaseBean;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class BaseEssayBean extends BaseBean implements MultiItemEntity {
    //大图显示
    public final static int BIG_IMAGE_TYPE = 1;
    //自适应显示
    public final static int ONESELF_IMAGE_TYPE = 2;
    //三图显示
    public final static int THREE_IMAGE_TYPE = 3;
    public int pic_type;

    @Override
    public int getItemType() {
        return pic_type;
    }

    public void setItemType(int itemType) {
        this.pic_type = itemType;
    }
}
