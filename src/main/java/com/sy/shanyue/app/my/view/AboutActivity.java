/*
 * Shows the static About screen: the title, the app version prefixed with "V", and three rows that
 * leave the app. The Weibo row opens the Weibo app's profile page when that app is installed and
 * falls back to the same profile in the in-app WebActivity otherwise. The service row joins a QQ
 * group whose key comes from PreferencesUtil, and the business row loads
 * BaseParameter.BUSINESS_URL in WebActivity. It extends AppCompatActivity directly rather than the
 * app's BaseActivity, so it wires its own back button and title.
 */
package com.sy.shanyue.app.my.view;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baseframe.util.DeviceUtils;
import com.baseframe.util.activity.ActivityTaskManager;
import com.baseframe.util.res.ResHelper;
import com.sy.shanyue.app.R;
import com.sy.shanyue.app.base.BaseParameter;
import com.sy.shanyue.app.util.PreferencesUtil;
import com.sy.shanyue.app.util.share.LaunchQQGroupUtil;
import com.sy.shanyue.app.web.view.WebActivity;

public class AboutActivity extends AppCompatActivity {

    private LinearLayout ll_open_weibo,ll_service,ll_business;
    private TextView tv_version,tv_title;
    private ImageView iv_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_about_activity);
        ll_open_weibo= (LinearLayout) findViewById(R.id.ll_open_weibo);
        tv_title= (TextView) findViewById(R.id.tv_title);
        tv_version= (TextView) findViewById(R.id.tv_version);
        ll_service= (LinearLayout) findViewById(R.id.ll_service);
        ll_business= (LinearLayout) findViewById(R.id.ll_business);
        iv_back= (ImageView) findViewById(R.id.iv_back);
        tv_title.setText(ResHelper.getInstance().getString(R.string.my_about_my));
        // For example, a version name of 2.1.0 is displayed as V2.1.0.
        tv_version.setText("V"+ DeviceUtils.getVersionName(this));
        ll_open_weibo.setOnClickListener(new View.OnClickListener() {
            // Checks for the installed Weibo package first, because starting an explicit component
            // of an app that is missing would fail; without it, the same profile opens as a web
            // page.
            @Override
            public void onClick(View v) {
                //链接到微博
                if (DeviceUtils.isApplicationAvilible(AboutActivity.this,"com.sina.weibo")){
                    Intent intent = new Intent();
                    // Targets the profile activity by package and class name, and passes the
                    // profile id as the "uid" extra that this activity receives.
                    ComponentName cmp =new ComponentName("com.sina.weibo",
                            "com.sina.weibo.page.ProfileInfoActivity");
                    intent.setComponent(cmp);
                    intent.putExtra("uid","1000000000");
                    startActivity(intent);
                }else {
                    // WebActivity takes the page address from the "url" key of the bundle, the
                    // same key the business row below uses.
                    Bundle b=new Bundle();
                    b.putString("url","https://weibo.com/u/1000000000");
                    WebActivity.openWebView(AboutActivity.this,b);
                }
            }
        });
        ll_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // The group key is read at click time, so a key stored after this screen opened is
              // still used.
              LaunchQQGroupUtil.joinQQGroup(AboutActivity.this,PreferencesUtil.getInstance().getQqGroupKey());
            }
        });
        ll_business.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle business=new Bundle();
                business.putString("url",BaseParameter.BUSINESS_URL);
                WebActivity.openWebView(AboutActivity.this,business);
            }
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes through ActivityTaskManager rather than calling finish() directly, the
                // same way the other screens here close themselves.
                ActivityTaskManager.getInstance().finisActivity(AboutActivity.this);
            }
        });
    }

}
