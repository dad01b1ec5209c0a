// Stand-in for the NMP player SDK's video view, dorsafen.nmp.sdk.NMPVideoView (a proprietary SDK
// that no registry serves): Android's VideoView, plus the SDK's debug-log switch and a seek
// listener that is handed to each prepared media player.
package dorsafen.nmp.sdk;

import android.content.Context;
import android.media.MediaPlayer;
import android.widget.VideoView;

public class NMPVideoView extends VideoView {
    private MediaPlayer.OnPreparedListener preparedListener;
    private MediaPlayer.OnSeekCompleteListener seekCompleteListener;
    private int logLevel;

    public NMPVideoView(Context context) {
        super(context);
        super.setOnPreparedListener(mediaPlayer -> {
            if (seekCompleteListener != null) {
                mediaPlayer.setOnSeekCompleteListener(seekCompleteListener);
            }
            if (preparedListener != null) {
                preparedListener.onPrepared(mediaPlayer);
            }
        });
    }

    /** Log levels of the SDK's layers (NMPLog levels, 0 = warnings); the most detailed one applies. */
    public void setDebugLogs(int playerLevel, int networkLevel, int drmLevel) {
        logLevel = Math.max(playerLevel, Math.max(networkLevel, drmLevel));
        NMPLog.setLogLevel(logLevel);
    }

    @Override
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnSeekCompleteListener(MediaPlayer.OnSeekCompleteListener listener) {
        seekCompleteListener = listener;
    }
}
