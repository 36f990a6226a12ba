package com.fentarex.library.util;

import java.util.List;

import org.litepal.crud.DataSupport;
import org.litepal.crud.callback.FindMultiCallback;
import org.litepal.crud.callback.SaveCallback;
import org.litepal.crud.callback.UpdateOrDeleteCallback;

public class DBUtils {

    public static boolean save(DataSupport obj) {
        return obj.save();
    }

    public static void saveAsync(DataSupport obj, SaveCallback callback) {
        obj.saveAsync().listen(callback);
    }

    /**
     * LitePal updates the rows matching these conditions, or inserts obj when none match.
     */
    public static boolean saveOrUpdate(DataSupport obj, String... param) {
        return obj.saveOrUpdate(param);
    }

    public static void saveOrUpdateAsync(DataSupport obj, SaveCallback callback, String... param) {
        obj.saveOrUpdateAsync(param).listen(callback);
    }

    /**
     * The row count from updateAll is discarded.
     */
    public static void update(DataSupport obj, String... param) {
        obj.updateAll(param);
    }

    public static void updateAsync(DataSupport obj, UpdateOrDeleteCallback callback, String... param) {
        obj.updateAllAsync(param).listen(callback);
    }

    public static void savaAll(List<? extends DataSupport> list) {
        DataSupport.saveAll(list);
    }

    public static void saveAllAsync(List<? extends DataSupport> list, SaveCallback callback) {
        DataSupport.saveAllAsync(list).listen(callback);
    }

    public static List<?> getAllList(Class<? extends DataSupport> modelClass) {
        return DataSupport.findAll(modelClass);
    }

    public static void getAllListAsync(Class<? extends DataSupport> modelClass, FindMultiCallback callback) {
        DataSupport.findAllAsync(modelClass).listen(callback);
    }

    /**
     * Returns the number of rows deleted.
     */
    public static int delete(Class<? extends DataSupport> modelClass, long baseObjId) {
        return DataSupport.delete(modelClass, baseObjId);
    }

    public static void deleteAsync(Class<? extends DataSupport> modelClass, long baseObjId, UpdateOrDeleteCallback callback) {
        DataSupport.deleteAsync(modelClass, baseObjId).listen(callback);
    }

    /**
     * The first condition is a where clause with ? placeholders; the rest fill them in order.
     */
    public static int deleteAll(Class<? extends DataSupport> modelClass, String... conditions) {
        return DataSupport.deleteAll(modelClass, conditions);
    }

    /**
     * Starts one async delete per class with no conditions, so each table is emptied, and the
     * shared callback fires once per class in no fixed order. A null or empty array does nothing.
     */
    public static void deleteAllSqlDataAsync(UpdateOrDeleteCallback callback, Class<?>... cls) {
        if (cls != null && cls.length > 0) {
            for (int i = 0; i < cls.length; i++) {
                DataSupport.deleteAllAsync(cls[i]).listen(callback);
            }
        }
    }
}
