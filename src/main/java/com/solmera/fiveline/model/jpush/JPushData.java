/*
 * Holds one push message whose fields are set once through the constructor and have no setters, so
 * an instance cannot change after it is built. The String getters give the empty string in place
 * of null, while page_key and push_id come back as given.
 */
package com.solmera.fiveline.model.jpush;

import java.io.Serializable;

public class JPushData implements Serializable{

    private String title;
    private String body;
    private String img;
    private int page_key;
    private int push_id;
    private String target_pra;

    /**
     * Any String argument may be null; the getters below absorb it rather than the constructor.
     */
    public JPushData(String title, String body, String img, int page_key, int push_id, String target_pra) {
        this.title = title;
        this.body = body;
        this.img = img;
        this.page_key = page_key;
        this.push_id = push_id;
        this.target_pra = target_pra;
    }

    public String getBody() {
        return body==null?"":body;
    }

    public String getImg() {
        return img==null?"":img;
    }

    public int getPage_key() {
        return page_key;
    }

    public int getPush_id() {
        return push_id;
    }

    public String getTarget_pra() {
        return target_pra==null?"":target_pra;
    }

    public String getTitle() {
        return title==null?"":title;
    }
}
