/*
 * Shows a paged, pull-to-refresh list of stations, filtered by stations chosen in a picker and by
 * a typed station name. Each query is a StationListRequest turned into JSON by Gson and passed to
 * CreateStationPresenter.requestStationList; the response is handled in getData, which appends
 * rows to the shared list that StationListAdapter draws. The fields page, pageCount and list hold
 * the paging state: resetRefreshStatus must run before any fresh query, and pull-up only
 * increments page. Returning with RESULT_OK from the create screen, the edit screen or the picker
 * reloads from page 1.
 */
package com.huawei.solar.view.stationmanagement;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.huawei.solar.R;
import com.huawei.solar.base.MyStationBean;
import com.huawei.solar.base.MyStationPickerActivity;
import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.DomainBean;
import com.huawei.solar.bean.station.ChangeStationInfo;
import com.huawei.solar.bean.station.StationListBeanForPerson;
import com.huawei.solar.bean.stationmagagement.StationManagementListInfo;
import com.huawei.solar.bean.stationmagagement.StationManegementList;
import com.huawei.solar.logger104.utils.Log;
import com.huawei.solar.presenter.stationmanagement.CreateStationPresenter;
import com.huawei.solar.utils.LocalData;
import com.huawei.solar.utils.Utils;
import com.huawei.solar.utils.customview.LoadingDialog;
import com.huawei.solar.view.BaseActivity;
import com.huawei.solar.view.login.MyEditText;
import com.huawei.solar.view.maintaince.defects.picker.station.StationBean;
import com.huawei.solar.view.stationmanagement.changestationinfo.ChangeStationInfoActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 电站管理列表
 */

public class StationManagementListActivity extends BaseActivity implements View.OnClickListener, ICreateStationView, TextView.OnEditorActionListener {

    /**
     * Created and attached in onCreate before the first request, because every request method goes
     * through it.
     */
    private CreateStationPresenter createStationPresenter;
    private static final String TAG ="StationManagementListActivity";
    private DomainBean.DataBean dataBean;
    private PullToRefreshListView listView;
    private StationListAdapter stationListAdapter;
    /**
     * Rows shown by the adapter; getData appends to it, so it is cleared only by
     * resetRefreshStatus.
     */
    private List<ChangeStationInfo> list = new ArrayList<>();
    /**
     * 1-based page to request next; pull-up raises it and getData lowers it again when a page
     * comes back empty.
     */
    private int page = 1;
    private int pageSize = 20;
    /**
     * Total page count for the current query; 0 means not yet known, and getData then computes it
     * from the next response.
     */
    private int pageCount = 0;
    private LoadingDialog loadingDialog;
    /**
     * Request codes for startActivityForResult; onActivityResult reloads the list when any of the
     * three returns RESULT_OK.
     */
    public static final int REQUEST_STATION_CREATE_CODE = 1001;
    public static final int REQUEST_DOMAIN_CODE = 1002;
    public static final int REQUEST_STATION_CODE = 1003;

    private Button buttonDomain;
    private MyEditText myEditTextStationName;
    private ImageView imageViewSearch;

    /**
     * Null means no station filter; otherwise it holds the ids picked in onActivityResult, or the
     * single value "0" when only non-station nodes were picked.
     */
    private String[] stationCodes;//所有的电站编号

    private StationManegementList stationManegementList;

    private List<StationBean> stationList = new ArrayList<>();
    private StationListBeanForPerson stationListBeanForPerson = new StationListBeanForPerson();

    /**
     * Sent to the picker as "isFirst"; it stays true until the user either pulls down to refresh
     * or confirms a picker selection.
     */
    private boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.createStationPresenter = new CreateStationPresenter();
        createStationPresenter.onViewAttached(this);
        
        // The first query is sent straight from onCreate and reads myEditTextStationName, so
        // initView must already have set that field by this point.
        isFirst = true;

