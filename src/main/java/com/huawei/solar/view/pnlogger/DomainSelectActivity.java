/*
 * Lets the user pick one domain from a tree passed in the "startDomain" extra, browsing it level
 * by level. The choice is returned with RESULT_OK under "selectedDomainInfo". BeanAdapter lists
 * the domains of the current level; tapping a row's text replaces them with its children and
 * appends a breadcrumb TextView to llContainer. Tapping a breadcrumb lists its children again and
 * removes every breadcrumb after it. infos holds the breadcrumb domains at the same indices as
 * llContainer's children, and curDomainInfos holds that path without its first entry; checking a
 * row's radio button records the row together with a copy of that path.
 */
package com.huawei.solar.view.pnlogger;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.huawei.solar.R;
import com.huawei.solar.bean.pnlogger.DomainInfo;
import com.huawei.solar.bean.pnlogger.PntDomainInfo;
import com.huawei.solar.presenter.pnlogger.DomainSelectPresenter;
import com.huawei.solar.view.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class DomainSelectActivity extends BaseActivity<DomainSelectPresenter> implements IDomainSelectView, View.OnClickListener {
    private static final String TAG = "DomainSelectActivity";
    private BeanAdapter adapter;
    private ListView listView;
    private LinearLayout llContainer;
    /**
     * Breadcrumb domains in display order; entry k matches child k of llContainer, and entry 0 is
     * the synthetic ".." node.
     */
    private List<DomainInfo> infos ;
    /**
     * The breadcrumb path after the ".." node; entry k belongs to entry k+1 of infos.
     */
    private List<DomainInfo> curDomainInfos ;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PntDomainInfo startDomain =
                (PntDomainInfo) getIntent().getSerializableExtra("startDomain");
        // listView is only assigned in initView, which must have run by this point; the adapter
        // constructor also adds the first breadcrumb.
        adapter = new BeanAdapter(this, startDomain.getStartDomain());
        listView.setAdapter(adapter);

        tv_left.setOnClickListener(this);
        tv_right.setText(R.string.sure);
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_domain_select;
    }

    @Override
    protected void initView() {
        listView = (ListView) findViewById(R.id.listView);
        llContainer = (LinearLayout) findViewById(R.id.llContainer);
        infos = new ArrayList<>();
        curDomainInfos = new ArrayList<>();
    }

    @Override
    protected DomainSelectPresenter setPresenter() {
        return new DomainSelectPresenter();
    }

    @Override
    public void submit() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.tv_right:
                    // Returns the last checked domain, which is null if no radio button was ever
                    // checked.
                    setResult(RESULT_OK,
                            new Intent().putExtra("selectedDomainInfo", selectedDomainInfo));
                    finish();
                break;
        }
    }

    /**
     * Removes breadcrumbs from the last one down to position, keeping infos and curDomainInfos in
     * step. With infos [.., A, B, C] and curDomainInfos [A, B, C], removeTv(2) removes C and then
     * B, leaving [.., A] and [A].
     */
    private void removeTv(int position) {
        int childCount = llContainer.getChildCount();
        // Walks downward so that removing index i never shifts the indices still to be removed.
        for (int i = childCount - 1; i >= position; i--) {
            llContainer.removeViewAt(i);
            infos.remove(i);
            if(i-1 >= 0 && i-1 < curDomainInfos.size()){
                curDomainInfos.remove(i-1);
            }
        }
    }

    /**
     * Shows bean as a breadcrumb, or, if infos already contains it (by equals), only relabels its
     * existing TextView. Every entry after the first gets a leading backslash, so the path reads
     * like ..\A\B.
     */
    private void addTextView(DomainInfo bean) {
        TextView textView = null;
        if (infos.contains(bean)) {
            textView = (TextView) llContainer.getChildAt(infos.indexOf(bean));
            String title = bean.getName();
            if (infos.indexOf(bean) > 0)
                title = "\\" + title;
            textView.setText(title);
        } else {
            textView = new TextView(this);
            textView.setClickable(true);
            String title = bean.getName();
            // A new entry after the first extends curDomainInfos; adding the first entry, the ".."
            // node, starts the path empty.
            if (infos.size() >= 1) {
                title = "\\" + title;
                curDomainInfos.add(bean);
            } else {
                curDomainInfos.clear();
            }
            textView.setText(title);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            params.gravity = Gravity.CENTER_VERTICAL;
            params.leftMargin = 15;
            llContainer.addView(textView, params);
            infos.add(bean);
        }
        // Tapping a breadcrumb lists that domain's children; for the ".." node this is the single
        // starting domain.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<DomainInfo> domainInfos = adapter.getData();
                if (bean.getChildDomains() != domainInfos) {
                    domainInfos.clear();
                    domainInfos.addAll(bean.getChildDomains());
                    // Breadcrumbs after the tapped one are removed together with their path
                    // entries.
                    if (infos.size() > infos.indexOf(bean) + 1) {
                        removeTv(infos.indexOf(bean) + 1);
                    } else if (infos.indexOf(bean) == 0) {
                        // When the clicked breadcrumb is the root and the last one, the path below
                        // the root is reset.
                        curDomainInfos.clear();
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * The checked domain, compared by identity when rows are drawn; null until a radio button is
     * checked.
     */
    private DomainInfo selectedDomainInfo;
    /**
     * Copy of curDomainInfos taken when the selection was made; rows found in it are drawn in the
     * selected state.
     */
    private List<DomainInfo> selectedDomainInfos;

    private class BeanAdapter extends BaseAdapter {
        private Context context;
        private List<DomainInfo> domainInfos = new ArrayList<>();

        /**
         * Starts the list with the given domain alone and wraps that domain in a ".." node whose
         * only child is the domain. The wrapper becomes the first breadcrumb, so tapping ".."
         * returns to this starting level. With a null domain the list and the breadcrumbs stay
         * empty.
         */
        public BeanAdapter(Context context, DomainInfo domainInfo) {
            this.context = context;
            if (domainInfo != null) {
                domainInfos.add(domainInfo);
                DomainInfo topDomainInfo = new DomainInfo();
                List<DomainInfo> topChildDoamins = new ArrayList<>();
                topChildDoamins.add(domainInfo);
                topDomainInfo.setName("..");
                topDomainInfo.setChildDomains(topChildDoamins);
                addTextView(topDomainInfo);
            }
        }

        /**
         * Returns the live list rather than a copy; breadcrumb clicks change it in place and then
         * notify.
         */
        public List<DomainInfo> getData() {
            return domainInfos;
        }

        @Override
        public int getCount() {
            return domainInfos.size();
        }

        @Override
        public Object getItem(int i) {
            return domainInfos.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            DomainInfo bean = domainInfos.get(i);
            if (view == null) {
                view = View.inflate(context, R.layout.item_domain_select, null);
                holder = new ViewHolder();
                holder.checkBox = (RadioButton) view.findViewById(R.id.checkbox);
                // Listeners are attached once per inflated row and read the bound domain from the
                // view's tag, because recycled rows are rebound to other domains further down.
                holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        if (b) {
                            DomainInfo tempDomainInfo = (DomainInfo) compoundButton.getTag();
                            // The identity check ends a loop: getView calls setChecked(true) on
                            // the selected row, which fires this listener again with the same
                            // domain, and nothing further happens.
                            if (tempDomainInfo != selectedDomainInfo) {
                                selectedDomainInfo = tempDomainInfo;
                                tv_title.setText(selectedDomainInfo.getName());
                                if (selectedDomainInfos == null)
                                    selectedDomainInfos = new ArrayList<>();

                                selectedDomainInfos.clear();
                                selectedDomainInfos.addAll(curDomainInfos);
                                notifyDataSetChanged();
                            }
                        }

                    }
                });
                holder.text = (TextView) view.findViewById(R.id.text);
                holder.text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DomainInfo domainInfo = (DomainInfo) view.getTag();
                        List<DomainInfo> myBeanList = domainInfo.getChildDomains();
                        // Only domains with children can be opened; tapping a leaf does nothing.
                        if (myBeanList != null && !myBeanList.isEmpty()) {
                            domainInfos.clear();
                            domainInfos.addAll(myBeanList);
                            notifyDataSetChanged();
                            addTextView(domainInfo);
                        }
                    }
                });
                holder.ivMore = (ImageView) view.findViewById(R.id.iv_more);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.text.setTag(bean);
            holder.text.setText(bean.getName());

            // The tag is set before setChecked because the checked-change listener reads the
            // domain from it.
            holder.checkBox.setTag(bean);
            // The domain whose id is "1" cannot be checked.
            holder.checkBox.setEnabled(!bean.getId().equals("1"));
            // Selected marks rows on the path saved with the current choice; checked marks the
            // choice itself.
            holder.checkBox.setSelected(selectedDomainInfos != null
                    && selectedDomainInfos.contains(bean));
            holder.checkBox.setChecked(selectedDomainInfo == bean);
            // INVISIBLE keeps the arrow's space in the row layout when the domain has no children.
            holder.ivMore.setVisibility((bean.getChildDomains() != null && !bean.getChildDomains().isEmpty()) ?
                    View.VISIBLE : View.INVISIBLE);
            return view;
        }

        class ViewHolder {
            RadioButton checkBox;
            TextView text;
            ImageView ivMore;
        }
    }
}
