/*
 * Downloads a stored image through NetRequest.downFile, using the full-size endpoint when isMax is
 * true and the thumbnail endpoint otherwise.
 */
package com.huawei.solar.model.picdownload;

import com.huawei.solar.net.NetRequest;
import com.zhy.http.okhttp.callback.Callback;

/**
 * 获取图片
 *
 */

public class GetPicture {
    public static void getPicture(boolean isMax, String picName, int serviceID, Callback callback) {
        String getmax = "/fileManager/downloadCompleteInmage";
        String getmin = "/fileManager/downloadThumbnail";
        String url;
        if (isMax)
            url = getmax;
        else url = getmin;
        // Query values are appended verbatim. For example, picName "a1" and serviceID 3 give IP +
        // path + "?fileId=a1&serviceId=3".
        url = NetRequest.IP + url + "?fileId=" + picName + "&serviceId=" + serviceID;
        NetRequest.getInstance().downFile(url, callback);

    }
}
