/*
 * Single host activity. onCreate sets up push routing and connectivity monitoring, asks for
 * permissions, and shows the home or welcome screen depending on whether a cached user exists.
 * Push messages arrive on LiveDataBus key 2001 and are posted again as parsed beans on 2005 or
 * 2006. Activity results become posts on 2007 and 2003. Fragments hook into back presses and every
 * touch through two listener lists. onDestroy clears the bus keys and unregisters the network
 * receiver.
 */
package com.pritania.app.android.travel.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.pritania.app.android.travel.R;
import com.pritania.app.android.travel.data.model.push.AliPushMessageBusinessBean;
import com.pritania.app.android.travel.data.repository.UserRepository;
import com.pritania.app.android.travel.support.livedata.LiveDataBus;
import com.pritania.app.android.travel.support.receiver.NetworkReceiver;
import com.pritania.app.android.travel.ui.common.ScreenNavigator;
import com.pritania.app.android.travel.ui.common.listener.ActionListener;
import com.pritania.app.android.travel.ui.common.listener.TouchListener;
import com.pritania.app.android.travel.util.https.NetworkUtils;
import com.pritania.uikit.ui.widget.LoadingDialog;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.xulaoyao.android.jdi.autoupdate.UpdateManager;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.HasSupportFragmentInjector;

import java.util.ArrayList;

import javax.inject.Inject;

public class MainActivity extends AppCompatActivity implements HasSupportFragmentInjector {

    /**
     * The injected fields are package-visible so MainActivityInjector can assign them, and they
     * must be set before onCreate uses settings and fragmentNavigator.
     */
    @Inject ScreenNavigator fragmentNavigator;
    @Inject DispatchingAndroidInjector<Fragment> fragmentInjector;
    @Inject UserRepository settings;
    private NetworkReceiver networkReceiver;
    private boolean shouldExit = false;
    /**
     * Set when the first back press on the last back-stack entry shows the exit toast; the next
     * press then finishes, and popping a deeper entry clears it.
     */
    private boolean backPressArmed = false;

    /**
     * The capacity of 10 only sizes the backing array, and the lists grow past it; the add methods
     * keep duplicates out.
     */
    private ArrayList<TouchListener> touchListeners = new ArrayList<>(10);
    private ArrayList<ActionListener> backPressListeners = new ArrayList<>(10);


    @Override
    public AndroidInjector<Fragment> supportFragmentInjector() {
        return getFragmentInjector();
    }


    @Override protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so it applies before any view is inflated.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The 2001 observer is bound to this activity as lifecycle owner, so routing only happens
        // while the activity is alive.
        registerPushListener(); // 注册阿里推送消息监听
        registerNetworkReceiver(); // 注册通讯状态监听
        requestPermissions(); // 校验及请求权限

        if(settings.hasCachedUser()){
            fragmentNavigator.showHome();
        }else{
            fragmentNavigator.showWelcome();
        }

        // Tapping the offline bar opens the system wireless settings.
        findViewById(R.id.network_bar_status).setOnClickListener(v -> NetworkUtils.openWirelessSettings());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results are dropped for every request code, including the result-code 100
        // image-picker path below.
        if(resultCode == RESULT_CANCELED){
            return;
        }

        // 2007: 获取照片 / 图片 / 视频完成
        if (requestCode == 711) {
            Uri uri = null;
            if (data != null && data.getData() != null) {
                uri = data.getData();
            }
            if (uri != null) {
                LiveDataBus.post(2007, uri);
            }
        }
        else if (requestCode == 710) {
            if (data != null && data.getData() != null) {
                Uri uri =  data.getData();
            }
            // Posts true on 2007 whether or not a URI came back.
            LiveDataBus.post(2007, true);
        }
        else if (requestCode == 712) {
            // The value posted is the request code itself.
            LiveDataBus.post(2007, 712);
        }

