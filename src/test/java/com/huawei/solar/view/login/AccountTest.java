/*
 * Walks the account screens from the login screen: registering an owner, registering an installer
 * with a code sent to an address, and resetting a forgotten password by mail code. Links that need
 * a server address first pass through throughAddressDialog, which stores the address in LocalData;
 * the installer path stores it up front so the installer link shows by itself. Codes and passwords
 * are read back from what the server sent through AccountRoutes.sent, and nextOf waits until a
 * screen starts another before the next step is launched.
 */
package com.huawei.solar.view.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.solar.R;
import com.huawei.solar.StandInTest;
import com.huawei.solar.utils.LocalData;
import com.huawei.solar.view.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.AccountRoutes;

/**
 * Registering an owner, an installer registering by e-mail code, and recovering a forgotten
 * password, each from the login screen against the stand-in server.
 */
public class AccountTest extends StandInTest
{
    /** Clicks a login-screen link that asks for the server address first, answers it and returns the next screen. */
    private Intent throughAddressDialog(LoginActivity login, int link)
    {
        login.findViewById(link).performClick();
        // The address prompt is taken as the most recently shown dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.ip_keys)).setText(server.address());
        dialog.findViewById(R.id.btn_sure).performClick();
        // Confirming must store the typed address in LocalData before the next screen is returned.
        assertEquals(server.address(), LocalData.getInstance().getIp());
        return shadowOf(login).getNextStartedActivity();
    }

    private static void type(Activity screen, int id, String text)
    {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static Intent nextOf(final Activity screen) throws Exception
    {
        // Peeking leaves the intent queued while waiting; getting it then removes it, so it is not
        // taken twice.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return shadowOf(screen).getNextStartedActivity();
    }

    private RejisterActivity ownerForm(String password, String again)
    {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        RejisterActivity form = start(RejisterActivity.class, throughAddressDialog(login, R.id.tv_register));
        // The five fields get a login name, the password, its repeat, the value ST-0001 and a mail
        // address; only the password pair differs between the tests.
        type(form, R.id.et_psw_1, "owner1");
        type(form, R.id.et_psw_2, password);
        type(form, R.id.et_psw_3, again);
        type(form, R.id.et_psw_4, "ST-0001");
        type(form, R.id.et_psw_5, "owner1@example.com");
        form.findViewById(R.id.btn_rejister).performClick();
        return form;
    }

    @Test
    public void ownerRegistersAndReturnsToLogin() throws Exception
    {
        RejisterActivity form = ownerForm("secret1", "secret1");
        // A matching pair leads straight to the success screen.
        RejisterOKActivity done = start(RejisterOKActivity.class, shadowOf(form).getNextStartedActivity());
        done.findViewById(R.id.btn_back_login).performClick();

        assertEquals(LoginActivity.class.getName(), shadowOf(done).getNextStartedActivity().getComponent().getClassName());
        // Going back to login both starts LoginActivity and finishes the success screen.
        assertTrue(done.isFinishing());
    }

    @Test
    public void ownerWithTwoDifferentPasswordsStaysOnTheForm() throws Exception
    {
        RejisterActivity form = ownerForm("secret1", "secret2");

        // Mismatched passwords are refused on the form with a toast: nothing is started and
        // et_psw_2 is emptied.
        assertEquals(form.getString(R.string.password_twice_not_equ), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).getNextStartedActivity());
        assertEquals("", ((EditText) form.findViewById(R.id.et_psw_2)).getText().toString());
    }

    /** A returning user: the address is known, so the login page shows the installer link once its title loaded. */
    private NewInstallerRegistrationActivity installerForm(String account) throws Exception
    {
        // With the address already stored, no address dialog is shown before the installer link is
        // used.
        LocalData.getInstance().setIp(server.address());
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The click only has an effect once the link is visible, so it is waited for first.
        waitFor(() -> login.findViewById(R.id.tv_installer_register).getVisibility() == View.VISIBLE);
        login.findViewById(R.id.tv_installer_register).performClick();
        NewInstallerRegistrationActivity form = start(NewInstallerRegistrationActivity.class, nextOf(login));
        type(form, R.id.et_phone_or_email, account);
        form.findViewById(R.id.btn_get_code).performClick();
        // The success toast marks the point where the code has been sent and AccountRoutes.sent
        // can read it.
        waitFor(() -> form.getString(R.string.ver_code_send_ok).equals(ShadowToast.getTextOfLatestToast()));
        return form;
    }

