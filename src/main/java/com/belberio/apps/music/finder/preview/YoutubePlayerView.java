/*
 * Plays a YouTube video inside a WebView as a PreviewPlayer. loadVideo fills the assets template
 * player.html with the video id and loads it, and prepare unloads it again. play, pause and seekTo
 * drive the page by loading javascript: URLs. The page reports back through the
 * PlayerJavaInterface bridge, which hands state and time to a ProgressTracker posted on this
 * view's queue. The tracker enforces the playback limit held in duration and notifies the
 * listener. duration, currentTime, playing and loaded are shared by the view, the bridge and the
 * tracker.
 */
package com.belberio.apps.music.finder.preview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.MotionEvent;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

class YoutubePlayerView extends WebView implements PreviewPlayer {


    /**
     * Playback limit in milliseconds, compared against the bridge's times once they are converted
     * to millis. loadVideo resets it to PreviewView.previewDuration, and
     * ProgressTracker.updateTime lowers it to the video's own length when that is shorter.
     */
    private long duration;
    private long currentTime;
    private boolean playing;
    private PreviewPlayer.PreviewPlayerListener listener;
    /**
     * True from loadVideo until the next prepare. While it is false, prepare does nothing and
     * isPaused reports false.
     */
    private boolean loaded;


    public YoutubePlayerView(Context context) {
        super(context);
        init();
    }

    @Override
    public void loadVideo(String youtubeId) {
        // The limit is reset on every load so that a shorter earlier video does not keep capping
        // this one, since updateTime only ever keeps the smaller value.
        duration = PreviewView.previewDuration;
        setVisibility(VISIBLE);
        // The page is loaded with the youtube.com base URL, so its relative and same-origin
        // requests resolve against that site.
        loadDataWithBaseURL("https://www.youtube.com/", buildHtml(youtubeId), "text/html", "UTF-8", "");
        // playing is set before the page reports anything, so a pause() right after loading
        // already sends pauseVideo.
        playing = true;
        loaded = true;
    }

    @Override
    public void prepare() {
        if (loaded) {
            setVisibility(INVISIBLE);
            loadUrl("about:blank");
            loaded = false;
            // Both flags are captured before the fields are reset, so the listener hears only
            // about values that actually changed.
            boolean progressChanged = (currentTime != 0);
            currentTime = 0;
            boolean stateChanged = playing;
            playing = false;
            if (progressChanged && listener != null) {
                listener.onProgressChanged();
            }
            if (stateChanged && listener != null) {
                listener.onStateChanged();
            }
        }
    }


    @Override
    public boolean isPaused() {
        return loaded && !playing;
    }


    @Override
    public void play() {
        if (!playing) {
            // The guard keeps a repeated play() from sending playVideo to the page again.
            loadUrl("javascript:playVideo();");
            playing = true;
        }
    }

    @Override
    public void pause() {
        if (playing) {
            loadUrl("javascript:pauseVideo();");
            playing = false;
        }
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    public void seekTo(long time) {
        // Locale.US keeps the number in ASCII digits whatever the device locale, so the script
        // stays valid.
        loadUrl(String.format(Locale.US, "javascript:seekTo(%d);", time));
    }

    @Override
    public void setListener(PreviewPlayer.PreviewPlayerListener listener) {
        this.listener = listener;
    }

    @Override
    public long getCurrentPosition() {
        return currentTime;
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // disable user interactions
        return false;
    }

    private void init() {
        // isInEditMode is true in the layout editor preview, where the WebView is drawn without
        // being configured.
        if (!isInEditMode()) {
            configureSettings();
            // Page script reaches the JavaScriptBridge methods under the name PlayerJavaInterface.
            addJavascriptInterface(new JavaScriptBridge(), "PlayerJavaInterface");
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void configureSettings() {
        WebSettings webSettings = getSettings();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Lets the page start media without a tap. The call is only available from API 17.
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webSettings.setDisplayZoomControls(false);
        }
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage cmsg) {
                Log.d("YoutubePlayerView", cmsg.message() + " @ " + cmsg.lineNumber());
                return true;
            }
        });

        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // onPageFinished fires for every load that completes, not only the player page, so
                // onLoaded can also follow prepare's about:blank.
                if (listener != null) {
                    listener.onLoaded();
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                reportNetworkError();
            }


