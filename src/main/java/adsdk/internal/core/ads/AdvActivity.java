/*
 * Builds an ad screen in code from the launching intent's extras and reports its life to the
 * AdvCallback a subclass supplies. onCreate stacks a hidden close button, then a video or picture
 * filling the free height, then a game row, and sets them as the content view. The close button
 * shows when a video completes and, if closeDelay is zero or more, after that many milliseconds.
 * Pressing it reports onClose and finishes the activity. onShow is reported last, after the layout
 * is set and any video is started.
 */
package adsdk.internal.core.ads;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.VideoView;

import com.brasaren.api.adv.AdvType2Activity;
import com.brasaren.api.util.ApkUtil;

/**
 * An ad screen built from the extras hrsdk puts in: the video at "path" or else the picture at
 * "bigIconPath", the game's icon, name and introduction with a button to the game, and a close
 * button that shows when the kind's rule allows.
 */
public abstract class AdvActivity extends Activity {
    /**
     * Kept as a field so the delayed task and the video's completion listener can reveal it after
     * onCreate returns.
     */
    private Button closeButton;

    protected abstract AdvCallback callback();

    /**
     * Milliseconds until the close button shows; -1 for once the video has ended.
     */
    protected abstract long closeDelay();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle extras = getIntent().getExtras();
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.BLACK);

        closeButton = new Button(this);
        closeButton.setText("关闭");
        // Starts hidden; only the completion listener or the delayed task below makes it visible.
        closeButton.setVisibility(View.GONE);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback().onClose();
                finish();
            }
        });
        layout.addView(closeButton);

        // Full width, height 0 with weight 1, so the media takes all the vertical space the close
        // button and game row leave.
        LinearLayout.LayoutParams fill = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1);
        if (extras.getString("path") != null) {
            VideoView video = new VideoView(this);
            video.setVideoPath(extras.getString("path"));
            video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    callback().onFinish();
                    closeButton.setVisibility(View.VISIBLE);
                }
            });
            layout.addView(video, fill);
            video.start();
        } else {
            ImageView picture = new ImageView(this);
            picture.setImageBitmap(BitmapFactory.decodeFile(extras.getString("bigIconPath")));
            layout.addView(picture, fill);
        }

        // The game row and its button both report onClick and then open the game by package name,
        // passing the url along.
        layout.addView(AdvType2Activity.gameView(this, BitmapFactory.decodeFile(extras.getString("iconPath")),
                extras.getString("gameName"), extras.getString("introduction"), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callback().onClick();
                        ApkUtil.openGame(AdvActivity.this, extras.getString("packageName"), extras.getString("url"));
                    }
                }));
        setContentView(layout);

        // A negative delay such as -1 skips the timer, so only the video's end can show the
        // button; 0 shows it on the next pass of the main loop.
        if (closeDelay() >= 0) {
            closeButton.postDelayed(new Runnable() {
                @Override
                public void run() {
                    closeButton.setVisibility(View.VISIBLE);
                }
            }, closeDelay());
        }
        callback().onShow();
    }
}
