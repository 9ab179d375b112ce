/*
 * Drives the defect screens of mobile O&M end to end under Robolectric, against a server whose
 * tables the tests read and change. Each test logs in and opens the defect page through
 * openDefects, which waits until the counts have loaded. It then moves between screens by taking
 * the next started intent with follow and starting that activity itself. Pickers hand their choice
 * back through returnResult, which feeds the picker's result into the editor's onActivityResult.
 * Assertions check both what the screens show and what the defects and messages tables hold
 * afterwards, so later steps rely on earlier server writes.
 */
package com.huawei.solar.view.maintaince.defects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.huawei.solar.R;
import com.huawei.solar.StandInTest;
import com.huawei.solar.bean.notice.InforMationInfo;
import com.huawei.solar.view.MainActivity;
import com.huawei.solar.view.maintaince.defects.picker.device.DevicePickerActivity;
import com.huawei.solar.view.maintaince.defects.picker.station.StationPickerActivity;
import com.huawei.solar.view.maintaince.defects.picker.worker.WorkerPickerActivity;
import com.huawei.solar.view.maintaince.main.PatrolHost;
import com.huawei.solar.view.maintaince.patrol.PatrolTaskDetailActivity;
import com.huawei.solar.view.maintaince.todotasks.TodoTaskActivity;
import com.huawei.solar.view.personal.InforMationActivity;
import com.huawei.solar.view.personal.MyInfoActivity;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


import standin.StandInServer;

/**
 * Defect work orders in mobile O&M, their counts and lists by stage, writing one and passing it on,
 * after login, against the stand-in server's seeded defects (QX6001 with the worker, QX6002 admin's draft, QX6003 for
 * admin to confirm, QX6004 finished).
 */
public class DefectTest extends StandInTest
{
    /** Logs in and opens mobile O&M on its defect page. */
    private PatrolHost openDefects(String user, String password) throws Exception
    {
        // PatrolHost waits until the hub's five counts have answered, then selects mobile O&M and
        // waits for its three child pages.
        final PatrolHost host = new PatrolHost(openTab(user, password, R.id.rb_monitor));
        ((ViewPager) host.patrolFragment.getView().findViewById(R.id.vp_patrol)).setCurrentItem(2);
        // Pager index 2 is the defect page, the third of map, patrol management and defects.
        final View counts = host.page(DefectMgrFragment.class).getView();
        // The total count stays empty until the counts request answers, so a non-empty text is the
        // sign that every count on the page can be read.
        waitFor(() -> text(counts, R.id.tv_all_defect_number).length() > 0);
        return host;
    }

