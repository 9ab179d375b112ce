/*
 * Drives the personal tab and the screens reached from it through Robolectric against the base
 * test's `server`, checking both what the screens show and what the server's tables hold
 * afterwards. Each test first calls `logIn`, then either reaches a screen by clicking and starting
 * the intent the previous screen last started (`openPersonalTab`, `follow`) or starts the screen
 * directly. `waitFor` polls until asynchronous replies arrive. The first row of the `users` table
 * is the admin whose name, phone, password and avatar are asserted after each save.
 * `MediaStoreProvider` is registered under the media authority so the camera and album flows can
 * resolve a file path, and its static `path` is shared between the app's calls and the test.
 */
package com.huawei.solar.view.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.google.gson.JsonObject;
import com.huawei.solar.R;
import com.huawei.solar.StandInTest;
import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ResultInfo;
import com.huawei.solar.bean.notice.InforMationInfo;
import com.huawei.solar.bean.notice.InforMationList;
import com.huawei.solar.bean.notice.MarkMessageInfo;
import com.huawei.solar.net.NetRequest;
import com.huawei.solar.presenter.personal.NoticePresenter;
import com.huawei.solar.service.PushService;
import com.huawei.solar.utils.LocalData;
import com.huawei.solar.view.MainActivity;
import com.huawei.solar.view.login.LoginActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.PushBroker;

import okhttp3.Request;
import okhttp3.Response;

/**
 * The personal tab and the screens it leads to, against the stand-in server.
 */
public class PersonalTest extends StandInTest
{
    /**
     * Set by `openPersonalTab` and kept so `returnToPersonalTab` can cycle the same activity
     * instance; it stays null in tests that start screens directly.
     */
    private ActivityController<MyInfoActivity> personalTab;

    /** Back on the personal tab after another screen: it shows its data again. */
    private void returnToPersonalTab()
    {
        // Only valid after `openPersonalTab`; otherwise `personalTab` is null and this throws.
        personalTab.pause().resume();
    }

    /**
     * Logs in as admin, picks the main screen's personal tab and waits for the user's name. (Robolectric hosts no
     * TabActivity children, so the tab's screen is started here as its tab would start it.)
     */
    private MyInfoActivity openPersonalTab() throws Exception
    {
        // `logIn` yields the intent the login leads to, which is used here to start the main
        // screen.
        MainActivity main = start(MainActivity.class, logIn("admin", "admin123"));
        main.findViewById(R.id.rb_my).performClick();
        // The tab host tags each tab with its radio button's id as a string, so selecting `rb_my`
        // must make that tag current.
        assertEquals(String.valueOf(R.id.rb_my), main.getTabHost().getCurrentTabTag());
        // `setup()` runs create, start and resume, so the screen starts loading the user's data at
        // once.
        personalTab = Robolectric.buildActivity(MyInfoActivity.class, new Intent(main, MyInfoActivity.class)).setup();
        final MyInfoActivity my = personalTab.get();
        waitFor(() -> "Admin".equals(text(my, R.id.tv_user_name)));
        return my;
    }

