package com.huawei.solar.presenter.maintaince.patrol;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.huawei.solar.MyApplication;
import com.huawei.solar.R;
import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.patrol.PatrolGisBean;
import com.huawei.solar.model.maintain.patrol.PatrolGisModel;
import com.huawei.solar.net.CommonCallback;
import com.huawei.solar.presenter.BasePresenter;
import com.huawei.solar.utils.LocalData;
import com.huawei.solar.utils.ToastUtil;
import com.huawei.solar.utils.log.L;
import com.huawei.solar.view.maintaince.patrol.IPatrolGisView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Presenter of one station's inspection in a patrol task: its check items (still to be checked),
 * the item report of a completed inspection with its picture ids, and the pictures themselves.
 */
public class PatrolGisPresenter extends BasePresenter<IPatrolGisView, PatrolGisModel> {

    private static final String TAG = "PatrolGisPresenter";

    public PatrolGisPresenter() {
        setModel(new PatrolGisModel());
    }

    /**
     * The items to check in an inspection not completed yet; every result is still unchecked.
     */
    public void requestCheckItems(String inspectId) {
        if (demoItems()) {
            return;
        }
        model.requestCheckItems(inspectParams(inspectId), new GisCallback());
    }

    /**
     * The items of a completed inspection with their results, and the ids of its pictures.
     */
    public void requestItemReport(String inspectId) {
        if (demoItems()) {
            return;
        }
        model.requestListItemReport(inspectParams(inspectId), new GisCallback());
    }

    /**
     * Demo mode sends no request: the simulated items go to the view as a reply's would.
     */
    private boolean demoItems() {
        if (!"demo".equals(LocalData.getInstance().getUserMode())) {
            return false;
        }
        PatrolGisBean patrolGisBean = new PatrolGisBean();
        patrolGisBean.fillSimulationData(null);
        if (view != null) {
            view.initGisView(patrolGisBean.getGisBeans());
            view.getData(patrolGisBean);
        }
        return true;
    }

    /**
     * Downloads one picture of an inspection, the thumbnail or the original, and hands the view the
     * bitmap.
     */
    public void requestPatrolPic(boolean isOriginal, String pictureId) {
        // Demo mode has no pictures to download.
        if ("demo".equals(LocalData.getInstance().getUserMode())) {
            return;
        }
        model.requestPatrolPic(isOriginal, pictureId, new CommonCallback(PatrolGisBean.class) {
            private Bitmap bitmap;

            @Override
            public BaseEntity parseNetworkResponse(Response response, int id) throws Exception {
                // the body is the picture itself, not a JSON reply
                bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                return null;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                L.e(TAG, "request picture failed", e);
            }

            @Override
            public void onResponse(BaseEntity response, int id) {
                if (bitmap != null && view != null) {
                    view.loadPicture(bitmap);
                }
            }
        });
    }

    private static Map<String, String> inspectParams(String inspectId) {
        Map<String, String> params = new HashMap<>();
        params.put("inspectId", inspectId);
        return params;
    }

    /**
     * Both item requests answer a PatrolGisBean: the items go to initGisView, the whole bean (with
     * its picture ids) to getData.
     */
    private class GisCallback extends CommonCallback {
        GisCallback() {
            super(PatrolGisBean.class);
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            super.onError(call, e, id);
            ToastUtil.showMessage(MyApplication.getContext().getString(R.string.net_error));
        }

        @Override
        public void onResponse(BaseEntity response, int id) {
            if (response instanceof PatrolGisBean && view != null) {
                view.initGisView(((PatrolGisBean) response).getGisBeans());
                view.getData(response);
            }
        }
    }
}
