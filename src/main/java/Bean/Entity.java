/*
 * Abstract Serializable base that gives every subclass public int id and type fields.
 */
package Bean;

import java.io.Serializable;

public abstract class Entity implements Serializable {
    public int id;
    public int type;
}