    private static String text(Activity activity, int id)
    {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Intent next(Activity activity)
    {
        // The shadow hands out each started intent once; a second call returns the next one, or
        // null when none is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Starts the screen the activity started last, checking it is the expected one. */
    private static <T extends Activity> T follow(Activity from, Class<T> type)
    {
        Intent intent = next(from);
        // When nothing was started, `intent` is null and the test fails here with a
        // NullPointerException rather than an assertion message.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    private JsonObject admin()
    {
        // Reads the first row of the server's `users` table on every call, so each assertion sees
        // the latest stored values.
        return server.table("users").get(0).getAsJsonObject();
    }

    private static void type(Activity activity, int id, String text)
    {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void clickDialogButton()
    {
        // Only the most recently shown dialog is reached, so this must run right after the click
        // that opens it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.alert_dialog_btn_pos).performClick();
    }

    @Test
    public void nameAndPhotoAreChangedFromThePersonalPage() throws Exception
    {
        // Registered before the screen opens, so the screen's calls to the media store reach this
        // provider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        MyInfoActivity my = openPersonalTab();
        my.findViewById(R.id.rl_person_info).performClick();
        final NewChangePersonInfoActivity info = follow(my, NewChangePersonInfoActivity.class);
        waitFor(() -> "Admin".equals(text(info, R.id.et_name)));
        assertEquals("13800000000", text(info, R.id.et_phone));

        // The header's right-hand button is tapped before any field is typed into.
        info.findViewById(R.id.tv_right).performClick();
        type(info, R.id.et_name, "Alice");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        info.findViewById(R.id.llHeadPortraits).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.bt_pop_camera).performClick();
        Intent camera = next(info);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // the camera writes its picture where the screen asked
        writePicture(new File(MediaStoreProvider.path));
        // The result carries no data, so the screen has to find the picture through the path it
        // already handed to the provider's `call`.
        shadowOf(info).receiveResult(camera, Activity.RESULT_OK, null);
        // Compression finishes asynchronously, so the test waits for its toast before saving.
        waitFor(() -> getString(R.string.image_compression_succeeded).equals(ShadowToast.getTextOfLatestToast()));

        info.findViewById(R.id.bt_save).performClick();
        // A save with a new picture both closes the screen and shows the upload toast; both
        // conditions must hold.
        waitFor(() -> info.isFinishing() && ShadowToast.showedToast(getString(R.string.head_upload_success)));
        assertEquals("Alice", admin().get("userName").getAsString());
        // the image path serves the uploaded picture
        Response image = OkHttpUtils.getInstance().getOkHttpClient()
                .newCall(new Request.Builder().url(NetRequest.IP + "/user/getImage?t=1").build()).execute();
        // The uploaded picture is served back as JPEG with a non-empty body.
        assertEquals("image/jpeg", image.header("Content-Type"));
        assertTrue(image.body().bytes().length > 0);

        // The tab reloads on resume, so the new name appears without restarting it.
        returnToPersonalTab();
        waitFor(() -> "Alice".equals(text(my, R.id.tv_user_name)));
    }

    // the album's picture (gallery result with a content URI)
    @Test
    public void photoFromTheAlbumIsUploaded() throws Exception
    {
        logIn("admin", "admin123");
        final File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "album.jpg");
        writePicture(picture);
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        // `query` answers this path as the picked image's `DATA` column, whatever URI is asked
        // for.
        MediaStoreProvider.path = picture.getAbsolutePath();
        NewChangePersonInfoActivity info = start(NewChangePersonInfoActivity.class, new Intent());
        waitFor(() -> "admin".equals(text(info, R.id.et_username)));
        info.findViewById(R.id.tv_right).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        info.findViewById(R.id.llHeadPortraits).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.bt_pop_album).performClick();
        Intent pick = next(info);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The returned URI matches the one `call` hands out; the provider ignores it and answers
        // `path` regardless.
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1")));
        waitFor(() -> getString(R.string.image_compression_succeeded).equals(ShadowToast.getTextOfLatestToast()));
        info.findViewById(R.id.bt_save).performClick();
        // The upload is done once the admin row on the server has gained an `avatar` property.
        waitFor(() -> admin().has("avatar"));
    }

    // a new phone (like a new user name or email) needs a new login
    @Test
    public void changingThePhoneLogsOut() throws Exception
    {
        logIn("admin", "admin123");
        final NewChangePersonInfoActivity info = start(NewChangePersonInfoActivity.class, new Intent());
        waitFor(() -> "admin".equals(text(info, R.id.et_username)));
        info.findViewById(R.id.tv_right).performClick();
        type(info, R.id.et_phone, "13900000009");
        info.findViewById(R.id.bt_save).performClick();
        // The logout request in the server log shows the phone change ended the session.
        waitFor(() -> server.log.toString().contains("/user/loginOut"));
        // After the logout the app goes to the login screen.
        assertEquals(LoginActivity.class.getName(), next(info).getComponent().getClassName());
        assertEquals("13900000009", admin().get("phone").getAsString());
    }

    @Test
    public void passwordIsChangedAndTheNewOneLogsIn() throws Exception
    {
        MyInfoActivity my = openPersonalTab();
        my.findViewById(R.id.rl_setting).performClick();
        MyInfoSetActivity settings = follow(my, MyInfoSetActivity.class);
        settings.findViewById(R.id.rl_change_psw).performClick();
        NewChangePswActivity psw = follow(settings, NewChangePswActivity.class);
        type(psw, R.id.et_old_pws, "admin123");
        type(psw, R.id.et_new_pwd, "sunny-day-42");
        type(psw, R.id.et_new_pwd_again, "sunny-day-42");
        psw.findViewById(R.id.save).performClick();
        // A successful change closes the screen.
        waitFor(() -> psw.isFinishing());
        assertEquals(LoginActivity.class.getName(), next(psw).getComponent().getClassName());
        assertEquals("sunny-day-42", admin().get("password").getAsString());

        // The new password logs in and reaches the main screen.
        assertEquals(MainActivity.class.getName(), logIn("admin", "sunny-day-42").getComponent().getClassName());
    }

    // what the password change rests on
    @Test
    public void passwordChangeIsRefusedOnAWrongOldPasswordOrMismatch() throws Exception
    {
        logIn("admin", "admin123");
        NewChangePswActivity psw = start(NewChangePswActivity.class, new Intent());
        // checked against this login's password before anything is sent
        type(psw, R.id.et_old_pws, "wrong");
        type(psw, R.id.et_new_pwd, "abc");
        type(psw, R.id.et_new_pwd_again, "abc");
        psw.findViewById(R.id.save).performClick();
        // No `waitFor` is needed here: the local check shows its toast synchronously within the
        // click.
        assertEquals(getString(R.string.old_pwd_error), ShadowToast.getTextOfLatestToast());
        type(psw, R.id.et_old_pws, "admin123");
        // Only the confirmation differs now ("abc" against "abd"), so the mismatch check is
        // reached.
        type(psw, R.id.et_new_pwd_again, "abd");
        psw.findViewById(R.id.save).performClick();
        assertEquals(getString(R.string.two_diff_psw), ShadowToast.getTextOfLatestToast());
        // Neither refusal reached the server's update endpoint.
        assertFalse(server.log.toString().contains("/user/userUpdateInfo"));

        // the server checks the old password too (here it was changed elsewhere meanwhile)
        admin().addProperty("password", "changed");
        type(psw, R.id.et_new_pwd, "abc");
        type(psw, R.id.et_new_pwd_again, "abc");
        psw.findViewById(R.id.save).performClick();
        // Only the end of the toast is compared; the text before it is not checked.
        waitFor(() -> ShadowToast.getTextOfLatestToast().endsWith("The old password is wrong"));
        // A server refusal keeps the screen open, and the stored password is left as it was.
        assertFalse(psw.isFinishing());
        assertEquals("changed", admin().get("password").getAsString());
    }

    // the older profile and password screens save too
    @Test
    public void olderProfileAndPasswordScreensSave() throws Exception
    {
        logIn("admin", "admin123");
        final ChangePersonInfoActivity info = start(ChangePersonInfoActivity.class, new Intent());
        waitFor(() -> "Admin".equals(text(info, R.id.et_name)));
        // "12-34" fails the phone check synchronously, before anything is sent.
        type(info, R.id.et_phone, "12-34");
        info.findViewById(R.id.save).performClick();
        assertEquals(getString(R.string.please_input_corret_phone), ShadowToast.getTextOfLatestToast());
        type(info, R.id.et_phone, "13911112222");
        info.findViewById(R.id.save).performClick();
        waitFor(() -> info.isFinishing());
        assertEquals("13911112222", admin().get("phone").getAsString());

        final ChangePwsActivity psw = start(ChangePwsActivity.class, new Intent());
        type(psw, R.id.et_old_pws, "admin123");
        type(psw, R.id.et_new_pwd, "older-screen");
        type(psw, R.id.et_new_pwd_again, "older-screen");
        psw.findViewById(R.id.save).performClick();
        waitFor(() -> psw.isFinishing());
        assertEquals(LoginActivity.class.getName(), next(psw).getComponent().getClassName());
        assertEquals("older-screen", admin().get("password").getAsString());
    }

    @Test
    public void aboutShowsTheServerVersionAndOpensHelp() throws Exception
    {
        logIn("admin", "admin123");
        MyInfoSetActivity settings = start(MyInfoSetActivity.class, new Intent());
        settings.findViewById(R.id.rl_about_app).performClick();
        final AboutActivity about = follow(settings, AboutActivity.class);
        // The version shown is loaded from the server, so the test waits for it.
        waitFor(() -> "V300R006C10".equals(text(about, R.id.tvSysTemVersion)));

        ListView items = (ListView) about.findViewById(R.id.listView_about);
        // clauses are listed for Huawei users only
        assertEquals(2, items.getAdapter().getCount());
        // Item 0 opens the help document and item 1 the common problems page.
        items.performItemClick(null, 0, 0);
        assertEquals(HelpDocumentActivity.class.getName(), next(about).getComponent().getClassName());
        items.performItemClick(null, 1, 1);
        CommonProblemActivity faq = follow(about, CommonProblemActivity.class);
        assertEquals(getString(R.string.common_problem_content), text(faq, R.id.tv_clause_content));

        // the older settings screen shows the about dialog
        SettingActivity older = start(SettingActivity.class, new Intent());
        older.findViewById(R.id.rl_about).performClick();
        // The dialog's confirm button being present shows the about dialog is the latest dialog.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.about_dialog_sure));
    }

    @Test
    public void logOutEndsTheSessionAndClearsAutoLogin() throws Exception
    {
        MyInfoActivity my = openPersonalTab();
        // the push service the main screen started, listening for this user
        Application app = RuntimeEnvironment.getApplication();
        // The intent the main screen started for the push service is used to create and start that
        // service here.
        ServiceController<PushService> push = Robolectric.buildService(PushService.class,
                shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        // Waits until the broker reports a subscription for 1 before logging out.
        waitFor(() -> PushBroker.subscribed(1));
        // Both flags are set so the logout can be seen clearing them.
        LocalData.getInstance().setAutomaticLogin(true);
        LocalData.getInstance().setRemenberPws(true);
        my.findViewById(R.id.rl_setting).performClick();
        MyInfoSetActivity settings = follow(my, MyInfoSetActivity.class);
        settings.findViewById(R.id.tv_out_login).performClick();
        // The logout only proceeds once the confirmation dialog's positive button is clicked.
        clickDialogButton();

        // logging out stops push: the service logs out of push, and a later push shows nothing
        assertEquals(PushService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        push.destroy();
        // The teardown is complete once the server has seen the push logout and no broker clients
        // remain.
        waitFor(() -> server.log.toString().contains("/app/pushLogOut") && PushBroker.clients() == 0);
        PushBroker.publish(1, 1, 1, "after logout");
        // Gives a message that is still being delivered time to arrive before checking that no
        // notification was posted.
        Thread.sleep(300);
        assertTrue(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());

        Intent login = next(settings);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login screen is told through the `logout` extra that it was reached by logging out.
        assertTrue(login.getBooleanExtra("logout", false));
        assertFalse(LocalData.getInstance().getAutomaticLogin());
        assertFalse(LocalData.getInstance().getRemenberPws());
        assertTrue(settings.isFinishing());
        waitFor(() -> server.log.toString().contains("/user/loginOut"));

        // the older settings screen logs out to the login screen too
        SettingActivity older = start(SettingActivity.class, new Intent());
        older.findViewById(R.id.rl_loginCancel).performClick();
        assertEquals(LoginActivity.class.getName(), next(older).getComponent().getClassName());
        assertEquals(PushService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertTrue(older.isFinishing());
    }

    // a notice opened from the message centre
    @Test
    public void noticeDetailShowsTheNotice() throws Exception
    {
        logIn("admin", "admin123");
        final NoticeDetailActivity notice = start(NoticeDetailActivity.class,
                new Intent().putExtra("noticeId", "1"));
        waitFor(() -> "Planned server maintenance".equals(text(notice, R.id.tv_topic)));
    }

    // the message centre's list (last 3 days, by type) and marking messages read
    @Test
    public void readMessagesAreNoLongerCountedAsUnread() throws Exception
    {
        logIn("admin", "admin123");
        final List<BaseEntity> answers = new ArrayList<>();
        NoticePresenter presenter = new NoticePresenter();
        // Records every callback in arrival order, so the size of `answers` tells how many
        // requests have been answered and the index matches the request's position.
        presenter.onViewAttached(new INoticeView()
        {
            @Override
            public void requestData()
            {
            }

            @Override
            public void getData(BaseEntity baseEntity)
            {
                answers.add(baseEntity);
            }
        });
        // all of the last three days, as InforMationActivity asks: the week-old notice and other users' are left out
        presenter.doRequestInforMationList(listParams(null, "2"));
        waitFor(() -> answers.size() == 1);
        InforMationList all = (InforMationList) answers.get(0);
        assertEquals(4, all.getTotal());
        assertEquals(Arrays.asList("1", "2", "3", "4"), ids(all));
        // `keyId` is a different field from `id`: the second item in the list has key id "1".
        assertEquals("1", all.getinfoMationlist().get(1).getKeyId());
        assertEquals(InforMationList.HAS_READ, all.getinfoMationlist().get(3).getReadflag());

        // Message type "3" narrows the same three-day list to a single message.
        presenter.doRequestInforMationList(listParams("3", "2"));
        waitFor(() -> answers.size() == 2);
        assertEquals(Arrays.asList("1"), ids((InforMationList) answers.get(1)));

        MarkMessageInfo mark = new MarkMessageInfo();
        mark.setIds(new ArrayList<>(Arrays.asList("1", "2")));
        mark.setIsRead(1);
        mark.setMsgType("");
        // Marks messages "1" and "2" read in one request, with an empty message type.
        presenter.doRequestMarkMessage(new Gson().toJson(mark));
        waitFor(() -> answers.size() == 3);
        assertTrue(((ResultInfo) answers.get(2)).isSuccess());

        presenter.doRequestInforMationList(listParams(null, "0"));
        waitFor(() -> answers.size() == 4);
        // After the marking, only "3" is unread: "4" was already read before the marking.
        assertEquals(Arrays.asList("3"), ids((InforMationList) answers.get(3)));
    }

    @Test
    public void anUpgradeRecordIsOpenedDownloadedAndStarted() throws Exception
    {
        final MyInfoActivity my = openPersonalTab();
        // The badge counts records still to upgrade, which is 2 before the upgrade.
        waitFor(() -> "2".equals(text(my, R.id.tv_update_count)));
        my.findViewById(R.id.rl_device_update).performClick();
        final DeviceUpdateListActivity list = follow(my, DeviceUpdateListActivity.class);
        final ListView rows = ((PullToRefreshListView) list.findViewById(R.id.lv_device_list)).getRefreshableView();
        // Counts only data rows: the pull-to-refresh list adds header and footer views to its
        // count.
        waitFor(() -> rows.getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount() == 3);
        // The first data row sits after the headers, so its position equals the header count.
        int first = rows.getHeaderViewsCount();
        rows.performItemClick(null, first, first);
        final DeviceUpdateDetailActivity detail = follow(list, DeviceUpdateDetailActivity.class);
        waitFor(() -> "Inverter 1".equals(text(detail, R.id.tv_dev_name)));
        assertEquals("V100R001C10SPC200", text(detail, R.id.tv_target_version));

        detail.findViewById(R.id.bt_download).performClick();
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("inverter_V100R001C10SPC200.bin"));
        // Strips the part of the toast before the format's placeholder, assuming the path replaces
        // it at the same offset; for a format "Saved to %1$s", '%' is at 9 and "Saved to
        // /a/b.bin".substring(9) gives "/a/b.bin".
        File pkg = new File(ShadowToast.getTextOfLatestToast().substring(
                getString(R.string.package_saved).indexOf('%')));
        assertEquals("stand-in firmware package V100R001C10SPC200",
                new String(Files.readAllBytes(pkg.toPath()), StandardCharsets.UTF_8));

        detail.findViewById(R.id.bt_upgrade).performClick();
        waitFor(() -> getString(R.string.update_status_upgrading).equals(text(detail, R.id.tv_status)));
        assertEquals(getString(R.string.update_started), ShadowToast.getTextOfLatestToast());
        assertFalse(detail.findViewById(R.id.bt_upgrade).isEnabled());
        // Starting the upgrade sets status 1 on the first upgrade record on the server.
        assertEquals(1, server.table("upgrades").get(0).getAsJsonObject().get("status").getAsInt());

        returnToPersonalTab();
        // Returning to the tab drops the count from 2 to 1.
        waitFor(() -> "1".equals(text(my, R.id.tv_update_count)));
    }

    // a list that can not be loaded gives the empty screen with the network error
    @Test
    public void upgradeListWithoutServerShowsTheEmptyScreen() throws Exception
    {
        logIn("admin", "admin123");
        // a port nothing listens on
        LocalData.getInstance().setIp("127.0.0.1:1");
        final DeviceUpdateListActivity list = start(DeviceUpdateListActivity.class, new Intent());
        // Polls until the `left` view is in the layout before checking the title and the toast.
        waitFor(() -> list.findViewById(R.id.left) != null);
        assertEquals(getString(R.string.dev_update_list), text(list, R.id.title));
        assertEquals(getString(R.string.net_error), ShadowToast.getTextOfLatestToast());
    }

    private static Map<String, String> listParams(String msgType, String isRead)
    {
        // Builds the message list query for user "1", first page of 20; `msgType` is left out when
        // null.
        Map<String, String> params = new HashMap<>();
        params.put("userId", "1");
        if (msgType != null)
        {
            params.put("msgType", msgType);
        }
        params.put("page", "1");
        params.put("pageSize", "20");
        // Three days back in milliseconds: 3*24*3600 = 259200 fits an int, and times 1000L gives
        // 259,200,000 as a long.
        params.put("sendTime", String.valueOf(System.currentTimeMillis() - 3 * 24 * 3600 * 1000L));
        params.put("isRead", isRead);
        return params;
    }

    private static List<String> ids(InforMationList list)
    {
        // Collects each message's `id` in list order, so assertions check order as well as
        // content.
        List<String> ids = new ArrayList<>();
        for (InforMationInfo info : list.getinfoMationlist())
        {
            ids.add(info.getId());
        }
        return ids;
    }

    /**
     * The device's media store, for the camera and the album: it takes in the file a picture is to be written to (as
     * Android does for an app of this target SDK that hands the camera a file URI) and answers a picture's file path.
     */
    public static class MediaStoreProvider extends ContentProvider
    {
        /**
         * Static, so it is shared between the app's provider calls and the test, and it is not
         * reset between tests; it is written by `call` or set by the test, and read by `query` and
         * the camera test.
         */
        static String path;

        @Override
        public boolean onCreate()
        {
            return true;
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras)
        {
            // Keeps whatever argument was passed, whatever the method name, as the file path to
            // answer later.
            path = arg;
            Bundle out = new Bundle();
            // Always answers the same image URI, ending in "1", the URI the album test returns as
            // its pick.
            out.putParcelable(Intent.EXTRA_STREAM, Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"));
            return out;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort)
        {
            // One row with the `DATA` column holding `path`, whatever URI, projection or selection
            // is asked for; the value is null if nothing has set `path` yet.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri)
        {
            // Every URI is reported as a JPEG.
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values)
        {
            // Nothing is stored: inserts return null, and deletes and updates report zero rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args)
        {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args)
        {
            return 0;
        }
    }

    private static void writePicture(File file) throws Exception
    {
        // Makes the parent folder first, as the camera path may point into a folder that does not
        // exist yet.
        file.getParentFile().mkdirs();
        // A small 64x48 bitmap compressed to JPEG at quality 90, so the file decodes as a real
        // image.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file))
        {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    private static String getString(int id)
    {
        // Resolves strings through the application's resources, so texts compare in the test's
        // locale.
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
