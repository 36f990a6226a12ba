// Stand-in for LitePal's org.litepal.crud.async.UpdateOrDeleteExecutor.
package org.litepal.crud.async;

import org.litepal.crud.callback.UpdateOrDeleteCallback;

import java.util.concurrent.Callable;

public class UpdateOrDeleteExecutor extends AsyncExecutor<Integer> {

    private UpdateOrDeleteCallback callback;

    public UpdateOrDeleteExecutor(Callable<Integer> task) {
        super(task);
    }

    public void listen(UpdateOrDeleteCallback callback) {
        this.callback = callback;
        execute();
    }

    @Override
    protected void deliver(Integer result) {
        if (callback != null) {
            callback.onFinish(result);
        }
    }
}
