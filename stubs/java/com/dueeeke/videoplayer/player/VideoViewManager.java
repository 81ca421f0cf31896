// Stand-in for DKPlayer (com.dueeeke.videoplayer), which no registry serves: the shared manager of
// players; the callers only take its instance.
package com.dueeeke.videoplayer.player;

public class VideoViewManager {
    private static final VideoViewManager INSTANCE = new VideoViewManager();

    private VideoViewManager() {
    }

    public static VideoViewManager instance() {
        return INSTANCE;
    }
}
