/*
 * Builds one numeric field per protection parameter, hides the rows the device's definitions mark
 * as not shown, fills fields from the device's values, checks them against their bounds and
 * returns their texts. Fields, rows, definitions and values all share one 34-slot index, and slots
 * 26 to 29 hold null in fields, rows, items() and the value array alike. The host should call
 * setHouseHoldInDevValbean after onCreateView, since it stores nothing, and setGradCodeNoChange
 * before it. setProtectParamBean works in either order because applyDefinitions runs from both
 * sides.
 */
package com.huawei.solar.view.devicemanagement;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.solar.R;
import com.huawei.solar.bean.device.DevParamsBean;
import com.huawei.solar.bean.device.GridStandardCode;
import com.huawei.solar.bean.device.HouseHoldInDevValbean;
import com.huawei.solar.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Second page of the household inverter settings: the protection thresholds and times, one field
 * each. getSelectResult lists the entered texts in the host's order: entries 0 to 25 and 30 to 33
 * are fields, 26 to 29 stay empty.
 */
public class ProtectionParametersFragment extends Fragment {

    /**
     * Slots in the result; each slot's index matches the order in items() and in
     * setHouseHoldInDevValbean.
     */
    private static final int RESULT_SIZE = 34;
    /**
     * Inclusive range of slots without a field; 26, 27, 28 and 29 get null placeholders so the
     * later indexes stay aligned.
     */
    private static final int UNUSED_FROM = 26;
    private static final int UNUSED_TO = 29;

    private final List<EditText> fields = new ArrayList<>();
    private final List<View> rows = new ArrayList<>();
    private DevParamsBean.DataBean.ParamsBean.ProtectParamBean protectParamBean;
    private GridStandardCode gridStandardCode;
    /**
     * Starts true, so device values are shown unless the host says the standard changed.
     */
    private boolean gradCodeNoChange = true;

