/*
 * Shows the signed-in user's profile and lets them edit it and pick a new avatar. On creation the
 * presenter requests the user info; getData fills the fields and keeps a copy of each loaded
 * value, which is used to undo edits and to decide whether saving forces a new login. The header
 * toggle switches between read-only and edit mode, and the save button checks the fields and sends
 * them to the presenter. A new avatar comes from the camera or the album, is shrunk and rotated by
 * the CompressFile task, and is written under userDir; requestModifyUserInfo uploads it along with
 * the text fields. userDir is deleted when the screen is destroyed.
 */
package com.huawei.solar.view.personal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.huawei.solar.MyApplication;
import com.huawei.solar.R;
import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ResultInfo;
import com.huawei.solar.bean.user.info.UserInfo;
import com.huawei.solar.net.NetRequest;
import com.huawei.solar.presenter.personal.MyInfoPresenter;
import com.huawei.solar.utils.ImageFactory;
import com.huawei.solar.utils.LocalData;
import com.huawei.solar.utils.SysUtils;
import com.huawei.solar.utils.ToastUtil;
import com.huawei.solar.utils.Utils;
import com.huawei.solar.utils.customview.PersonPagePopupWindow;
import com.huawei.solar.utils.log.L;
import com.huawei.solar.view.BaseActivity;
import com.huawei.solar.view.login.LoginActivity;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

/**
 * 个人资料
 */
public class NewChangePersonInfoActivity extends BaseActivity<MyInfoPresenter> implements IMyInfoView, View.OnClickListener {
    private static final String TAG = "NewChangePersonInfoActi";
    private EditText etUserName;
    private EditText etName;
    private EditText etMail;
    private EditText etPhone;
    private LinearLayout llHeadPortraits;
    private Button saveButton;
    private View view;
    private MyInfoPresenter myInfoPresenter;
    private InputMethodManager inputMethodManager;
    private PersonPagePopupWindow window;

