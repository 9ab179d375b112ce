/*
 * Lays out a grid of up to 30 optimizer panels, arranged in rows of four, from a list of DevBean
 * entries, and opens a device detail screen when a panel is tapped. showOptimizerBySize first
 * finds all panel, name, string-line and flow-line views in the two views it is given. It then
 * shows one panel per list entry, picks each panel's icon from the device's running state, and
 * hides the rest. Row containers and the lines between rows are shown or removed according to how
 * many rows the count fills. Each panel's click listener reads the static list at tap time and
 * sends it to DeviceInfoActivityNew together with the tapped device's id and ESN.
 */
package com.huawei.solar.view.devicemanagement;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.solar.R;
import com.huawei.solar.bean.device.DevBean;
import com.huawei.solar.bean.device.YhqDevBeanList;
import com.huawei.solar.utils.customview.FlowLineView;

import java.util.ArrayList;

/**
 * The static list is shared by every instance and every call, while mainView and context are
 * per-instance fields that showOptimizerBySize does not read, since it takes its own context and
 * views as parameters.
 */
public class OptimizerViewUtil {
    private View mainView;
    /**
     * Read by every panel click listener at the moment of the tap, so the list sent to the detail
     * screen is whatever setYhqList stored last, not the list passed to showOptimizerBySize.
     */
    private static ArrayList<DevBean> yhqList;
    private Context context;

    public static ArrayList<DevBean> getYhqList() {
        return yhqList;
    }

    /**
     * Replaces the list that click listeners already attached will send when tapped, so calling it
     * after showOptimizerBySize still changes what a later tap sends.
     */
    public static void setYhqList(ArrayList<DevBean> yhqs) {
        yhqList = yhqs;
    }

    public View getMainView() {
        return mainView;
    }

    public void setMainView(View mainView) {
        this.mainView = mainView;
    }

