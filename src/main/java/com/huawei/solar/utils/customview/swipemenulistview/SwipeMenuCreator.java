/*
 * Callback contract that is handed a SwipeMenu to build.
 */
package com.huawei.solar.utils.customview.swipemenulistview;

public interface SwipeMenuCreator {

    public void create(SwipeMenu menu);

}
