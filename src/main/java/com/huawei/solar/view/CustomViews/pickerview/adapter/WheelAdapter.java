/*
 * Typed item source for a wheel, with item count, lookup by index, and the index of an item.
 */
package com.huawei.solar.view.CustomViews.pickerview.adapter;

public interface WheelAdapter<T> {
	
	public int getItemsCount();
	public T getItem(int index);
	public int indexOf(T o);
}
