/*
 * Entity subclass adding height, image, title and id fields; its long id hides Entity's int id.
 */
package Bean;

public class ItemModel extends Entity {
    public int height;
    public String imgUrl;
    public long id;
    public String title;
    public int imgRes;
}
