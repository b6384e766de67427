/*
 * Tracks one picture: its path, a result string, a face image path, upload and origin flags, and a
 * sort number. Equality and hashing depend only on path, while compareTo depends only on num, so a
 * sorted order and set membership are decided by different fields.
 */
package Bean;

import android.support.annotation.NonNull;

public class PictureBean implements Comparable<PictureBean> {
    private String path;
    private String result;
    private String facePath;
    /**
     * The three flags start false, so a new bean counts as not uploaded, not uploading and not
     * from the server until set.
     */
    private boolean hasUpLoad = false;
    private boolean isUpLoading = false;
    private boolean isFromServer = false;
    private int num;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getFacePath() {
        return facePath;
    }

    public void setFacePath(String facePath) {
        this.facePath = facePath;
    }

    @Override
    public boolean equals(Object o) {
        // The same instance is equal to itself at once, before path is read.
        if (this == o) return true;
        // getClass is compared rather than instanceof, so a subclass instance never equals a plain
        // PictureBean even when the paths match.
        if (o == null || getClass() != o.getClass()) return false;
        PictureBean that = (PictureBean) o;
        // Only path is compared, so two beans with the same path but different flags, results or
        // nums count as equal. path must be non-null here, or path.equals throws.
        return path.equals(that.path);
    }

    @Override
    public int hashCode() {
        // Matches equals by hashing path alone; a bean whose path is null throws here, so set path
        // before putting the bean in a hash set or map.
        return path.hashCode();
    }

    public boolean isHasUpLoad() {
        return hasUpLoad;
    }

    public void setHasUpLoad(boolean hasUpLoad) {
        this.hasUpLoad = hasUpLoad;
    }

    public boolean isUpLoading() {
        return isUpLoading;
    }

    public void setUpLoading(boolean upLoading) {
        isUpLoading = upLoading;
    }

    public boolean isFromServer() {
        return isFromServer;
    }

    public void setFromServer(boolean fromServer) {
        isFromServer = fromServer;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    // Orders by num, highest first
    @Override
    public int compareTo(@NonNull PictureBean another) {
        // For example, if this.num is 2 and another.num is 5, the result is 3, which is positive,
        // so this bean sorts after the other.
        return another.getNum() - getNum();
    }
}
