package com.huawei.solar.presenter.maintaince.defect;

import android.support.annotation.Nullable;

import com.huawei.solar.bean.defect.DefectDetail;

/**
 * Defect list contract: paged loading filtered by optional station, device types and keyword
 * within a time range, plus copying an existing defect.
 */
public interface IDefectListPresenter {
    /**
     * Get a page of defect items to render
     *
     * @param page        page number
     * @param pageSize    how many items included this page
     */
    void requestList(int page, int pageSize,
                     @Nullable String stationId,
                     @Nullable String deviceTypes,
                     @Nullable String keyword,
                     long beginTime,
                     long endTime);

    /**
     * @param defect the defect to be copied and replicated based.
     */
    void copyDefect(DefectDetail defect);
}
