// Stand-in for Luban 1.1: a small working replacement of the members this app calls (compression callbacks, main thread).
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
