package com.huawei.solar.utils.customview.wheel;

/**
 * Wheel adapter.
 */
public interface WheelAdapter {
	
	/**
     * Gets items count
     */
    public int getItemsCount();
    
    /**
     * Get a Wheel item by index.
     * @param index the item index
     * @return the item or null
     */
    public String getItem(int index);
    
    /**
     * Gets maximum item length. It is used to determine the wheel width. 
     * If -1 is returned there will be used the default wheel width.
     * @return the maximum item length or -1
     */
    public int getMaximumLength();
}
