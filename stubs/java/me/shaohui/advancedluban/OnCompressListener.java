// Stand-in for AdvancedLuban (me.shaohui.advancedluban): the callbacks for one compressed file, on the main thread.
package me.shaohui.advancedluban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