    public static ProtectionParametersFragment newInstance() {
        return new ProtectionParametersFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_protection_parameters, container, false);
        LinearLayout list = (LinearLayout) view.findViewById(R.id.ll_protection_params);
        String[] names = getResources().getStringArray(R.array.protection_param_names);
        // Cleared so that a recreated view does not append a second set of 34 entries behind the
        // first.
        fields.clear();
        rows.clear();
        // Separate counter into the names array, which runs without the gap: slot 30 takes name
        // 26, so the array needs 30 names.
        int name = 0;
        for (int i = 0; i < RESULT_SIZE; i++) {
            if (i >= UNUSED_FROM && i <= UNUSED_TO) {
                fields.add(null);
                rows.add(null);
                continue;
            }
            View row = inflater.inflate(R.layout.item_protection_param, list, false);
            ((TextView) row.findViewById(R.id.tv_param_name)).setText(names[name++]);
            EditText field = (EditText) row.findViewById(R.id.et_param_value);
            // Numeric keyboard allowing a sign and a decimal point; the text is still parsed in
            // check.
            field.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
            list.addView(row);
            fields.add(field);
            rows.add(row);
        }
        // Runs here as well as in setProtectParamBean, because the definitions may arrive before
        // the rows exist.
        applyDefinitions();
        return view;
    }

    /**
     * The definitions decide which rows show.
     */
    public void setProtectParamBean(DevParamsBean.DataBean.ParamsBean.ProtectParamBean protectParamBean) {
        this.protectParamBean = protectParamBean;
        applyDefinitions();
    }

    public void setGridStandardCode(GridStandardCode gridStandardCode) {
        this.gridStandardCode = gridStandardCode;
    }

    /**
     * False when the user chose another grid standard than the device's; the device's values then
     * no longer apply and the fields start empty.
     */
    public void setGradCodeNoChange(boolean gradCodeNoChange) {
        this.gradCodeNoChange = gradCodeNoChange;
    }

    /**
     * Fills the fields with the device's current values.
     */
    public void setHouseHoldInDevValbean(HouseHoldInDevValbean bean) {
        // A null bean, data or section leaves the whole array null, so every field is cleared.
        HouseHoldInDevValbean.DataBean.ProtectParamBean values = bean == null || bean.getData() == null
                ? null : bean.getData().getProtectParam();
        String[] current = values == null ? new String[RESULT_SIZE] : new String[]{
                values.getInsulaResisPro(), values.getUnbalanceVolPro(), values.getPhaseProPoint(),
                values.getPhaseAngleOffPro(), values.getTenMinuOVProPoint(), values.getTenMinuOVProTime(),
                values.getOVPro1(), values.getOVProTime1(), values.getOVPro2(), values.getOVProTime2(),
                values.getOVPro3(), values.getOVProTime3(), values.getOVPro4(), values.getOVProTime4(),
                values.getUVPro1(), values.getUVProTime1(), values.getUVPro2(), values.getUVProTime2(),
                values.getUVPro3(), values.getUVProTime3(), values.getUVPro4(), values.getUVProTime4(),
                values.getOFPro1(), values.getOFProTime1(), values.getOFPro2(), values.getOFProTime2(),
                null, null, null, null,
                values.getUFPro1(), values.getUFProTime1(), values.getUFPro2(), values.getUFProTime2()};
        for (int i = 0; i < fields.size(); i++) {
            if (fields.get(i) != null) {
                // Writes only into existing fields, so a call before onCreateView changes nothing;
                // the text "null" counts as no value, and a changed standard empties the field.
                fields.get(i).setText(gradCodeNoChange && current[i] != null && !"null".equals(current[i]) ? current[i] : "");
            }
        }
    }

    public ArrayList<String> getSelectResult() {
        ArrayList<String> result = new ArrayList<>();
        for (int i = 0; i < fields.size(); i++) {
            // Hidden rows and gap slots give an empty string; visible fields give their trimmed
            // text.
            result.add(fields.get(i) == null || rows.get(i).getVisibility() != View.VISIBLE
                    ? "" : fields.get(i).getText().toString().trim());
        }
        // Pads when onCreateView has not run and fields is empty, so the host always gets 34
        // entries.
        while (result.size() < RESULT_SIZE) {
            result.add("");
        }
        return result;
    }

    /**
     * Every shown, filled field must be a number inside its bounds; the first that is not is
     * marked with the allowed range, as the other settings pages do, and false returned.
     */
    public boolean check() {
        List<DevParamsBean.ParamItem> items = items();
        for (int i = 0; i < fields.size(); i++) {
            EditText field = fields.get(i);
            DevParamsBean.ParamItem item = items.get(i);
            // Slots without a field, without a definition, or on a hidden row are not checked.
            if (field == null || item == null || rows.get(i).getVisibility() != View.VISIBLE) {
                continue;
            }
            String text = field.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                // An empty field passes; only entered values must fit.
                continue;
            }
            Double max = bound(item.getMax(), item.getMaxCalc());
            Double min = bound(item.getMin(), item.getMinCalc());
            double value;
            try {
                value = Double.parseDouble(text);
            } catch (NumberFormatException e) {
                field.setError(getString(R.string.can_shu_faw_error_notice_str));
                field.requestFocus();
                return false;
            }
            // With both bounds, Utils.showCheckQuest decides and false stops the check. With one
            // bound, the branch below applies it, and containsMax or containsMin makes that bound
            // itself allowed: max 10 without containsMax rejects 10 and passes 9.99.
            if (max != null && min != null) {
                if (!Utils.showCheckQuest(value, max, min, item.isContainsMax(), item.isContainsMin(), field, item.isShowInt())) {
                    return false;
                }
            } else if ((max != null && (item.isContainsMax() ? value > max : value >= max))
                    || (min != null && (item.isContainsMin() ? value < min : value <= min))) {
                field.setError(getString(R.string.can_shu_faw_error_notice_str));
                field.requestFocus();
                return false;
            }
        }
        return true;
    }

    /**
     * An absolute bound, or a factor of the grid's nominal voltage ("vn") or frequency ("fn")
     * written as "factor@@*@@vn"; null when there is none.
     */
    private Double bound(String absolute, String calc) {
        try {
            if (!TextUtils.isEmpty(absolute)) {
                // An absolute bound wins over a calculated one.
                return Double.valueOf(absolute);
            }
            List<String> parts = Utils.getNewStringToList(calc, "@@*@@");
            // Without the grid standard, a calculated bound is dropped and that side counts as
            // unbounded.
            if (parts.size() == 2 && gridStandardCode != null) {
                double base = "fn".equals(parts.get(1)) ? gridStandardCode.getFn() : gridStandardCode.getVn();
                // E.g. parts "1.1" and "vn" with a nominal voltage of 230 give 253; any second
                // part other than "fn" uses the voltage.
                return Double.valueOf(parts.get(0)) * base;
            }
        } catch (NumberFormatException e) {
            // no usable bound
        }
        // Reached for an empty definition, a calc text that does not give two parts, or an
        // unparsable number.
        return null;
    }

    private void applyDefinitions() {
        // Nothing to do until both the rows and the definitions exist; until then every row stays
        // visible.
        if (rows.isEmpty() || protectParamBean == null) {
            return;
        }
        List<DevParamsBean.ParamItem> items = items();
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i) != null) {
                // A slot without a definition is hidden, the same as one marked not shown.
                rows.get(i).setVisibility(items.get(i) != null && items.get(i).isShow() ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * The definitions in the order of the fields.
     */
    private List<DevParamsBean.ParamItem> items() {
        List<DevParamsBean.ParamItem> items = new ArrayList<>();
        DevParamsBean.DataBean.ParamsBean.ProtectParamBean p = protectParamBean;
        // Without definitions every slot is null, so check skips all fields.
        if (p == null) {
            for (int i = 0; i < RESULT_SIZE; i++) {
                items.add(null);
            }
            return items;
        }
        // Must keep the same order as the value array in setHouseHoldInDevValbean and the names
        // resource, with nulls at 26 to 29.
        DevParamsBean.ParamItem[] ordered = {p.getInsulaResisPro(), p.getUnbalanceVolPro(), p.getPhaseProPoint(),
                p.getPhaseAngleOffPro(), p.getTenMinuOVProPoint(), p.getTenMinuOVProTime(),
                p.getOVPro1(), p.getOVProTime1(), p.getOVPro2(), p.getOVProTime2(),
                p.getOVPro3(), p.getOVProTime3(), p.getOVPro4(), p.getOVProTime4(),
                p.getUVPro1(), p.getUVProTime1(), p.getUVPro2(), p.getUVProTime2(),
                p.getUVPro3(), p.getUVProTime3(), p.getUVPro4(), p.getUVProTime4(),
                p.getOFPro1(), p.getOFProTime1(), p.getOFPro2(), p.getOFProTime2(),
                null, null, null, null,
                p.getUFPro1(), p.getUFProTime1(), p.getUFPro2(), p.getUFProTime2()};
        for (DevParamsBean.ParamItem item : ordered) {
            items.add(item);
        }
        return items;
    }
}
