/*
 * OkHttp callback for the activation request. On a reply it parses the body as JSON and stores the
 * guid in GuidCache when device info was sent. If the reply's version is above the game's and a
 * download address is given, it posts a dialog to the main thread, titled with the game's name. On
 * "update" that dialog opens the address with a view intent. Failures and unparsable replies are
 * only logged.
 */
package adsdk.internal.core.update.callback;

import adsdk.internal.core.manager.ThreadManager;
import adsdk.internal.core.update.GuidCache;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.brasaren.api.util.HRLogUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the activation reply: keeps the guid it gives and, when it offers a newer version than
 * the game's with a download address, asks the player and opens the address on yes.
 */
public class UpdateCallback implements Callback {
    private final Context context;
    private final boolean hasDeviceInfo;
    private final String game;
    private final int version;

    public UpdateCallback(Context context, boolean hasDeviceInfo, String game, int version) {
        this.context = context;
        this.hasDeviceInfo = hasDeviceInfo;
        this.game = game;
        this.version = version;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        HRLogUtil.e("UpdateCallback, activation failed: " + e.getMessage());
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        try {
            // The body is read as a string once; a body that is not a JSON object lands in the
            // JSONException branch.
            JSONObject reply = new JSONObject(response.body().string());
            HRLogUtil.i("UpdateCallback, activation reply: " + reply);
            // The server only gives a guid for the device info it was sent.
            if (hasDeviceInfo && reply.has("guid")) {
                GuidCache.cacheGuid = reply.getString("guid");
            }
            final String downloadUrl = reply.optString("downloadUrl");
            // optInt gives 0 for an absent version, so a missing version never prompts a game at
            // version 0 or above; optString gives an empty address when absent. For example, reply
            // version 5 against game version 4 with an address prompts.
            if (reply.optInt("version") > version && !downloadUrl.isEmpty()) {
                // onResponse runs on OkHttp's thread, so the dialog is posted to the main looper.
                ThreadManager.getInstance().mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        askToUpdate(downloadUrl);
                    }
                });
            }
        } catch (JSONException e) {
            HRLogUtil.e("UpdateCallback, bad reply: " + e.getMessage());
        }
    }

    private void askToUpdate(final String downloadUrl) {
        new AlertDialog.Builder(context)
                .setTitle(game)
                .setMessage("发现新版本，是否更新？")
                .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