    @Test
    public void installerRegistersByEmailCodeAndLogsIn() throws Exception
    {
        String account = "new.installer@example.com";
        final NewInstallerRegistrationActivity form = installerForm(account);
        // The code the server sent to this account is typed back in.
        type(form, R.id.et_ver_code, AccountRoutes.sent(server, account, "code"));
        form.findViewById(R.id.btn_register).performClick();
        final TextView shown = (TextView) form.findViewById(R.id.tv_installer_account);
        // The account line becomes visible once registration succeeds; its text is the success
        // string with the account filled in.
        waitFor(() -> shown.isShown());

        assertEquals(form.getString(R.string.installer_register_success, account), shown.getText().toString());
        // the account builds stations: it lands where a create-only account does
        Intent next = logIn(account, AccountRoutes.sent(server, account, "password"));
        assertEquals("com.huawei.solar.view.pnlogger.BuildStationActivity", next.getComponent().getClassName());
    }

    @Test
    public void installerWithAWrongCodeIsNotRegistered() throws Exception
    {
        final NewInstallerRegistrationActivity form = installerForm("13812345678");
        // A code the server never sent is refused with the code-error toast.
        type(form, R.id.et_ver_code, "000000x");
        form.findViewById(R.id.btn_register).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null
                && form.getString(R.string.yz_code_error).equals(ShadowToast.getTextOfLatestToast()));

        // No registration request reached the server and no password was sent, so the code is
        // checked before any registering.
        assertTrue(server.log.stream().noneMatch(line -> line.contains("/enroll/installerRegister")));
        assertNull(AccountRoutes.sent(server, "13812345678", "password"));
    }

    private FindPwdActivity2 codeScreenFor(String loginName) throws Exception
    {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        FindPwdActivity1 account = start(FindPwdActivity1.class, throughAddressDialog(login, R.id.tv_forget_pwd));
        type(account, R.id.et_login_name, loginName);
        account.findViewById(R.id.btn_next).performClick();
        Intent next = nextOf(account);
        // The account screen passes the account's mail address to the code screen as the "mail"
        // extra.
        assertEquals("admin@example.com", next.getStringExtra("mail"));
        FindPwdActivity2 code = start(FindPwdActivity2.class, next);
        // Asking for a code mails it; the success toast marks when AccountRoutes.sent can read it.
        code.findViewById(R.id.btn_yz).performClick();
        waitFor(() -> code.getString(R.string.email_send_ok).equals(ShadowToast.getTextOfLatestToast()));
        return code;
    }

    @Test
    public void forgottenPasswordIsResetByEmailCodeAndWorksAtNextLogin() throws Exception
    {
        FindPwdActivity2 code = codeScreenFor("admin");
        // The mailed code is read from the server by the admin's mail address, not the login name.
        type(code, R.id.yz_keys, AccountRoutes.sent(server, "admin@example.com", "code"));
        code.findViewById(R.id.btn_next).performClick();
        FindPwdActivity3 reset = start(FindPwdActivity3.class, nextOf(code));
        type(reset, R.id.et_new_pwd, "fresh-pass9");
        type(reset, R.id.et_new_pwd_again, "fresh-pass9");
        reset.findViewById(R.id.btn_sure).performClick();

        assertEquals(LoginActivity.class.getName(), nextOf(reset).getComponent().getClassName());
        // Logging in with the new password lands on MainActivity, so the reset reached the server.
        assertEquals(MainActivity.class.getName(), logIn("admin", "fresh-pass9").getComponent().getClassName());
    }

    @Test
    public void recoveryRefusesAWrongCodeAndAnUnknownAccount() throws Exception
    {
        final FindPwdActivity2 code = codeScreenFor("admin");
        type(code, R.id.yz_keys, "wrong");
        code.findViewById(R.id.btn_next).performClick();
        waitFor(() -> code.getString(R.string.yz_code_error).equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code keeps the user on the code screen.
        assertNull(shadowOf(code).getNextStartedActivity());

        // An empty intent is enough to start the account screen again for the unknown-name case.
        final FindPwdActivity1 account = start(FindPwdActivity1.class, new Intent());
        type(account, R.id.et_login_name, "nobody");
        account.findViewById(R.id.btn_next).performClick();
        waitFor(() -> account.getString(R.string.account_not_exist).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(account).getNextStartedActivity());
    }
}
