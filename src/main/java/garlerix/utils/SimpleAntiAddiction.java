/*
 * Runs a real-name check for a Chinese resident ID and limits players judged to be minors to a
 * daily play window. InitializeWithTip builds a full-screen dialog and loads remote settings on a
 * background thread. It then either shows the dialog or re-checks a record file whose first field
 * is -1 (unverified), 0 (minor) or 1 (adult). login validates the inputs, goes through the server
 * when strict is 1, and hands off to loginLocal, which writes the record. For minors, verifyLocal
 * checks the day and the time window and starts a one-second Timer that re-runs verifyLocal when
 * remainTime reaches zero; onReume restarts it after the activity returns.
 */
package garlerix.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

import garlerix.R;

/**
 * Non-cancelable, full-screen dialog holding the name and ID inputs. Its int fields start at the
 * defaults below and may be overwritten from the background thread in InitializeWithTip.
 */
public class SimpleAntiAddiction extends Dialog {
    static String TAG = "SimpleAntiAddiction";

    static String AAD_TITLE = "防沉迷提示";
    static String AAD_ADULT_LOGIN = "当前登录为成年人账号";
    static String AAD_TEEN_LOGIN = "当前登录为未成年人账号";
    /**
     * Format arguments are hours, then minutes and seconds padded to two digits; startTimer and
     * the timer task both fill it from remainTime.
     */
    static String AAD_REMAIN_TIME = "【未成年账号】游戏剩余时间还有：%d小时%02d分%02d秒";
    static String AAD_AGE_INVALID = "您当前为未成年账号，已被纳入防沉迷系统。根据国家新闻出版署《关于进一步严格管理切实防止未成年人沉迷网络游戏的通知》规定，未成年人只能在周五、周六、周日和法定节假日的20时至21时进行游戏。";
    static String AAD_NAME_INVALID = "您输的姓名有误，请重新输入。";
    static String AAD_CARDNUM_INVALID = "您输的身份证号码有误，请重新输入。";

    public String platform, game, uuid;


    /**
     * Threshold used by loginLocal: an age greater than or equal to this value is recorded as
     * adult. The remote setting key "maxAge" replaces it.
     */
    public int maxAge = 18;
    //配置中心的值
    public int enableAAD = 1;
    /**
     * Read by isOpenDay: 0 closes every day, 1 opens every day, and any other value (default -1)
     * opens only on Friday, Saturday and Sunday.
     */
    public int openDay = -1;
    /**
     * startTime and endTime are seconds since local midnight, compared by canPlay as the half-open
     * range [startTime, endTime). The defaults 72000 and 75600 are 20:00 and 21:00.
     */
    public int startTime = 72000;
    public int endTime = 75600;
    /**
     * When 1, login sends the name and ID to the server before loginLocal; any other value skips
     * the server.
     */
    public int strict = 1;

    /**
     * Stored under the app's data directory by GetSavedFileName. Contents are
     * "<flag>;<Date.toString()>", and only the flag before the first ';' is ever read.
     */
    static String filePathName = "aad.d";

    private OnResultCallback mCallback;
    /**
     * Set by verifyLocal and loginLocal. onReume restarts the countdown only once this is true, so
     * a resume before any check starts no timer.
     */
    private boolean isAntiStarted = false;
    private Activity activity;
    private String serverResult;

