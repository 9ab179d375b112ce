/*
 * Declares the request operations for one patrol task (task detail, completion upload, check
 * items, item reports and pictures), each paired with the relative server path used to build its
 * address.
 */
package com.huawei.solar.model.maintain.patrol;

import com.huawei.solar.bean.patrol.PatrolReport;
import com.huawei.solar.net.CommonCallback;

import java.util.Map;

public interface IPatrolGisModel {

   String URL_TASK_DETAIL = "/inspect/listTaskDetail";
   String URL_SINGLE_INSPEC = "/inspect/completeInspect";
   String URL_LIST_CHECK_ITEM = "/inspect/listInspectItems";
   String URL_LIST_ITEM_REPORT = "/inspect/listItemReport";

   void requestTaskDetail(Map<String, String> map, CommonCallback callback);

   /**
    * Takes a report object rather than a parameter map, so the implementation must build the
    * request body itself.
    */
   void requestComplInspect(PatrolReport report, CommonCallback callback);


   void requestCheckItems(Map<String, String> map, CommonCallback callback);

   void requestListItemReport(Map<String, String> map, CommonCallback callback);


   void requestPatrolPic(boolean isOriginal, String pictureId, CommonCallback callback);
}
