/*
 * Serializable pair of strings, an image path and a link address, stored by its setters as given
 * with no checks.
 */
package Bean;

import java.io.Serializable;

public class HomeImg implements Serializable{
    private String imgpath;
    private String linkaddress;

    public String getImgpath() {
        return imgpath;
    }

    public void setImgpath(String imgpath) {
        this.imgpath = imgpath;
    }

    public String getLinkaddress() {
        return linkaddress;
    }

    public void setLinkaddress(String linkaddress) {
        this.linkaddress = linkaddress;
    }

}