    /**
     * Keys are the two-digit region prefixes accepted by isIDCard, which checks only key presence.
     */
    static final Map<Integer, String> zoneNum = new HashMap<>();
    /**
     * Indexed by the weighted digit sum mod 11 to give the expected 18th character. Entries are
     * char codes, so they compare directly with the ID's last char.
     */
    static final int PARITYBIT[] = {'1', '0', 'X', '9', '8', '7', '6',
            '5', '4', '3', '2'};
    /**
     * Per-position weights for the first 17 digits of an 18-character ID.
     */
    static final int POWER_LIST[] = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5,
            8, 4, 2};

    static {
        zoneNum.put(11, "北京");
        zoneNum.put(12, "天津");
        zoneNum.put(13, "河北");
        zoneNum.put(14, "山西");
        zoneNum.put(15, "内蒙古");
        zoneNum.put(21, "辽宁");
        zoneNum.put(22, "吉林");
        zoneNum.put(23, "黑龙江");
        zoneNum.put(31, "上海");
        zoneNum.put(32, "江苏");
        zoneNum.put(33, "浙江");
        zoneNum.put(34, "安徽");
        zoneNum.put(35, "福建");
        zoneNum.put(36, "江西");
        zoneNum.put(37, "山东");
        zoneNum.put(41, "河南");
        zoneNum.put(42, "湖北");
        zoneNum.put(43, "湖南");
        zoneNum.put(44, "广东");
        zoneNum.put(45, "广西");
        zoneNum.put(46, "海南");
        zoneNum.put(50, "重庆");
        zoneNum.put(51, "四川");
        zoneNum.put(52, "贵州");
        zoneNum.put(53, "云南");
        zoneNum.put(54, "西藏");
        zoneNum.put(61, "陕西");
        zoneNum.put(62, "甘肃");
        zoneNum.put(63, "青海");
        zoneNum.put(64, "宁夏");
        zoneNum.put(65, "新疆");
        zoneNum.put(71, "台湾");
        zoneNum.put(81, "香港");
        zoneNum.put(82, "澳门");
        zoneNum.put(91, "外国");
    }


    /**
     * startTimer cancels any previous Timer before creating a new one, so one countdown runs at a
     * time.
     */
    Timer timer;
    TimerTask timerTask;
    /**
     * Seconds left in today's window. It is decremented on the Timer thread and read in
     * runOnUiThread callbacks.
     */
    private int remainTime;
    private int userType;

    final Handler handler = new Handler();

    /**
     * 初始化实名认证对话框
     *
     * @param activity
     */
    public SimpleAntiAddiction(Activity activity, final OnResultCallback callback) {
        // The fullscreen theme plus the transparent window background let the dialog_aad layout
        // fill the screen.
        super(activity, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);

        this.activity = activity;
        setContentView(R.layout.dialog_aad);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setWindowAnimations(R.style.DialogMore);
        this.mCallback = callback;
        Button btnAuth = this.findViewById(R.id.dialog_aad_btnAuth);
        Button btnQuit = this.findViewById(R.id.dialog_aad_btnQuit);

        btnAuth.setTypeface(Helper.getLocalTypeface(activity));
        btnQuit.setTypeface(Helper.getLocalTypeface(activity));

        final EditText eId = this.findViewById(R.id.dialog_aad_eId);
        // Back and outside taps cannot close the dialog, so the user must verify or quit.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);

        eId.setText("");
        eId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        final EditText eName = this.findViewById(R.id.dialog_aad_eName);
        eName.setText("");
        eName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Quit ends the whole process instead of only dismissing the dialog.
        btnQuit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.exit(0);
            }
        });

        btnAuth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation and the server call start from this click, on the UI thread.
                SimpleAntiAddiction.this.login();
            }
        });

    }


    /**
     * Returns the dialog at once. The settings fetch, the record check and any showing of the
     * dialog happen later on a new thread, so the returned object's settings may still be the
     * defaults.
     */
    public static SimpleAntiAddiction InitializeWithTip(Activity activity, final OnResultCallback callback) {
        final SimpleAntiAddiction aad = new SimpleAntiAddiction(activity, callback);

        // 访问网络，获取配置参数
        Runnable networkTask = new Runnable() {
            @Override
            public void run() {
                HttpURLConnection urlConnection = null;
                try {
                    urlConnection = (HttpURLConnection) new URL("https://www.aadhost.example/aad_test.json").openConnection();
                    urlConnection.setRequestMethod("GET");
                    urlConnection.setUseCaches(false);
                    // Only a connect timeout is set; a non-200 status skips parsing and keeps the
                    // current settings.
                    urlConnection.setConnectTimeout(15 * 1000);
                    urlConnection.connect();
                    int statuscode = urlConnection.getResponseCode();

                    if (statuscode == HttpURLConnection.HTTP_OK) {
                        BufferedInputStream inputStream = new BufferedInputStream(urlConnection.getInputStream());
                        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                        String line, result = "";
                        while ((line = reader.readLine()) != null) {
                            result += line;
                        }
                        // getInt throws for a missing key, so keys assigned before the failing one
                        // keep their new values and the rest keep their defaults.
                        if (!"".equals(result)) {
                            try {
                                JSONObject object = new JSONObject(result);
                                aad.maxAge = object.getInt("maxAge");
                            aad.enableAAD = object.getInt("enableAAD");
                            aad.openDay = object.getInt("openDay");
                            aad.startTime = object.getInt("startTime");
                            aad.endTime = object.getInt("endTime");
                            aad.strict = object.getInt("strict");

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        reader.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                }

                // 如果开关开启，就进入验证逻辑
                if (aad.enableAAD == 1) {
                    String filename = aad.GetSavedFileName();
                    // The first run writes the unverified marker "-1", which routes the user to
                    // the notice and the input dialog.
                    if (!Helper.isFileExists(filename)) {
                        Helper.writeFile(filename, "-1;" + new Date().toString());
                    }
                    String result = Helper.readFile(filename);
                    String[] results = result.split(";");

                    // Unverified: show the restriction notice first, and post the verification
                    // dialog to the UI thread only after that notice is dismissed.
                    if (results[0].compareTo("-1") == 0) {
                        SimpleAntiAddiction.showMessage(aad.activity, "温馨提示" ,
                                "实名限制：\n" +
                                        "如果您是未成年人，请在家长监督下填写自己真实的身份证信息，根据国家新闻版版署《关于防止未成年人沉迷网络游戏工作的通知》以及国家新闻出版署《关于进一步严格管理切实防止未成年人沉迷网络游戏的通知》，对您有以下限制：\n" +
                                        "仅可周五、周六、周日和法定节假日每日20时至21时体验游戏，且体验时长不得超过1小时；其他时间段禁用。\n",
                                "好的", new OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        aad.activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (!aad.isShowing()) {
                                                    aad.show();
                                                }
                                            }
                                        });
                                    }

                                });
                    } else {
                        // A stored 0 or 1 skips the input dialog and re-applies the saved
                        // classification.
                        aad.verifyLocal();
                    }

                }

            }

        };

        Thread thread = new Thread(networkTask);
        thread.start();
        return aad;
    }


    /**
     * Clears both fields and redisplays the verification dialog. Unlike Reset, it leaves the
     * record file untouched.
     */
    public void reset() {
        EditText eid = this.findViewById(R.id.dialog_aad_eId);
        eid.setText("");
        EditText ename = this.findViewById(R.id.dialog_aad_eName);
        ename.setText("");
        eid.requestFocus();
        this.dismiss();
        if (!this.isShowing()) {
            this.show();
        }
    }

    /**
     * Shows a wait dialog, then posts the name and ID as JSON. Success leads to loginLocal; every
     * failure path shows a message whose dismissal brings the input dialog back.
     */
    public void checkServer(final String name, final String id) {
        final ProgressDialog waitProgress = Helper.createWaitDialog(activity);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                waitProgress.show();
            }
        });

        Map<String, String> headers = new TreeMap<String, String>();
        headers.put("Content-Type", "application/json");

        Http.initialize(headers, new Http.OnRequestCallback() {
            @Override
            public void onSucceed(final String result) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        waitProgress.dismiss();
                    }
                });

                try {
                    JSONObject object = new JSONObject(result);
                    int errcode = object.getInt("errcode");
                    // Only errcode 0 together with result.status 0 counts as verified. A nonzero
                    // status reports the failure and clears the inputs through reset.
                    if (errcode == 0) {
                        JSONObject data = object.getJSONObject("data");
                        JSONObject resultObject = data.getJSONObject("result");
                        // getJSONObject throws for a missing "data" or "result", which lands in
                        // the JSONException branch below.
                        if (data != null && resultObject != null) {
                            int status = resultObject.getInt("status");
                            if(status==0){
                                loginLocal(name, id);
                            }
                            else {
                                SimpleAntiAddiction.showMessage(activity, "错误",
                                        "身份认证失败，请重新输入!" ,
                                        "好的", new OnDismissListener() {
                                            @Override
                                            public void onDismiss(DialogInterface dialog) {
                                                reset();
                                            }

                                        });
                            }
                        }
                    } else {
                        SimpleAntiAddiction.showMessage(activity, "错误",
                                "身份验证系统出错，请检查你的网络或稍后再试",
                                "好的", new OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        reset();
                                    }

                                });

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    SimpleAntiAddiction.showMessage(activity, "错误",
                            "服务器数据出错！",
                            "好的", new OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    reset();
                                }

                            });
                }
            }

            @Override
            public void onFailed(String error) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        waitProgress.dismiss();
                    }
                });
                Helper.showMessage(activity, "data", error, null);
                SimpleAntiAddiction.showMessage(activity, "错误",
                        "服务器没有响应，请检查你的网络或稍后再试",
                        "好的", new OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                if (!isShowing()) {
                                    show();
                                }
                            }

                        });
            }
        }).post("https://www.aadhost.example/api/antiaddiction/check", "{\"ai\":\"" + id + "\",\"name\":\"" + name + "\",\"idNum\":\"" + id + "\"}");

    }

    /**
     * The name is checked before the ID, so only the first invalid field gets the error message
     * and the focus.
     */
    public void login() {
        EditText eName = this.findViewById(R.id.dialog_aad_eName);
        EditText eId = this.findViewById(R.id.dialog_aad_eId);
        eName.setHint("请输入真实姓名");
        eId.setHint("请输入真实身份证号");

        if (ValidatorUtil.isChineseName(eName.getText().toString())) {
            if (SimpleAntiAddiction.isIDCard(eId.getText().toString())) {
                // 严格模式下由服务器验证身份，否则只做本地验证
                if (strict == 1) {
                    checkServer(eName.getText().toString(), eId.getText().toString());
                } else {
                    loginLocal(eName.getText().toString(), eId.getText().toString());
                }
            } else {
                SimpleAntiAddiction.showMessage(activity, AAD_TITLE,
                        "身份证号错误，请重新输入",
                        "好的", null);
                eId.requestFocus();
            }
        } else {
            SimpleAntiAddiction.showMessage(activity, AAD_TITLE,
                    "姓名错误，请重新输入",
                    "好的", null);
            eName.requestFocus();
        }
    }

    /**
     * Applies the stored flag: 0 means minor, and that case needs an open day and the current time
     * inside the window to start the countdown. Any other flag only shows the adult toast.
     */
    public void verifyLocal() {
        Log.d(TAG, "verifyLocal:");
        this.isAntiStarted = true;
        String[] results = Helper.readFile(this.GetSavedFileName()).split(";");

        // 已记录为未成年人，检查是否允许游戏
        if (results[0].compareTo("0") == 0) {

            if (this.isOpenDay()) {

                if (canPlay()) {
                    this.startTimer();
                } else {
                    // Outside the window, showDefaultMessage offers re-verification through reset,
                    // or exit.
                    showDefaultMessage(activity, AAD_TITLE,
                            AAD_AGE_INVALID);
                }

            } else {
                showDefaultMessage(activity, AAD_TITLE,
                        AAD_AGE_INVALID);
            }
        } else {
            Helper.showToast(activity, AAD_ADULT_LOGIN);
        }
    }

    /**
     * Classifies the user from the ID's birth date, stores the flag, and for minors applies the
     * time limits at once.
     */
    public void loginLocal(String name, String id) {
        Log.d(TAG, "loginLocal");
        this.isAntiStarted = true;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The dismiss is posted because checkServer's callback may call this off the UI
                // thread.
                SimpleAntiAddiction.this.dismiss();
            }
        });
        long age = GetAge(id);
        // 成年人，直接写进记录
        if (age >= maxAge) {
            // Adults get the flag "1" and no timer.
            Helper.writeFile(this.GetSavedFileName(), "1;" + new Date().toString());
            Helper.showToast(activity, AAD_ADULT_LOGIN);

        } else {
            //未成年人
            Helper.showToast(activity, AAD_TEEN_LOGIN);
            // The flag must be written before verifyLocal, because verifyLocal reads the file
            // rather than taking the age.
            Helper.writeFile(this.GetSavedFileName(), "0;" + new Date().toString());
            this.verifyLocal();
        }
    }


    public void setOnResultCallback(OnResultCallback callback) {
        this.mCallback = callback;
    }

    /**
     * The full path depends on the activity's package name, so it cannot be computed before the
     * constructor sets activity.
     */
    public String GetSavedFileName() {
        return "/data/data/" + activity.getPackageName() + "/" + filePathName;
    }

    /**
     * Deleting the record makes the next InitializeWithTip write "-1" again and show the input
     * dialog.
     */
    public void Reset() {
        Helper.deleteFile(this.GetSavedFileName());
    }

    /**
     * Computes the seconds left until endTime and starts counting down. Example: at 20:30:00, now
     * is 73800, so remainTime = 75600 - 73800 = 1800 (30 min) and total = 3600.
     */
    public void startTimer() {
        Log.d(TAG, "startTimer0");
        stoptimertask();
        int now = getTimeOfTodayInSeconds();
        remainTime = this.endTime - now;
        int total = this.endTime - this.startTime;
        // A result of zero or less means the window is over, and one at or above total means it
        // has not begun; both clamp to 0. The first tick then drops it to -1, clamps it to 0,
        // stops the timer and re-runs verifyLocal.
        if (remainTime <= 0 || remainTime >= total) {
            remainTime = 0;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // For 1800 seconds this formats 0 hours, 30 minutes, 00 seconds.
                String str = String.format(AAD_REMAIN_TIME, remainTime / 3600, (remainTime % 3600) / 60, remainTime % 60);
                Toast toast = Toast
                        .makeText(
                                activity, "当前未成年账号剩余游戏时间：" + str,
                                Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.TOP, 0, 0);
                toast.show();
            }
        });


        // A delay of 0 makes the first tick, and its decrement, run immediately.
        timer = new Timer();
        initializeTimerTask();
        //schedule the timer, to wake up every 1 second
        timer.schedule(timerTask, 0, 1000);
    }


    /**
     * Cancelling prevents further runs; the old timerTask object stays assigned until
     * initializeTimerTask replaces it.
     */
    public void stoptimertask() {
        //stop the timer, if its not already null
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Runs each second on the Timer's own thread, so UI work is posted through runOnUiThread.
     */
    public void initializeTimerTask() {
        timerTask = new TimerTask() {
            public void run() {
                remainTime--;
                // 剩余5分钟和10分钟时提示
                if (remainTime == 5 * 60 || remainTime == 10 * 60) {

                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String str = String.format(AAD_REMAIN_TIME, remainTime / 3600, (remainTime % 3600) / 60, remainTime % 60);
                            Toast toast = Toast
                                    .makeText(
                                            activity, "当前未成年账号剩余游戏时间：" + str,
                                            Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.TOP, 0, 0);
                            toast.show();
                        }
                    });
                }
                Log.d(TAG, "remainTime : " + remainTime);

                // At zero the countdown stops and verifyLocal re-checks the clock; at or after
                // endTime canPlay is false, so the limit message appears.
                if (remainTime <= 0) {
                    remainTime = 0;
                    stoptimertask();
                    verifyLocal();
                }

            }
        };
    }

    /**
     * 判断身份证是否有效<br/>
     * 判断逻辑： 1、长度为15位或18位，除18位最后一位可为X外均为数字<br/>
     * 2、前两位为省份代码<br/>
     * 3、出生年份在1900年至今年之间，月份为1至12，日期为1至31<br/>
     * 4、18位身份证的最后一位为校验位
     *
     * @param idcard 身份证号
     * @return true表示身份证有效
     */
    public static boolean isIDCard(String idcard) {
        // Lengths other than 15 or 18, or null, fail before any parsing.
        if (idcard == null || (idcard.length() != 15 && idcard.length() != 18)) {
            return false;
        }
        // Upper-casing lets a lowercase 'x' check digit pass.
        idcard = idcard.toUpperCase();
        char[] cs = idcard.toCharArray();
        // 加权和，用于计算校验位
        int power = 0;
        // Each character must be a digit, except that the final one may be 'X'.
        for (int i = 0; i < cs.length; i++) {// 循环身份证的每一位
            if (cs[i] >= '0' && cs[i] <= '9') {// 对每一位数字进行验证

            } else if (i == cs.length - 1 && cs[i] == 'X') {// 最后一位可以是X或x

            } else {// 不符合条件返回false
                return false;
            }
            // Only the first length-1 characters are weighted, so the check digit is excluded. For
            // 15-character IDs the sum is computed but never used.
            if (i < cs.length - 1) {
                power += (cs[i] - '0') * POWER_LIST[i];
            }
        }

        // 校验省份是否符合
        String provId = idcard.substring(0, 2);
        // The prefix is all digits by this point, so Integer.valueOf cannot fail here.
        if (!zoneNum.containsKey(Integer.valueOf(provId))) {
            return false;
        }

        // 15-character IDs hold a two-digit year at positions 6-7, expanded by getIdcardCalendar;
        // 18-character IDs hold four digits at positions 6-9.
        String year = idcard.length() == 15 ? getIdcardCalendar(idcard)
                : idcard.substring(6, 10);
        final int iyear = Integer.parseInt(year);
        if (iyear < 1900 || iyear > Calendar.getInstance().get(Calendar.YEAR)) {
            return false;// 1900年的PASS，超过今年的PASS
        }
        String month = idcard.length() == 15 ? idcard.substring(8, 10) : idcard
                .substring(10, 12);
        final int imonth = Integer.parseInt(month);
        if (imonth < 1 || imonth > 12) {
            return false;
        }
        String day = idcard.length() == 15 ? idcard.substring(10, 12) : idcard
                .substring(12, 14);
        final int iday = Integer.parseInt(day);
        // The day is bounded only to 1..31 and is not checked against the month.
        if (iday < 1 || iday > 31) {
            return false;
        }


        // 15-character IDs carry no check digit, so they pass once the date fields fit.
        if (idcard.length() == 15) {
            return true;
        }

        // 校验位
        return (cs[cs.length - 1] == (PARITYBIT[power % 11]));
    }

    /**
     * Turns the yyMMdd birth field of a 15-character ID into a four-digit year. SimpleDateFormat
     * places a two-digit year within 80 years before and 20 years after the current date.
     */
    private static String getIdcardCalendar(String idcard) {
        String birthday = idcard.substring(6, 12);
        SimpleDateFormat sdf = new SimpleDateFormat("yyMMdd");
        Date birthdate = null;
        try {
            birthdate = sdf.parse(birthday);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar cday = Calendar.getInstance();
        cday.setTime(birthdate);
        String year = String.valueOf(cday.get(Calendar.YEAR));
        return year;
    }

    /**
     * Returns the age in whole years from the birth date in the ID. Returns -1 when
     * the ID fails isIDCard, which is always below maxAge, so such input is treated as a minor.
     */
    private static long GetAge(String idcard) {
        // Uses the same year, month and day positions as isIDCard, so the fields are known to be
        // digits.
        if (SimpleAntiAddiction.isIDCard(idcard)) {
            String year = idcard.length() == 15 ? getIdcardCalendar(idcard)
                    : idcard.substring(6, 10);
            String month = idcard.length() == 15 ? idcard.substring(8, 10) : idcard.substring(10, 12);
            String day = idcard.length() == 15 ? idcard.substring(10, 12) : idcard.substring(12, 14);
            String birthdate = year + "-" + month + "-" + day;
            Date current = new Date();
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Date date = null;
            try {
                date = format.parse(birthdate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Whole calendar years, less one while this year's birthday is still ahead.
            Calendar birth = Calendar.getInstance();
            birth.setTime(date);
            Calendar now = Calendar.getInstance();
            now.setTime(current);
            long years = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
            // Moving the birth date into the current year tests whether the birthday has passed.
            // Someone whose 18th birthday is tomorrow gets 18 - 1 = 17 and is recorded as a minor.
            birth.set(Calendar.YEAR, now.get(Calendar.YEAR));
            return now.before(birth) ? years - 1 : years;
        }
        return -1;
    }


    public int getRemainTime() {
        return remainTime;
    }

    public int getUserType() {
        return userType;
    }

    /**
     * 切后台
     */
    public void onPause() {

    }

    /**
     * Restarts the countdown only for a stored minor whose session already started and who is
     * still inside an open day and window. startTimer recomputes remainTime from the clock, so
     * time spent in the background counts. A stored "-1" does nothing.
     */
    public void onReume() {
        if (enableAAD == 1) {
            String result = Helper.readFile(this.GetSavedFileName());
            String[] results = result.split(";");
            if (results[0].compareTo("0") == 0) {
                if (isAntiStarted && this.isOpenDay() && canPlay()) {
                    startTimer();
                }
            } else if (results[0].compareTo("1") == 0) {
                //成年人，直接提示
                Helper.showToast(activity, AAD_ADULT_LOGIN);
            }
        }
    }


    /**
     * Without an override of 0 or 1, uses the device's default time zone to allow Friday, Saturday
     * and Sunday.
     */
    boolean isOpenDay() {
        Log.d(TAG, "isOpenDay == " + this.openDay);
        if (openDay == 0) {
            return false;
        }
        if (openDay == 1) {
            return true;
        }

        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
            return true;
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            return true;
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
            return true;
        }
        return false;
    }

    /**
     * Seconds elapsed since local midnight. The milliseconds of the current instant carry into c1,
     * so the division gives whole seconds; at 20:30:15 it returns 73815.
     */
    int getTimeOfTodayInSeconds() {
        Calendar c1 = Calendar.getInstance();
        c1.set(c1.get(Calendar.YEAR), c1.get(Calendar.MONTH), c1.get(Calendar.DATE), 0, 0, 0);
        Date d1 = c1.getTime();
        Date d2 = new Date();
        int now = (int) ((d2.getTime() - d1.getTime()) / (1000));
        return now;
    }

    boolean canPlay() {
        int now = getTimeOfTodayInSeconds();
        // Half-open range: exactly at endTime play is refused, and exactly at startTime it is
        // allowed.
        boolean canPlay = (now >= this.startTime && now < this.endTime);
        Log.d(TAG, "canPlay == " + canPlay);
        return canPlay;
    }

    /**
     * Builds the alert on the UI thread, so any thread may call it. The button has no click
     * listener of its own, so pressing it just dismisses, and dismissListener (which may be null)
     * carries the follow-up.
     */
    public static void showMessage(final Activity activity, final String title, final String msg, final String btnName, final OnDismissListener dismissListener) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(title);
                builder.setMessage(msg);
                builder.setPositiveButton(btnName, null);
                AlertDialog dialog = builder.show();
                dialog.setOnDismissListener(dismissListener);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                // Widening the single button to full width relies on the alert's buttons sitting
                // in a LinearLayout.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)positiveButton.getLayoutParams();
                layoutParams.weight = 1;
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                positiveButton.setLayoutParams(layoutParams);
                TextView tv = dialog.findViewById(android.R.id.message);
                tv.setGravity(Gravity.CENTER);
            }
        });

    }

    /**
     * Two-button limit notice: re-verify clears and re-shows the input dialog, and exit ends the
     * process.
     */
    public void showDefaultMessage(final Activity activity, final String title, final String msg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(title);
                builder.setMessage(msg);
                builder.setPositiveButton("去实名", new OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        reset();
                    }
                });
                builder.setNegativeButton("退出", new OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        System.exit(0);
                    }
                });
                AlertDialog dialog = builder.show();

                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)positiveButton.getLayoutParams();
                layoutParams.weight= 10;
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.gravity= Gravity.CENTER_HORIZONTAL;

                positiveButton.setLayoutParams(layoutParams);
                Button negBtn = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                // Both buttons get the same LayoutParams instance, so they share weight, width and
                // gravity.
                negBtn.setLayoutParams(layoutParams);

                TextView tv = dialog.findViewById(android.R.id.message);
                tv.setGravity(Gravity.CENTER);
            }
        });
    }


    /**
     * Callback type accepted by the constructor and setOnResultCallback and kept in mCallback.
     */
    public interface OnResultCallback {
        void onOk();

        void onQuit();
    }


}
