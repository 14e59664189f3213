/*
 * Maps an integer type to one of five shared schedulers, returned alike from getScheduler and from
 * call.
 */
package app.scheduler;

import java.util.concurrent.Callable;

import app.reactive.Scheduler;

import app.registry.SharedEngineHolder;
import app.registry.SharedI18nHolder;
import app.registry.SharedJsonHolder;
import app.registry.SharedResourceHolder;

public final class SchedulerFactory implements Callable<Scheduler> {

    public final int type;

    public SchedulerFactory(int type) {
        this.type = type;
    }

    public final Scheduler getScheduler() {
        switch (type) {
            case 0:
                return AndroidSchedulers.MAIN_THREAD;
            // Java still matches cases 2 to 4 exactly although default is written before them. Any
            // other value, such as 1, 7 or -1, returns SharedResourceHolder.resources.
            default:
                return SharedResourceHolder.resources;
            case 2:
                return SharedEngineHolder.engine;
            case 3:
                return SharedI18nHolder.i18n;
            case 4:
                return SharedJsonHolder.json;
        }
    }

    @Override
    public final Scheduler call() {
        return getScheduler();
    }
}
