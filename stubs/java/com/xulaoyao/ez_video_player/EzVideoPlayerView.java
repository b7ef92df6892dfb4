// Stand-in for the com.xulaoyao ez_video_player library (a personal library, no registry
// artifact). The app only places it in a layout (course catalogue) and calls nothing on it, so it
// is Android's own VideoView under the library's name.
package com.xulaoyao.ez_video_player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class EzVideoPlayerView extends VideoView {

    public EzVideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
