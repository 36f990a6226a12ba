/*
 * Holds one advert record that is both parsed from the server and stored as a LitePal row. Fields
 * marked ignore exist only in memory, while the other fields are persisted: url, the two times,
 * show_time, id, type, android_id, the local file path and saveTime. Equality goes by android_id
 * alone. showAdvert takes the current time in seconds and checks it against the advert's start and
 * end times. Most string getters replace null with "", and android_id falls back to "-1", so
 * parsing and display never receive null.
 */
package com.solmera.fiveline.model.advert;

import com.fentarex.library.util.TimeUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.litepal.annotation.Column;
import org.litepal.crud.DataSupport;

public class StartAdBean extends DataSupport implements Serializable {
    /**
     * Ignored fields get no table column, so a bean loaded back from the database has them null
     * (rank 0), and their getters report "" or an empty list.
     */
    @Column(ignore = true)
    private String describe;
    private String locationFilePath;
    private String url;
    @Column(ignore = true)
    private String regional;
    @Column(ignore = true)
    private String status;
    private String s_time;
    private String e_time;
    private String show_time;
    private int id;

    /**
     * Unique key of the table; a row saved without one takes "-1", the same value getAndroid_id
     * reports for a null field.
     */
    @Column(unique = true, defaultValue = "-1")
    private String android_id;

    @Column(ignore = true)
    private String title;
    private int type;
    @Column(ignore = true)
    private String system;
    @Column(ignore = true)
    private int rank;               //排名
    @Column(ignore = true)
    private List<String> image_list; //多图

    /**
     * Persisted column with no ignore flag; it is written only through setSaveTime.
     */
    private long saveTime;

    /**
     * Matches on android_id through its getter, so two beans that both lack an id both read "-1"
     * and compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if ((null != o) && o instanceof StartAdBean) {
            StartAdBean other = (StartAdBean) o;
            return other.getAndroid_id().equals(this.getAndroid_id());
        }
        return false;
    }

    public String getDescribe() {
        return describe == null ? "" : describe;
    }

    public String getE_time() {
        return e_time == null ? "" : e_time;
    }

    public int getId() {
        return id;
    }

    public String getAndroid_id() {
        return android_id == null ? "-1" : android_id;
    }

    public String getLocationFilePath() {
        return locationFilePath == null ? "" : locationFilePath;
    }

    public String getS_time() {
        return s_time == null ? "" : s_time;
    }

    public String getStatus() {
        return status == null ? "" : status;
    }

    public String getSystem() {
        return system == null ? "" : system;
    }
    public String getTitle() {
        return title == null ? "" : title;
    }

    public String getUrl() {
        return url == null ? "" : url;
    }

    public void setE_time(String e_time) {
        this.e_time = e_time;
    }

    public void setLocationFilePath(String locationFilePath) {
        this.locationFilePath = locationFilePath;
    }

    public void setS_time(String s_time) {
        this.s_time = s_time;
    }

    /**
     * The argument is in seconds and is scaled to milliseconds before comparing against the parsed
     * e_time and s_time; both bounds are inclusive. For example, 1700000000 becomes 1700000000000.
     */
    public boolean showAdvert(long currentTime) {
        currentTime = currentTime*1000;
        // the start time is only parsed when the end time has not yet passed
        return currentTime <= TimeUtil.parseDate(getE_time(), "yyyy-MM-dd HH:mm:ss").getTime()
                && currentTime >= TimeUtil.parseDate(getS_time(), "yyyy-MM-dd HH:mm:ss").getTime();
    }

    public int getType() {
        return type;
    }

    /**
     * show_time arrives as text: "8" gives 8, while null or text that Integer.valueOf rejects,
     * such as "" or "5s", gives 5.
     */
    public int getShow_time() {
        try {
            return show_time == null ? 5 : Integer.valueOf(show_time);
        } catch (Throwable th) {
            return 5;
        }
    }

    /**
     * A null list yields a new empty list that is not kept, so items added to the result are lost.
     */
    public List<String> getImage_list() {
        if (image_list == null) {
            return new ArrayList<>();
        }
        return image_list;
    }

    public long getSaveTime() {
        return saveTime;
    }

    public void setSaveTime(long saveTime) {
        this.saveTime = saveTime;
    }

}
