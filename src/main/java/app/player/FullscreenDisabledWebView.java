package app.player;

import android.content.Context;

import com.dailymotion.android.player.sdk.PlayerWebView;
import com.alterix.fmx.player.DailyMotionPlayerFragment;

import java.util.Map;

/**
 * Dailymotion player web view whose fullscreen mode is not controlled by the Dailymotion player.
 */
public class FullscreenDisabledWebView extends PlayerWebView {

    /**
     * The fragment argument is accepted but not kept; only the context reaches the base web view.
     */
    public FullscreenDisabledWebView(DailyMotionPlayerFragment fragment, Context context) {
        super(context);

    }

    @Override
    public void initialize(String videoId, Map<String, String> playerVars, Map<String, String> customParams) {
        // This writes into the caller's map, so the same map passed again keeps the flag set.
        playerVars.put("fullscreen-enable", "false");
        super.initialize(videoId, playerVars, customParams);
    }
}
