/*
 * Robolectric tests of signing in from the splash and login screens against the test server. The
 * first covers a first start with no saved login: it goes to the login screen and checks the
 * empty-field and wrong-password paths. The second uses a saved login, which the splash uses to
 * sign in again for a fresh token. The third saves a token the server does not know; this sends
 * the user back to the login screen and clears the saved login.
 */
package com.galtalin.hiwl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.galtalin.hiwl.beans.ResumeBean;
import com.galtalin.hiwl.ui.CommonApplication;
import com.galtalin.hiwl.ui.LoginActivity;
import com.galtalin.hiwl.ui.MainActivity;
import com.galtalin.hiwl.ui.R;
import com.galtalin.hiwl.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignInTest extends StandInTestBase {

	@Test
	public void firstStartShowsLoginThenSignsIn() throws Exception {
		startServer();
		final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// No login is saved yet, so the splash finishes and opens the login screen.
		waitFor(() -> splash.isFinishing());
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
		((EditText) login.findViewById(R.id.et_username)).setText("admin");
		login.findViewById(R.id.btn_login).performClick();
		// With only the user name filled in, the click shows the empty-field toast.
		assertEquals("用户名或密码不能为空", ShadowToast.getTextOfLatestToast());

		((EditText) login.findViewById(R.id.et_password)).setText("wrong");
		login.findViewById(R.id.btn_login).performClick();
		// This toast comes from the server's reply, so the test waits for it.
		waitFor(() -> "用户名密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isFinishing());
		// A refused login saves no token.
		assertNull(CommonApplication.instance().getTokenid());

		((EditText) login.findViewById(R.id.et_password)).setText("123456");
		login.findViewById(R.id.btn_login).performClick();
		waitFor(() -> login.isFinishing());
		Intent main = shadowOf(login).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		// The user's profile travels to the main screen in the "resume" extra.
		assertEquals("张伟", ((ResumeBean) main.getSerializableExtra("resume")).getName());
		assertEquals("admin", CommonApplication.instance().getUserName());
		// The saved token is live: the server answers a protected request with result 0.
		assertEquals(0, post("auth/user/findAuthority", CommonApplication.instance().getTokenid(), null).getIntValue("result"));
	}

	@Test
	public void savedLoginSignsInAgainFromSplash() throws Exception {
		startServer();
		// signIn saves a login, the same state a previous session leaves behind.
		String old = signIn();
		final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		waitFor(() -> splash.isFinishing());
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("经理", ((ResumeBean) next.getSerializableExtra("resume")).getRole());
		// The splash signed in again, so the saved token was replaced with a new one.
		assertNotEquals(old, CommonApplication.instance().getTokenid());
	}

	@Test
	public void expiredLoginReturnsToLoginScreen() throws Exception {
		startServer();
		// The user name and password are valid, but the token is one the server never issued.
		CommonApplication.instance().setUserInfo("admin", "123456", "dropped-token");
		final MainActivity main = startMain();
		// The first request carrying the unknown token makes the main screen finish.
		waitFor(() -> main.isFinishing());
		assertEquals("用户身份校验无效，请重新登录", ShadowToast.getTextOfLatestToast());
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		// The whole saved login is cleared, not just the token.
		assertNull(CommonApplication.instance().getUserName());
	}
}
