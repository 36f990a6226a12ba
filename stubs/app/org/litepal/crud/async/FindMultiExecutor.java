// Stand-in for LitePal's org.litepal.crud.async.FindMultiExecutor.
package org.litepal.crud.async;

import org.litepal.crud.callback.FindMultiCallback;

import java.util.List;
import java.util.concurrent.Callable;

public class FindMultiExecutor extends AsyncExecutor<List<?>> {

    private FindMultiCallback callback;

    public FindMultiExecutor(Callable<List<?>> task) {
        super(task);
    }

    public void listen(FindMultiCallback callback) {
        this.callback = callback;
        execute();
    }

    @Override
    protected void deliver(List<?> result) {
        if (callback != null) {
            callback.onFinish(result);
        }
    }
}
