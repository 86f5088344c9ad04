/*
 * Adds a banner layout to the activity's content view on the UI thread and fills it from the first
 * JSON object in apps, reading its icon resource id, name and desc fields. Other entries are
 * ignored, and each call adds another banner.
 */
package garlerix.utils;

import android.app.Activity;
import android.view.ViewGroup;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import garlerix.databinding.LayoutMorebannerBinding;

/**
 * A banner over the activity's content advertising the first app of the list.
 */
public class MoreBanner {

    public static void show(final Activity activity, final JSONArray apps) {
        // Null or empty input returns before anything is posted to the UI thread.
        if (apps == null || apps.length() == 0) return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject app = apps.getJSONObject(0);
                    ViewGroup rootLayout = activity.findViewById(android.R.id.content);
                    // Passing true adds the inflated banner as the last child of the content view,
                    // on top of what is already there.
                    LayoutMorebannerBinding binding = LayoutMorebannerBinding.inflate(activity.getLayoutInflater(), rootLayout, true);
                    binding.layoutMorebannerIcon.setImageResource(app.getInt("icon"));
                    binding.layoutMorebannerTvText.setText(app.getString("name"));
                    binding.layoutMorebannerTvText.setTypeface(Helper.getLocalTypeface(activity));
                    binding.layoutMorebannerTDownload.setText(app.getString("desc"));
                    binding.layoutMorebannerTDownload.setTypeface(Helper.getLocalTypeface(activity));
                    binding.layoutMorebannerBtnInstall.setTypeface(Helper.getLocalTypeface(activity));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