    /**
     * Reads a text view inside a row or page; a ClassCastException here means the id points to a
     * view that is not a TextView.
     */
    private static String text(View view, int id)
    {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id)
    {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Robolectric does not launch activities by itself, so this takes the intent the screen queued
     * and checks its target class. It then starts that activity with the same intent so its extras
     * arrive. getNextStartedActivity removes the intent from the queue, so each started screen can
     * be followed only once.
     */
    private static <T extends Activity> T follow(Activity from, Class<T> type)
    {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    /** Lays the list out and taps its row at that position. */
    private static void tapRow(RecyclerView list, int position)
    {
        // RecyclerView creates view holders only during layout; without this measure and layout
        // pass, findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Picks the row whose text is shown in that view, as a tap on it. */
    private static void tapRow(ListView list, int id, String shown)
    {
        // Each row is built fresh from the adapter and compared on the text in that view. The
        // first match is clicked with its index as both position and id, so when two rows share a
        // text the earlier one wins.
        for (int i = 0; i < list.getAdapter().getCount(); i++)
        {
            View row = list.getAdapter().getView(i, null, list);
            if (shown.equals(text(row, id)))
            {
                list.performItemClick(row, i, i);
                return;
            }
        }
        // Fails with the missing text instead of letting a null row fail later.
        throw new AssertionError("no row " + shown);
    }

    /** Hands the picker's result back to the screen that started it. */
    private static void returnResult(Activity to, Intent request, Activity picker)
    {
        // The picker must have finished itself after the choice, otherwise its result is not
        // final.
        assertTrue(picker.isFinishing());
        // Results are not passed between activities started by hand, so the original request, the
        // picker's result code and its data are delivered to the caller explicitly.
        shadowOf(to).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** The defect list of a stage, opened from its count on the defect page, once its rows arrived. */
    private DefectListActivity list(PatrolHost host, int countRow, final int rows) throws Exception
    {
        // Count rows start the stage list from the hosting monitor activity, not from the
        // fragment, so follow reads the monitor's queue.
        host.page(DefectMgrFragment.class).getView().findViewById(countRow).performClick();
        final DefectListActivity list = follow(host.monitor, DefectListActivity.class);
        final RecyclerView recycler = (RecyclerView) list.findViewById(R.id.rv_defect_list);
        // rows is the exact item count expected, for example 1 for eliminating and 4 for all
        // defects; waiting for an exact number keeps a half-loaded list from passing.
        waitFor(() -> recycler.getAdapter().getItemCount() == rows);
        return list;
    }

    private JsonObject defect(long id)
    {
        // get(0) throws when no stored defect has that id, for example when a submit never reached
        // the server.
        return StandInServer.where(server.table("defects"), "defectId", id).get(0);
    }

    /**
     * Titles and toasts are compared against the app's own resource strings, not against literals.
     */
    private static String string(int id)
    {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void defectsAreCountedAndListedByStage() throws Exception
    {
        PatrolHost host = openDefects("admin", "admin123");
        View counts = host.page(DefectMgrFragment.class).getView();
        // The seeded stages give one sent-back draft, one being eliminated, one awaiting
        // confirmation and none finished today. The finished QX6004 counts only toward the total
        // of four.
        assertEquals("1", text(counts, R.id.tv_defect_sendback_number));
        assertEquals("1", text(counts, R.id.tv_delete_doing_number));
        assertEquals("1", text(counts, R.id.tv_wait_sure_number));
        assertEquals("0", text(counts, R.id.tv_today_delete_number));
        assertEquals("4", text(counts, R.id.tv_all_defect_number));
        // Logged in as admin, the new-defect button on the O&M host is visible.
        assertEquals(View.VISIBLE, host.patrolFragment.getView().findViewById(R.id.tv_new_defect).getVisibility());

        // The eliminating list holds only QX6001.
        DefectListActivity list = list(host, R.id.rl_delete_doing, 1);
        assertEquals(string(R.string.defect_eliminating), text(list, R.id.tv_title));
        RecyclerView recycler = (RecyclerView) list.findViewById(R.id.rv_defect_list);
        tapRow(recycler, 0);
        final DefectDetailActivity detail = follow(list, DefectDetailActivity.class);
        // The detail fills in after its own request, so the code is awaited before the other
        // fields are read.
        waitFor(() -> "QX6001".equals(text(detail, R.id.tv_defect_code)));
        assertEquals("Inverter-A", text(detail, R.id.tv_defect_device));
        assertEquals("Wang Field", text(detail, R.id.tv_defect_assignee));
        final LinearLayout workflow = (LinearLayout) detail.findViewById(R.id.ll_workflow);
        // The workflow history is added as child views after a separate request, so its count is
        // awaited apart from the detail fields.
        waitFor(() -> workflow.getChildCount() == 2);
        assertTrue(((TextView) workflow.getChildAt(0)).getText().toString().contains("Admin: Please check string 3"));
        // the worker handles it, so admin can only look
        assertEquals(View.GONE, detail.findViewById(R.id.ll_handle).getVisibility());

        // all defects, whatever their stage
        assertEquals(string(R.string.list_of_all_defects), text(list(host, R.id.rl_all_defect, 4), R.id.tv_title));
    }

    @Test
    public void defectIsWrittenForAStationDeviceAndWorkerThenPassedOn() throws Exception
    {
        PatrolHost host = openDefects("admin", "admin123");
        host.patrolFragment.getView().findViewById(R.id.tv_new_defect).performClick();
        final NewDefectActivity editor = follow(host.monitor, NewDefectActivity.class);
        // The editor's startup request for users must have reached the server before picking
        // starts.
        waitFor(() -> server.log.toString().contains("/user/queryUsers"));

        editor.findViewById(R.id.tv_station).performClick();
        // Each picker is started for a result, and the request intent is kept so it can be passed
        // back with that result.
        Intent request = shadowOf(editor).getNextStartedActivity();
        final StationPickerActivity stations = start(StationPickerActivity.class, request);
        final ListView tree = (ListView) stations.findViewById(R.id.defect_station_list);
        // The station tree first shows a single root row. Tapping it expands the tree to four
        // rows, and row 3's checkbox picks the station.
        waitFor(() -> tree.getAdapter() != null && tree.getAdapter().getCount() == 1);
        tree.performItemClick(tree.getAdapter().getView(0, null, tree), 0, 0);
        assertEquals(4, tree.getAdapter().getCount());
        tree.getAdapter().getView(3, null, tree).findViewById(R.id.cb_tree_choose).performClick();
        // The confirm button shows how many stations are checked, here one.
        assertEquals("Selected (1)", text(stations, R.id.button2));
        stations.findViewById(R.id.button2).performClick();
        returnResult(editor, request, stations);
        assertEquals("Sunny Farm", text(editor, R.id.tv_station));

        editor.findViewById(R.id.tv_device).performClick();
        request = shadowOf(editor).getNextStartedActivity();
        final DevicePickerActivity devices = start(DevicePickerActivity.class, request);
        final ListView devList = (ListView) devices.findViewById(R.id.lv_dev_list);
        waitFor(() -> devList.getAdapter().getCount() > 0);
        tapRow(devList, R.id.tv_dev_name, "Inverter-A");
        returnResult(editor, request, devices);
        assertEquals("Inverter-A", text(editor, R.id.tv_device));

        editor.findViewById(R.id.tv_worker).performClick();
        request = shadowOf(editor).getNextStartedActivity();
        WorkerPickerActivity workers = start(WorkerPickerActivity.class, request);
        tapRow((ListView) workers.findViewById(R.id.lv_worker_list), R.id.tv_user_name, "Wang Field");
        returnResult(editor, request, workers);
        assertEquals("Wang Field", text(editor, R.id.tv_worker));

        ((EditText) editor.findViewById(R.id.et_defect_desc)).setText("Panel 12 of row 4 is cracked");
        // Submit hands the defect straight to the picked worker, so it is stored in the handle
        // stage and not as a draft.
        editor.findViewById(R.id.bt_submit).performClick();
        waitFor(editor::isFinishing);
        // The new defect is stored as 6005, after the seeded 6001 to 6004.
        JsonObject saved = defect(6005);
        assertEquals("defectHandle", saved.get("procState").getAsString());
        assertEquals("20", saved.get("currentAssignee").getAsString());
        assertEquals("1002", saved.get("devId").getAsString());
        // The stored row carries the device id and station code exactly as the pickers returned
        // them.
        assertEquals("NE=1001", saved.get("sId").getAsString());
        // Submitting also stores exactly one message for the assigned user, keyed by the new
        // defect's id.
        assertEquals(1, StandInServer.where(server.table("messages"), "userId", 20, "keyId", "6005").size());
        // the defect page counts it at once
        final View counts = host.page(DefectMgrFragment.class).getView();
        // The eliminating count goes from 1 to 2 without the page being reopened.
        waitFor(() -> "2".equals(text(counts, R.id.tv_delete_doing_number)));

        // the worker finds it among the defects being handled and passes it on for confirmation
        PatrolHost workerHost = openDefects("wang", "wang123");
        // A second login as the worker: that user's eliminating list now holds the seeded defect
        // and the new one.
        DefectListActivity handling = list(workerHost, R.id.rl_delete_doing, 2);
        tapRow((RecyclerView) handling.findViewById(R.id.rv_defect_list), 0);
        final DefectDetailActivity detail = follow(handling, DefectDetailActivity.class);
        // The handle panel appears only for the current assignee, and the description comes with
        // the detail, so both are awaited before typing.
        waitFor(() -> detail.findViewById(R.id.ll_handle).getVisibility() == View.VISIBLE
                && text(detail, R.id.tv_defect_desc).length() > 0);
        assertEquals("Panel 12 of row 4 is cracked", text(detail, R.id.tv_defect_desc));
        ((EditText) detail.findViewById(R.id.et_opinion)).setText("Panel swapped");
        // Submitting the opinion moves the defect to confirmation, assigns it back to the owner
        // and stores the opinion as its result.
        detail.findViewById(R.id.bt_submit).performClick();
        waitFor(detail::isFinishing);
        assertEquals("defectConfirm", defect(6005).get("procState").getAsString());
        assertEquals("1", defect(6005).get("currentAssignee").getAsString());
        assertEquals("Panel swapped", defect(6005).get("dealResult").getAsString());
        // The detail finishes with RESULT_OK for the list that started it.
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
    }

    // a defect needs a description; the owner's draft opens in the editor and is saved again as a draft
    @Test
    public void draftWithoutADescriptionIsNotSaved() throws Exception
    {
        PatrolHost host = openDefects("admin", "admin123");
        // The sent-back list holds admin's draft QX6002, which opens in the editor and not in the
        // detail.
        DefectListActivity drafts = list(host, R.id.rl_defect_sendback, 1);
        tapRow((RecyclerView) drafts.findViewById(R.id.rv_defect_list), 0);
        NewDefectActivity editor = follow(drafts, NewDefectActivity.class);
        // The editor's title shows that it is editing an existing defect, prefilled with the
        // draft's device.
        assertEquals(string(R.string.edit_defect), text(editor, R.id.tv_title));
        assertEquals("Logger-01", text(editor, R.id.tv_device));

        ((EditText) editor.findViewById(R.id.et_defect_desc)).setText(" ");
        // A description of only a space is refused before any request: a toast appears and the
        // server log has no save call.
        editor.findViewById(R.id.bt_save).performClick();
        assertEquals(string(R.string.defect_desc_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(server.log.toString().contains("/defect/saveDefect"));

        ((EditText) editor.findViewById(R.id.et_defect_desc)).setText("Door seal and hinge are worn");
        // With a real description, save stores it and leaves the draft in the write stage.
        editor.findViewById(R.id.bt_save).performClick();
        waitFor(editor::isFinishing);
        assertEquals("Door seal and hinge are worn", defect(6002).get("defectDesc").getAsString());
        assertEquals("defectWrite", defect(6002).get("procState").getAsString());
    }

    // a copy starts a new defect from an old one; handing it on needs a worker
    @Test
    public void copyStartsANewDefectThatNeedsAWorkerToBeSubmitted() throws Exception
    {
        PatrolHost host = openDefects("admin", "admin123");
        DefectListActivity all = list(host, R.id.rl_all_defect, 4);
        SwipeMenuRecyclerView recycler = (SwipeMenuRecyclerView) all.findViewById(R.id.rv_defect_list);
        // the rows come newest first: QX6003 is the second
        assertTrue(recycler.performSwipeMenuItemClick(1, 0, SwipeMenuRecyclerView.RIGHT_DIRECTION));
        // The first menu item of row 1 copies that defect into a new editor, prefilled with its
        // station and description.
        NewDefectActivity editor = follow(all, NewDefectActivity.class);
        assertEquals("Hill Roof", text(editor, R.id.tv_station));
        assertEquals("Inverter-C fan is noisy", text(editor, R.id.et_defect_desc));

        // The copy has no worker, so submit stops at a toast and nothing is handed on.
        editor.findViewById(R.id.bt_submit).performClick();
        assertEquals(string(R.string.defect_worker_empty), ShadowToast.getTextOfLatestToast());
        // Saving as a draft needs no worker; the copy gets the next id, 6005, in the write stage
        // with the original's device.
        editor.findViewById(R.id.bt_save).performClick();
        waitFor(editor::isFinishing);
        JsonObject copy = defect(6005);
        assertEquals("defectWrite", copy.get("procState").getAsString());
        assertEquals("3003", copy.get("devId").getAsString());
        // the original is untouched
        assertEquals("defectConfirm", defect(6003).get("procState").getAsString());
    }

    // the owner confirming a defect may send it back to its worker
    @Test
    public void confirmationCanSendTheDefectBack() throws Exception
    {
        PatrolHost host = openDefects("admin", "admin123");
        // The awaiting-confirmation list holds QX6003.
        DefectListActivity confirming = list(host, R.id.rl_wait_sure, 1);
        tapRow((RecyclerView) confirming.findViewById(R.id.rv_defect_list), 0);
        final DefectDetailActivity detail = follow(confirming, DefectDetailActivity.class);
        waitFor(() -> detail.findViewById(R.id.ll_handle).getVisibility() == View.VISIBLE
                && text(detail, R.id.tv_defect_code).length() > 0);
        // At the confirm stage the owner sees the send-back button.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.bt_send_back).getVisibility());
        ((EditText) detail.findViewById(R.id.et_opinion)).setText("Still noisy");
        // Sending back returns QX6003 to the handle stage under its worker again and stores one
        // message for that worker.
        detail.findViewById(R.id.bt_send_back).performClick();
        waitFor(detail::isFinishing);
        assertEquals("defectHandle", defect(6003).get("procState").getAsString());
        assertEquals("20", defect(6003).get("currentAssignee").getAsString());
        assertEquals(1, StandInServer.where(server.table("messages"), "userId", 20, "keyId", "6003").size());
    }

    /** The message centre, from the personal page, opens a defect or a patrol task from its message. */
    @Test
    public void messagesOpenTheirDefectAndPatrolTask() throws Exception
    {
        // The intent that logIn returns starts the main screen as the worker.
        MainActivity main = start(MainActivity.class, logIn("wang", "wang123"));
        main.findViewById(R.id.rb_my).performClick();
        // The personal page is started directly with a plain intent instead of following the tab
        // click.
        MyInfoActivity my = start(MyInfoActivity.class, new Intent(main, MyInfoActivity.class));
        my.findViewById(R.id.rl_message).performClick();
        final InforMationActivity messages = follow(my, InforMationActivity.class);
        // The message types open in a popup window; choosing its first entry loads the message
        // list.
        messages.findViewById(R.id.rl_alarm_type_more).performClick();
        ListView types = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.lv_message_type);
        types.performItemClick(null, 0, 0);
        // The message rows live in the inner ListView of the pull-to-refresh wrapper.
        final ListView rows = ((PullToRefreshListView) messages.findViewById(R.id.listview)).getRefreshableView();
        // Messages load asynchronously, so the row is awaited by its text.
        waitFor(() -> findMessage(rows, "Defect QX6001 is yours: String 3 of Inverter-A reads no current") >= 0);

        int defect = findMessage(rows, "Defect QX6001 is yours: String 3 of Inverter-A reads no current");
        // No row view is passed: the list's click handler works from the position and opens the
        // defect detail with its id as a string extra.
        rows.performItemClick(null, defect, defect);
        final DefectDetailActivity detail = follow(messages, DefectDetailActivity.class);
        assertEquals("6001", detail.getIntent().getStringExtra("defectId"));
        waitFor(() -> "QX6001".equals(text(detail, R.id.tv_defect_code)));
        // the worker handles this one
        waitFor(() -> detail.findViewById(R.id.ll_handle).getVisibility() == View.VISIBLE);

        // opening a message marks it read and reloads the list
        waitFor(() -> findMessage(rows, "Patrol task done: Monthly patrol of Sunny Farm") >= 0);
        // The position is looked up again after the reload instead of being reused.
        int patrol = findMessage(rows, "Patrol task done: Monthly patrol of Sunny Farm");
        rows.performItemClick(null, patrol, patrol);
        // The patrol message opens the task detail with the task id as a string extra.
        final PatrolTaskDetailActivity task = follow(messages, PatrolTaskDetailActivity.class);
        assertEquals("6101", task.getIntent().getStringExtra("inspectId"));
        waitFor(() -> "Sunny Farm".equals(text(task, R.id.tv_obj_name)));
        assertEquals("Finished", text(task, R.id.tv_task_state));
    }

    /** The list position of the message with that text, or -1. */
    private static int findMessage(ListView rows, String message)
    {
        // The adapter is checked on every pass because it can be unset before the first load.
        // Items that are not InforMationInfo are skipped.
        for (int i = 0; rows.getAdapter() != null && i < rows.getAdapter().getCount(); i++)
        {
            Object item = rows.getAdapter().getItem(i);
            if (item instanceof InforMationInfo && message.equals(((InforMationInfo) item).getMessage()))
            {
                return i;
            }
        }
        return -1;
    }

    /** A defect's related alarms are its device's; here from the user's to-dos. */
    @Test
    public void defectShowsItsDevicesAlarms() throws Exception
    {
        // Only the login is needed; the to-do screen is started with an empty intent and lists
        // that user's tasks.
        logIn("admin", "admin123");
        final TodoTaskActivity todo = start(TodoTaskActivity.class, new Intent());
        final ListView list = (ListView) todo.findViewById(R.id.lv_todo);
        // The admin's to-do list holds three tasks.
        waitFor(() -> list.getAdapter().getCount() == 3);
        tapRow(list, R.id.tv_todo_name, "QX6002 Logger-01 cabinet door seal is worn");
        DefectDetailActivity detail = follow(todo, DefectDetailActivity.class);
        // The related-alarm link opens the alarm list for this defect.
        detail.findViewById(R.id.tv_related_alarm).performClick();
        CorrelateAlarmActivity alarms = follow(detail, CorrelateAlarmActivity.class);
        final RecyclerView rows = (RecyclerView) alarms.findViewById(R.id.rv_cor_alarm_list);
        waitFor(() -> rows.getAdapter().getItemCount() == 3);
        // The logged request body starts with the defect's id as businessKey, so the alarms are
        // fetched per defect.
        assertTrue(server.log.toString().contains("/workflow/listAlarms {\"businessKey\":\"6002\""));
    }
}
