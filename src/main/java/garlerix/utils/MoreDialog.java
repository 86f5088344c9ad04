/*
 * Shows a fullscreen dialog that lists other apps described by a JSON config, and offers static
 * helpers that read the same config. The constructor reads the "more" array and "install_reward".
 * It turns each entry that is not the running app into a MoreItem. Then, on the UI thread, it
 * inflates one row for each item whose status is "ready", labelling the button play or install
 * depending on Helper.IsAppInstalled. Entry names, descriptions and icons are resource names
 * resolved against this app's own resources. getUninstalledCount and getUninstalledApp count or
 * collect the ready entries with no launch intent, and showMyBanner hands the collected array to
 * MoreBanner.
 */
package garlerix.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import garlerix.R;
import garlerix.databinding.DialogMoreItemNativGifBinding;
import garlerix.databinding.DialogMoreNativeBinding;

public class MoreDialog extends Dialog {
    private String TAG = "MoreDialog";
    private static LinearLayout layout_2;
    public static ArrayList<MoreItem> moreItemArrayList = null;
    private Activity activity;
    /**
     * Set from the config's "install_reward" key during construction; stays 0 if that key is
     * missing.
     */
    int install_reward = 0;
    private OnResultCallback mCallback;

    /**
     * Expects object to hold a "more" array and an integer "install_reward". A JSONException
     * anywhere in parsing skips the row-building step entirely, so the dialog then shows only its
     * title and cancel button.
     */
    public MoreDialog(final Activity activity, JSONObject object) {
        super(activity, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
        this.activity = activity;
        final DialogMoreNativeBinding more_native_binding = DialogMoreNativeBinding.inflate(getLayoutInflater());
        setContentView(more_native_binding.getRoot());

        Window window = getWindow();
        window.setWindowAnimations(R.style.DialogMore);
        window.setBackgroundDrawableResource(android.R.color.transparent);

        // Touching outside the dialog does not close it, but the back key and the cancel button
        // do.
        setCanceledOnTouchOutside(false);
        setCancelable(true);

        more_native_binding.dialogMoreNativeBtnCancel.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Hides the navigation and status bars so the dialog covers the whole screen.
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN);

        final TextView more_title = more_native_binding.dialogMoreNativeText;
        more_title.setText(R.string.more_text);
        more_title.setTypeface(Helper.getLocalTypeface(activity));

        try {
            JSONArray app_config = object.getJSONArray("more");
            install_reward = object.getInt("install_reward");

            final ArrayList<MoreItem> itemList = new ArrayList<>();
            for (int i = 0; i < app_config.length(); i++) {
                JSONObject json_data = app_config.getJSONObject(i);

                Log.d(TAG, json_data.toString());

                String  pkg = json_data.getString("apk");
                // The app's own package is never listed.
                if (activity.getPackageName().compareTo(pkg) == 0) continue;

                MoreItem moreItem = new MoreItem();
                moreItem.icon = json_data.getString("icon");
                // The JSON "name" and "desc" values are string resource names, not display text. A
                // name with no matching resource makes getString throw
                // Resources.NotFoundException, which the JSONException handler does not catch.
                moreItem.name = getStringResourceByName(activity, json_data.getString("name"));
                moreItem.desc = getStringResourceByName(activity, json_data.getString("desc"));
                moreItem.apk = pkg;
                moreItem.status = json_data.getString("status");

                // The GIF drawable name is the last underscore-separated part of the name key,
                // e.g. "more_name_puzzle" gives "puzzle". A key with no underscore is used whole.
                String sGif[] = json_data.getString("name").split("_");
                moreItem.gif = sGif[sGif.length-1];
                moreItem.url = json_data.getString("url");
                itemList.add(moreItem);

                Log.d(TAG, moreItem.toString());
            }
            // Rows are added to the view hierarchy from the UI thread, after the whole array has
            // parsed without error.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LinearLayout scrollView = more_native_binding.dialogMoreNativeScrollviewLayout;
                    for (int i = 0; i < itemList.size(); i++) {
                        RelativeLayout item = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.dialog_more_item_nativ_gif, null, false);
                        DialogMoreItemNativGifBinding more_item_gif_binding = DialogMoreItemNativGifBinding.bind(item);

                        final MoreItem moreItem = itemList.get(i);
                        // The row is inflated before this check, so a non-ready item just discards
                        // its inflated view.
                        if (moreItem.status.compareTo("ready") != 0) continue;
                        more_item_gif_binding.dialogMoreItemNativeIvIcon.setImageResource(getDrawableResIdByName(activity, moreItem.icon));
                        more_item_gif_binding.dialogMoreItemNativeTvTitle.setText(moreItem.name);
                        more_item_gif_binding.dialogMoreItemNativeTvTitle.setTypeface(Helper.getLocalTypeface(activity));

                        more_item_gif_binding.dialogMoreItemNativeTvDesc.setText(moreItem.desc);
                        more_item_gif_binding.dialogMoreItemNativeTvDesc.setTypeface(Helper.getLocalTypeface(activity));
                        // getIdentifier returns 0 when no drawable with this name exists in the
                        // package.
                        int nResourID = activity.getResources().getIdentifier(moreItem.gif, "drawable", activity.getPackageName());
                        Glide.with(activity).load(nResourID).into(more_item_gif_binding.dialogMoreItemNativeIvGif);

                        // The id is the item's index in itemList, so ids can skip values where
                        // items were filtered out.
                        item.setId(i);
                        Button button = more_item_gif_binding.dialogMoreBtnOk;
                        button.setTypeface(Helper.getLocalTypeface(activity));

                        View heart = more_item_gif_binding.dialogMoreItemVHeart;


                        // showHeart returns false in both cases, so the heart view always ends up
                        // GONE.
                        boolean installed = Helper.IsAppInstalled(activity, moreItem.apk);
                        if (installed) {
                            button.setBackgroundResource(R.drawable.btn_green);
                            button.setText(R.string.more_play);
                            if (showHeart(moreItem.apk, true)) {
                                heart.setVisibility(View.VISIBLE);
                            } else {
                                heart.setVisibility(View.GONE);
                            }
                        } else {
                            button.setBackgroundResource(R.drawable.btn_red);
                            button.setText(R.string.more_install);
                            if (showHeart(moreItem.apk, false)) {
                                heart.setVisibility(View.VISIBLE);
                            } else {
                                heart.setVisibility(View.GONE);
                            }
                        }


                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Install state is checked again at click time, since the user may
                                // have installed the app after the dialog was built.
                                dismiss();
                                if (Helper.IsAppInstalled(activity, moreItem.apk)) {
                                    startNewActivity(activity, moreItem.apk);
                                } else {
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(moreItem.url));
                                    activity.startActivity(intent);
                                    // Writes 1 under the package name in the default shared
                                    // preferences each time the install link is opened, so other
                                    // code can see which apps were sent to their store page.
                                    SharedPreferences my = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
                                    SharedPreferences.Editor edit = my.edit();

                                    edit.putInt(moreItem.apk,1);
                                    edit.apply();
                                }

                            }
                        });
                        scrollView.addView(item);
                    }
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks the name up as a string resource in this app's package. getIdentifier yields 0 for an
     * unknown name, and getString(0) then throws Resources.NotFoundException.
     */
    private static String getStringResourceByName(Activity activity, String aString) {
        String packageName = activity.getPackageName();
        int resId = activity.getResources().getIdentifier(aString, "string", packageName);
        return activity.getString(resId);
    }

    /**
     * Drops everything from the last dot onward, so "icon_game.png" becomes "icon_game". Because
     * of index > 0, a name whose only dot is at position 0 is kept whole. Returns 0 if no drawable
     * matches.
     */
    private static int getDrawableResIdByName(Activity activity, String aString) {
        String packageName = activity.getPackageName();
        String new_str = aString;
        int index = aString.lastIndexOf(".");
        if (index > 0) {
            new_str = aString.substring(0,index);
        }
        int resId = activity.getResources().getIdentifier(new_str, "drawable", packageName);
        return resId;
    }

    //return true if the package has a launch intent
    public boolean isPackageInstalled(String packagename) {
        Intent intent =  activity.getPackageManager().getLaunchIntentForPackage(packagename);
        if (intent == null) {
            return false;
        } else {
            return true;
        }
    }

    public void startNewActivity(Context context, String packageName) {
        Intent intent =  activity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else { // Bring user to the market
            intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse("market://details?id=" + packageName));
            context.startActivity(intent);
        }
    }

    /**
     * Counts ready entries whose package has no launch intent. Returns 0 for a null object. On a
     * JSONException it returns the count reached before the bad entry. Unlike the constructor, it
     * does not skip the running app's own package.
     */
    public static int getUninstalledCount(Activity activity, JSONObject object) {
        JSONArray moreList;
        int count = 0;
        if (object==null) return 0;
        try {
            moreList = object.getJSONArray("more");

            for (int i = 0; i < moreList.length(); i++) {
                JSONObject json_data = moreList.getJSONObject(i);

                String  pkg = json_data.getString("apk");
                String status = json_data.getString("status");
                if (status.compareTo("ready") == 0) {
                    boolean installed = activity.getPackageManager().getLaunchIntentForPackage(pkg) != null;
                    if (!installed) {
                        count++;
                    }
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * Returns null for a null object or on any JSONException, and an empty array when every ready
     * entry is installed. Each result object holds "icon" as a drawable id int, and "name" and
     * "desc" as resolved text.
     */
    public static JSONArray getUninstalledApp(Activity activity, JSONObject object) {
        JSONArray moreList;
        if (object==null) return null;
        try {
            JSONArray result = new JSONArray() ;

            moreList = object.getJSONArray("more");

            for (int i = 0; i < moreList.length(); i++) {
                JSONObject json_data = moreList.getJSONObject(i);

                String  pkg = json_data.getString("apk");
                String status = json_data.getString("status");
                if (status.compareTo("ready") == 0) {
                    boolean installed = activity.getPackageManager().getLaunchIntentForPackage(pkg) != null;
                    if (!installed) {
                        JSONObject moreApp = new JSONObject();
                        moreApp.put("icon", getDrawableResIdByName(activity, json_data.getString("icon")));
                        moreApp.put("name", getStringResourceByName(activity, json_data.getString("name")));
                        moreApp.put("desc", getStringResourceByName(activity, json_data.getString("desc")));

                        result.put(moreApp);
                    }
                }


            }

            return result;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * One parsed config entry: name and desc hold resolved text, icon and gif hold drawable names,
     * apk is the package name and url is the install link.
     */
    public static class MoreItem {
        public String url;
        public String icon;
        public String name;
        public String desc;
        public String gif;
        public int resGif;
        public String apk;
        public String status;
    }
    /**
     * Shows the dialog; any animation comes from the DialogMore window style set in the
     * constructor.
     */
    public void showWithAniamtion() {
        this.show();
    }

    /**
     * Has an empty body and does nothing.
     */
    public void dismissMyBanner() {
    }

    /**
     * getUninstalledApp can return null, which is passed to MoreBanner.show as is.
     */
    public static void showMyBanner(Activity activity, JSONObject object) {
        JSONArray moreList = getUninstalledApp(activity, object);
        MoreBanner.show(activity, moreList);
    }

    public interface OnResultCallback {
        void onOK();
    }

    /**
     * Returns false for every input, which keeps the heart view on every row hidden.
     */
    boolean showHeart (String app, boolean download) {
        return false;
    }


}