    /**
     * Expects size between 1 and the list's length, and at most 30. A larger size makes the fill
     * loop index past the 30-slot arrays or past the list, and a size of 0 leaves every view as it
     * was. llView supplies only the seven flowLineViews, and every other view is looked up in
     * mainView.
     */
    public static void showOptimizerBySize(
            final Context context,
            final View mainView,
            final View llView,
            final int size,
            final ArrayList<DevBean> yhqList) {

        // These seven lines are looked up in llView, not mainView. Entry k is the one the fill
        // loop shows for panels in row k+2, except that rows one and two both use entry 0.
        FlowLineView[] flowLineViews = new FlowLineView[7];
        flowLineViews[0] = (FlowLineView) llView
                .findViewById(R.id.view_flow_line_to_inv_last_1);
        flowLineViews[1] = (FlowLineView) llView
                .findViewById(R.id.view_flow_line_to_inv_last_2);
        flowLineViews[2] = (FlowLineView) llView
                .findViewById(R.id.view_flow_line_to_inv_last_3);
        flowLineViews[3] = (FlowLineView) llView
                .findViewById(R.id.view_flow_line_to_inv_last_4);
        flowLineViews[4] = (FlowLineView) llView
                .findViewById(R.id.view_flow_line_to_inv_last_5);
        flowLineViews[5] = (FlowLineView) llView
                .findViewById(R.id.view_flow_line_to_inv_last_6);
        flowLineViews[6] = (FlowLineView) llView
                .findViewById(R.id.view_flow_line_to_inv_last_7);

        // Removes the flowLineViews beyond the rows in use. Sizes 1 to 8 both start at index 1
        // because rows one and two share entry 0. For size 14 (four rows) indexes 3 to 6 are
        // removed and the fill loop then shows 0 to 2. For 29 or 30 the loop starts at 7 and
        // removes nothing, and outside 1 to 30 nothing is removed.
        if (size > 0 && size <= 4) {
            for (int i = 1; i < flowLineViews.length; i++) {
                hintFlowView(flowLineViews[i]);
            }
        } else if (size > 4 && size <= 8) {
            for (int i = 1; i < flowLineViews.length; i++) {
                hintFlowView(flowLineViews[i]);
            }
        } else if (size > 8 && size <= 12) {
            for (int i = 2; i < flowLineViews.length; i++) {
                hintFlowView(flowLineViews[i]);
            }
        } else if (size > 12 && size <= 16) {
            for (int i = 3; i < flowLineViews.length; i++) {
                hintFlowView(flowLineViews[i]);
            }
        } else if (size > 16 && size <= 20) {
            for (int i = 4; i < flowLineViews.length; i++) {
                hintFlowView(flowLineViews[i]);
            }
        } else if (size > 20 && size <= 24) {
            for (int i = 5; i < flowLineViews.length; i++) {
                hintFlowView(flowLineViews[i]);
            }
        } else if (size > 24 && size <= 28) {
            for (int i = 6; i < flowLineViews.length; i++) {
                hintFlowView(flowLineViews[i]);
            }
        } else if (size > 28 && size <= 30) {
            for (int i = 7; i < flowLineViews.length; i++) {
                hintFlowView(flowLineViews[i]);
            }
        }

        // LineViews
        FlowLineView[] lineViews = new FlowLineView[23];
        // 绑定ImageView
        ImageView[] imageViews = new ImageView[30];
        // 绑定W文字
        TextView[] wTexts = new TextView[30];
        // 绑定N文字
        TextView[] nTexts = new TextView[30];

        // Only rows two to eight have a container here, so the first row's panels are never
        // toggled as a group and stay in the layout for every size.
        LinearLayout container_2 = (LinearLayout) mainView
                .findViewById(R.id.ll_pv_container_2);
        LinearLayout container_3 = (LinearLayout) mainView
                .findViewById(R.id.ll_pv_container_3);
        LinearLayout container_4 = (LinearLayout) mainView
                .findViewById(R.id.ll_pv_container_4);
        LinearLayout container_5 = (LinearLayout) mainView
                .findViewById(R.id.ll_pv_container_5);
        LinearLayout container_6 = (LinearLayout) mainView
                .findViewById(R.id.ll_pv_container_6);
        LinearLayout container_7 = (LinearLayout) mainView
                .findViewById(R.id.ll_pv_container_7);
        LinearLayout container_8 = (LinearLayout) mainView
                .findViewById(R.id.ll_pv_container_8);

        // flowLineView_k is toggled together with container k+1 further down, so each row after
        // the first is shown along with the line joining it to the row above.
        FlowLineView flowLineView_1 = (FlowLineView) mainView
                .findViewById(R.id.view_flow_line_to_1);
        FlowLineView flowLineView_2 = (FlowLineView) mainView
                .findViewById(R.id.view_flow_line_to_2);
        FlowLineView flowLineView_3 = (FlowLineView) mainView
                .findViewById(R.id.view_flow_line_to_3);
        FlowLineView flowLineView_4 = (FlowLineView) mainView
                .findViewById(R.id.view_flow_line_to_4);
        FlowLineView flowLineView_5 = (FlowLineView) mainView
                .findViewById(R.id.view_flow_line_to_5);
        FlowLineView flowLineView_6 = (FlowLineView) mainView
                .findViewById(R.id.view_flow_line_to_6);
        FlowLineView flowLineView_7 = (FlowLineView) mainView
                .findViewById(R.id.view_flow_line_to_7);

        // There are 23 lines for 30 panels: four in the first row, three in each of rows two to
        // seven, and one in row eight. The id suffixes run 4, 3, 2 in even rows and 2, 3, 4 in odd
        // rows, so array order follows the same back-and-forth path as the panels.
        lineViews[0] = (FlowLineView) mainView
                .findViewById(R.id.view_flow_line_to_string1);
        lineViews[1] = (FlowLineView) mainView
                .findViewById(R.id.view_flow_line_to_string2);
        lineViews[2] = (FlowLineView) mainView
                .findViewById(R.id.view_flow_line_to_string3);
        lineViews[3] = (FlowLineView) mainView
                .findViewById(R.id.view_flow_line_to_string4);

        lineViews[4] = (FlowLineView) mainView
                .findViewById(R.id.view_flow_line_to_string4_2);
        lineViews[5] = (FlowLineView) mainView
                .findViewById(R.id.view_flow_line_to_string3_2);
        lineViews[6] = (FlowLineView) mainView
                .findViewById(R.id.view_flow_line_to_string2_2);

        lineViews[7] = (FlowLineView) mainView
                .findViewById(R.id.view_flow_line_to_string2_3);
        lineViews[8] = (FlowLineView) mainView
                .findViewById(R.id.view_flow_line_to_string3_3);
        lineViews[9] = (FlowLineView) mainView
                .findViewById(R.id.view_flow_line_to_string4_3);

        lineViews[10] = (FlowLineView) mainView
                .findViewById(R.id.view_flow_line_to_string4_4);
        lineViews[11] = (FlowLineView) mainView
                .findViewById(R.id.view_flow_line_to_string3_4);
        lineViews[12] = (FlowLineView) mainView
                .findViewById(R.id.view_flow_line_to_string2_4);

        lineViews[13] = (FlowLineView) mainView
                .findViewById(R.id.view_flow_line_to_string2_5);
        lineViews[14] = (FlowLineView) mainView
                .findViewById(R.id.view_flow_line_to_string3_5);
        lineViews[15] = (FlowLineView) mainView
                .findViewById(R.id.view_flow_line_to_string4_5);

        lineViews[16] = (FlowLineView) mainView
                .findViewById(R.id.view_flow_line_to_string4_6);
        lineViews[17] = (FlowLineView) mainView
                .findViewById(R.id.view_flow_line_to_string3_6);
        lineViews[18] = (FlowLineView) mainView
                .findViewById(R.id.view_flow_line_to_string2_6);

        lineViews[19] = (FlowLineView) mainView
                .findViewById(R.id.view_flow_line_to_string2_7);
        lineViews[20] = (FlowLineView) mainView
                .findViewById(R.id.view_flow_line_to_string3_7);
        lineViews[21] = (FlowLineView) mainView
                .findViewById(R.id.view_flow_line_to_string4_7);

        lineViews[22] = (FlowLineView) mainView
                .findViewById(R.id.view_flow_line_to_string4_8);

        // Panel ids are taken in descending order in even rows and ascending order in odd rows, so
        // list index i lands on the snaking position. Row eight supplies only pv4_8 and pv3_8,
        // which fills exactly 30 slots.
        imageViews[0] = (ImageView) mainView.findViewById(R.id.iv_cascade_pv1);
        imageViews[1] = (ImageView) mainView.findViewById(R.id.iv_cascade_pv2);
        imageViews[2] = (ImageView) mainView.findViewById(R.id.iv_cascade_pv3);
        imageViews[3] = (ImageView) mainView.findViewById(R.id.iv_cascade_pv4);

        imageViews[4] = (ImageView) mainView
                .findViewById(R.id.iv_cascade_pv4_2);
        imageViews[5] = (ImageView) mainView
                .findViewById(R.id.iv_cascade_pv3_2);
        imageViews[6] = (ImageView) mainView
                .findViewById(R.id.iv_cascade_pv2_2);
        imageViews[7] = (ImageView) mainView
                .findViewById(R.id.iv_cascade_pv1_2);

        imageViews[8] = (ImageView) mainView
                .findViewById(R.id.iv_cascade_pv1_3);
        imageViews[9] = (ImageView) mainView
                .findViewById(R.id.iv_cascade_pv2_3);
        imageViews[10] = (ImageView) mainView
                .findViewById(R.id.iv_cascade_pv3_3);
        imageViews[11] = (ImageView) mainView
                .findViewById(R.id.iv_cascade_pv4_3);

        imageViews[12] = (ImageView) mainView
                .findViewById(R.id.iv_cascade_pv4_4);
        imageViews[13] = (ImageView) mainView
                .findViewById(R.id.iv_cascade_pv3_4);
        imageViews[14] = (ImageView) mainView
                .findViewById(R.id.iv_cascade_pv2_4);
        imageViews[15] = (ImageView) mainView
                .findViewById(R.id.iv_cascade_pv1_4);

        imageViews[16] = (ImageView) mainView
                .findViewById(R.id.iv_cascade_pv1_5);
        imageViews[17] = (ImageView) mainView
                .findViewById(R.id.iv_cascade_pv2_5);
        imageViews[18] = (ImageView) mainView
                .findViewById(R.id.iv_cascade_pv3_5);
        imageViews[19] = (ImageView) mainView
                .findViewById(R.id.iv_cascade_pv4_5);

        imageViews[20] = (ImageView) mainView
                .findViewById(R.id.iv_cascade_pv4_6);
        imageViews[21] = (ImageView) mainView
                .findViewById(R.id.iv_cascade_pv3_6);
        imageViews[22] = (ImageView) mainView
                .findViewById(R.id.iv_cascade_pv2_6);
        imageViews[23] = (ImageView) mainView
                .findViewById(R.id.iv_cascade_pv1_6);

        imageViews[24] = (ImageView) mainView
                .findViewById(R.id.iv_cascade_pv1_7);
        imageViews[25] = (ImageView) mainView
                .findViewById(R.id.iv_cascade_pv2_7);
        imageViews[26] = (ImageView) mainView
                .findViewById(R.id.iv_cascade_pv3_7);
        imageViews[27] = (ImageView) mainView
                .findViewById(R.id.iv_cascade_pv4_7);

        imageViews[28] = (ImageView) mainView
                .findViewById(R.id.iv_cascade_pv4_8);
        imageViews[29] = (ImageView) mainView
                .findViewById(R.id.iv_cascade_pv3_8);

        // W texts are numbered straight through 1 to 30 by array index, without the row reversal
        // used for panels.
        wTexts[0] = (TextView) mainView.findViewById(R.id.tv_w_1);
        wTexts[1] = (TextView) mainView.findViewById(R.id.tv_w_2);
        wTexts[2] = (TextView) mainView.findViewById(R.id.tv_w_3);
        wTexts[3] = (TextView) mainView.findViewById(R.id.tv_w_4);

        wTexts[4] = (TextView) mainView.findViewById(R.id.tv_w_5);
        wTexts[5] = (TextView) mainView.findViewById(R.id.tv_w_6);
        wTexts[6] = (TextView) mainView.findViewById(R.id.tv_w_7);
        wTexts[7] = (TextView) mainView.findViewById(R.id.tv_w_8);

        wTexts[8] = (TextView) mainView.findViewById(R.id.tv_w_9);
        wTexts[9] = (TextView) mainView.findViewById(R.id.tv_w_10);
        wTexts[10] = (TextView) mainView.findViewById(R.id.tv_w_11);
        wTexts[11] = (TextView) mainView.findViewById(R.id.tv_w_12);

        wTexts[12] = (TextView) mainView.findViewById(R.id.tv_w_13);
        wTexts[13] = (TextView) mainView.findViewById(R.id.tv_w_14);
        wTexts[14] = (TextView) mainView.findViewById(R.id.tv_w_15);
        wTexts[15] = (TextView) mainView.findViewById(R.id.tv_w_16);

        wTexts[16] = (TextView) mainView.findViewById(R.id.tv_w_17);
        wTexts[17] = (TextView) mainView.findViewById(R.id.tv_w_18);
        wTexts[18] = (TextView) mainView.findViewById(R.id.tv_w_19);
        wTexts[19] = (TextView) mainView.findViewById(R.id.tv_w_20);

        wTexts[20] = (TextView) mainView.findViewById(R.id.tv_w_21);
        wTexts[21] = (TextView) mainView.findViewById(R.id.tv_w_22);
        wTexts[22] = (TextView) mainView.findViewById(R.id.tv_w_23);
        wTexts[23] = (TextView) mainView.findViewById(R.id.tv_w_24);

        wTexts[24] = (TextView) mainView.findViewById(R.id.tv_w_25);
        wTexts[25] = (TextView) mainView.findViewById(R.id.tv_w_26);
        wTexts[26] = (TextView) mainView.findViewById(R.id.tv_w_27);
        wTexts[27] = (TextView) mainView.findViewById(R.id.tv_w_28);

        wTexts[28] = (TextView) mainView.findViewById(R.id.tv_w_29);
        wTexts[29] = (TextView) mainView.findViewById(R.id.tv_w_30);

        // Name texts also follow plain 1 to 30 numbering, and index i shows the name of list entry
        // i.
        nTexts[0] = (TextView) mainView.findViewById(R.id.tv_n_1);
        nTexts[1] = (TextView) mainView.findViewById(R.id.tv_n_2);
        nTexts[2] = (TextView) mainView.findViewById(R.id.tv_n_3);
        nTexts[3] = (TextView) mainView.findViewById(R.id.tv_n_4);

        nTexts[4] = (TextView) mainView.findViewById(R.id.tv_n_5);
        nTexts[5] = (TextView) mainView.findViewById(R.id.tv_n_6);
        nTexts[6] = (TextView) mainView.findViewById(R.id.tv_n_7);
        nTexts[7] = (TextView) mainView.findViewById(R.id.tv_n_8);

        nTexts[8] = (TextView) mainView.findViewById(R.id.tv_n_9);
        nTexts[9] = (TextView) mainView.findViewById(R.id.tv_n_10);
        nTexts[10] = (TextView) mainView.findViewById(R.id.tv_n_11);
        nTexts[11] = (TextView) mainView.findViewById(R.id.tv_n_12);

        nTexts[12] = (TextView) mainView.findViewById(R.id.tv_n_13);
        nTexts[13] = (TextView) mainView.findViewById(R.id.tv_n_14);
        nTexts[14] = (TextView) mainView.findViewById(R.id.tv_n_15);
        nTexts[15] = (TextView) mainView.findViewById(R.id.tv_n_16);

        nTexts[16] = (TextView) mainView.findViewById(R.id.tv_n_17);
        nTexts[17] = (TextView) mainView.findViewById(R.id.tv_n_18);
        nTexts[18] = (TextView) mainView.findViewById(R.id.tv_n_19);
        nTexts[19] = (TextView) mainView.findViewById(R.id.tv_n_20);

        nTexts[20] = (TextView) mainView.findViewById(R.id.tv_n_21);
        nTexts[21] = (TextView) mainView.findViewById(R.id.tv_n_22);
        nTexts[22] = (TextView) mainView.findViewById(R.id.tv_n_23);
        nTexts[23] = (TextView) mainView.findViewById(R.id.tv_n_24);

        nTexts[24] = (TextView) mainView.findViewById(R.id.tv_n_25);
        nTexts[25] = (TextView) mainView.findViewById(R.id.tv_n_26);
        nTexts[26] = (TextView) mainView.findViewById(R.id.tv_n_27);
        nTexts[27] = (TextView) mainView.findViewById(R.id.tv_n_28);

        nTexts[28] = (TextView) mainView.findViewById(R.id.tv_n_29);
        nTexts[29] = (TextView) mainView.findViewById(R.id.tv_n_30);

        // Each pass shows panel i, its name, its string line and its row's flow line, so views
        // hidden by an earlier call are made visible again. The extra lines this turns on are
        // trimmed by the hide loops after it, so those loops must run after this one.
        for (int i = 0; i < size; i++) {
            // The label argument is the 1-based position, and the listener captures this entry so
            // a tap sends its devId and devEsn.
            addOnclickListenner(context, imageViews[i], (i + 1) + "", yhqList.get(i));
            nTexts[i].setText(yhqList.get(i).getDevName());
            imageViews[i].setVisibility(View.VISIBLE);
            nTexts[i].setVisibility(View.VISIBLE);
            // Only 23 string lines exist, so panels 23 to 29 get no line from this step.
            if (i < lineViews.length) {
                lineViews[i].setVisibility(View.VISIBLE);
            }
            // Maps panel index to a flow line by rows of four, clamped so the first two rows share
            // entry 0. For i = 13, 13 / 4 = 3 and 3 - 1 = 2, so flowLineViews[2] is shown. For i =
            // 5, 5 / 4 - 1 = 0.
            flowLineViews[Math.max(0, i / 4 - 1)].setVisibility(View.VISIBLE);
            // The fill loop sets each used W text invisible, and the later loop does the same for
            // unused ones, so this method never shows a W text.
            wTexts[i].setVisibility(View.INVISIBLE);
            // Running state 1 picks youhuaqi, state 2 picks opimity_disconnect, and any other
            // value, including states not listed here, falls through to guzhang.
            if (yhqList.get(i).getDevRuningState() == 1) {
                imageViews[i].setImageResource(R.drawable.youhuaqi);
            } else if (yhqList.get(i).getDevRuningState() == 2) {
                imageViews[i]
                        .setImageResource(R.drawable.opimity_disconnect);
            } else {
                imageViews[i].setImageResource(R.drawable.guzhang);
            }
        }
        if (size <= 4 && size > 0) {
            container_2.setVisibility(View.GONE);
            container_3.setVisibility(View.GONE);
            container_4.setVisibility(View.GONE);
            container_5.setVisibility(View.GONE);
            container_6.setVisibility(View.GONE);
            container_7.setVisibility(View.GONE);
            container_8.setVisibility(View.GONE);
            flowLineView_1.setVisibility(View.GONE);
            flowLineView_2.setVisibility(View.GONE);
            flowLineView_3.setVisibility(View.GONE);
            flowLineView_4.setVisibility(View.GONE);
            flowLineView_5.setVisibility(View.GONE);
            flowLineView_6.setVisibility(View.GONE);
            flowLineView_7.setVisibility(View.GONE);
        } else if (size > 4 && size <= 8) {
            container_2.setVisibility(View.VISIBLE);
            container_3.setVisibility(View.GONE);
            container_4.setVisibility(View.GONE);
            container_5.setVisibility(View.GONE);
            container_6.setVisibility(View.GONE);
            container_7.setVisibility(View.GONE);
            container_8.setVisibility(View.GONE);
            flowLineView_1.setVisibility(View.VISIBLE);
            flowLineView_2.setVisibility(View.GONE);
            flowLineView_3.setVisibility(View.GONE);
            flowLineView_4.setVisibility(View.GONE);
            flowLineView_5.setVisibility(View.GONE);
            flowLineView_6.setVisibility(View.GONE);
            flowLineView_7.setVisibility(View.GONE);
        } else if (size > 8 && size <= 12) {
            container_2.setVisibility(View.VISIBLE);
            container_3.setVisibility(View.VISIBLE);
            container_4.setVisibility(View.GONE);
            container_5.setVisibility(View.GONE);
            container_6.setVisibility(View.GONE);
            container_7.setVisibility(View.GONE);
            container_8.setVisibility(View.GONE);
            flowLineView_1.setVisibility(View.VISIBLE);
            flowLineView_2.setVisibility(View.VISIBLE);
            flowLineView_3.setVisibility(View.GONE);
            flowLineView_4.setVisibility(View.GONE);
            flowLineView_5.setVisibility(View.GONE);
            flowLineView_6.setVisibility(View.GONE);
            flowLineView_7.setVisibility(View.GONE);
        } else if (size > 12 && size <= 16) {
            container_2.setVisibility(View.VISIBLE);
            container_3.setVisibility(View.VISIBLE);
            container_4.setVisibility(View.VISIBLE);
            container_5.setVisibility(View.GONE);
            container_6.setVisibility(View.GONE);
            container_7.setVisibility(View.GONE);
            container_8.setVisibility(View.GONE);
            flowLineView_1.setVisibility(View.VISIBLE);
            flowLineView_2.setVisibility(View.VISIBLE);
            flowLineView_3.setVisibility(View.VISIBLE);
            flowLineView_4.setVisibility(View.GONE);
            flowLineView_5.setVisibility(View.GONE);
            flowLineView_6.setVisibility(View.GONE);
            flowLineView_7.setVisibility(View.GONE);
        } else if (size > 16 && size <= 20) {
            container_2.setVisibility(View.VISIBLE);
            container_3.setVisibility(View.VISIBLE);
            container_4.setVisibility(View.VISIBLE);
            container_5.setVisibility(View.VISIBLE);
            container_6.setVisibility(View.GONE);
            container_7.setVisibility(View.GONE);
            container_8.setVisibility(View.GONE);
            flowLineView_1.setVisibility(View.VISIBLE);
            flowLineView_2.setVisibility(View.VISIBLE);
            flowLineView_3.setVisibility(View.VISIBLE);
            flowLineView_4.setVisibility(View.VISIBLE);
            flowLineView_5.setVisibility(View.GONE);
            flowLineView_6.setVisibility(View.GONE);
            flowLineView_7.setVisibility(View.GONE);
        } else if (size > 20 && size <= 24) {
            container_2.setVisibility(View.VISIBLE);
            container_3.setVisibility(View.VISIBLE);
            container_4.setVisibility(View.VISIBLE);
            container_5.setVisibility(View.VISIBLE);
            container_6.setVisibility(View.VISIBLE);
            container_7.setVisibility(View.GONE);
            container_8.setVisibility(View.GONE);
            flowLineView_1.setVisibility(View.VISIBLE);
            flowLineView_2.setVisibility(View.VISIBLE);
            flowLineView_3.setVisibility(View.VISIBLE);
            flowLineView_4.setVisibility(View.VISIBLE);
            flowLineView_5.setVisibility(View.VISIBLE);
            flowLineView_6.setVisibility(View.GONE);
            flowLineView_7.setVisibility(View.GONE);
        } else if (size > 24 && size <= 28) {
            container_2.setVisibility(View.VISIBLE);
            container_3.setVisibility(View.VISIBLE);
            container_4.setVisibility(View.VISIBLE);
            container_5.setVisibility(View.VISIBLE);
            container_6.setVisibility(View.VISIBLE);
            container_7.setVisibility(View.VISIBLE);
            container_8.setVisibility(View.GONE);
            flowLineView_1.setVisibility(View.VISIBLE);
            flowLineView_2.setVisibility(View.VISIBLE);
            flowLineView_3.setVisibility(View.VISIBLE);
            flowLineView_4.setVisibility(View.VISIBLE);
            flowLineView_5.setVisibility(View.VISIBLE);
            flowLineView_6.setVisibility(View.VISIBLE);
            flowLineView_7.setVisibility(View.GONE);
        } else if (size > 28 && size <= 30) {
            container_2.setVisibility(View.VISIBLE);
            container_3.setVisibility(View.VISIBLE);
            container_4.setVisibility(View.VISIBLE);
            container_5.setVisibility(View.VISIBLE);
            container_6.setVisibility(View.VISIBLE);
            container_7.setVisibility(View.VISIBLE);
            container_8.setVisibility(View.VISIBLE);
            flowLineView_1.setVisibility(View.VISIBLE);
            flowLineView_2.setVisibility(View.VISIBLE);
            flowLineView_3.setVisibility(View.VISIBLE);
            flowLineView_4.setVisibility(View.VISIBLE);
            flowLineView_5.setVisibility(View.VISIBLE);
            flowLineView_6.setVisibility(View.VISIBLE);
            flowLineView_7.setVisibility(View.VISIBLE);
        }

        // With size 0 the fill loop never ran, so skipping this block leaves every view as the
        // previous call set it.
        if (size > 0 && size <= 30) {
            if (size <= 4) {
                for (int i = size; i < lineViews.length; i++) {
                    hintLineView(lineViews[i]);
                }
            } else if (size > 4 && size <= 8) {
                for (int i = size - 1; i < lineViews.length; i++) {
                    hintLineView(lineViews[i]);
                }
            } else if (size > 8 && size <= 12) {
                for (int i = size - 2; i < lineViews.length; i++) {
                    hintLineView(lineViews[i]);
                }
            } else if (size > 12 && size <= 16) {
                for (int i = size - 3; i < lineViews.length; i++) {
                    hintLineView(lineViews[i]);
                }
            } else if (size > 16 && size <= 20) {
                for (int i = size - 4; i < lineViews.length; i++) {
                    hintLineView(lineViews[i]);
                }
            } else if (size > 20 && size <= 24) {
                for (int i = size - 5; i < lineViews.length; i++) {
                    hintLineView(lineViews[i]);
                }
            } else if (size > 24 && size <= 28) {
                for (int i = size - 6; i < lineViews.length; i++) {
                    hintLineView(lineViews[i]);
                }
            } else if (size > 28 && size <= 30) {
                // For size 29 trimming starts at 22, which hides row eight's only line while one
                // panel is in that row. For size 30 it starts at 23 and hides nothing.
                for (int i = size - 7; i < lineViews.length; i++) {
                    hintLineView(lineViews[i]);
                }
            }
            // Unused slots are made INVISIBLE rather than GONE, so panels in a partly filled row
            // keep their positions. These loops only hide views; the fill loop above sets the
            // used panels, names, string lines and flow lines back to visible.
            for (int i = size; i < imageViews.length; i++) {
                hintImageView(imageViews[i]);
            }
            for (int i = size; i < wTexts.length; i++) {
                hintTextViewW(wTexts[i]);
            }
            for (int i = size; i < nTexts.length; i++) {
                hintTextViewN(nTexts[i]);
            }
        }
    }

