/*
 * Wraps an inflated media layout holding an image view, a video view and a sound button. Taps on
 * the sound button or on the video click view both call applyMute with the opposite of
 * state.muted, which forwards to setVideoMuted.
 */
package ly.persona.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.NonNull;

import com.zalroren.ckr.R;

import ads2.MediaViewState;

public final class MediaView extends FrameLayout {

    public interface VideoListener {
    }

    public ImageView imageView;
    public VideoView videoView;
    public View videoContainer;
    public ImageView soundButton;
    public View videoClickView;

    /**
     * Shared state for this view; the click handlers read its muted flag to pick the next mute
     * value.
     */
    public final MediaViewState state = new MediaViewState();

    public MediaView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        View.OnClickListener soundClickListener = new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                applyMute(MediaView.this, !state.muted);
            }
        };

        // Attaches the layout to this view, so the lookups below search its inflated children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.pn_media_layout, this, true);
        imageView = view.findViewById(R.id.pn_media_image_view);
        videoView = view.findViewById(R.id.pn_media_video_view);
        videoContainer = view.findViewById(R.id.pn_video_container);
        soundButton = view.findViewById(R.id.pn_media_sound_button);
        videoClickView = view.findViewById(R.id.pn_video_click_view);

        soundButton.setOnClickListener(soundClickListener);
        // A tap anywhere on the video toggles sound the same way as the sound button.
        videoClickView.setOnClickListener(soundClickListener);

    }

    public static void applyMute(MediaView view, boolean muted) {
        view.setVideoMuted(muted);
    }

    public ImageView getImageView() {
        return imageView;
    }

    public VideoView getVideoView() {
        return videoView;
    }

    public final void setVideoListener(VideoListener videoListener) { }

    private void setVideoMuted(boolean muted) { }

}
