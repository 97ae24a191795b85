/*
 * Connects the game's channel-agent layer to the OUniApi SDK. onCreate starts the SDK, loads
 * channel settings from an asset into static fields, begins authorization and fills a table of
 * product names. Login, Logout, Mai and OnBehaviourTrigger pass game requests to the SDK and
 * report results back through Singleton() callbacks. Each Activity lifecycle override calls the
 * base method, then the matching SDK hook with the main activity. Calls share state through
 * fields: ouniUserInfo is set on login success and userInfo by OnUserInfoGet, and payments and
 * role reports read both, so those calls must come first.
 */
package com.example.jj1;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.nirvana.MainActivity;
import com.nirvana.channelagent.Accessor;
import com.nirvana.channelagent.LoginData;
import com.nirvana.channelagent.MaiRequest;
import com.nirvana.channelagent.UserInfo;
import com.nirvana.nativeaccess.AudioRecorder;
import com.nirvana.nativeaccess.DeviceTool;
import com.oding.gamesdk.api.OUniApi;
import com.oding.gamesdk.callback.OUniAuthCallBack;
import com.oding.gamesdk.callback.OUniExitCallBack;
import com.oding.gamesdk.callback.OUniLoginCallBack;
import com.oding.gamesdk.callback.OUniLogoutCallBack;
import com.oding.gamesdk.callback.OUniPayCallBack;
import com.oding.gamesdk.model.params.OUniPayParams;
import com.oding.gamesdk.model.params.OUniRoleInfo;
import com.oding.gamesdk.model.params.OUniUserInfo;
import com.oding.gamesdk.utils.Md5Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MainAgent extends Accessor {
    private String TAG = "CESHI";
    private OUniUserInfo ouniUserInfo;
    private String productName = "元宝";
    private boolean isShowLoginView = true;
    private LoginData loginData_temp = null;
    private UserInfo userInfo;
    /**
     * These statics are filled from ouni_config.info by getOuni_ConfigInfo and feed the signed URL
     * built in updateApk; channelKey is read by getBaseUrl to choose a host.
     */
    public static String deepChannel;
    public static String pid;
    public static String appVersion;
    public static String pKey;
    public static String channelKey;
    /**
     * Maps a product id, as text, to the name sent with a payment; it is filled in onCreate and
     * read only by getProductName.
     */
    private Map<String, String> payMap = new HashMap<>();
    @Override
    public void Init() {
        Log.d(TAG,"Init");
        //初始化回调
        Singleton().onMessageCallBack(DeviceTool.get_insetLeft());//刘海屏适配
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The SDK is created before initListener starts authorization, and the config is loaded
        // before anything that builds an update URL reads it.
        super.onCreate(savedInstanceState);
        //初始化oding的api的方法变量
        OUniApi.onCreate(MainActivity.Get());
        //获取配置文件里的信息
        getOuni_ConfigInfo();
        //初始化事件监听
        initListener();
        //key为订单中的产品ID，值为对应的产品名称
        payMap.put("4","封神战令");
        // Keys match the trailing product id parsed by getProductName; ids with no entry, such as
        // 1 to 3, 5 to 9 and 13, give a null name, and 14 and 15 share one name.
        payMap.put("10", "牛运兑换");
        payMap.put("11", "年货节");
        payMap.put("12", "牛运商城");
        payMap.put("14", "组合贺礼");
        payMap.put("15", "组合贺礼");
        payMap.put("16", "时装商店");
        payMap.put("17", "累计充值");
        payMap.put("18", "一元购");
        payMap.put("19", "灵玉基金");
        payMap.put("20", "神兽降临");
        payMap.put("21", "奖励福袋");
        payMap.put("22", "财神聚宝");
        payMap.put("23", " 定制宝箱");
        payMap.put("24", "专属礼包");
        payMap.put("25", "限时宝盒");
        payMap.put("26", "限时宝袋");
        payMap.put("27", "神秘试炼");
        payMap.put("28", "奖励投资");
        payMap.put("29", "购买专属礼包每日礼包");
        payMap.put("30", "首充专属（非活动）");
        payMap.put("31", "购买周卡/月卡/公用商城");
        payMap.put("32", "夏日商店");
        payMap.put("33", "超级折扣商城");
        payMap.put("34", "珍品行铺");
        payMap.put("35", "福袋购买");
        payMap.put("36", "万灵共盈");
        payMap.put("37", "魂器天成");
        payMap.put("38", "山海初遇");
        payMap.put("39", "山海相逢");
        payMap.put("40", "招财进宝");
        payMap.put("41", "分享同花礼");
        payMap.put("42", "超值纷享");
        payMap.put("43", "纷享加倍");
        payMap.put("44", "山海宝箱(定制)");
        payMap.put("45", "山海宝盒");
        payMap.put("46", "山海宝袋");
        payMap.put("47", "云泽宝箱(定制)");
        payMap.put("48", "云泽宝袋");
        payMap.put("49", "云泽宝盒");
        payMap.put("50", "吉星高照");
        payMap.put("51", "周末限好礼");
        payMap.put("52", "超值献礼");
        payMap.put("53", "竞技月卡");
        payMap.put("54", "寅虎问世");
        payMap.put("55", "寅虎拜岁");
        payMap.put("56", "情缘时装");
        payMap.put("57", "妖行试炼");
        payMap.put("58", "异兽临世");
        payMap.put("59", "万灵筑礼");
        payMap.put("60", "锦衣天香");
        payMap.put("61", "元气烟火秀");
        payMap.put("62", "元气记事簿");
        payMap.put("63", "端阳自选礼");
        payMap.put("64", "幸运盲盒");
        payMap.put("65", "端阳福礼");
        payMap.put("66", "金龙聚宝");
        payMap.put("67", "神兽恩泽");
        payMap.put("68", "四季花牌");
        payMap.put("69", "四季宝盒");
        payMap.put("70", "宠物兑换");
        payMap.put("71", "七巧特惠");
        payMap.put("72", "四季宝箱");
        payMap.put("73", "新服灵宠");
        payMap.put("74", "神赐华服");
        payMap.put("75", "天衣耀世");
        payMap.put("76", "弑神之塔");
        payMap.put("77", "追月商城");
        payMap.put("78", "单笔返利");
        payMap.put("79", "神域宝藏 ");
        payMap.put("80", "万圣商城");
        payMap.put("81", "幽冥封印卡");
        payMap.put("82", "福运商城");
        payMap.put("83", "百宝箱特权");
        payMap.put("84", "宠物基金");
        payMap.put("85", "灵玉充值");
        payMap.put("86", "无限资源");
        payMap.put("87", "小额礼包");
        payMap.put("88", "大额礼包");
        payMap.put("89", "新服比拼");
        payMap.put("0", "元宝");

    }
    /**
     * Builds a version-check URL signed with an MD5 flag and appends it to a text file rather than
     * requesting it; nothing happens until the SDK reports authorization.
     */
    private void updateApk() {
        if (!OUniApi.isAuth()) {
            Toast.makeText(MainActivity.Get(),"请先授权",Toast.LENGTH_LONG).show();
            return;
        }
        // Millisecond timestamp as text, used both inside the hash and as the time parameter so
        // both sides hash the same string.
        String time = "" + System.currentTimeMillis();

        String fileName = "apk更新链接文件";
        // Fields are joined in a fixed order before hashing: with appVersion "1", deepChannel "a",
        // time "5", pid "p" and pKey "k", the hashed text is "1a5pk".
        String md5 = Md5Util.MD5(appVersion + deepChannel + time + pid + pKey);
        String updateUrl = getBaseUrl() + "api/checkUpdata?version=" + appVersion + "&channel=" + deepChannel + "&pid=" + pid + "&time=" + time + "&flag=" + md5;
        writeCharToLogFile(fileName,updateUrl);
    }

    /**
     * The logout listener is registered only inside onAuthSuccess, so logout results reach the
     * game only after authorization has succeeded.
     */
    private void initListener() {
        OUniApi.auth(MainActivity.Get(), null, new OUniAuthCallBack() {
            @Override
            public void onAuthSuccess() {
                // 授权初始化成功
                //登陆的退出通知
                OUniApi.registerLogoutCallBack(new OUniLogoutCallBack() {
                    @Override
                    public void onLogoutSuccess() {
                        // Reports a finished logout to the game with the code "0".
                        Singleton().LogoutCallBack("0");
                    }

                    @Override
                    public void onLogoutFail() {
                        // A failed logout does not return to the game: the activity is finished
                        // and the process is ended.
                        MainActivity.Get().finish();
                        //杀死该进程
                        android.os.Process.killProcess(android.os.Process.myPid());
                        System.exit(0);
                    }

                    @Override
                    public void onSwitch() {

                    }
                });
            }

            @Override
            public void onAuthFailed() {
                // 授权初始化失败
                Toast.makeText(MainActivity.Get(), "初始化失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Kept empty in this agent; purchases go through Mai.
     */
    @Override
    public void Charge(String token, String orderId, int price) {

    }

    @Override
    public void ConnectPlatGM() {

    }

    @Override
    public void Login() {
        // The SDK login call is posted to the UI thread, and its callbacks run from there.
        MainActivity.Get().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                OUniApi.login(MainActivity.Get(), new OUniLoginCallBack() {
                    @Override
                    public void onLoginSuccess(OUniUserInfo userInfo) {
                        //进入游戏
                        //将用户的信息（token,accountId）传入游戏
                        ouniUserInfo = userInfo;
                        // The SDK user name is passed to the game as the account id, and
                        // ouniUserInfo is kept so Mai can send it as the payment username.
                        LoginData loginData = new LoginData();
                        loginData.SetToken(userInfo.getToken());
                        loginData.SetAccountId(userInfo.getUserName());
                        Singleton().LoginCallBack(loginData);
                        System.out.println("登录成功");
                    }

                    // A failed or cancelled login only prints a message; the game gets no
                    // LoginCallBack in either case.
                    @Override
                    public void onLoginFailed() {
                        //登录失败
                        System.out.println("登录失败");
                    }

                    @Override
                    public void onLoginCanceled() {
                        //退出登录
                        System.out.println("退出登录");
                    }
                });
            }
        });


    }

    @Override
    public void Logout() {
        // Only a logged-in session is handed to the SDK; the outcome arrives through the listener
        // registered in initListener, not here.
        if (OUniApi.isLogin()) {
            OUniApi.logoutAccount();
        } else {
            Toast.makeText(MainActivity.Get(), "请先登录", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void FacebookActive(String channelName) {
        super.FacebookActive(channelName);
        Log.d(TAG,"FacebookActive");
        // Substring match, so any channel name containing recordPermission, for example
        // "x_recordPermission", marks audio permission as granted; other names only reach the base
        // class.
        if (channelName.indexOf("recordPermission") != -1) {//录音权限
            Log.e(TAG, "recordPermission_!!!!!");
            AudioRecorder.hasAudioPermission(true);
        }
    }

    @Override
    //玩家信息存储
    public void OnUserInfoGet(UserInfo info) {
        // The stored info supplies role and zone fields to OnBehaviourTrigger and Mai, so it must
        // be set before either runs.
        userInfo = info;
    }

    @Override
    public void OnBehaviourTrigger(String flag) {
        super.OnBehaviourTrigger(flag);
        // The role info is built for every flag, but only CreateRole, LevelUp and RoleLogin submit
        // it, with types 1, 3 and 2; any other flag sends nothing, and matching is case-sensitive.
        OUniRoleInfo roleInfo = new OUniRoleInfo();
        // Numeric role and zone ids are turned into text because the SDK setters take strings.
        roleInfo.setRoleId(String.valueOf(userInfo.GetRoleId()));
        roleInfo.setRolename(userInfo.GetRoleName());
        roleInfo.setServiceId(String.valueOf(userInfo.GetZoneId()));
        roleInfo.setServiceName(userInfo.GetZoneName());
        roleInfo.setRoleLevel(userInfo.GetRoleLevel());

        if (flag.equals("CreateRole")) { //创建角色
            roleInfo.setSubmitType(1); //1:创建角色，2:进入游戏，3:升级
            OUniApi.setUserGameRole(MainActivity.Get(), OUniApi.getUserName(), roleInfo);//提交游戏角色
        } else if (flag.equals("LevelUp")) { //玩家升级
            roleInfo.setSubmitType(3); //1:创建角色，2:进入游戏，3:升级
            OUniApi.setUserGameRole(MainActivity.Get(), OUniApi.getUserName(), roleInfo);//提交游戏角色
        } else if (flag.equals("RoleLogin")) { //进入游戏
            roleInfo.setSubmitType(2); //1:创建角色，2:进入游戏，3:升级
            OUniApi.setUserGameRole(MainActivity.Get(), OUniApi.getUserName(), roleInfo);//提交游戏角色
        }


    }

    @Override
    public void Mai(MaiRequest request) {



        OUniPayParams payParams = new OUniPayParams();
        // ouniUserInfo is filled only in onLoginSuccess, so calling Mai before a successful login
        // throws NullPointerException here. The role fields below likewise need OnUserInfoGet to
        // have run.
        payParams.setUsername(ouniUserInfo.getUserName());
        payParams.setAmount(request.GetMoneyAmount());//设置支付金额
        payParams.setOrderid(request.GetOrderId());//设置订单号
        // The order id serves twice: getProductName derives the product name from it, and it is
        // also sent unchanged as the extra field.
        String orderId = request.GetOrderId();
        payParams.setProductname(getProductName(orderId));//设置产品名称
        payParams.setProductDesc(request.GetProductName());//设置产品描述
        payParams.setRolename(userInfo.GetRoleName());//设置玩家角色名
        payParams.setRolenid(userInfo.GetRoleId() + "");//设置玩家角色id
        payParams.setGameServerId(userInfo.GetZoneId() + "");//设置区服id
        payParams.setGameServerName(userInfo.GetZoneName());//设置区服名
        payParams.setExtra(orderId);//设置透传参数
        // payParams is filled on the calling thread and captured by the Runnable, so the pay call
        // on the UI thread sees the finished object.
        MainActivity.Get().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each outcome only shows a toast and prints; none of these callbacks notifies the
                // game.
                OUniApi.pay(MainActivity.Get(), payParams, new OUniPayCallBack() {
                    @Override
                    public void onPaySuccess() {
                        Toast.makeText(MainActivity.Get(), "支付成功", Toast.LENGTH_SHORT).show();
                        System.out.println("支付成功");
                    }

                    @Override
                    public void onPayFailed() {
                        Toast.makeText(MainActivity.Get(), "支付失败", Toast.LENGTH_SHORT).show();
                        System.out.println("支付失败");
                    }

                    @Override
                    public void onPayCancel() {
                        Toast.makeText(MainActivity.Get(), "退出支付", Toast.LENGTH_SHORT).show();
                        System.out.println("退出支付");
                    }


                    @Override
                    public void onPayChecking() {
                        Toast.makeText(MainActivity.Get(), "支付检查中", Toast.LENGTH_SHORT).show();
                        System.out.println("支付检查中");
                    }
                });
            }
        });
    }


    /**
     * Takes the text after the last underscore, or the whole id if there is none. Up to two
     * characters are used as the key; longer text is cut at the first hyphen. For example "A_B_17"
     * gives "17", and "A_17-3" gives "17-3", length 4, so "17". Unknown keys return null.
     */
    private String getProductName(String orderid) { //通过订单id，获取对应的产品名称
        String[] parts = orderid.split("_");//解析订单获取产品id
        String productId = parts[parts.length - 1];

        if (productId.length() <= 2)
            return payMap.get(productId);


        return payMap.get(productId.split("-")[0]);
    }


    @Override
    public boolean onExitPressed() {//退出通知
        // The SDK hears about the back press before the base class decides the return value.
        OUniApi.onBackPressed();
        return super.onExitPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {//返回键退出游戏
        // The back key is taken over only once the SDK is authorized: the SDK exit flow starts and
        // true consumes the event. Other keys, or back before authorization, fall through to the
        // base class.
        if (keyCode == KeyEvent.KEYCODE_BACK && OUniApi.isAuth()) {
            OUniApi.exit(MainActivity.Get(), new OUniExitCallBack() {
                @Override
                public void onExit() {
                    System.out.println("游戏退出了");
                    // Confirming exit finishes the activity and then ends the process rather than
                    // returning to the game.
                    MainActivity.Get().finish();
                    //杀死该进程
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(0);
                }
            });
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        OUniApi.onPause(MainActivity.Get());
    }

    @Override
    public void onResume() {
        super.onResume();
        OUniApi.onResume(MainActivity.Get());
    }

    @Override
    public void onStart() {
        super.onStart();
        OUniApi.onStart(MainActivity.Get());
    }

    @Override
    public void onRestart() {
        super.onRestart();
        OUniApi.onRestart(MainActivity.Get());
    }

    @Override
    public void onStop() {
        super.onStop();
        OUniApi.onStop(MainActivity.Get());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent is passed to the SDK after the base class has handled it.
        OUniApi.onNewIntent(MainActivity.Get(), intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are passed to the SDK after the base class has seen them, so its own
        // request codes can be handled there.
        OUniApi.onActivityResult(MainActivity.Get(), requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        OUniApi.onRequestPermissionsResult(MainActivity.Get(), requestCode, permissions, grantResults);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        OUniApi.onDestroy(MainActivity.Get());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back presses are passed to the SDK here as well as in onExitPressed.
        OUniApi.onBackPressed();
    }

    @Override
    public String AgentId() {
        // Fixed identifier that this agent reports to the base layer.
        return "ml6";
    }

    public String getBaseUrl() {
        // Exact, case-sensitive match on channelKey; any key not listed falls back to the same
        // host as QiQuSDK.
        switch (channelKey) {
            case "TMSDK":
                return "http://api.channel-one.example/";
            case "ylwl":
                return "http://api.channel-two.example/";
            case "xzgame":
                return "http://api.channel-three.example/";
            case "yx116":
                return "http://api.channel-four.example/";
            case "QiQuSDK":
                return "http://api.channel-five.example/";
            case "624SDK":
                return "http://api.channel-six.example//";
        }

        return "http://api.channel-five.example/";
    }

    private void getOuni_ConfigInfo() {
        try {
            // The buffer is sized from available() and filled by one read call, so the whole asset
            // is expected to arrive at once.
            InputStream inputStream = MainActivity.Get().getAssets().open("ouni_config.info");
            int length = inputStream.available();//获取文件的字节数
            byte[] buffer = new byte[length];//创建byte数组
            inputStream.read(buffer);//将文件中的数据读到byte数组中
            inputStream.close();
            String json = new String(buffer, "UTF-8");
            // Keys are case-sensitive, and getString throws if one is absent; the catch then
            // leaves that field and the ones after it unset while onCreate carries on.
            JSONObject jsonObject = new JSONObject(json);
            deepChannel= jsonObject.getString("DeepChannel");//渠道号
            pid= jsonObject.getString("Pid");//产品包id
            pKey= jsonObject.getString("PKey");//签名key
            appVersion= jsonObject.getString("AppVersion");//app版本（客户端apk的版本）

        } catch (Exception e) {
            // Any read or parse error is only printed; initListener and the payMap setup still run
            // afterwards.
            e.printStackTrace();
        }
    }

    //存储txt文件到sd手机卡
    public void writeCharToLogFile(String fileName,String text){
        try{
            // Each call adds one line, so repeated calls build a list of URLs in the same file.
            text+="\n";
            String path;
            // Unless the card is mounted for writing, the file goes under the download cache
            // directory instead.
            if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
                path=Environment.getExternalStorageDirectory().toString() + File.separator +fileName+".txt";
            else
                path=Environment.getDownloadCacheDirectory().toString()+ File.separator +fileName+".txt";

            // Parent folders and the file are created only when the file does not exist yet.
            File file = new File(path);
            if(!file.exists())
            {
                File dir = new File(file.getParent());
                dir.mkdirs();
                file.createNewFile();
            }
            // Opened in append mode (true), so earlier lines are kept rather than replaced.
            FileOutputStream outStream = new FileOutputStream(file,true);
            // getBytes uses the platform default charset, which is UTF-8 on Android.
            outStream.write(text.getBytes());
            outStream.close();
        }
        catch(Exception e){
        }
    }

}
