// Stand-in for Android_CN_OAID's IGetter (com.github.gzuliyujiang.oaid): the OAID lookup's result callback.
package com.github.gzuliyujiang.oaid;

public interface IGetter {
    void onOAIDGetComplete(String result);

    void onOAIDGetError(Exception error);
}