        requestStationDataList();

    }

    /**
     * Shows the loading dialog, then asks for the current page. A null or empty stationCodes is
     * sent as null, which Gson leaves out of the JSON by default.
     */
    private void requestStationDataList(){
        showLoading();

        StationListRequest stationListRequest;
        if(stationCodes !=null && stationCodes.length != 0){
            stationListRequest = new StationListRequest(page, pageSize, stationCodes, myEditTextStationName.getText().toString().trim());
        }else {
            stationListRequest = new StationListRequest(page, pageSize, null, myEditTextStationName.getText().toString().trim());
        }
        // The JSON keys are the StationListRequest field names: page, pageSize, stationCodes and
        // stationName.
        String s = new Gson().toJson(stationListRequest);
        createStationPresenter.requestStationList(s);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_station_management_list;
    }

    @Override
    protected void initView() {
        // Widens the title's side area to 170dp so the longer right-hand label fits.
        RelativeLayout titleRelative = (RelativeLayout) findViewById(R.id.rl_alarm_type_more);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleRelative.getLayoutParams();
        params.width = (int) getResources().getDimension(R.dimen.size_170dp);
        titleRelative.setLayoutParams(params);
        tv_title.setText(R.string.station_mamagement_str);
        tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
        listView = (PullToRefreshListView) findViewById(R.id.station_listview);
        // Reads the user's domain, which supplies the selector button's default label here and
        // again when the picker returns an empty selection.
        dataBean = (DomainBean.DataBean) LocalData.getInstance().getDevList("domain_bean_by_userid");
        // in demo mode no login stored the user's domain
        if (dataBean == null && "demo".equals(LocalData.getInstance().getUserMode())) {
            dataBean = new DomainBean.DataBean();
        }
        buttonDomain = (Button)findViewById(R.id.btn_select_domain);
        myEditTextStationName = (MyEditText)findViewById(R.id.myed_station_name);
        myEditTextStationName.setOnEditorActionListener(this);
        imageViewSearch = (ImageView)findViewById(R.id.iv_search_station_name);
        // The domain name "Msg.&topdomain" is not shown as it is; it is replaced by the localized
        // top-domain string, as in onActivityResult.
        if("Msg.&topdomain".equals(dataBean.getDomainName())){
            buttonDomain.setText(getResources().getString(R.string.topdomain));
        }else {
            buttonDomain.setText(dataBean.getDomainName());
        }
        buttonDomain.setOnClickListener(this);
        imageViewSearch.setOnClickListener(this);
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText(R.string.create_person);
        stationListAdapter = new StationListAdapter();
        listView.setAdapter(stationListAdapter);
        tv_right.setOnClickListener(this);


        listView.getLoadingLayoutProxy(false, true);
        // BOTH turns on pull-down, which reloads from page 1, and pull-up, which loads the next
        // page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.getLoadingLayoutProxy(true, false).setPullLabel(getString(R.string.pull_refresh));// 刚下拉时，显示的提示
        listView.getLoadingLayoutProxy(true, false).setRefreshingLabel(getString(R.string.updating));// 刷新时
        listView.getLoadingLayoutProxy(true, false).setReleaseLabel(getString(R.string.release_load));// 下拉达到一定距离时，显示的提示
        listView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.load_more));// 刚上拉时，显示的提示
        listView.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.updating));// 刷新时
        listView.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.release_load));// 上拉达到一定距离时，显示的提示
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pulling down also clears every notification from this app; if that fails, the
                // error is only logged and the refresh still goes ahead.
                try {
                    NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    notificationManager.cancelAll();
                } catch (Exception e) {
                    Log.e(TAG, "no notification NULLPOINTEXCEPTION", e);
                }
                // Resets to page 1 with an empty list and unknown pageCount. No loading dialog is
                // shown here, because the pull header already shows progress.
                resetRefreshStatus();
                isFirst = false;
                pullDownGetData();

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Only pages further when rows are showing. Once page passes a known pageCount,
                // the toast appears but the request is still sent. For example, with pageCount 3,
                // page becomes 4, and getData either drops the rows or, if page 4 is empty, steps
                // back to 3.
                if (listView.getChildCount() > 0) {
                    page++;
                    if (page > pageCount && pageCount != 0) {
                        Toast.makeText(StationManagementListActivity.this, R.string.no_more_data, Toast.LENGTH_SHORT).show();
                    }
                    pullDownGetData();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.tv_right:
                // Opens the create screen in normal (not one-key) mode; a successful result
                // reloads the list.
                Bundle bundle = new Bundle();
                bundle.putBoolean("isOneKeyOpenStation",false);
                Intent intent = new Intent(this,CreateStationActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, REQUEST_STATION_CREATE_CODE);
                break;
            case R.id.btn_select_domain:
                // Passes back the tree returned by the last pick, null before any pick, so the
                // picker can show the earlier selection.
                Intent na = new Intent(this, MyStationPickerActivity.class);
                na.putExtra("root", root);
                na.putExtra("isFirst", isFirst);
                startActivityForResult(na, REQUEST_DOMAIN_CODE);
                break;
            case R.id.iv_search_station_name:
                // The search icon starts a fresh query from page 1 with the current filter and
                // typed name, the same as the keyboard's search key.
                Gson gson = new Gson();
                resetRefreshStatus();
                StationListRequest stationListRequest = new StationListRequest(page, pageSize, stationCodes, myEditTextStationName.getText().toString().trim());
                String s = gson.toJson(stationListRequest);
                createStationPresenter.requestStationList(s);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void preStep() {

    }

    @Override
    public void cancelStep() {

    }

    @Override
    public void nextStep() {

    }

    @Override
    public void getData(BaseEntity baseEntity) {
        // The dialog, the refresh header and the keyboard are reset first, so they clear even when
        // the response is null or of another type.
        dismissLoading();
        listView.onRefreshComplete();
        hideSoftInput();


        if(baseEntity == null || !(baseEntity instanceof StationManagementListInfo)){
            return;
        }

        StationManagementListInfo stationManagementListInfo = (StationManagementListInfo) baseEntity;

        if(stationManagementListInfo.getStationManegementList() == null) return;

        stationManegementList = stationManagementListInfo.getStationManegementList();

        if(stationManegementList.getData() == null) return;

        // An empty or missing page moves page back, so the next pull-up asks for the same page
        // number again instead of skipping past it.
        if(stationManegementList.getData().getList() == null || stationManegementList.getData().getList().size() == 0){
            page--;
        }

        // Drops the rows of any page beyond the known count; pageCount 0 lets the very first
        // response through.
        if(page > pageCount && pageCount != 0){
            return;
        }

        if(pageCount == 0){
            // Page count is fixed once per reset, from the first response that arrives while it is
            // 0: (total - 1)/pageSize + 1 with integer division, so total 45 with pageSize 20 gives 3,
            // total 40 gives 2, and total 0 gives 1.
            pageCount = (stationManegementList.getData().getTotal() - 1)/pageSize + 1;
        }

        if(stationManegementList.getData().getList() != null){
            // Appends rather than replaces; fresh queries depend on resetRefreshStatus having
            // emptied the list before sending.
            list.addAll(stationManegementList.getData().getList());
        }
        stationListAdapter.notifyDataSetChanged();

    }

    @Override
    public void createStationSuccess() {

    }

    @Override
    public void createStationFail(int failCode) {

    }

    @Override
    public void uploadResult(boolean ifSuccess, String msg) {

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the IME search action runs a query, but true is returned for every action, so the
        // event is always consumed.
        if(actionId == EditorInfo.IME_ACTION_SEARCH) {
            Gson gson = new Gson();
            resetRefreshStatus();
            StationListRequest stationListRequest = new StationListRequest(page, pageSize, stationCodes, myEditTextStationName.getText().toString().trim());
            String s = gson.toJson(stationListRequest);
            createStationPresenter.requestStationList(s);
        }

        return true;
    }

    /**
     * Station and domain tree returned by MyStationPickerActivity, kept so it can be passed back
     * when the picker is reopened.
     */
    MyStationBean root;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if(requestCode == REQUEST_DOMAIN_CODE && resultCode == RESULT_OK){
                if(data != null){
                    ArrayList<MyStationBean> myStationBeanArrayList = new ArrayList<>();
                    // The picker returns its whole tree, and collectCheckedStations gathers the
                    // nodes from it into the list walked below.
                    root = (MyStationBean) data.getSerializableExtra("root");
                    if(root != null) {
                        myStationBeanArrayList = MyStationPickerActivity.collectCheckedStations(root, myStationBeanArrayList);
                        isFirst = false;

                        ArrayList<String> strings = new ArrayList<>();
                        StringBuilder stationName = new StringBuilder();
                        if(myStationBeanArrayList != null) {
                            for (MyStationBean s : myStationBeanArrayList) {
                                // Each checked station adds its id to the filter, whatever the
                                // state of its parent.
                                if ("STATION".equals(s.getModel()) && s.isChecked()) {
                                    strings.add(s.getId());

                                }
                                // A checked domain adds its name to the label only when it has no
                                // parent or its parent is unchecked, so only the top checked node
                                // of each branch is named.
                                if (("DOMAIN_NOT".equals(s.getModel()) || "DOMAIN".equals(s.getModel())) && (s.getP() == null || !s.getP().isChecked())) {
                                    if(s.isChecked()) {
                                        if ("Msg.&topdomain".equals(s.getName())) {
                                            stationName.append(getString(R.string.topdomain) + ",");
                                        } else {
                                            stationName.append(s.getName() + ",");
                                        }
                                    }
                                }

                                // A checked station is named only when its parent is unchecked;
                                // otherwise the parent domain's name already covers it.
                                if ("STATION".equals(s.getModel()) && s.isChecked() && !s.getP().isChecked()) {
                                    stationName.append(s.getName() + ",");

                                }
                            }
                        }

                        // Strips the trailing comma, so "A,B," shows as "A,B". If names were
                        // chosen but no station ids, stationCodes becomes {"0"}, so the request
                        // still carries an array instead of being sent with no filter.
                        if(stationName != null && stationName.length() != 0){
                            buttonDomain.setText(stationName.toString().substring(0, stationName.length() - 1));
                            if(strings.size() != 0) {
                                stationCodes = new String[strings.size()];
                                for (int i = 0; i < strings.size(); i++) {
                                    stationCodes[i] = strings.get(i);
                                }
                            }else {
                                stationCodes = new String[1];
                                stationCodes[0] = "0";
                            }
                        }else {
                            // An empty selection removes the filter and puts back the user's own
                            // domain label.
                            stationCodes = null;
                            if("Msg.&topdomain".equals(dataBean.getDomainName())){
                                buttonDomain.setText(getResources().getString(R.string.topdomain));
                            }else {
                                buttonDomain.setText(dataBean.getDomainName());
                            }

                        }

                        // Any change to the selection restarts paging, since the old rows and
                        // pageCount belong to the previous filter.
                        resetRefreshStatus();
                        requestStationDataList();


                    }
                }

            }else if(requestCode == REQUEST_STATION_CODE && resultCode == RESULT_OK){
                // Returning from the edit or create screen with RESULT_OK reloads from page 1, so
                // the changes show up.
                resetRefreshStatus();
                requestStationDataList();
            }else if(requestCode == REQUEST_STATION_CREATE_CODE && resultCode == RESULT_OK){
                resetRefreshStatus();
                requestStationDataList();
            }
        } catch (Exception e) {
            // Any exception while reading the picker result is only logged, and the list is left
            // as it was.
            Log.e(TAG, "onActivityResult: " + e.getMessage());
        }

    }

    /**
     * 按当前页请求数据
     */
    public void pullDownGetData(){
        // Used by both pull directions to request whatever page is current, without the loading
        // dialog. An empty stationCodes array is sent as null.
        Gson gson = new Gson();
        StationListRequest stationListRequest;
        if(stationCodes != null && stationCodes.length == 0){
            stationListRequest = new StationListRequest(page, pageSize, null, myEditTextStationName.getText().toString().trim());
        }else {
            stationListRequest = new StationListRequest(page, pageSize, stationCodes, myEditTextStationName.getText().toString().trim());
        }

        String s = gson.toJson(stationListRequest);
        createStationPresenter.requestStationList(s);
    }

    class StationListAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            // Rows are read straight from list in getView; getItem and getItemId below return
            // fixed values.
            return list == null ? 0 : list.size() ;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder viewHolder;

            // Row views are inflated once and reused through the ViewHolder kept in the tag, so
            // findViewById runs only for new rows.
            if(convertView == null){
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(StationManagementListActivity.this).inflate(R.layout.stationmanagement_item, null);
                viewHolder.name = (TextView)convertView.findViewById(R.id.tv_station_name);
                viewHolder.insatallCaty = (TextView)convertView.findViewById(R.id.tv_install_capacity);
                viewHolder.stationCode = (TextView)convertView.findViewById(R.id.tv_station_code);
                viewHolder.stationAddress = (TextView)convertView.findViewById(R.id.tv_station_address);
                viewHolder.connectPsonser = (TextView)convertView.findViewById(R.id.tv_connect_person);
                viewHolder.time = (TextView)convertView.findViewById(R.id.tv_time);
                convertView.setTag(viewHolder);
            }else {
                viewHolder = (ViewHolder)convertView.getTag();
            }

            final ChangeStationInfo listBean = list.get(position);

            viewHolder.name.setText(listBean.getStationName());
            viewHolder.insatallCaty.setText(listBean.getCapacity() + "kW");
            viewHolder.stationCode.setText(listBean.getStationCode());
            viewHolder.stationAddress.setText(listBean.getStationAddr());
            // An empty contact name or phone is replaced with "" in the bean itself, so joining
            // them below never prints "null".
            if(TextUtils.isEmpty(listBean.getStationLinkman())){
                listBean.setStationLinkman("");
            }
            if(TextUtils.isEmpty(listBean.getLinkmanPho())){
                listBean.setLinkmanPho("");
            }
            viewHolder.connectPsonser.setText(listBean.getStationLinkman() +"  "+listBean.getLinkmanPho());
            viewHolder.time.setText(Utils.getFormatTimeYYMMDD(listBean.getDevoteDate()));

            // Tapping a row opens the edit screen with the station code and the whole bean; a
            // successful result comes back as REQUEST_STATION_CODE and reloads the list.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(StationManagementListActivity.this, ChangeStationInfoActivity.class);
                    intent.putExtra("id", listBean.getStationCode());
                    intent.putExtra("changeStationInfo", listBean);
                    intent.putExtra("isOneKey", false);
                    startActivityForResult(intent, REQUEST_STATION_CODE);
                }
            });

            return convertView;
        }

        class ViewHolder{
            TextView name;
            TextView insatallCaty;
            TextView stationCode;
            TextView stationAddress;
            TextView connectPsonser;
            TextView time;
        }
    }

    /**
     * Restores the state needed for a fresh query. The adapter is not notified here; the rows
     * change on screen when the next getData calls notifyDataSetChanged.
     */
    private void resetRefreshStatus(){
        page = 1;
        pageCount = 0;
        list.clear();
    }

    /**
     * Creates the dialog on first use and then reuses that one instance.
     */
    public void showLoading() {
        if (null == loadingDialog) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
    }

    public void dismissLoading() {
        // Creates the dialog if it does not exist yet, so dismiss can run even if getData arrives
        // before any showLoading.
        if (null == loadingDialog) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.dismiss();
    }

    /**
     * Body of a list query; Gson serializes its four fields by name.
     */
    public class StationListRequest{
        int page;
        int pageSize;
        String [] stationCodes;
        String stationName;

        public StationListRequest(int page, int pageSize, String[] stationCodes, String stationName) {
            this.page = page;
            this.pageSize = pageSize;
            this.stationCodes = stationCodes;
            this.stationName = stationName;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // When the window gets focus back while the dialog exists but is hidden, any refresh still
        // animating is ended, so the header does not stay stuck.
        if (hasFocus) {
            if(loadingDialog != null && !loadingDialog.isShowing()) {
                if (listView != null && listView.isRefreshing()) {
                    listView.onRefreshComplete();
                }
            }
        }
    }

    private void hideSoftInput() {
        if (myEditTextStationName != null) {
            // Closes the keyboard using the search box's window token and clears the box's focus;
            // getData calls this after each response.
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(myEditTextStationName.getWindowToken(), 0);
            }
            myEditTextStationName.clearFocus();
        }
    }

}
