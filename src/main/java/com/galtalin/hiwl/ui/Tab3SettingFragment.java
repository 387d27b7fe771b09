/*
 * Shows the signed-in user's profile, last login time and app version, and handles feedback and
 * logout. The profile bean and login time travel through the fragment arguments: setUserBean must
 * be called before the fragment is created, onCreate reads them back and onCreateView fills the
 * views through initUser. Logout goes through myHandler: the quit button posts LOGOUT, and the
 * handler calls close, which posts to the logout URL. On success or failure alike, it then clears
 * the app's shared preferences, opens LoginActivity and finishes the host activity.
 */
package com.galtalin.hiwl.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.galtalin.hiwl.beans.ResumeBean;
import com.galtalin.hiwl.net.Common;
import com.galtalin.hiwl.net.HttpClientModel;
import com.galtalin.hiwl.net.NetCallBackListener;

public class Tab3SettingFragment extends Fragment {
    private ResumeBean resume;
    @ViewInject(R.id.tx_setting_name)
    private TextView tx_name;
    @ViewInject(R.id.tx_setting_branch)
    private TextView tx_branch;
    @ViewInject(R.id.tx_setting_position)
    private TextView tx_position;
    @ViewInject(R.id.tx_setting_company)
    private TextView tx_company;
    @ViewInject(R.id.tx_setting_company_detail)
    private TextView tx_company_detail;
    @ViewInject(R.id.tx_setting_date)
    private TextView tx_date;
    @ViewInject(R.id.tx_setting_edition)
    private TextView tx_edition;
    @ViewInject(R.id.bt_setting_quit)
    private Button btn_quit;
    @ViewInject(R.id.bt_setting_feedback)
    private ImageView btn_feedback;
    @ViewInject(R.id.bt_setting_aboutus)
    private ImageView btn_aboutus;
    @ViewInject(R.id.layout_contact_us)
    private RelativeLayout layout_feedback;
    /**
     * Message codes for myHandler; only LOGOUT triggers any work.
     */
    private static final int InitData = 0;
    private static final int LOGOUT = 1;
    private String lastLoginTime = "";
    /**
     * Created with the no-argument constructor, so it runs messages on the looper of the thread
     * that creates the fragment.
     */
    private Handler myHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg){
            switch (msg.what)
            {
                case LOGOUT:
                    close();
                    break;
                default:
                    break;
            }
        }
    };
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must already be set by setUserBean; without them getArguments returns null and
        // this line throws.
        resume = (ResumeBean) getArguments().getSerializable("resume");
        lastLoginTime = getArguments().getString("time");
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab3_setting_fragment, container, false);
        ViewUtils.inject(this,view);
        // InitData reaches the handler's default branch and does nothing; the views are filled
        // directly by initUser.
        myHandler.sendEmptyMessage(InitData);
        initUser();
        return view;
    }
    /**
     * Must be called before the fragment is attached, because onCreate reads these keys back from
     * the arguments.
     */
    public void setUserBean(ResumeBean r,String lastLoginTime)
    {
        Bundle args = new Bundle();
        args.putSerializable("resume", r);
        args.putString("time", lastLoginTime);
        setArguments(args);
    }
    private void initUser()
    {
        tx_company.setText(resume.getCompanyName());
        tx_date.setText(lastLoginTime);
        tx_name.setText(resume.getName());
        tx_branch.setText(resume.getDepartment());
        tx_position.setText(resume.getRole());
        tx_company_detail.setText(resume.getCompanyProfile());
        // Lets a long company profile scroll inside its own TextView.
        tx_company_detail.setMovementMethod(ScrollingMovementMethod.getInstance());
        tx_edition.setText(SplashActivity.appVersion);
    }
    @OnClick(R.id.bt_setting_feedback)
    public void feedback(View v)
    {
        Intent intent = new Intent();
        intent.setClass(getActivity(), FeedbackActivity.class);
        startActivity(intent);
    }
    @OnClick(R.id.bt_setting_aboutus)
    public void aboutUs(View v)
    {
    }
    @OnClick(R.id.bt_setting_quit)
    public void quit(View v)
    {
        // Logout is posted to the handler instead of running inline, so close runs on a later pass
        // of the looper.
        myHandler.sendEmptyMessage(LOGOUT);
    }
    /**
     * 注销账户，返回LOGIN界面
     */
    private void close()
    {
        HttpClientModel http = HttpClientModel.getInstance();
        JSONObject object = new JSONObject();
        // The request body is an empty JSON object.
        http.httpPost(Common.LOGOUT_URL,object,getActivity(),new NetCallBackListener(){
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                // The user is sent to login whether the server accepts the logout or fails.
                skipLoginActivity();
            }
            @Override
            public void onFailure(int error, String content) {
                super.onFailure(error, content);
                skipLoginActivity();
            }
        });
    }
    private void testHttp()
    {
        HttpClientModel http = HttpClientModel.getInstance();
        JSONObject object = new JSONObject();
        object.put("testdata","测试数据");
        http.httpPost(Common.TestUrl,object,getContext(),new NetCallBackListener(){
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                System.out.println("success");
            }
            @Override
            public void onFailure(int error, String content) {
                super.onFailure(error, content);
            }
        });
    }
    /**
     * 返回LOGN界面并清除sharedPrferences
     */
    private void skipLoginActivity()
    {
        // The application context must be CommonApplication, which owns the saved login data
        // cleared here.
        CommonApplication app = (CommonApplication)getActivity().getApplicationContext();
        app.clearSharedPrefs();
        Intent intent = new Intent(getActivity(),LoginActivity.class);
        startActivity(intent);
        // Finishing the host removes it, so going back from the login screen does not return to
        // it.
        getActivity().finish();
    }
}
