/*
 * Declares the request for company contact information and the relative path it is fetched from.
 */
package com.huawei.solar.model.personal;

import com.huawei.solar.model.BaseModel;
import com.zhy.http.okhttp.callback.Callback;

public interface PimformationModelIple extends BaseModel {
	 final String URL_IMFORMATION = "/enterpriseInfo/getEnterpriseInfo";  //获取联系我们信息
	 void getCompanyImformation(Callback callback);

	}
