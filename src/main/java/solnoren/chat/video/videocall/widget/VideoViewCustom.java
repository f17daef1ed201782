package solnoren.chat.video.videocall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/** The call screen's video player, inflated from the layout. */
public class VideoViewCustom extends VideoView {

    public VideoViewCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
