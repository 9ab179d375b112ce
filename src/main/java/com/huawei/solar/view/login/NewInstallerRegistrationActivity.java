/*
 * Runs a two-step installer registration screen in which a form fragment for a phone number or
 * email and a success fragment share one container, and only one of them is shown at a time.
 * initView either reuses both fragments found by tag after the activity is recreated, or creates
 * and adds them with the success fragment hidden. registrationSuccess then swaps to the success
 * view and hides the header. The header's left button and the back key both open a confirmation
 * dialog that finishes the activity, except once success is showing, when back leaves directly.
 */
package com.huawei.solar.view.login;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.huawei.solar.R;
import com.huawei.solar.view.BaseActivity;

public class NewInstallerRegistrationActivity extends BaseActivity implements View.OnClickListener {
    //the first fragment which display phone number or email registration
    PhoneNumberOrEmailRegistrationFragment phoneNumberOrEmailRegistrationFragment;
    //the last fragment which display registration is success
    InstallerRegistrationSuccessFragment installerRegistrationSuccessFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.new_installer_registration_activity_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        //set activity title
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText(getResources().getString(R.string.installer_registration));
        //reuse the two fragments restored after recreation, if any
        phoneNumberOrEmailRegistrationFragment = (PhoneNumberOrEmailRegistrationFragment) getSupportFragmentManager().findFragmentByTag("registration_form");
        installerRegistrationSuccessFragment = (InstallerRegistrationSuccessFragment) getSupportFragmentManager().findFragmentByTag("registration_success");
        // Reuse needs both tags to be found. A visible success fragment means registration had
        // already finished, so the success layout is applied again to the header views that
        // initView just made visible.
        if (phoneNumberOrEmailRegistrationFragment != null && installerRegistrationSuccessFragment != null) {
            if (!installerRegistrationSuccessFragment.isHidden()) {
                registrationSuccess();
            }
        } else {
        //create two fragments
        phoneNumberOrEmailRegistrationFragment = new PhoneNumberOrEmailRegistrationFragment();
        installerRegistrationSuccessFragment = new InstallerRegistrationSuccessFragment();
        //add two fragments
        getSupportFragmentManager().beginTransaction().add(R.id.registration_fragment, phoneNumberOrEmailRegistrationFragment, "registration_form").commit();
        getSupportFragmentManager().beginTransaction().add(R.id.registration_fragment, installerRegistrationSuccessFragment, "registration_success").commit();
        //default display 1# fragment
        getSupportFragmentManager().beginTransaction().show(phoneNumberOrEmailRegistrationFragment).commit();
        // The success fragment starts hidden, so the form is the only visible fragment until
        // registrationSuccess runs.
        getSupportFragmentManager().beginTransaction().hide(installerRegistrationSuccessFragment).commit();
        }

        //set click listener
        tv_left.setOnClickListener(this);
    }

    //display registration success fragment
    public void registrationSuccess() {
        // Setting tv_left to INVISIBLE also serves as the flag that onBackPressed checks to skip
        // the confirmation dialog.
        tv_title.setVisibility(View.INVISIBLE);
        tv_left.setVisibility(View.INVISIBLE);
        findViewById(R.id.common_head_line).setVisibility(View.GONE);
        getSupportFragmentManager().beginTransaction().hide(phoneNumberOrEmailRegistrationFragment).commit();
        getSupportFragmentManager().beginTransaction().show(installerRegistrationSuccessFragment).commit();
    }

    //return installer account
    public String getInstallerAccount() {
        // Reads whatever the form fragment currently holds, so initView must have assigned the
        // field before this is called.
        return phoneNumberOrEmailRegistrationFragment.getPhoneNumberOrEmail();
    }

    @Override
    public void onClick(View v) {
        showDialog();
    }

    //after a successful registration back leaves directly, otherwise ask to confirm cancelling
    @Override
    public void onBackPressed() {
        if (tv_left.getVisibility() == View.INVISIBLE) {
            super.onBackPressed();
        } else {
            showDialog();
        }
    }

    //show dialog which asks to confirm cancelling the registration
    private void showDialog() {
        AlertDialog.Builder cancelDialog = new AlertDialog.Builder(this);
        cancelDialog.setTitle(getString(R.string.hint));
        cancelDialog.setMessage(getString(R.string.sure_cancle_regist));

        cancelDialog.setPositiveButton(getString(R.string.sure), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });

        // The negative button does nothing beyond the dialog's own dismissal, which leaves the
        // user on the current fragment.
        cancelDialog.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        cancelDialog.show();
    }
}
