/*
 * Entry for one storage file, with its size, modification time, kind, name, path and its check and
 * selectable flags. equals and hashCode compare only fileName, not path. Files with the same name
 * in different folders are therefore equal and collapse to one entry in a hash set.
 */
package app.storage.bean;

import java.util.Objects;

public final class StorageFileBean {
    public long size;
    public long modifiedTime;
    public int kind;
    public boolean checked;
    public boolean selectable;
    public String fileName;
    public String path;

    public StorageFileBean(String fileName) {
        this.fileName = fileName;
        // path starts empty rather than null. Size, time and kind stay 0 and both flags stay false
        // until set.
        path = "";
    }

    public final void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isSelectable() {
        return selectable;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    /** 파일 이름이 같은 경우 파일이 동일하다고 판단합니다. */
    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof StorageFileBean) {
                StorageFileBean other = (StorageFileBean) o;
                if (Objects.equals(fileName, other.fileName)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /** 파일 이름의 해시 코드는 파일의 해시 코드입니다. */
    @Override
    public int hashCode() {
        String fileName = this.fileName;
        return fileName != null ? fileName.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "StorageFileBean(fileName=" + fileName + ")";
    }
}
