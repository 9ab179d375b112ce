package com.huawei.solar.view.personal;

import com.huawei.solar.bean.BaseEntity;

/**
 * View of NoticePresenter: the message list, the mark-as-read result and a notice's content all
 * arrive in getData; null stands for a failure.
 */
public interface INoticeView {

    void requestData();

    void getData(BaseEntity baseEntity);
}
