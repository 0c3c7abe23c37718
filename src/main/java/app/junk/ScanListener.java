/*
 * Receives scan progress and results; the finished sections arrive as a map keyed by JunkType.
 */
package app.junk;

import java.util.Map;

public interface ScanListener {

    //每个路径扫描完回调
    void onPathScanned(String path);

    //各个分项的回调
    void onTypeSize(JunkType type, long size);

    //结束的回调
    void onSectionsLoaded(Map<JunkType, JunkSection> sections);

    //总大小的回调
    void onTotalSize(long size);
}
