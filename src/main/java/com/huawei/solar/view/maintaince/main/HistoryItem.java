/*
 * Plain holder pairing a name string with a content string.
 */
package com.huawei.solar.view.maintaince.main;

public class HistoryItem {
    public String name;
    public String content;
}