        // This check is separate from the request-code branches, so a result with code 100 is
        // handled for any request code.
        if(data != null){
            if(resultCode == 100){ // for image picker
                ArrayList<String> images = data.getStringArrayListExtra("EXTRA_FILE_PATHs");
                StringBuilder builder = new StringBuilder();
                for(int i=0;i<images.size();i++){
                    builder.append(images.get(i) + "\n");
                }
                // 2003: 选中的图片文件路径
                LiveDataBus.post(2003, images);
            }
        }
    }

    /**
     * 监听接收到的阿里推送消息
     */
    private void registerPushListener() {
        LiveDataBus.observe(2001, this, dataBus -> {
            // Values of any other type posted on 2001 are ignored.
            if (dataBus instanceof CPushMessage) {
                CPushMessage cPushMessage = (CPushMessage) dataBus;
                routeMessage(cPushMessage);
            }
        });
    }


    /**
     * 根据类型路由接收到的通知信息，
     * @param cPushMessage
     */
    private void routeMessage(CPushMessage cPushMessage) {
        AliPushMessageBusinessBean businessBean = null;
        try {
            Gson gson = new Gson();
            // The bean is parsed before the title is checked, so a JSON error jumps to the outer
            // catch and nothing is routed.
            businessBean = gson.fromJson(cPushMessage.getContent(), AliPushMessageBusinessBean.class);

            int type_value = 0;
            try{
                // Example: a title exactly equal to the private-message literal gives 101105, and
                // the bean goes to 2005; any other title, including null, gives 100101, and it
                // goes to 2006.
                type_value = "私信消息".equals(cPushMessage.getTitle()) ? 101105 : 100101;
            }finally {
                // 私信消息发往 2005，其余发往 2006
                if(type_value == 101105){
                    LiveDataBus.post(2005, businessBean);
                }else{
                    LiveDataBus.post(2006, businessBean);
                }
            }
        } catch (Exception ex) {
            ThrowableExtension.printStackTrace(ex);
        }
    }


    @Override protected void onDestroy() {
        // Clears each bus key this activity observes or posts to.
        LiveDataBus.remove(2001);
        LiveDataBus.remove(2006);
        LiveDataBus.remove(2005);
        LiveDataBus.remove(2007);
        LiveDataBus.remove(2003);
        // networkReceiver is set by registerNetworkReceiver in onCreate; the null check covers a
        // receiver that was never registered.
        if(networkReceiver != null){
            unregisterReceiver(networkReceiver);
        }
        super.onDestroy();
    }


    @Override
    public void onBackPressed() {
        // Do not pass back press action to Framework.
        if(backPressListeners != null){
            if(backPressListeners.size() > 0){
                for(ActionListener mActionListener : backPressListeners){
                    if(mActionListener != null){
                        mActionListener.onAction();
                        return;
                    }
                }
            }
        }

        int stackCount = fragmentNavigator.getFragmentManager().getBackStackEntryCount();

        // Worked cases: with 0 entries the activity finishes at once; with 1 entry the toast shows
        // first and the next press finishes; with 2 or more entries one is popped and the arm is
        // cleared.
        if (stackCount < 1) {
            shouldExit = true;
        } else {
            shouldExit = false;
        }

        if(shouldExit){
            finish();
        }
        else if(backPressArmed && stackCount == 1){
            finish();
        }
        else{
            if(stackCount == 1){
                Toast.makeText(this, getString(R.string.app_back_msg), Toast.LENGTH_SHORT).show();
                backPressArmed = true;
            }else{
                fragmentNavigator.getFragmentManager().popBackStackImmediate();
                backPressArmed = false;
            }
        }
    }

    public DispatchingAndroidInjector<Fragment> getFragmentInjector() {
        return fragmentInjector;
    }


    /**
     * 添加全局触摸监听
     * @param mTouchListener
     */
    public void addTouchListener(TouchListener mTouchListener){
        // Adding a listener that is already registered does nothing.
        if(!touchListeners.contains(mTouchListener)){
            touchListeners.add(mTouchListener);
        }
    }


    /**
     * 移除全局触摸监听
     * @param mTouchListener
     */
    public void removeTouchListener(TouchListener mTouchListener){
        if(touchListeners.contains(mTouchListener)){
            touchListeners.remove(mTouchListener);
        }
    }

    /**
     * 全局触摸点监听
     * @param ev
     * @return
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every listener sees each event before normal dispatch but cannot consume it, since
        // super's result is always returned.
        for(TouchListener mTouchListener : touchListeners){
            if(mTouchListener != null){
                mTouchListener.onTouch(ev);
            }
        }

        return super.dispatchTouchEvent(ev);
    }


    /**
     * 监听页面按返回键的 Action
     * @param listener
     */
    public void registerToOnFragmentBackPressedListener(ActionListener listener){
        // Each listener is registered at most once, so its position in the list is fixed by the
        // first add.
        if(!backPressListeners.contains(listener)){
            backPressListeners.add(listener);
        }
    }


    /**
     * 移除监听页面按返回键的 Action
     * @param listener
     */
    public void unregisterOnFragmentBackPressedListener(ActionListener listener){
        if(backPressListeners.contains(listener)){
            backPressListeners.remove(listener);
        }
    }


    /**
     * 校验及请求权限
     */
    private void requestPermissions() {
        // The update check runs only when WRITE_EXTERNAL_STORAGE is held, whether already or once
        // the user grants it; denial shows a toast and skips the check.
        boolean hasPermission = PermissionsUtil.hasPermission(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
        if (hasPermission) {
            checkForUpdate();
        } else{
            PermissionsUtil.requestPermission(this, new PermissionListener() {
                    @Override
                    public void permissionGranted(@NonNull String[] permissionsGranted) {
                        checkForUpdate();
                    }

                    @Override
                    public void permissionDenied(@NonNull String[] permissionsDenied) {
                        Toast.makeText(MainActivity.this, "用户拒绝了写权限", Toast.LENGTH_LONG).show();
                    }
                }, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
        }


        // READ_PHONE_STATE is requested separately from storage, and granting it triggers nothing
        // further.
        boolean hasPermission2 = PermissionsUtil.hasPermission(this, new String[]{"android.permission.READ_PHONE_STATE"});
        if (!hasPermission2) {
            PermissionsUtil.requestPermission(this, new PermissionListener() {
                    @Override
                    public void permissionDenied(@NonNull String[] permissionsDenied) {
                        Toast.makeText(MainActivity.this, "用户拒绝了系统权限，可以设置中重新设置", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void permissionGranted(@NonNull String[] permissionsGranted) {

                    }
                }, new String[]{"android.permission.READ_PHONE_STATE"});
        }
    }

    /**
     * 网络状态监听
     */
    private void registerNetworkReceiver() {
        // One dialog is created per registration and shared by both branches, so show and hide act
        // on the same instance.
        LoadingDialog offlineDialog = new LoadingDialog(this);
        // When offline, both the bar and the dialog are shown; when connected, both are hidden.
        networkReceiver = new NetworkReceiver(connected -> {
            if (!connected) {
                findViewById(R.id.network_bar_status).setVisibility(View.VISIBLE);
                offlineDialog.showDialog();
            } else {
                findViewById(R.id.network_bar_status).setVisibility(View.GONE);
                offlineDialog.hideDialog();
            }
        });
        IntentFilter intentFilter = new IntentFilter();

        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(networkReceiver, intentFilter);
    }


    /**
     * 版本更新
     */
    private void checkForUpdate() {
        // autoDownload(true) is set only in the branch for network types other than 4G; both
        // branches check the same update URL.
        if (NetworkUtils.is4G()) {
            new UpdateManager.Builder()
                    .with(this)
                    .url("https://updates.travel-app.example/download/travel_app/android/update.json")
                    .build()
                    .check();
        } else {
            new UpdateManager.Builder()
                    .with(this)
                    .autoDownload(true)
                    .url("https://updates.travel-app.example/download/travel_app/android/update.json")
                    .build()
                    .check();
        }
    }

}
