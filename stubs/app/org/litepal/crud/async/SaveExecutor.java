// Stand-in for LitePal's org.litepal.crud.async.SaveExecutor.
package org.litepal.crud.async;

import org.litepal.crud.callback.SaveCallback;

import java.util.concurrent.Callable;

public class SaveExecutor extends AsyncExecutor<Boolean> {

    private SaveCallback callback;

    public SaveExecutor(Callable<Boolean> task) {
        super(task);
    }

    public void listen(SaveCallback callback) {
        this.callback = callback;
        execute();
    }

    @Override
    protected void deliver(Boolean result) {
        if (callback != null) {
            callback.onFinish(result);
        }
    }
}
