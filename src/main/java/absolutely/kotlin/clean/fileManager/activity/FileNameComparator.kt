/*
 * Orders media files by fileName in natural order, with a null name sorting first per
 * compareValues.
 */
package absolutely.kotlin.clean.fileManager.activity

import app.storage.bean.MediaFileBean

class FileNameComparator : Comparator<MediaFileBean> {

    override fun compare(file: MediaFileBean, sortFile: MediaFileBean): Int {
        return compareValues(file.fileName, sortFile.fileName)
    }
}
