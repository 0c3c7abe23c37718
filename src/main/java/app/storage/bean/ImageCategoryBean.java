/*
 * Groups media files under a category name. Equality and hash use only fileName, so two categories
 * with the same name are equal whatever files they hold, and a set keeps just one of them.
 */
package app.storage.bean;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class ImageCategoryBean {
    public String fileName;
    public List<MediaFileBean> files;

    public ImageCategoryBean(String fileName) {
        this.fileName = fileName;
        // files starts as an empty mutable list for callers to fill.
        files = new ArrayList<>();
    }

    public final String getFileName() {
        return fileName;
    }

    /** 파일 이름이 같은 카테고리가 동일하다고 판단합니다. */
    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof ImageCategoryBean) {
                ImageCategoryBean other = (ImageCategoryBean) o;
                if (Objects.equals(fileName, other.fileName)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /** 파일 이름의 해시 코드는 카테고리의 해시 코드입니다. */
    @Override
    public int hashCode() {
        String fileName = this.fileName;
        return fileName != null ? fileName.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "ImageCategoryBean(fileName=" + fileName + ")";
    }
}
