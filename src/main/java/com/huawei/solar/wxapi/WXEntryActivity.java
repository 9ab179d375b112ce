package com.huawei.solar.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/*
 * 本文件实现了.wxapi.WXEntryActivity WXCallbackActivity已经完成了所有必要的工作 仅需要继承即可完成
 */
public class WXEntryActivity extends WXCallbackActivity {
}
