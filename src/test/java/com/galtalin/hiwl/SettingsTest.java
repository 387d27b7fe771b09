/*
 * Robolectric test of the setting tab. It covers the profile shown from the launching intent, the
 * profile after the activity is recreated, sending feedback to the server, and logging out.
 * Logging out is checked three ways: the main screen finishes and opens the login screen, the
 * saved token is gone, and the server no longer accepts the old token.
 */
package com.galtalin.hiwl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.galtalin.hiwl.ui.CommonApplication;
import com.galtalin.hiwl.ui.FeedbackActivity;
import com.galtalin.hiwl.ui.LoginActivity;
import com.galtalin.hiwl.ui.MainActivity;
import com.galtalin.hiwl.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends StandInTestBase {

	@Test
	public void profileFeedbackAndLogout() throws Exception {
		startServer();
		String token = signIn();
		final MainActivity main = startMain();
		main.findViewById(R.id.tv_tab_setting).performClick();
		// Runs the pending fragment transaction so the setting fragment's views exist before they
		// are read.
		shadowOf(main.getMainLooper()).idle();
		// These values come from the "resume" and "time" extras that startMain puts on the intent.
		assertEquals("张伟", text(main, R.id.tx_setting_name));
		assertEquals("运营部", text(main, R.id.tx_setting_branch));
		assertEquals("经理", text(main, R.id.tx_setting_position));
		assertEquals("示例物流", text(main, R.id.tx_setting_company));
		assertEquals("干线运输", text(main, R.id.tx_setting_company_detail));
		assertEquals("2026-12-01 08:00:00", text(main, R.id.tx_setting_date));
		// 系统重建界面（旋转、进程恢复）后设置页仍显示用户信息
		ActivityController<MainActivity> rebuilt = Robolectric.buildActivity(MainActivity.class, main.getIntent()).setup();
		// rebuilt is a second main screen built from the same intent. After its recreate check,
		// the test goes back to the first screen.
		rebuilt.get().findViewById(R.id.tv_tab_setting).performClick();
		shadowOf(main.getMainLooper()).idle();
		// recreate destroys and rebuilds the activity as the system would, so its fragments come
		// back from saved state.
		rebuilt.recreate();
		assertEquals("张伟", text(rebuilt.get(), R.id.tx_setting_name));

		main.findViewById(R.id.bt_setting_feedback).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		final FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, next).setup().get();
		// An empty submit only shows a toast, and the single feedback counted below shows that it
		// sent nothing.
		feedback.findViewById(R.id.btn_submit).performClick();
		assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
		((EditText) feedback.findViewById(R.id.et_feedback)).setText("图表加载慢");
		((EditText) feedback.findViewById(R.id.et_contact)).setText("13800000000");
		feedback.findViewById(R.id.btn_submit).performClick();
		waitFor(() -> feedback.isFinishing());
		// Exactly one feedback reached the server, and it carries both typed fields.
		assertEquals(1, server.feedbacks.size());
		assertEquals("图表加载慢", server.feedbacks.get(0).getString("content"));
		assertEquals("13800000000", server.feedbacks.get(0).getString("contact"));

		main.findViewById(R.id.bt_setting_quit).performClick();
		waitFor(() -> main.isFinishing());
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertNull(CommonApplication.instance().getTokenid());
		// The server answers the old token with result -5, whereas in SignInTest a live token gets
		// 0.
		assertEquals(-5, post("auth/user/findAuthority", token, null).getIntValue("result"));
	}
}
