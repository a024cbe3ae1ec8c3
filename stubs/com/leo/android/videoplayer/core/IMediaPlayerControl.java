// Stand-in for the leo videoplayer's player control (com.leo.android.videoplayer.core, not served).
// w() is the name the app's build gives the call made when the watched time is up; the library's
// own name for it is not known.
package com.leo.android.videoplayer.core;

public interface IMediaPlayerControl {
    void w();
}
