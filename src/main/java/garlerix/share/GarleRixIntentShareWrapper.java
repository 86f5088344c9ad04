/*
 * Shares an image plus text directly to one chosen social app through an ACTION_SEND intent.
 * Initialize stores the activity used for permission checks and dialogs. shareContent maps the
 * platform to a package name from string resources and parses the image argument. It checks
 * storage permission only for files outside the app's own directories, then passes the file to
 * doShare, which exposes it through a FileProvider URI and launches the target app only if that
 * app resolves the intent. The denial dialog appears only if the host activity forwards its
 * permission result to onRequestPermissionsResult.
 */
package garlerix.share;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import java.io.File;
import java.util.List;

import garlerix.utils.Helper;

public class GarleRixIntentShareWrapper {

    public enum ePlatform {
        Facebook,
        Twitter,
        Instagram,
        Reddit,
        Wechat,
        Weibo,
        QQ,
        XiaoHongShu
    }
    private static final String TAG = "GarleRixIntentShare";
    /**
     * Request code sent with the storage permission request and matched in
     * onRequestPermissionsResult to recognise its answer.
     */
    static int MY_PERMISSIONS_REQUEST_READ_STORAGE = 2022;
    /**
     * Set by init. isReadStoragePermissionGranted and onRequestPermissionsResult use this field
     * even when shareContent was given a different activity, so init must run first.
     */
    Activity activity = null;

    public static final GarleRixIntentShareWrapper Initialize(Activity activity){
        GarleRixIntentShareWrapper wrapper = new GarleRixIntentShareWrapper();
        wrapper.init(activity);
        return wrapper;
    }

    public void init(Activity act){
        activity =act;
    }
    /**
     * Only checks whether WRITE_EXTERNAL_STORAGE is currently granted and returns the answer; it
     * never shows a request to the user.
     */
    public boolean RequestStoragePermission(){
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Returns true at once when the read permission is held or the device is below API 23.
     * Otherwise it starts an asynchronous permission request and returns false, so the caller's
     * current action does not proceed.
     */
    public boolean isReadStoragePermissionGranted(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v(TAG,"Permission is granted2");
                return true;
            } else {
                ActivityCompat.requestPermissions(activity, new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_READ_STORAGE);
                return false;
            }
        }
        else { //permission is automatically granted on sdk<23 upon installation
            Log.v(TAG,"Permission is granted2");
            return true;
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // an interrupted request delivers no results
        if(MY_PERMISSIONS_REQUEST_READ_STORAGE == requestCode && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // granted: nothing more to do
            } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {

                // denied: explain, then open the app's settings page
                Helper.showMessage(activity,"",activity.getString(R.string.storage_permission), new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Once the explanation dialog is dismissed, the app's details screen in
                        // system settings opens so the user can grant the permission there.
                        Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                        i.setData(uri);
                        activity.startActivity(i);
                    }
                });
            }
        }
    }



    public void shareContent(final Activity activity, final ePlatform platform, final String imagePath) {
        String p = "";
        String packageName = "";
        if (platform == ePlatform.Facebook) {
            packageName = activity.getString(R.string.package_facebook);//分享的程序包名
        } else if (platform == ePlatform.Twitter) {
            packageName = activity.getString(R.string.package_twitter);//分享的程序包名
        }else if (platform == ePlatform.Instagram) {
            packageName = activity.getString(R.string.package_instagram);//分享的程序包名
        }else if (platform == ePlatform.Reddit) {
            packageName = activity.getString(R.string.package_reddit);//分享的程序包名
        }else if (platform == ePlatform.Wechat) {
            packageName = activity.getString(R.string.package_wechat);//分享的程序包名
        }else if (platform == ePlatform.Weibo) {
            packageName = activity.getString(R.string.package_weibo);//分享的程序包名
        }else if (platform == ePlatform.QQ) {
            packageName = activity.getString(R.string.package_qq);//分享的程序包名
        }else if (platform == ePlatform.XiaoHongShu) {
            packageName = activity.getString(R.string.package_xiaohongshu);//分享的程序包名
        }

        // The second pipe-separated field is the share text and the third is the file path; the
        // first is ignored. For example, "a|Hello|/sdcard/pic.png" shares "Hello" with
        // /sdcard/pic.png. Fewer than three fields throws ArrayIndexOutOfBoundsException.
        String[] ps = imagePath.split("\\|");
        File myFile = new File(ps[2]);
        p = ps[1];

        // A missing file ends the call silently, with no toast or exception.
        if(myFile.exists()){
            //check if file is outside the apps files folders
            if(!myFile.getAbsolutePath().startsWith(activity.getExternalFilesDir(null).getAbsolutePath())
                    && !myFile.getAbsolutePath().startsWith(activity.getFilesDir().getAbsolutePath())){
                //it is, check for permission
                if(isReadStoragePermissionGranted()){
                    // If the permission is not yet granted, a request has just been started and
                    // nothing is shared. The grant branch of onRequestPermissionsResult does not
                    // resume the share, so the user must share again.
                    doShare(activity,packageName,myFile,p);
                }
            }else{

                //in apps files, share directly
                doShare(activity,packageName,myFile,p);
            }
        }
    }

    private void doShare(Context context, String packageName, File imageFile,String content) {
        // The authority is the app package name plus .fileprovider, which has to match a
        // FileProvider declared by the app.
        Uri uriToImage = FileProvider.getUriForFile(context, context.getPackageName()+".fileprovider", imageFile);
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_TEXT, content);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uriToImage);

        boolean installed = false;
        // The target counts as installed only if one of the activities that resolve this intent
        // belongs to its package. setPackage then routes the intent straight to that app instead
        // of a chooser.
        List<ResolveInfo> resInfos = context.getPackageManager().queryIntentActivities(shareIntent, 0);
        for (ResolveInfo resInfo : resInfos) {
            if (resInfo.activityInfo.packageName.equals(packageName)) {
                installed = true;
                shareIntent.setPackage(packageName);
                break;
            }
        }
        if (installed) {
            context.startActivity(shareIntent);
        } else {
            Toast.makeText(context, packageName + " is not installed", Toast.LENGTH_SHORT).show();
        }
    }

}