    private Uri mFileUri;
    private String mFilePath;
    private SimpleDraweeView myImageView;
    private ImageView imageView;
    private String mCompressPath;
    /**
     * Folder for compressed avatar files written by CompressFile; onDestroy deletes it, so a
     * compressed image lasts only while this screen exists.
     */
    private String userDir = Environment.getExternalStorageDirectory().getPath() + File.separator + "iCleanPower" + File.separator + "user";
    String zipPath = userDir + File.separator + "zip" + File.separator + LocalData.getInstance().getUserId();
    /**
     * Values from the last successful user-info load. The header toggle puts them back when
     * editing is cancelled, and bt_save compares them with the edited fields.
     */
    private String UserNameString;
    private String nameString;
    private String emilString;
    private String phoString;
    public static final String CURRENT_EMAIL_ADDR = "current_email_addr";
    private Context context;
    /**
     * Set by bt_save before the change request is sent and read in getData when the ResultInfo
     * arrives, to choose between simply closing and sending the user back to login.
     */
    private boolean needReLoggedIn = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myInfoPresenter = new MyInfoPresenter();
        // The presenter is attached before the request so that its result can be delivered to
        // getData; an empty map means no filter parameters.
        myInfoPresenter.onViewAttached(this);
        myInfoPresenter.doRequestUserInfo(new HashMap<String, String>());
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_change_person_info;
    }

    @Override
    protected void initView() {
        imageView = (ImageView) findViewById(R.id.change_view_to);
        tv_title.setText(R.string.personal_details);
        tv_right.setOnClickListener(this);
        tv_right.setText(getString(R.string.update));
        // Guest users never see the edit toggle, so for them the screen stays read-only.
        if (LocalData.getInstance().getIsGuestUser()) {
            tv_right.setVisibility(View.GONE);
        } else {
            tv_right.setVisibility(View.VISIBLE);
        }
        etMail = (EditText) findViewById(R.id.et_mail);
        etPhone = (EditText) findViewById(R.id.et_phone);
        etName = (EditText) findViewById(R.id.et_name);
        etUserName = (EditText) findViewById(R.id.et_username);
        etName.setFilters(new InputFilter[]{Utils.getEmojiFilter()});
        etUserName.setFilters(new InputFilter[]{Utils.getEmojiFilter()});
        saveButton = (Button) findViewById(R.id.bt_save);
        saveButton.setOnClickListener(this);

        view = findViewById(R.id.view);
        window = new PersonPagePopupWindow(this, this);
        myImageView = (SimpleDraweeView) findViewById(R.id.my_image_view);
        llHeadPortraits = (LinearLayout) findViewById(R.id.llHeadPortraits);
        llHeadPortraits.setOnClickListener(this);
        // The avatar row starts inactive and only becomes clickable in edit mode.
        llHeadPortraits.setClickable(false);
        context = this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A visible save button marks edit mode, so returning to the screen restores focusability
        // to match the current mode.
        if (saveButton.getVisibility() == View.VISIBLE) {
            etUserName.setFocusable(true);
            etUserName.setFocusableInTouchMode(true);
            etName.setFocusable(true);
            etName.setFocusableInTouchMode(true);
            etPhone.setFocusable(true);
            etPhone.setFocusableInTouchMode(true);
            etMail.setFocusable(true);
            etMail.setFocusableInTouchMode(true);
        } else {
            etUserName.setFocusable(false);
            etName.setFocusable(false);
            etPhone.setFocusable(false);
            etMail.setFocusable(false);
        }
    }

    @Override
    public void requestData() {

    }

    @Override
    public void getData(BaseEntity data) {
        if (data != null) {
            if (data instanceof UserInfo) {
                UserInfo info = (UserInfo) data;
                if (info.getUserInfo() != null) {
                    etUserName.setText(info.getUserInfo().getLoginName());
                    etName.setText(info.getUserInfo().getUserName());
                    etPhone.setText(info.getUserInfo().getTel());
                    etMail.setText(info.getUserInfo().getMail());
                    UserNameString = info.getUserInfo().getLoginName();
                    nameString = info.getUserInfo().getUserName();
                    emilString = info.getUserInfo().getMail();
                    phoString = info.getUserInfo().getTel();
                    // The timestamp query makes every load a new URI, so the image view cannot
                    // reuse a cached avatar and always fetches the current one. In demo mode no
                    // avatar is fetched.
                    if (!"demo".equals(LocalData.getInstance().getUserMode())) {
                        // The timestamp query makes every load a new URI, so the image view cannot
                        // reuse a cached avatar.
                        String url = NetRequest.IP + "/user/getImage?t=" + System.currentTimeMillis();
                        myImageView.setImageURI(Uri.parse(url));
                    }
                }
            } else if (data instanceof ResultInfo) {
                ResultInfo info = (ResultInfo) data;
                if (info.isSuccess()) {
                    Toast.makeText(NewChangePersonInfoActivity.this, R.string.save_success, Toast.LENGTH_SHORT).show();
                    // needReLoggedIn is true when login name, phone or email changed. In that case
                    // the app starts the login screen, exits through MyApplication, asks the
                    // presenter to log out and closes this screen.
                    if (needReLoggedIn) {
                        ToastUtil.showMessage(MyApplication.getContext().getResources().getString(R.string.massage_modify_success));
                        SysUtils.startActivity(this, LoginActivity.class);
                        MyApplication.getApplication().exit();
                        myInfoPresenter.doRequestLoginOut();
                        finish();
                    } else {
                        finish();
                    }
                    } else if (TextUtils.isEmpty(((ResultInfo) data).getRetMsg())) {
                        Toast.makeText(NewChangePersonInfoActivity.this, getString(R.string.save_failed), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(NewChangePersonInfoActivity.this, info.getRetMsg(), Toast.LENGTH_SHORT).show();
                    }
            }
        }
    }

    @Override
    public void uploadResult(boolean ifSuccess) {
        if (ifSuccess) {
            Toast.makeText(NewChangePersonInfoActivity.this, R.string.head_upload_success, Toast.LENGTH_SHORT).show();
        } else {
            ToastUtil.showMessage(getString(R.string.head_upload_fail));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right:
                // Save visible means edit mode, so this branch cancels editing. Fields are locked,
                // and the stored snapshot values replace whatever was typed.
                if (saveButton.getVisibility() == View.VISIBLE) {
                    Utils.closeSoftKeyboard(this);
                    tv_right.setText(getString(R.string.update));
                    etUserName.setFocusable(false);
                    etName.setFocusable(false);
                    etPhone.setFocusable(false);
                    etMail.setFocusable(false);
                    saveButton.setVisibility(View.GONE);
                    imageView.setVisibility(View.GONE);
                    llHeadPortraits.setClickable(false);

                    etUserName.setText(UserNameString);
                    etName.setText(nameString);
                    etPhone.setText(phoString);
                    etMail.setText(emilString);
                    etMail.setHint("");
                } else {
                    tv_right.setText(getString(R.string.cancel_defect));
                    etUserName.setFocusable(true);
                    etUserName.setFocusableInTouchMode(true);
                    etName.setFocusable(true);
                    etName.setFocusableInTouchMode(true);
                    etPhone.setFocusable(true);
                    etPhone.setFocusableInTouchMode(true);
                    etMail.setFocusable(true);
                    etMail.setFocusableInTouchMode(true);
                    etMail.setHint(getResources().getString(R.string.please_input_email));
                    saveButton.setVisibility(View.VISIBLE);
                    imageView.setVisibility(View.VISIBLE);
                    llHeadPortraits.setClickable(true);
                }
                break;
            case R.id.llHeadPortraits:
                // The keyboard is hidden before the camera/album popup is shown, so it does not
                // cover the popup.
                inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                window.showAtLocation(findViewById(R.id.ll_personal_page), Gravity.CENTER, 0, 0);
                break;
            case R.id.bt_save:
                // Checks run in order, and only the first failing check shows a message: login
                // name, name and phone must be non-blank, and the email may be empty but must pass
                // Utils.emailValidation if filled.
                if (TextUtils.isEmpty(etUserName.getText().toString().trim())) {
                    Toast.makeText(NewChangePersonInfoActivity.this, R.string.username_no_empty, Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(etName.getText().toString().trim())) {
                    Toast.makeText(NewChangePersonInfoActivity.this, R.string.name_nots_empty, Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
                    Toast.makeText(NewChangePersonInfoActivity.this, R.string.phone_nots_empty, Toast.LENGTH_SHORT).show();
                } else if (!TextUtils.isEmpty(etMail.getText().toString()) && !Utils.emailValidation(etMail.getText().toString().trim())) {
                    ToastUtil.showMessage(R.string.please_input_corret_email);
                } else {
                    if (!etUserName.getText().toString().equals(UserNameString)) {
                        needReLoggedIn = true;
                    } else if (!etPhone.getText().toString().equals(phoString)) {
                        needReLoggedIn = true;
                    } else if (!TextUtils.isEmpty(etMail.getText().toString()) && !etMail.getText().toString().equals(emilString)) {
                        needReLoggedIn = true;
                    } else if (!TextUtils.isEmpty(emilString) && !emilString.equals(etMail.getText().toString())) {
                        needReLoggedIn = true;
                    } else {
                        needReLoggedIn = false;
                    }

                    requestModifyUserInfo();
                }
                break;
            case R.id.bt_pop_camera:
                window.dismiss();
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // getFile also stores the target path in mFilePath; the camera writes the photo to
                // this URI, and CompressFile later reads it from that path.
                File file = getFile();
                mFileUri = Uri.fromFile(file);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, mFileUri);
                // Request code 5001 marks a camera capture and 5002 an album pick;
                // onActivityResult branches on these same values.
                startActivityForResult(intent, 5001);
                break;
            case R.id.bt_pop_album:
                window.dismiss();
                Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(pickIntent, 5002);
                break;
            case R.id.bt_pop_cancel:
                window.dismiss();
                break;
            default:
                break;
        }
    }

    private File getFile() {
        // A millisecond timestamp in the name keeps successive captures from overwriting each
        // other, e.g. 1700000000000_user.jpg.
        long time = System.currentTimeMillis();
        String fileName = time + "_user.jpg";
        File dir = getDirFile();
        File file = new File(dir, fileName);
        mFilePath = file.getAbsolutePath();
        return file;
    }

    private File getDirFile() {
        String path;
        // Uses external storage when it is mounted and the app cache folder otherwise; the
        // per-user subfolder keeps different accounts' pictures apart. Returns null if the folder
        // cannot be created.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            path = Environment.getExternalStorageDirectory().getAbsolutePath();
        } else {
            path = this.getCacheDir().getAbsolutePath();
        }
        path = path + File.separator + "iCleanPower" + File.separator + "Picture" + File.separator + LocalData.getInstance().getUserId() + File.separator + "user";
        L.i("create file is", path);
        File dir = new File(path);
        if (!dir.exists()) {
            boolean flag = dir.mkdirs();
            if (!flag) {
                dir = null;
            }
        }
        return dir;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 5002 && resultCode == Activity.RESULT_OK && data != null) {
            Uri selectedImage = data.getData();
            // The album returns a content URI, so the MediaStore DATA column is queried to get a
            // file path that CompressFile can open with FileInputStream.
            String[] filePathColumns = {MediaStore.Images.Media.DATA};
            Cursor c = getContentResolver().query(selectedImage, filePathColumns, null, null, null);
            if (c != null) {
                c.moveToFirst();
                int columnIndex = c.getColumnIndex(filePathColumns[0]);
                mFilePath = c.getString(columnIndex);
                c.close();
                new CompressFile().execute();
                Toast.makeText(this, R.string.wait_for_images_compressed, Toast.LENGTH_SHORT).show();
            } else {
                L.i(TAG, "onActivityResult: cursor is null");
            }
        } else if (requestCode == 5001 && resultCode == Activity.RESULT_OK) {
            new CompressFile().execute();
            Toast.makeText(this, R.string.wait_for_images_compressed, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the compressed avatar files; an image that has not been uploaded by now is lost.
        Utils.deleteDirectory(userDir);
    }

    /**
     * Runs off the main thread: decodes mFilePath, shrinks and rotates it, and stores the result
     * in mCompressPath for requestModifyUserInfo to upload.
     */
    public class CompressFile extends AsyncTask<Object, Object, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Object... params) {
            InputStream is = null;
            try {
                is = new FileInputStream(mFilePath);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            // BitmapFactory treats out* fields as outputs; the decoded size here comes from
            // inSampleSize.
            options.outWidth = 480;
            options.outHeight = 800;
            // RGB_565 uses 2 bytes per pixel instead of the 4 of ARGB_8888, so memory is halved.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            //使图片可以被回收
            options.inPurgeable = true;
            //设置图片的压缩比例为1/4
            options.inSampleSize = 4;
            // With inSampleSize 4, a 4000x3000 photo is decoded as 1000x750, which is 1.5 MB in
            // RGB_565.
            options.inInputShareable = true;
            Bitmap bitmap = BitmapFactory.decodeStream(is, null, options);
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The degree reported for the file is applied so that a photo stored sideways is shown
            // upright; 0 means no rotation.
            int degree = Utils.getPictureDegree(mFilePath);
            if (null == bitmap) {
                return false;
            } else {
                if (degree != 0) {
                    bitmap = Utils.rotaingPic(degree, bitmap);
                }
                // The result is then passed to ImageFactory.ratio with a 480x800 target and saved
                // under userDir with a timestamped name. saveFile2 recycles the bitmap it is
                // given.
                Bitmap bitmap1 = ImageFactory.ratio(bitmap, 480f, 800f);
                mCompressPath = NewChangePersonInfoActivity.saveFile2(bitmap1,System.currentTimeMillis() +"_user.jpg", userDir);
                // False when the bitmap could not be decoded or saveFile2 returned null, so
                // onPostExecute shows nothing.
                return mCompressPath != null;
            }
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // Runs only when doInBackground succeeded, and shows a 120x120 thumbnail of the
            // compressed file.
            if (!aBoolean) {
                return;
            }
            Bitmap bp = Utils.getImageThumbnail(mCompressPath, 120, 120);
            myImageView.setImageBitmap(bp);
            Toast.makeText(NewChangePersonInfoActivity.this, R.string.image_compression_succeeded, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Writes bm as JPEG at quality 100 and then recycles it, so callers must not use bm
     * afterwards. Returns null when the directory cannot be created or the write fails.
     */
    public static String saveFile2(Bitmap bm, String fileName, String path) {
        File dirFile = new File(path);
        if (!dirFile.exists()) {
            boolean flag = dirFile.mkdirs();
            if (!flag) {
                return null;
            }
        } else {
            L.i("iCleanPower", "dir exist");
        }
        File myCaptureFile = new File(path, fileName);
        BufferedOutputStream bos = null;
        boolean saved = false;
        try {
            bos = new BufferedOutputStream(
                    new FileOutputStream(myCaptureFile));
            boolean compressed = bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            // saved takes the compress result only after the flush succeeds; an exception leaves
            // it false.
            saved = compressed;
        }catch (Exception e) {
            L.e("iCleanPower", "saveFile error", e);
        }finally {
            if (bos != null) {
                try {
                    bos.close();
                }catch (IOException e) {
                    // A failed close may mean buffered bytes were never written, so the file is
                    // reported as not saved.
                    saved = false;
                    L.e("iCleanPower", "saveFile error", e);
                }
            }
        }
        // The bitmap is recycled on both the success and the failure path.
        if (!bm.isRecycled()) {
            bm.recycle();
        }
        return saved ? myCaptureFile.getAbsolutePath() : null;
    }

    private void requestModifyUserInfo() {
        HashMap<String, String> params = new HashMap<String, String>();
        // Values are trimmed here, so leading or trailing spaces never reach the server even
        // though the needReLoggedIn comparisons used the untrimmed text.
        params.put("loginName", etUserName.getText().toString().trim());
        params.put("userName", etName.getText().toString().trim());
        params.put("tel", etPhone.getText().toString().trim());
        params.put("mail", etMail.getText().toString().trim());
        params.put("userid", "" + LocalData.getInstance().getUserId());
        myInfoPresenter.doRequestChangeUserInfo(params);
        // The avatar is uploaded only when a compression has succeeded in this session; its
        // outcome is reported through uploadResult, separately from the text-field save.
        if (mCompressPath != null) {
            myInfoPresenter.uploadAttachment(mCompressPath, params);
        }
    }
}