            private void reportNetworkError() {
                // The local error page is loaded only on API 19 and above. On older versions a
                // failed request shows nothing extra.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    loadUrl("file:///android_asset/error_network_page.html");
                }
            }
        });

        // scroll
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
        setScrollContainer(false);
        setClickable(false);
    }


    private String buildHtml(String youtubeId) {
        String safeId;
        try {
            // keeps the id from injecting markup or script into the player page
            safeId = URLEncoder.encode(youtubeId, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Without UTF-8 support the placeholder becomes an empty id rather than the raw input.
            safeId = "";
        }
        // String.replace swaps every YOUTUBE_ID in the template. For example, an id of "a b&c" is
        // inserted as "a+b%26c".
        return loadTemplate().replace("YOUTUBE_ID", safeId);
    }

    private String loadTemplate() {
        String template = "";
        try {
            StringBuilder buf = new StringBuilder();
            InputStream inputStream = getContext().getAssets().open("player.html");
            BufferedReader in = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));

            String line;
            while ((line = in.readLine()) != null)
                buf.append(line).append('\n');
            in.close();

            // template is assigned only after the whole file has been read, so a read failure
            // partway through still returns an empty string.
            template = buf.toString();
        } catch (IOException e) {
            // an empty template is returned
        }
        return template;
    }

    private class JavaScriptBridge {

        private final ProgressTracker progressTracker = new ProgressTracker();


        @JavascriptInterface
        public void onPlayerStateChanged(int state) {
            // Removing before posting keeps at most one tracker run pending, so a burst of updates
            // produces one notification with the latest values.
            removeCallbacks(progressTracker);
            // The page's state 1 counts as playing, and any other value as not playing.
            progressTracker.setPlaying(state == 1);
            post(progressTracker);
        }

        @JavascriptInterface
        public void onCurrentTimeChanged(long currentTime, long duration) {
            // ProgressTracker may be already scheduled so we cancel them
            removeCallbacks(progressTracker);

            // We transform the time that was provided to us in seconds to millis
            progressTracker.updateTime(currentTime * 1000L, duration * 1000L);

            // Finally we send the processor that will call the player listeners
            post(progressTracker);
        }

    }

    private class ProgressTracker implements Runnable {

        private boolean playing;
        /**
         * Starts as null so that the first run always reports a state change, whichever value
         * playing has.
         */
        private Boolean lastPlaying;

        @Override
        public void run() {
            // Check if we should force the limit of playback
            if (duration > 0 && YoutubePlayerView.this.currentTime > duration) {
                // Past the limit the video is paused, rewound and its position zeroed in the same
                // run, so the listener sees 0. For example, with a limit of 30000 and currentTime
                // 31000, this pauses, sends seekTo(0) and sets currentTime to 0.
                pause();
                seekTo(0);
                YoutubePlayerView.this.currentTime = 0;
            }

            // Now we notify our listener if any
            if (listener != null) {
                listener.onProgressChanged();
                // onStateChanged fires only when the reported playing state differs from the last
                // one delivered. Progress is reported on every run.
                if (lastPlaying == null || lastPlaying != playing) {
                    listener.onStateChanged();
                    lastPlaying = playing;
                }
            }
        }


        private void updateTime(long currentTime, long duration) {
            YoutubePlayerView.this.currentTime = currentTime;
            // Keeps the smaller of the current limit and the reported length. For example, a limit
            // of 30000 with a reported 240 s (240000 ms) stays 30000. A 20 s video lowers it to
            // 20000. With no limit (0 or less) the reported length is used.
            YoutubePlayerView.this.duration = YoutubePlayerView.this.duration > 0 ? Math.min(YoutubePlayerView.this.duration, duration) : duration;
        }

        private void setPlaying(boolean playing) {
            this.playing = playing;
        }


    }
}