    /**
     * INVISIBLE keeps the name's space in the layout, so the remaining items in the row stay
     * aligned.
     */
    private static void hintTextViewN(TextView nText) {
        nText.setVisibility(View.INVISIBLE);
    }

    private static void hintTextViewW(TextView wText) {
        wText.setVisibility(View.INVISIBLE);
    }

    private static void hintImageView(ImageView imageView) {
        imageView.setVisibility(View.INVISIBLE);
    }

    /**
     * Uses INVISIBLE, not GONE, so a trimmed string line still reserves its space beside the
     * panels.
     */
    private static void hintLineView(FlowLineView lineView) {
        lineView.setVisibility(View.INVISIBLE);
    }

    /**
     * The String parameter is passed the panel's 1-based position but is not read inside the
     * listener.
     */
    private static void addOnclickListenner(final Context context, ImageView imageView, String s, final DevBean devBean) {
        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // yhqList here resolves to the static field, because this method has no list
                // parameter. The wrapper therefore holds whatever setYhqList stored when the tap
                // happens, which may be null if it was never called.
                YhqDevBeanList yhqDevBeanList = new YhqDevBeanList();
                yhqDevBeanList.setYhqDevList(yhqList);
                Intent intent = new Intent(
                        context,
                        DeviceInfoActivityNew.class);
                intent.putExtra("devId", devBean.getDevId());
                intent.putExtra("devEsn", devBean.getDevEsn());
                intent.putExtra("devBeanList", yhqDevBeanList);
                // Reads the static field on HouseholdInvDataActivityNew at tap time, so the value
                // sent is whatever that field holds then, not when the listener was attached.
                intent.putExtra("historicalData", HouseholdInvDataActivityNew.historicalData);
                intent.putExtra("tag", "3");//优化器
                context.startActivity(intent);
            }

        });

    }

    /**
     * Unlike the other hide helpers this uses GONE, so a removed flow line gives up its space in
     * llView's layout instead of leaving a gap.
     */
    private static void hintFlowView(FlowLineView flowLineView) {
        flowLineView.setVisibility(View.GONE);
    }

}
