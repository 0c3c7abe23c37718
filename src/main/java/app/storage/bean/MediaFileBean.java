package app.storage.bean;

import java.util.Objects;

public final class MediaFileBean {
    public long size;
    public long modifiedTime;
    public boolean checked;
    public String fileName;
    public String fingerprint;
    public String thumbnailPath;

    /**
     * fingerprint and thumbnailPath start as empty strings rather than null.
     */
    public MediaFileBean(String fileName) {
        this.fileName = fileName;
        fingerprint = "";
        thumbnailPath = "";
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /** The fingerprint is the file's path. */
    public String getPath() {
        return fingerprint;
    }

    /** 객체가 MediaFileBean이고 같은 fingerprint 값을 가지면 동일한 것으로 간주합니다. */
    @Override
    public boolean equals(Object o) {
        // Equality compares fingerprint only. Until it is set, all beans share the initial value
        // and compare equal.
        return o != null && o instanceof MediaFileBean ? Objects.equals(fingerprint, ((MediaFileBean) o).fingerprint) : false;
    }

    /** Hashes the fingerprint, the one field equals compares. */
    @Override
    public int hashCode() {
        String fingerprint = this.fingerprint;
        return fingerprint != null ? fingerprint.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "MediaFileBean(fileName=" + fileName + ")";
    }
}
