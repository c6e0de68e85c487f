/*
 * Plays the video named by the static videoPath under a back button and above a play, time and
 * seek-bar row. surfaceCreated sets the source and prepares the player synchronously; onPrepared
 * sizes the view to the container, starts playback and sends message 1 to progressHandler.
 * updateProgress turns the player's position into the seek-bar percentage and two time labels. The
 * end of the video, an error, a failed prepare or the back key closes the activity.
 */
package com.wellavo.android;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnInfoListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.MediaPlayer.OnSeekCompleteListener;
import android.media.MediaPlayer.OnVideoSizeChangedListener;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.wellavo.android.common.Logger;
import com.wellavo.android.AppConfig;
import com.wellavo.android.common.ScreenMetrics;
import com.wellavo.android.bitmap.BitmapLoader2;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.util.Formatter;
import java.util.Locale;

/**
 * Registers itself as all six player listeners and as the surface callback, so one object sees the
 * whole player life cycle.
 */
public class VideoActivity extends Activity implements 
    OnCompletionListener, OnErrorListener, OnInfoListener, OnPreparedListener,
    OnSeekCompleteListener, OnVideoSizeChangedListener, SurfaceHolder.Callback {

    /**
     * Read only in surfaceCreated, so it has to be set before the surface appears; it is an asset
     * path or a path resolved through BitmapLoader2, depending on AppConfig.useFileSystem.
     */
    public static String videoPath = "";
    SurfaceView videoView;
    SurfaceHolder surfaceHolder;
    Display display;
    /**
     * First the video's own size from onPrepared, then overwritten by adjustVideoSize with the
     * size it is shown at.
     */
    int videoWidth;
    int videoHeight;
    MediaController mediaController;
    boolean isReady; 
    boolean isPrepared;
    MediaPlayer mediaPlayer;
    
    LinearLayout videoContainer;
    LinearLayout controlBar;
    Button backButton;
    Button playButton;
    TextView currentTimeView;
    TextView remainingTimeView;
    SeekBar seekBar;
    int savedPosition;
    int pendingSeek;
    Handler progressHandler;
    private LinearLayout rootLayout;
    /**
     * Set only when onPause stops a playing video, so onResume restarts playback only in that
     * case.
     */
    private boolean wasPaused;
    /**
     * Set in onPrepared; once true, a newly created surface is just attached to the player instead
     * of the source being loaded and prepared again.
     */
    private boolean prepared;
    
    private SeekBar.OnSeekBarChangeListener seekBarListener;
    
    /**
     * Distance between the first two pointers of an event that must hold at least two; points
     * (0,0) and (30,40) give 50.
     */
    public static float getPointerSpacing(MotionEvent event) {
        float dx = event.getX(1) - event.getX(0);
        float dy = event.getY(1) - event.getY(0);
        return (float)Math.sqrt(dx * dx + dy * dy);
    }
    
    public VideoActivity() {
        this.videoWidth = 0;
        this.videoHeight = 0;
        this.isReady = false;
        this.mediaController = null;
        this.isPrepared = false;
        this.savedPosition = 0;
        this.pendingSeek = 0;
        this.progressHandler = new ProgressHandler(this);
        this.seekBarListener = new SeekBarListener(this);
    }

    /**
     * Leftover milliseconds are dropped; 3725000 gives 1:02:05, while 65000 gives 01:05 because a
     * zero hour field is left out.
     */
    String formatTime(int millis) {
        StringBuilder builder;
        int seconds = (millis / 1000) % 60;
        int minutes = millis / 1000 / 60 % 60;
        int hours = millis / 1000 / 3600;
        builder = new StringBuilder();
        Formatter f = new Formatter(builder, Locale.getDefault());
        builder.setLength(0);
        if (hours > 0) {
            Object[] hourArgs = new Object[3];
            hourArgs[0] = Integer.valueOf(hours);
            hourArgs[1] = Integer.valueOf(minutes);
            hourArgs[2] = Integer.valueOf(seconds);
            return f.format("%d:%02d:%02d", hourArgs).toString();
        } else {
            Object[] minuteArgs = new Object[2];
            minuteArgs[0] = Integer.valueOf(minutes);
            minuteArgs[1] = Integer.valueOf(seconds);
            return f.format("%02d:%02d", minuteArgs).toString();
        }
        
    }

    // Refreshes the seek bar, time labels and play button; returns the current position
    final int updateProgress() {
        int position;
        // With no player it returns 0 and leaves the views alone. With position 30000 and duration
        // 120000, the bar is set to 25 and the labels read 00:30 and -01:30.
        if (this.mediaPlayer == null) {
            position = 0;
        } else {
            position = this.mediaPlayer.getCurrentPosition();
            int duration = this.mediaPlayer.getDuration();
            int remaining = duration - position;
            if (this.seekBar != null && duration > 0) {
                // Multiplying as long keeps 100 × position from overflowing int on long videos; a
                // duration of 0 or less leaves the bar untouched.
                long progress = 100L * position / duration;
                this.seekBar.setProgress((int) progress);
            }
            if (this.currentTimeView != null) {
                this.currentTimeView.setText(formatTime(position));
            }
            if (this.remainingTimeView != null) {
                this.remainingTimeView.setText("-" + formatTime(remaining));
            }
            // The image follows isPlaying on every refresh, so it stays in step with pauses made
            // by onPause.
            if (this.mediaPlayer.isPlaying()) {
                this.playButton.setBackgroundResource(R.drawable.audio_stop);
            } else {
                this.playButton.setBackgroundResource(R.drawable.audio_play);
            }
        }
        return position;
    }

    @Override
    public void onBackPressed() {
        // pause throws when the player is in a state that does not allow pausing; that is ignored
        // so the activity still finishes.
        try {
            this.mediaPlayer.pause();
        } catch (Exception e) {
        }
        finish();
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ScreenMetrics.isLandscape) {
            // the orientation follows the shared ScreenMetrics flag
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Three stacked rows: a 60-pixel title row with a back button, the video container with
        // weight 1 taking all leftover height, and a 100-pixel control row.
        this.rootLayout = new LinearLayout(this);
        this.rootLayout.setBackgroundColor(Color.rgb(192, 192, 192));
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        this.wasPaused = false;
        LinearLayout titleView = new LinearLayout(this);
        titleView.setGravity(Gravity.LEFT);
        LinearLayout.LayoutParams titleLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 60);
        Button titleBackButton = new Button(this);
        titleBackButton.setText("返回");
        titleBackButton.setOnClickListener(new BackClickListener(this));
        titleView.setPadding(10, 10, 10, 10);
        titleView.addView(titleBackButton);
        this.videoContainer = new LinearLayout(this);
        this.videoContainer.setBackgroundColor(0xff000000);
        this.videoContainer.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams contentLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        LinearLayout controlView = new LinearLayout(this);
        LinearLayout.LayoutParams controlLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 100);
        this.rootLayout.addView(titleView, titleLP);
        this.rootLayout.addView(this.videoContainer, contentLP);
        this.rootLayout.addView(controlView, controlLP);
        this.videoView = new SurfaceView(this);
        this.surfaceHolder = this.videoView.getHolder();
        // Loading waits for surfaceCreated, so the player has a surface to draw into before it is
        // prepared.
        this.surfaceHolder.addCallback(this);
        // MediaPlayer needs push buffers on older Android versions.
        this.surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        this.videoView.setOnClickListener(new EmptyClickListener(this));
        this.mediaPlayer = new MediaPlayer();
        this.mediaPlayer.setOnCompletionListener(this);
        this.mediaPlayer.setOnErrorListener(this);
        this.mediaPlayer.setOnInfoListener(this);
        this.mediaPlayer.setOnPreparedListener(this);
        this.mediaPlayer.setOnSeekCompleteListener(this);
        this.mediaPlayer.setOnVideoSizeChangedListener(this);
        this.display = getWindowManager().getDefaultDisplay();
        this.backButton = new Button(this);
        this.backButton.setText("返回");
        this.backButton.setOnClickListener(new BackClickListener(this));
        this.videoContainer.addView(this.videoView);
        this.controlBar = new LinearLayout(this);
        this.playButton = new Button(this);
        this.currentTimeView = new TextView(this);
        this.remainingTimeView = new TextView(this);
        // Starts with the stop image because playback begins as soon as the player is prepared.
        this.playButton.setBackgroundResource(R.drawable.audio_stop);
        this.currentTimeView.setText("00:00");
        this.currentTimeView.setTextColor(Color.BLACK);
        this.remainingTimeView.setText("00:00");
        this.remainingTimeView.setTextColor(Color.BLACK);
        this.seekBar = new SeekBar(this);
        // Max 100 makes the bar's progress a percentage, as updateProgress computes it.
        this.seekBar.setMax(100);
        this.seekBar.setOnSeekBarChangeListener(this.seekBarListener);
        this.playButton.setOnClickListener(new PlayPauseListener(this));
        this.controlBar.addView(this.playButton);
        this.controlBar.addView(this.currentTimeView);
        this.controlBar.setGravity(Gravity.CENTER);
        // Weight 1 gives the seek bar all the width left between the play button and the two time
        // labels.
        LinearLayout.LayoutParams seekBarLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        this.controlBar.addView(this.seekBar, seekBarLP);
        this.controlBar.addView(this.remainingTimeView);
        LinearLayout.LayoutParams controlbarLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        controlbarLP.setMargins(20, 10, 20, 10);
        controlView.addView(this.controlBar, controlbarLP);
        setContentView(this.rootLayout);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player cannot be used after release.
        this.mediaPlayer.release();
    }

    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {
        // Returning false leaves the error unhandled, so the player also calls onCompletion, which
        // likewise finishes the activity.
        Toast.makeText(this, "视频播放出现问题", Toast.LENGTH_LONG).show();
        finish();
        return false;
    }

    @Override
    public boolean onInfo(MediaPlayer player, int what, int extra) {
        return false;
    }

    @Override
    protected void onPause() {
        // A video the user had already paused stays paused after resume.
        if(this.mediaPlayer.isPlaying()) {
            this.mediaPlayer.pause();
            this.playButton.setBackgroundResource(R.drawable.audio_play);
            this.wasPaused = true;
        }
        super.onPause();
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        this.prepared = true;
        // The size is read here because it is known only after preparing; adjustVideoSize needs it
        // to keep the aspect ratio.
        this.videoWidth = player.getVideoWidth();
        this.videoHeight = player.getVideoHeight();
        adjustVideoSize();
        player.start();
        // onResume sends the same message 1 when it restarts playback.
        this.progressHandler.sendEmptyMessage(1);
    }

    @Override
    protected void onResume() {
        Log.d("wellavo", "onresume");
        if(this.wasPaused) {
            this.progressHandler.sendEmptyMessage(1);
            this.mediaPlayer.start();
            this.playButton.setBackgroundResource(R.drawable.audio_stop);
            this.wasPaused = false;
        }
        super.onResume();
    }

    @Override
    public void onSeekComplete(MediaPlayer mediaPlayer) {
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer player, int width, int height) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int what, int w, int h) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A surface made again after the activity comes back only takes the prepared player's picture.
        if (this.prepared) {
            this.mediaPlayer.setDisplay(holder);
            return;
        }
        AssetFileDescriptor fd = null;
        FileInputStream fs = null;
        try {
            // A resolved path inside the app's private files directory is opened here and passed
            // as a descriptor, since the player may not open such a path itself; any other path
            // goes over as a string.
            if (AppConfig.useFileSystem) {
                String filePath = BitmapLoader2.getInstance().resolvePath(videoPath);
                if (filePath.contains(getFilesDir().getAbsolutePath())) {
                    fs = new FileInputStream(new File(filePath));
                    FileDescriptor fileDescriptor = fs.getFD();
                    this.mediaPlayer.setDataSource(fileDescriptor);
                } else {
                    this.mediaPlayer.setDataSource(filePath);
                }
            } else {
                // An asset lies inside the package file, so the player gets its descriptor with
                // the asset's start offset and length.
                fd = BitmapLoader2.getInstance().openAssetFd(this, videoPath);
                this.mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            }
        } catch (Exception e) {
            Logger.log("VideoComponent", "video", e.toString());
        } finally {
            // Once setDataSource returns, the player holds its own reference to the descriptor, so
            // both can be closed whether loading worked or not.
            try {
                if (fs != null) {
                    fs.close();
                }

                if (fd != null) {
                    fd.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        
        this.mediaController = new MediaController(this);
        this.mediaPlayer.setDisplay(holder);
        try {
            // prepare blocks until the source is ready; a failure, including a source that could
            // not be set above, closes the activity.
            this.mediaPlayer.prepare();
        } catch (Exception e) {
            finish();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    /**
     * Fits the video inside the container's measured size while keeping its ratio, so layout must
     * have measured the container. A 1920x1080 video (1.78) in a 1080x1500 container (0.72,
     * smaller) gets width 1080 and height 607; in a 1920x1000 container (1.92, larger) it gets
     * height 1000 and width 1777.
     */
    public void adjustVideoSize() {
        int vcw = videoContainer.getMeasuredWidth();
        int vch = videoContainer.getMeasuredHeight();
        float f = ((float) videoWidth / videoHeight);
        if (((float) vcw / vch) > f) {
            videoHeight = vch;
            videoWidth = (int) (videoHeight * f);
        } else {
            videoWidth = vcw;
            videoHeight = (int) (videoWidth / f);
        }
        
        LinearLayout.LayoutParams videoParamsLP = new LinearLayout.LayoutParams(videoWidth, videoHeight);
        this.videoView.setLayoutParams(videoParamsLP);
    }
}
